/*
 * Fills the summary screen's login case: a padded column of title and info text, and it takes over
 * the shared action button so that it shows and runs the login.
 */
package smart.resortuno.bookings;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;

public class ViewLoginUser {

    /**
     * The login prompt that Gestion_Status_Booking adds to the content area (idTotal) in place of
     * the details, with the id idBasicInfo; the action button idButton shows the login text and
     * starts the login.
     */
    public static View getViewLoginComponent(Context context, Class_Login_Booking login, int idButton, int idBasicInfo, int idTotal) {
        // Padding is 5% of screen width, 54 px on a 1080 px screen, and each text gets half of it
        // above.
        int margin = (int) (Utils.getWidthDevice(context) * 0.05);
        LinearLayout viewLogin = new LinearLayout(context);
        viewLogin.setId(idBasicInfo);
        viewLogin.setOrientation(LinearLayout.VERTICAL);
        viewLogin.setGravity(Gravity.CENTER_HORIZONTAL);
        viewLogin.setPadding(margin, margin, margin, margin);
        viewLogin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        String[][] texts = {{login.getText_Title(), "BOOKING_DETAILV2_TITLE_FONT"}, {login.getText_Info(), "BOOKING_DETAILV2_INFO_FONT"}};
        for (String[] text : texts) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Funciones_Utilidades.Pon_Atributos_texto_Full(text[0], context, text[1], textView, 4, Gravity.CENTER, 0, margin / 2, 0, 0);
            viewLogin.addView(textView);
        }
        // The button is looked up in the Activity, so getViewSumaryBooking's view must already be
        // attached with this id.
        TextView textViewButton = (TextView) ((Activity) context).findViewById(idButton);
        textViewButton.setText(login.getText_Button());
        textViewButton.setVisibility(View.VISIBLE);
        // Replaces the zero height the button was created with by 10% of screen height, e.g. 192
        // px on a 1920 px tall screen, at full screen width.
        textViewButton.setLayoutParams(new LinearLayout.LayoutParams(Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.1)));
        // Any earlier click listener on the button is replaced.
        textViewButton.setOnClickListener(login.getAction_Login());
        return viewLogin;
    }
}

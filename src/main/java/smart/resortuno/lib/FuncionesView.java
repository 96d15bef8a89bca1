/*
 * Builds a centred vertical no-result panel with MenuManager's context: a square icon sized from
 * the width, then a full-width text. Icon loading and font styling each sit in their own try. A
 * failure there is only logged, and the panel is still returned, without the icon or with the
 * default text style.
 */
package smart.resortuno.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.modulos.Funciones_Utilidades;

public class FuncionesView {

    /**
     * No-result view of w x h: the icon of iconKey over the text of textKey, in the font of fontKey.
     */
    public static View Pinta_No_Result(int width, int height, String iconKey, String fontKey, String textKey) {
        Context context = MenuManager.getMe();
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The icon side is 30% of the width and each margin 5%: a width of 1000 gives a 300 px
        // icon and 50 px margins.
        int icon = (int) (width * 0.3);
        int margin = (int) (width * 0.05);
        try {
            CacheImageView imageView = new CacheImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(icon, icon));
            // The image id comes from iconKey and is requested at the screen-wide download size.
            imageView.setImageById_Mode(context, Funciones_Utilidades.getImageIdFromKey(iconKey),
                    Utils.getTamanioImageDownload(1, context), icon, icon, 0, true, 3, 2, 0, 0, 0, false);
            layout.addView(imageView);
        } catch (Exception e) {
            Logger.debugSR1_Full("NO_RESULT", "icon error: " + e.toString());
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The text is set outside the try, so it still shows when Pon_Atributos_texto throws.
        textView.setText(Funciones_Utilidades.Obtener_String_Key(context, textKey));
        try {
            Funciones_Utilidades.Pon_Atributos_texto(context, fontKey, textView, 4, Gravity.CENTER, margin, margin, margin, margin);
        } catch (Exception e) {
            Logger.debugSR1_Full("NO_RESULT", "font error: " + e.toString());
        }
        // The text is added after the icon, so it sits below it; if the icon failed, the text is
        // alone in the centre.
        layout.addView(textView);
        return layout;
    }
}

package smart.resortuno.respoke;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import smart.resortuno.lib.Funciones_Respoke_Intermedias;

public class Function_Chat_Bienvenida {

    /**
     * Shows the unread chat count in the view (found by id when none is given), hides it at 0.
     */
    public static void LoadMessageNoLeido(Context context, TextView textView, int id) {
        try {
            TextView view = textView != null ? textView : (TextView) ((Activity) context).findViewById(id);
            int unread = Funciones_Respoke_Intermedias.LoadDataMessageNoRead();
            view.setText(unread > 0 ? String.valueOf(unread) : "");
            view.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }
    }
}

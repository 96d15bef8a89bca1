/*
 * Shows the unread chat count as a badge on a TextView. Zero or less clears the text and makes the
 * view INVISIBLE, so it keeps its space. A failing lookup leaves the view as it was.
 */
package smart.resortuno.respoke;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import smart.resortuno.lib.Funciones_Respoke_Intermedias;

public class Function_Chat_Bienvenida {

    /**
     * Shows the unread chat count in the view, hides it at 0.
     */
    public static void LoadMessageNoLeido(Context context, TextView textView, int id) {
        try {
            int unread = Funciones_Respoke_Intermedias.LoadDataMessageNoRead();
            textView.setText(unread > 0 ? String.valueOf(unread) : "");
            textView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }
    }
}

package smart.resortuno.lib;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

public class FuncionesUtils {

    /**
     * Shows a long toast with the title on the first line and the text under it.
     */
    public static void createToast(Context context, FragmentManager fragmentManager, String title, String text) {
        try {
            String mensaje = Utils.checkStr(title) ? title + "\n" + text : text;
            Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Logger.debugSR1_Full("TOAST", "createToast error: " + e.toString());
        }
    }
}

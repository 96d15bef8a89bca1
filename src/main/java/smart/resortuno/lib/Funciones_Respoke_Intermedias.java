package smart.resortuno.lib;

import android.content.Context;

import smart.resortuno.fragments.MenuManager;

/**
 * Chat state from the user's synced "chat" node.
 */
public class Funciones_Respoke_Intermedias {

    public static boolean CheckOnlineStaff(Context context) {
        try {
            return MenuManager.getUserSyncData().path("chat").path("staffOnline").asBoolean(false);
        } catch (Exception e) {
            return false;
        }
    }

    /** Unread chat messages, 0 when nothing is synced. */
    public static int LoadDataMessageNoRead() {
        try {
            return MenuManager.getUserSyncData().path("chat").path("unread").asInt(0);
        } catch (Exception e) {
            return 0;
        }
    }
}

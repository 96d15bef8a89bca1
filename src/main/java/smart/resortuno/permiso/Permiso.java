/*
 * Handles runtime permissions through one lazily created instance. requestPermissions checks each
 * permission. For the missing ones it stores the callback and a partly filled ResultSet under a
 * new request code, then asks the activity. The system's answer comes back through
 * onRequestPermissionResult, which finds that code, records the grants and calls the callback.
 * When a rationale is due, the caller must call the given IOnRationaleProvided for the request to
 * go on; showRationaleInDialog does this when its dialog closes.
 */
package smart.resortuno.permiso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

import smart.resortuno.fragments.MenuManager;

/**
 * Runtime permission requests made on the running MenuManager, which hands the results back
 * through onRequestPermissionResult.
 */
public class Permiso {

    public interface IOnPermissionResult {
        void onPermissionResult(ResultSet resultSet);
        void onRationaleRequested(IOnRationaleProvided callback, String... permissions);
    }

    public interface IOnRationaleProvided {
        void onRationaleResult();
    }

    public static class ResultSet {
        HashMap<String, Boolean> permisos = new HashMap<String, Boolean>();

        public boolean isPermissionGranted(String permission) {
            // A permission that was never checked reads as not granted.
            Boolean concedido = permisos.get(permission);
            return concedido != null && concedido;
        }
    }

    static Permiso instance;
    /**
     * Codes start at 1 and grow with each request, so concurrent requests do not share a pending
     * entry.
     */
    int siguiente_codigo = 1;
    /**
     * Each entry is {callback, resultSet}, keyed by request code, and is removed when its result
     * arrives.
     */
    HashMap<Integer, Object[]> pendientes = new HashMap<Integer, Object[]>();

    public static Permiso getInstance() {
        if (instance == null) instance = new Permiso();
        return instance;
    }

    /**
     * Answers at once when every permission is already granted; otherwise asks for the missing
     * ones, first through onRationaleRequested when the system says a rationale is due.
     */
    public void requestPermissions(final IOnPermissionResult callback, String... permissions) {
        final Activity activity = MenuManager.getMe();
        final ResultSet resultSet = new ResultSet();
        final ArrayList<String> faltan = new ArrayList<String>();
        ArrayList<String> rationale = new ArrayList<String>();
        for (String permiso : permissions) {
            // Below API 23 every permission counts as granted, so the callback fires at once.
            boolean concedido = Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permiso) == PackageManager.PERMISSION_GRANTED;
            resultSet.permisos.put(permiso, concedido);
            if (!concedido) {
                faltan.add(permiso);
                if (activity.shouldShowRequestPermissionRationale(permiso)) rationale.add(permiso);
            }
        }
        // When nothing is missing, the callback runs synchronously and no request code is used.
        if (faltan.isEmpty()) {
            callback.onPermissionResult(resultSet);
        } else if (!rationale.isEmpty()) {
            // Only the permissions that need a rationale go to the caller, but once it continues,
            // pedir asks for every missing one. If the caller never continues, no request is made.
            callback.onRationaleRequested(new IOnRationaleProvided() {
                @Override
                public void onRationaleResult() {
                    pedir(activity, callback, resultSet, faltan);
                }
            }, rationale.toArray(new String[0]));
        } else {
            pedir(activity, callback, resultSet, faltan);
        }
    }

    void pedir(Activity activity, IOnPermissionResult callback, ResultSet resultSet, ArrayList<String> faltan) {
        int codigo = siguiente_codigo++;
        pendientes.put(codigo, new Object[]{callback, resultSet});
        activity.requestPermissions(faltan.toArray(new String[0]), codigo);
    }

    /**
     * The activity hook: MenuManager.onRequestPermissionsResult forwards here.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove makes a repeated or unknown code a no-op, so each callback fires at most once.
        Object[] pendiente = pendientes.remove(requestCode);
        if (pendiente == null) return;
        ResultSet resultSet = (ResultSet) pendiente[1];
        // The loop is bounded by the shorter array. With empty arrays, as on a cancelled request,
        // missing permissions stay false and the callback still fires.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            resultSet.permisos.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        ((IOnPermissionResult) pendiente[0]).onPermissionResult(resultSet);
    }

    /**
     * Explains the request; the request goes on when the dialog closes.
     */
    public void showRationaleInDialog(String title, String message, String buttonText, final IOnRationaleProvided callback) {
        // The button has no listener of its own. Any way of closing the dialog, including back,
        // triggers onDismiss and continues the request.
        new AlertDialog.Builder(MenuManager.getMe())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : MenuManager.getMe().getString(android.R.string.ok), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onRationaleResult();
                    }
                })
                .show();
    }
}

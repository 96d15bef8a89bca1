/*
 * Handles a tap on an inbox entry by recording the alert as read, using its id and timestamp, and
 * then displaying its title and text in a dialog.
 */
package smart.resortuno.user.function;

import android.app.AlertDialog;
import android.content.Context;

import smart.resortuno.lib.FuncionesAlertas;
import smart.resortuno.moduloUserSync.Alert;

public class Function_Tab_Inbox {

	// Marks the alert read and shows its name and text.
	public static void ActionListInbox(Context context, Alert alert) {
		FuncionesAlertas.marcarAlertaLeida(context, alert.getId(), alert.getTs());
		// The OK button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(alert.getName())
				.setMessage(alert.getDescription())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}

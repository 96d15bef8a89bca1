/*
 * Callback receiving two edit values, check-in, check-out, a close flag and two codes.
 */
package smart.resortuno.login;

public interface ListenerFragmentDialogLogin {
	void onFinishEditDialog(String edit1, String edit2, String checkin, String checkout, boolean cierra_popup_only,
			String strCodeExternoPasarela, String autologinpass);
}

/*
 * Mutable state of the summary's action button, changed in place: FunctionSumaryBooking's error
 * handling rewrites its text, action and visibility, and gestionActionButton reads the action to
 * choose what a tap does.
 */
package smart.resortuno.bookings;

/** The summary's action button: text, action (0 cancel, 1 close, 3 retry the cancel), shown or not, type (0 booking, 1 order, 2 other). */
public class Class_Gestion_Action_Button {

    private String text_Button;
    private int action_Button, type_Button;
    private boolean visible_Button;

    public Class_Gestion_Action_Button(String text_Button, int action_Button, boolean visible_Button, int type_Button) {
        this.text_Button = text_Button;
        this.action_Button = action_Button;
        this.visible_Button = visible_Button;
        this.type_Button = type_Button;
    }

    public String getText_Button() { return text_Button; }
    public void setText_Button(String v) { text_Button = v; }
    public int getAction_Button() { return action_Button; }
    /**
     * gestionActionButton goes back on 1, sends the cancel on 0 or 3, and does nothing for any
     * other value.
     */
    public void setAction_Button(int v) { action_Button = v; }
    public boolean isVisible_Button() { return visible_Button; }
    public void setVisible_Button(boolean v) { visible_Button = v; }
    public void setType_Button(int v) { type_Button = v; }
}

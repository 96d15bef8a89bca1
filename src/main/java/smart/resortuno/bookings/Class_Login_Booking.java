package smart.resortuno.bookings;

import android.view.View;

/** The login prompt shown instead of the details: title, text, the action button's text and what tapping it does. */
public class Class_Login_Booking {

    private String text_Title, text_Info, text_Button;
    private View.OnClickListener action_Login;

    public Class_Login_Booking(String text_Title, String text_Info, String text_Button, View.OnClickListener action_Login) {
        this.text_Title = text_Title;
        this.text_Info = text_Info;
        this.text_Button = text_Button;
        this.action_Login = action_Login;
    }

    public String getText_Title() { return text_Title; }
    public String getText_Info() { return text_Info; }
    public String getText_Button() { return text_Button; }
    public View.OnClickListener getAction_Login() { return action_Login; }
}

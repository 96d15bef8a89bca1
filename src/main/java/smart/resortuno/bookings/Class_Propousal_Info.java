package smart.resortuno.bookings;

/** An alternative the establishment proposes for a booking: date, hour, pax and its comment, as shown. */
public class Class_Propousal_Info {

    private String text_Date, text_Hour, text_Pax, text_Comment;

    public Class_Propousal_Info(String text_Date, String text_Hour, String text_Pax, String text_Comment) {
        this.text_Date = text_Date;
        this.text_Hour = text_Hour;
        this.text_Pax = text_Pax;
        this.text_Comment = text_Comment;
    }

    public String getText_Date() { return text_Date; }
    public String getText_Hour() { return text_Hour; }
    public String getText_Pax() { return text_Pax; }
    public String getText_Comment() { return text_Comment; }
}

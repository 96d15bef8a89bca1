/*
 * Holds one summary entry as display-ready strings plus its nested parts; the text fields feed
 * ViewSumaryBooking.getViewDetailInfoBasic, while the nested summary, comments and proposal match
 * the inputs of its other block builders, and only the extra-info and status texts can change
 * after construction.
 */
package smart.resortuno.bookings;

import java.util.ArrayList;

/** Everything the summary screen shows of one booking, order, request or external booking. */
public class Class_Gestion_Info_Booking {

    /**
     * Texts shown as given; getViewDetailInfoBasic skips any that fails Utils.checkStr, and
     * image_Url, when it passes, becomes a square image beside the texts.
     */
    private String text_Title, text_SubTitle, text_Date, text_Hour, text_Pax, text_Extra_Info, image_Url, content, text_Status;
    private Class_Gestion_Action_Button class_Gestion_Action_Button;
    private ArrayList<Class_Comment> arrayListClass_Comment;
    /**
     * A numeric status kept beside its display text text_Status; getViewDetailInfoBasic shows only
     * the text.
     */
    private int status;
    /**
     * May be null; FunctionSumaryBooking builds it only for an order or a booking.
     */
    private Class_OrderBookings_Sumary class_OrderBookings_Sumary;
    /**
     * Null when the booking has no proposal, as FunctionSumaryBooking returns.
     */
    private Class_Propousal_Info class_Propousal_Info;

    public Class_Gestion_Info_Booking(String text_Title, String text_SubTitle, String text_Date, String text_Hour, String text_Pax,
                                      String text_Extra_Info, String image_Url, Class_Gestion_Action_Button class_Gestion_Action_Button,
                                      ArrayList<Class_Comment> arrayListClass_Comment, String content, int status, String text_Status,
                                      Class_OrderBookings_Sumary class_OrderBookings_Sumary, Class_Propousal_Info class_Propousal_Info) {
        this.text_Title = text_Title;
        this.text_SubTitle = text_SubTitle;
        this.text_Date = text_Date;
        this.text_Hour = text_Hour;
        this.text_Pax = text_Pax;
        this.text_Extra_Info = text_Extra_Info;
        this.image_Url = image_Url;
        this.class_Gestion_Action_Button = class_Gestion_Action_Button;
        this.arrayListClass_Comment = arrayListClass_Comment;
        this.content = content;
        this.status = status;
        this.text_Status = text_Status;
        this.class_OrderBookings_Sumary = class_OrderBookings_Sumary;
        this.class_Propousal_Info = class_Propousal_Info;
    }

    public String getText_Title() { return text_Title; }
    public String getText_SubTitle() { return text_SubTitle; }
    public String getText_Date() { return text_Date; }
    public String getText_Hour() { return text_Hour; }
    public String getText_Pax() { return text_Pax; }
    public String getText_Extra_Info() { return text_Extra_Info; }
    /**
     * Setters for the two texts that can change after construction; a block already built keeps
     * its old text until rebuilt.
     */
    public void setText_Extra_Info(String v) { text_Extra_Info = v; }
    public String getImage_Url() { return image_Url; }
    public Class_Gestion_Action_Button getClass_Gestion_Action_Button() { return class_Gestion_Action_Button; }
    public ArrayList<Class_Comment> getArrayListClass_Comment() { return arrayListClass_Comment; }
    public int getStatus() { return status; }
    public String getText_Status() { return text_Status; }
    public void setText_Status(String v) { text_Status = v; }
    public Class_OrderBookings_Sumary getClass_OrderBookings_Sumary() { return class_OrderBookings_Sumary; }
    public Class_Propousal_Info getClass_Propousal_Info() { return class_Propousal_Info; }
}

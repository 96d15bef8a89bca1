package smart.resortuno.bookings;

/** The summary block of a booking or order: its reference line and the name of the item booked or ordered. */
public class Class_OrderBookings_Sumary {

    private String text_Reference, text_Name;

    public Class_OrderBookings_Sumary(String text_Reference, String text_Name) {
        this.text_Reference = text_Reference;
        this.text_Name = text_Name;
    }

    public String getText_Reference() { return text_Reference; }
    public String getText_Name() { return text_Name; }
}

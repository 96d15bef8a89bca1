/*
 * Copies one externalBookings entry into read-only fields at construction. Missing fields get
 * defaults, so the string getters never return null.
 */
package smart.resortuno.moduloUserSync;

import com.fasterxml.jackson.databind.JsonNode;

/** A booking made outside the app ("externalBookings" entry of the synced user data). */
public class ExternalBooking {

    private String name, bookingDate, bookingHour, comment, customData_name;
    private int status, pax;

    public ExternalBooking(JsonNode node) {
        name = node.path("name").asText("");
        // A missing status reads as -1 and a missing pax as 0.
        status = node.path("status").asInt(-1);
        pax = node.path("pax").asInt(0);
        bookingDate = node.path("bookingDate").asText("");
        bookingHour = node.path("bookingHour").asText("");
        comment = node.path("comment").asText("");
        // The name is read from the nested customData object; if either level is absent, it is "".
        customData_name = node.path("customData").path("name").asText("");
    }

    public String getname() { return name; }
    public int getstatus() { return status; }
    public int getPax() { return pax; }
    public String getBookingDate() { return bookingDate; }
    public String getBookingHour() { return bookingHour; }
    public String getComment() { return comment; }
    public String getCustomData_name() { return customData_name; }
}

package smart.resortuno.moduloUserSync;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

public class FuncionesUserSync {

    /** The external booking with that id in the synced user data, null when it is not there. */
    public static ExternalBooking getExternalBookingsForId(JsonNode userSync, Context context, int id) {
        for (JsonNode booking : userSync.path("externalBookings")) {
            if (booking.path("id").asInt(-1) == id) {
                return new ExternalBooking(booking);
            }
        }
        return null;
    }
}

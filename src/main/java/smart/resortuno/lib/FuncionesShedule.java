package smart.resortuno.lib;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.moduloUserSync.Funciones_Booking;
import smart.resortuno.moduloUserSync.RequestLead;
import smart.resortuno.modulos.Funciones_Utilidades;

public class FuncionesShedule {

    /** "yyyy-MM-dd" as "Friday, 18", in the device language. */
    public static String GetFormatNameDayComaDay(String date, Context context) throws Exception {
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        return Utils.capitalize(new SimpleDateFormat("EEEE, d", Locale.getDefault()).format(day));
    }

    /** True when the booking's date and hour ("HH:mm[:ss]") are still to come in the establishment's time zone. */
    public static boolean chechUpcomingBooking(String date, String hour) {
        return isFuture(date + " " + hour);
    }

    /** True when the order's "yyyy-MM-dd HH:mm[:ss]" delivery is still to come in the establishment's time zone. */
    public static boolean chechUpcomingOrder(String datetime) {
        return isFuture(datetime);
    }

    private static boolean isFuture(String datetime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            String zone = Funciones_Utilidades.Obtener_Datos_Hotel(MenuManager.getMe()).gettimezone();
            if (Utils.checkStr(zone)) format.setTimeZone(TimeZone.getTimeZone(zone));
            return format.parse(datetime.trim()).getTime() > System.currentTimeMillis();
        } catch (Exception e) {
            Logger.debugSR1_Full("SHEDULE", "fecha no valida: " + datetime + " " + e.toString());
            return false;
        }
    }

    /** A booking or order can be cancelled while it is pending (0) or confirmed (1) and still to come. */
    public static boolean checkButtonCancelarAvailable(int status, boolean upcoming) {
        return upcoming && (status == 0 || status == 1);
    }

    /** Template image key of a status icon; every module uses the booking status images. */
    public static String getIdIconStatus(int status, int module) {
        switch (status) {
            case 1:
                return "BOOKING_STATUS_CONFIRMED_IMAGE";
            case 2:
            case 3:
            case 7:
                return "BOOKING_STATUS_CANCELED_IMAGE";
            case -1:
            case 9:
                return "BOOKING_STATUS_RECEIVED_ON_IMAGE";
            default:
                return "BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE";
        }
    }

    /** The request or lead that content (a "requests" entry of the synced data) holds. */
    public static RequestLead getRequestsLead(String content, Context context) {
        return new RequestLead(Utils.getNodeFromStr(content));
    }

    /** Status line of a request or lead: its module's name and the status text ("Room service: Pending"). */
    public static String getStryExtraLayout(int module, int status, Context context) {
        return Funciones_Utilidades.ObtenerNombreModulo(module, context) + ": " + Funciones_Booking.GetStringForStatus(context, status);
    }
}

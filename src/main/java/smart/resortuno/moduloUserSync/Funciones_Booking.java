package smart.resortuno.moduloUserSync;

import android.content.Context;

import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Products_Item;
import smart.resortuno.modulos.Products_Item_Type;

public class Funciones_Booking {

    /** tipo_detalle of the summary of an external booking. */
    public static final int RESUME_BOOKING_EXTERNAL = 6;

    /** Text of a booking status: 0 pending, 1 confirmed, 2, 3 and 7 cancelled, 4 alternative proposed, others processing. */
    public static String GetStringForStatus(Context context, int status) {
        String key;
        switch (status) {
            case 0: key = "BOOKING_STATUS_PENDING"; break;
            case 1: key = "BOOKING_STATUS_CONFIRMED"; break;
            case 2:
            case 3:
            case 7: key = "BOOKING_STATUS_CANCELED"; break;
            case 4: key = "BOOKING_STATUS_ALTERNATIVE"; break;
            default: key = "PROCESSING_BOOKING";
        }
        return Funciones_Utilidades.Obtener_String_Key(context, key);
    }

    /** Text of an order status: 0 received, 1 confirmed, 2 and 3 cancelled, others processing. */
    public static String GetStringForStatus_ORDER(Context context, int status) {
        String key;
        switch (status) {
            case 0: key = "ORDER_STATUS_RECEIVED"; break;
            case 1: key = "ORDER_STATUS_CONFIRMED"; break;
            case 2:
            case 3: key = "ORDER_STATUS_CANCELED"; break;
            default: key = "PROCESSING_BOOKING";
        }
        return Funciones_Utilidades.Obtener_String_Key(context, key);
    }

    /**
     * Name of what was booked: the item's title, then the product and its type when the booking
     * names them ("Spa - Massage - 60 min").
     */
    public static String ObtenerNameBookingForm(Context context, String titulo, String module, String service, String product, String productType, String combo) {
        String name = titulo;
        try {
            Products_Item item = Funciones_Utilidades.Obtener_Products(module, service, product, context);
            if (item != null && Utils.checkStr(item.getName())) {
                name = name + " - " + item.getName();
                Products_Item_Type type = Funciones_Utilidades.Obtener_Products_Type(module, service, product, productType, context);
                if (type != null && Utils.checkStr(type.getDescription())) {
                    name = name + " - " + type.getDescription();
                }
            }
        } catch (Exception e) {
        }
        return name;
    }
}

package smart.resortuno.bookings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;

import smart.resortuno.interfaces.NetworkInterface;
import smart.resortuno.lib.FuncionesShedule;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Datos_Pedido;
import smart.resortuno.modulos.Datos_Reserva;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.webservices.WebServices;

public class FunctionSumaryBooking {

    /** The server's error message of an error reply; with no reply (or no message) the no-connection text. */
    public static String GetTextFromError(Context context, String content) {
        JsonNode node = Utils.getNodeFromStr(content);
        String message = node == null ? null : node.path("error").path("message").asText(null);
        return Utils.checkStr(message) ? message : Funciones_Utilidades.Obtener_String_Key(context, "NO_CONNECTION");
    }

    /**
     * The button of an error call: when the server answered with a refusal, trying again would
     * get the same answer, so it closes; without an answer it sends the cancel again.
     */
    public static Class_Gestion_Action_Button getclass_Gestion_Action_Button(Context context, String content, Class_Gestion_Action_Button button) {
        JsonNode node = Utils.getNodeFromStr(content);
        boolean refused = node != null && node.has("error");
        button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, refused ? "CLOSE" : "RETRY"));
        button.setAction_Button(refused ? 1 : 3);
        button.setVisible_Button(true);
        return button;
    }

    /** Reference and item of the order, else of the booking; null with neither. */
    public static Class_OrderBookings_Sumary getClass_OrderBookings_Sumary(Context context, Datos_Reserva reserva, Datos_Pedido pedido) {
        int module, service, id;
        String key;
        if (pedido != null) {
            module = 18;
            service = pedido.getservice();
            id = pedido.getid();
            key = "ORDER_NUMBER";
        } else if (reserva != null) {
            module = reserva.getCmsModule();
            service = reserva.getservice();
            id = reserva.getid();
            key = "BOOKING_NUMBER";
        } else {
            return null;
        }
        Modulo_Generico item = Funciones_Utilidades.Obtener_Item_Modulo(module, service, context, null, null);
        return new Class_OrderBookings_Sumary(Funciones_Utilidades.Obtener_String_Key(context, key) + " " + id, item == null ? "" : item.gettitulo());
    }

    /** The alternative of the booking's "proposal" (bookingDate, bookingHour, pax, comment); null without one. */
    public static Class_Propousal_Info getClass_Propousal_Info(Context context, Datos_Reserva reserva) {
        JsonNode proposal = reserva.getProposal();
        if (proposal == null) return null;
        String date = "";
        try {
            date = FuncionesShedule.GetFormatNameDayComaDay(proposal.path("bookingDate").asText(""), context);
        } catch (Exception e) {
        }
        String hour = proposal.path("bookingHour").asText("");
        String pax = proposal.path("pax").asInt(0) > 0 ? proposal.path("pax").asInt() + " " + Funciones_Utilidades.Obtener_String_Key(context, "PAX") : "";
        return new Class_Propousal_Info(date, hour.length() >= 5 ? hour.substring(0, 5) : hour, pax, proposal.path("comment").asText(""));
    }

    /**
     * Action 1 goes back; 0 sends the cancel of the booking or order (tipo_detalle 3) shown in
     * ViewSumaryBooking, and 3 sends it again after an error. The reply is shown on the
     * same screen: its data after a cancel, the error layout otherwise.
     */
    public static void gestionActionButton(final Context context, final int id_button, Class_Gestion_Action_Button button) {
        Logger.debugSR1_Full("BOOKING_SUMARY", "action: " + button.getAction_Button(), "");
        if (button.getAction_Button() == 1) {
            Almacen_Navegacion.Back_Navegation_View();
            return;
        }
        if (button.getAction_Button() != 0 && button.getAction_Button() != 3) return;
        JsonNode shown = Utils.getNodeFromStr(ViewSumaryBooking.content);
        final View textViewButtonAction = ((Activity) context).findViewById(id_button);
        textViewButtonAction.setEnabled(false);
        new WebServices(context, new NetworkInterface() {
            @Override
            public void onResponse(int success, String output, int whoIsCalling) {
                textViewButtonAction.setEnabled(true);
                JsonNode reply = success == 0 ? Utils.getNodeFromStr(output) : null;
                int status_call = Gestion_Status_Booking.STATUS_ERROR_CALL;
                String content = success == 0 ? output : "";
                if (reply != null && reply.path("success").asBoolean(false) && reply.path("data").isObject()) {
                    status_call = Gestion_Status_Booking.STATUS_POST_CALL;
                    content = reply.get("data").toString();
                    ViewSumaryBooking.content = content;
                }
                ViewSumaryBooking.viewLayoutContentScroll.removeViews(1, ViewSumaryBooking.viewLayoutContentScroll.getChildCount() - 1);
                Gestion_Status_Booking.Gestion_Status(context, status_call, ViewSumaryBooking.bookingSystem, ViewSumaryBooking.ID_TOTAL_CONTENT,
                        ViewSumaryBooking.ID_HEADER_ANIMATION, ViewSumaryBooking.ID_BASIC_INFO, 0, content, id_button,
                        ViewSumaryBooking.tipo_detalle, ViewSumaryBooking.response_Alert, null);
            }
        }).cancelBookingOrder(ViewSumaryBooking.tipo_detalle == 3 ? "order" : "booking", shown == null ? 0 : shown.path("id").asInt());
    }
}

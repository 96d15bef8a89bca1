/*
 * Turns a status payload for a booking, an order, an external booking or a request into a status
 * screen. getClass_Gestion_Info_Booking parses the content string by detail type and call phase
 * into a Class_Gestion_Info_Booking. Gestion_Status then maps that object's status onto a
 * Class_Header_Animation and queues the view work on the UI thread. There the header is added or
 * updated in place, and unless the status is -1 the action button, proposal, basic detail, summary
 * and comment views are appended to the content layout. The status switch writes back into the
 * info object before the runnable reads it, and the button sizing reaches into static views held
 * by ViewSumaryBooking.
 */
package smart.resortuno.bookings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.interfaces.Response_Alert;
import smart.resortuno.lib.FuncionesShedule;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.moduloUserSync.ExternalBooking;
import smart.resortuno.moduloUserSync.FuncionesUserSync;
import smart.resortuno.moduloUserSync.Funciones_Booking;
import smart.resortuno.moduloUserSync.RequestLead;
import smart.resortuno.modulos.Datos_Pedido;
import smart.resortuno.modulos.Datos_Reserva;
import smart.resortuno.modulos.Establishment;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.modulos.Products_Item;
import smart.resortuno.modulos.Products_Item_Type;
import smart.resortuno.modulos.User_Info;

/**
 * Static entry points only; apart from the call-phase constants the class keeps no fields, so
 * every call rebuilds the header settings and the detail data from the content string it is given.
 */
public class Gestion_Status_Booking {
    /**
     * Call phases passed in as the status argument of Gestion_Status and forwarded as status_call.
     * Within this class only STATUS_POST_CALL and STATUS_ERROR_CALL are compared. Every other
     * phase, including the remaining three constants, takes each branch's fallback path, which
     * shows a visible cancel button for bookings and orders and hides the button for external
     * bookings and requests.
     */
    public static final int STATUS_PRE_CALL = 10;
    public static final int STATUS_POST_CALL = 11;
    public static final int STATUS_NO_CALL = 12;
    public static final int STATUS_CANCEL = 13;
    public static final int STATUS_ERROR_CALL = 14;


    /**
     * Renders or refreshes the status screen for one booking, order or request. The context is
     * cast to Activity for findViewById and runOnUiThread, so a context that is not an Activity
     * throws ClassCastException to the caller before any view work is queued. Parsing and header
     * configuration run on the calling thread; only the view changes run on the UI thread.
     * bookingSystem only matters for statuses -1, 1 and 9, where the value 1 selects layout 3 with
     * side dots and any other value selects layout 2 with centre dots.
     */
    public static void Gestion_Status(final Context context, int status, final int bookingSystem, final int id_total_content, final int id_header_animation, final int id_basic_info, int inicial_view, String content, final int id_text_action_button, final int tipo_detalle, Response_Alert response_Alert, Class_Login_Booking class_Login_Booking) {

        // Defaults kept when the parsed status matches no case: the received-on and confirmed-off
        // image keys with the processing title and subtitle. Every case of the switch below sets
        // the dot and layout flags again.
        final Class_Header_Animation class_Header_Animation = new Class_Header_Animation("BOOKING_STATUS_RECEIVED_ON_IMAGE", null, "BOOKING_STATUS_CONFIRMED_OFF_IMAGE", Funciones_Utilidades.Obtener_String_Key(context, "PROCESSING_BOOKING"), Funciones_Utilidades.Obtener_String_Key(context, "WE_WILL_CONFIRM_SOON"), false, false, true, false, true, false, false, false, id_header_animation);
        // Parsing has to come first because the switch keys off the status it extracts. Some cases
        // also write back into this object, hiding the action button or replacing the status text,
        // and they do so before the UI runnable reads it.
        final Class_Gestion_Info_Booking class_Gestion_Info_Booking = getClass_Gestion_Info_Booking(context, content, tipo_detalle, status);

        class_Header_Animation.setID_HEADER_ANIMATION(id_header_animation);
        Logger.debugSR1_Full("BOOKING_SUMARY", " class_Gestion_Info_Booking.getStatus :" + class_Gestion_Info_Booking.getStatus(), "");
        Logger.debugSR1_Full("BOOKING_SUMARY", "status param " + status);
        // The switch uses the status parsed from the content, not the status parameter, which only
        // reaches getClass_Gestion_Info_Booking and UpdateHeaderAnimation. The values here are booking or order states; the call
        // phases 10 to 14 never reach this switch. A status with no case keeps the constructor
        // defaults: received on, confirmed off and the processing texts.
        switch (class_Gestion_Info_Booking.getStatus()) {
            // -1 is the default status when nothing could be parsed. The header is still built for
            // it, but the UI runnable skips everything below the header, so an unparsed item shows
            // only this processing animation.
            case -1://RESERVA EN PROCESO
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_CONFIRMED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                // With bookingSystem 1, layout 3 is shown and only dot group 1 is started. Any
                // other value shows layout 2 and starts only the centre group.
                if (bookingSystem == 1) {
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(true);
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                } else {
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(true);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(false);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(false);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(false);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(true);
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(true);
                }
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(Funciones_Utilidades.Obtener_String_Key(context, "PROCESSING_BOOKING"));
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(Funciones_Utilidades.Obtener_String_Key(context, "WE_WILL_CONFIRM_SOON"));
                break;
            // Only the second image is lit and no dot group is started. The title and subtitle
            // come from the parsed info, so the wording follows whichever status-text helper the
            // parsing branch used rather than fixed string keys.
            case 0://PENDIENTE
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_CONFIRMED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;
            // Only the third image switches to the confirmed key and no dots animate. With
            // bookingSystem 1 all three dot groups are visible in layout 3; otherwise only the
            // centre dots are visible, in layout 2.
            case 1://CONFIRMADA
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_CONFIRMED_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                if (bookingSystem == 1) {
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(true);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                } else {
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(false);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(false);
                    class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(true);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(true);
                    class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(false);
                }
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;
            // Statuses 2, 3 and 7 share these settings: only the middle slot shows the cancelled
            // image, the outer slots get null image keys and all dots are hidden. The button is
            // hidden after parsing may have made it visible, so these statuses never show the
            // cancel or close button.
            case 2://CANCELADA
            case 3:
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1(null);
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_CANCELED_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3(null);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                class_Gestion_Info_Booking.getClass_Gestion_Action_Button().setVisible_Button(false);
                break;
            // Statuses 4, 5, 6 and 8 get the same settings as status 0, except that the third
            // image uses the received-off key instead of confirmed-off. Change all four together
            // if that look changes.
            case 4:
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;
            // Same settings as status 4.
            case 5:
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;
            // Same settings as status 4.
            case 6:
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;
            // Same settings as statuses 2 and 3, including hiding the action button.
            case 7://CANCELADA
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1(null);
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_CANCELED_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3(null);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                class_Gestion_Info_Booking.getClass_Gestion_Action_Button().setVisible_Button(false);
                break;
            // Same settings as status 4.
            case 8:
                class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_ON_IMAGE");
                class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_RECEIVED_OFF_IMAGE");
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(class_Gestion_Info_Booking.getText_Status());
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE(class_Gestion_Info_Booking.getText_SubTitle());
                break;

            // getClass_Gestion_Info_Booking sets status 9 for every STATUS_ERROR_CALL. The images
            // match status -1, but every start flag is set to false in both bookingSystem
            // branches, so the error header stays static.
            case 9://ERROR
                Logger.debugSR1_Full("BOOKING_SUMARY", " ******TIPO_BOOKINGS_ERROR:", "");
                try {
                    class_Header_Animation.setBOOKING_IMAGE_STATUS_1("BOOKING_STATUS_RECEIVED_ON_IMAGE");
                    class_Header_Animation.setBOOKING_IMAGE_STATUS_2("BOOKING_STATUS_PENDING_CONFIRMATION_OFF_IMAGE");
                    class_Header_Animation.setBOOKING_IMAGE_STATUS_3("BOOKING_STATUS_CONFIRMED_OFF_IMAGE");
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                    class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                    if (bookingSystem == 1) {
                        class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(false);
                        class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(true);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(true);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(true);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(false);
                        class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_1(false);
                        class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_2(false);
                    } else {
                        class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_2_IMAGEN(true);
                        class_Header_Animation.setBOOKING_VISIBLE_LAYOUT_3_IMAGEN(false);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_1(false);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_2(false);
                        class_Header_Animation.setBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(true);
                        class_Header_Animation.setBOOKING_START_ANIMATIONDOTS_CENTER(false);
                    }
                } catch (Exception et) {
                    Logger.debugSR1_Full("BOOKING_SUMARY", " +++++++TIPO_BOOKINGS_ERROR: " + et.toString(), "");
                }
                // The error text taken from content replaces the parsed status text, and the extra
                // info is cleared on the info object itself. Views built later on the UI thread
                // from this object therefore get the error text instead of booking data.
                class_Gestion_Info_Booking.setText_Status(FunctionSumaryBooking.GetTextFromError(context, content));
                class_Gestion_Info_Booking.setText_Extra_Info("");
                // The header title gets the same error text and the subtitle is left blank.
                // GetTextFromError is evaluated separately for the status text, the title and the
                // log line.
                class_Header_Animation.setBOOKING_TEXT_STATUS_TITLE(FunctionSumaryBooking.GetTextFromError(context, content));
                class_Header_Animation.setBOOKING_TEXT_STATUS_SUBTITLE("");

                Logger.debugSR1_Full("BOOKING_SUMARY", " +++++++despues de todo: ", "");
                Logger.debugSR1_Full("BOOKING_SUMARY", " +++++++FunctionSumaryBooking.GetTextFromError( context, content): " + FunctionSumaryBooking.GetTextFromError(context, content), "");
                break;
        }
        Logger.debugSR1_Full("BOOKING_SUMARY", " qqqqq******Funciones_Booking.GetStringForStatus(context, status)+++: " + class_Header_Animation.getBOOKING_TEXT_STATUS_TITLE(), "");

        ((android.app.Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Content layout that receives the header and all detail views. If this id
                    // resolves to nothing, its addView calls throw into the outer catch, which
                    // logs the error and stops building the screen.
                    LinearLayout viewLayoutContentScroll = (LinearLayout) ((android.app.Activity) context).findViewById(id_total_content);
                    try {
                        LinearLayout viewLayoutHeaderAnimation = (LinearLayout) ((android.app.Activity) context).findViewById(id_header_animation);
                        // When a view with the header id already exists, it is updated in place
                        // instead of a second header being added. This keeps repeated status
                        // updates from stacking headers in the content.
                        if (viewLayoutHeaderAnimation == null) {
                            Logger.debugSR1_Full("BOOKING_SUMARY", " ******viewLayoutHeaderAnimation==null:", "");
                            viewLayoutContentScroll.addView(Gestion_Header_Animation.getViewHeaderSumaryBooking(context, id_header_animation, class_Header_Animation));

                        } else {
                            Logger.debugSR1_Full("BOOKING_SUMARY", " ******UpdateHeaderAnimation:", "");
                            Gestion_Header_Animation.UpdateHeaderAnimation(context, status, class_Header_Animation);
                        }
                    } catch (Exception e) {
                        Logger.debugSR1_Full("BOOKING_SUMARY", "error update info:", "");
                        viewLayoutContentScroll.addView(Gestion_Header_Animation.getViewHeaderSumaryBooking(context, id_header_animation, class_Header_Animation));
                    }

                    Logger.debugSR1_Full("BOOKINGS", "STATUSSSSSS: " + class_Gestion_Info_Booking.getStatus(), "");

                    // Status -1 stops here, so content that could not be parsed gets only the
                    // header and no button, proposal, detail, summary or comments.
                    if (class_Gestion_Info_Booking.getStatus() != -1) {

                        // Example: a device width of 1080 px gives a basic-info height of 402
                        // (1080 × 0.373 = 402.84, truncated). That gives a margin of 40, which is
                        // used for the proposal, detail, summary and comment views.
                        int height_Info_Basic = (int) (Utils.getWidthDevice(context) * 0.373);
                        int margin = (int) (height_Info_Basic * 0.1);

                        // All button setup sits in one try. If the TextView id is missing or the
                        // info holds no button descriptor, the exception is swallowed, the label
                        // assignment after the branch is skipped, and the rest of the screen is
                        // still built.
                        TextView textViewButtonAction = null;
                        try {
                            textViewButtonAction = (TextView) ((android.app.Activity) context).findViewById(id_text_action_button);
                            // Visible button: the scroll view and the content area are fixed at 80
                            // percent of the device height and the button takes 10 percent. For
                            // example, a 1600 px high device gives 1280 for the content and 160
                            // for the button. The resized layouts are static fields of
                            // ViewSumaryBooking, so they must already be set when this runs.
                            if (class_Gestion_Info_Booking.getClass_Gestion_Action_Button() != null && class_Gestion_Info_Booking.getClass_Gestion_Action_Button().isVisible_Button()) {
                                textViewButtonAction.setVisibility(View.VISIBLE);

                                LinearLayout.LayoutParams lp_ScrollView_General = new LinearLayout.LayoutParams(Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.8));
                                ViewSumaryBooking.ScrollView_General.setLayoutParams(lp_ScrollView_General);

                                FrameLayout.LayoutParams lp_viewLayoutContentScroll = new FrameLayout.LayoutParams(Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.8));
                                ViewSumaryBooking.viewLayoutContentScroll.setLayoutParams(lp_viewLayoutContentScroll);
                                ViewSumaryBooking.viewLayoutContentScroll.setMinimumHeight((int) (Utils.getHeightDevice(context) * 0.8));

                                int height_button_cancel = (int) (Utils.getHeightDevice(context) * 0.1);
                                LinearLayout.LayoutParams lp_textViewButtonAction = new LinearLayout.LayoutParams(Utils.getWidthDevice(context), height_button_cancel);
                                textViewButtonAction.setLayoutParams(lp_textViewButtonAction);

                                // The click hands the button's view id and the info's button
                                // descriptor, whose action value was chosen during parsing, to
                                // FunctionSumaryBooking.gestionActionButton.
                                textViewButtonAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.debugSR1_Full("BOOKING_SUMARY", "ONCLICK BUTTON", "");
                                        FunctionSumaryBooking.gestionActionButton(context, id_text_action_button, class_Gestion_Info_Booking.getClass_Gestion_Action_Button());
                                    }
                                });
                            } else {
                                // Hidden button: a zero height together with INVISIBLE, because
                                // INVISIBLE alone would still reserve the button's space in the
                                // layout.
                                LinearLayout.LayoutParams lp_textViewButtonAction = new LinearLayout.LayoutParams(Utils.getWidthDevice(context), 0);
                                textViewButtonAction.setLayoutParams(lp_textViewButtonAction);
                                textViewButtonAction.setVisibility(View.INVISIBLE);
                            }
                            // The label is applied on both paths, so a hidden button still carries
                            // the descriptor's text.
                            textViewButtonAction.setText(class_Gestion_Info_Booking.getClass_Gestion_Action_Button().getText_Button());
                        } catch (Exception eb) {

                        }


                        // A proposal is only ever built in the booking branch of the parser, so
                        // orders, external bookings and requests never get the alternative-booking
                        // view. response_Alert reaches only this view.
                        if (class_Gestion_Info_Booking.getClass_Propousal_Info() != null) {
                            viewLayoutContentScroll.addView(ViewSumaryBooking.getAlternativeBooking(context, margin, class_Gestion_Info_Booking.getClass_Propousal_Info(), response_Alert));
                        }


                        // The basic-info view from a previous call is removed before new content
                        // is added, so a refresh replaces it instead of duplicating it. Any
                        // failure here is ignored.
                        try {
                            LinearLayout layout_basic_info = (LinearLayout) ((android.app.Activity) context).findViewById(id_basic_info);
                            viewLayoutContentScroll.removeView(layout_basic_info);
                        } catch (Exception e) {

                        }
                        // With login data, the status background and the login component take the
                        // place of the detail, summary and comment views entirely. Both paths
                        // request the background image at the device width and 90 percent of its
                        // height.
                        if (class_Login_Booking != null) {
                            Funciones_Utilidades.Obtener_Image_Template(context, viewLayoutContentScroll, 2, "BOOKING_DETAILV2_BACKGROUND_STATUS_IMAGE", Utils.getTamanioImageDownload(1, context), Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.9), 0, 0);
                            viewLayoutContentScroll.addView(ViewLoginUser.getViewLoginComponent(context, class_Login_Booking, id_text_action_button, id_basic_info, id_total_content));
                        } else {
                            Funciones_Utilidades.Obtener_Image_Template(context, viewLayoutContentScroll, 2, "BOOKING_DETAILV2_BACKGROUND_INFO_IMAGE", Utils.getTamanioImageDownload(1, context), Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.9), 0, 0);
                            // The detail block is added only when a title was found. An empty
                            // title leaves just the background, the summary and the comments.
                            if (Utils.checkStr(class_Gestion_Info_Booking.getText_Title())) {
                                viewLayoutContentScroll.addView(ViewSumaryBooking.getViewDetailInfoBasic(context, (int) (Utils.getWidthDevice(context) * 0.373), margin, class_Gestion_Info_Booking));
                            }

                            // The summary is null when its builder threw or was never reached.
                            // Comments are added only when at least one was collected.
                            if (class_Gestion_Info_Booking.getClass_OrderBookings_Sumary() != null) {
                                viewLayoutContentScroll.addView(ViewSumaryBooking.getInfoSumaryOrder(context, margin, class_Gestion_Info_Booking.getClass_OrderBookings_Sumary()));
                            }
                            if (class_Gestion_Info_Booking.getArrayListClass_Comment() != null && class_Gestion_Info_Booking.getArrayListClass_Comment().size() > 0) {
                                viewLayoutContentScroll.addView(ViewSumaryBooking.getComment(context, margin, class_Gestion_Info_Booking.getArrayListClass_Comment()));
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.debugSR1_Full("BOOKINGS", "********************ERROR EN getSceemSumaryBookingPreCall: " + e.toString(), "");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Parses content by tipo_detalle and call phase into one Class_Gestion_Info_Booking. Every
     * text field starts empty and status starts at -1. Nearly every lookup has its own try, so a
     * failing step leaves its field at the default and the method returns an object instead of
     * throwing. Branches: 3 reads an order, RESUME_BOOKING_EXTERNAL an external booking, 5 a
     * request, and any other value except 2 and 4 a booking; null or empty content parses nothing.
     */
    public static Class_Gestion_Info_Booking getClass_Gestion_Info_Booking(Context context, String content, int tipo_detalle, int status_call) {

        String text_Title = "";
        String text_SubTitle = "";
        String text_Date = "";
        String text_Hour = "";
        String text_Pax = "";
        String text_Extra_Info = "";
        String image_Url = "";
        String image_avatar = "";
        String image_staff = "";
        // -1 is the marker for nothing parsed, which makes Gestion_Status draw only the header.
        int status = -1;
        String Text_Status = "";

        ArrayList<Class_Comment> ArrayListClass_Comment = new ArrayList<>();
        Class_OrderBookings_Sumary class_OrderBookings_Sumary = null;
        Class_Propousal_Info class_Propousal_Info = null;


        Establishment establishmentUpdate = Funciones_Utilidades.Obtener_Datos_Hotel(context);
        establishmentUpdate.gettimezone();

        // Default descriptor labelled CLOSE. Each branch below sets its type and, depending on the
        // call phase, its label, action and visibility. An error call may replace it with a
        // descriptor that FunctionSumaryBooking builds from content.
        Class_Gestion_Action_Button class_Gestion_Action_Button = new Class_Gestion_Action_Button(Funciones_Utilidades.Obtener_String_Key(context, "CLOSE"), 1, false, 0);


        Datos_Reserva datos_Reserva = null;
        ExternalBooking datos_Esternal_Reserva = null;
        Datos_Pedido datos_Pedido = null;

        try {
            // Null or empty content skips all parsing; the else branch at the end handles it.
            if (content != null && content.length() > 0) {
                Logger.debugSR1_Full("SHEDULE", "INICIO info_json: " + content.toString());

                // Order detail. Button by phase: post-call shows CLOSE with action 1, an error
                // call takes the descriptor built from content, and every other phase shows
                // CANCEL_ORDER with action 0.
                if (tipo_detalle == 3) {
                    class_Gestion_Action_Button.setType_Button(1);
                    if (status_call == STATUS_POST_CALL) {
                        class_Gestion_Action_Button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, "CLOSE"));
                        class_Gestion_Action_Button.setAction_Button(1);
                        class_Gestion_Action_Button.setVisible_Button(true);
                    }else if(status_call == STATUS_ERROR_CALL) {//ERROR
                        class_Gestion_Action_Button = FunctionSumaryBooking.getclass_Gestion_Action_Button(context, content, class_Gestion_Action_Button);
                    }else {
                        class_Gestion_Action_Button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, "CANCEL_ORDER"));
                        class_Gestion_Action_Button.setAction_Button(0);
                        class_Gestion_Action_Button.setVisible_Button(true);
                    }
                    // a failure loading the order or its summary skips the remaining details
                    pedido:
                    {
                        try {
                            // If the order cannot be parsed, every field keeps its default,
                            // including status -1.
                            datos_Pedido = Funciones_Utilidades.Obtener_Datos_Pedido_Creado(context, content);
                        } catch (Exception e) {
                            break pedido;
                        }
                        try {
                            Logger.debugSR1_Full("BOOKINGS", " Datos_Pedido.getdeliveryDatetime(): " + datos_Pedido.getdeliveryDatetime(), "");
                            try {
                                // The delivery datetime is split on spaces. The first part is
                                // formatted by GetFormatNameDayComaDay, and the second is cut to
                                // hours and minutes, e.g. "18:30:00" becomes "18:30". Each half
                                // fails on its own, so a value without a space keeps its date and
                                // loses its hour.
                                text_Date = FuncionesShedule.GetFormatNameDayComaDay(datos_Pedido.getdeliveryDatetime().split(" ")[0], context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                text_Hour = datos_Pedido.getdeliveryDatetime().split(" ")[1].split(":")[0] + ":" + datos_Pedido.getdeliveryDatetime().split(" ")[1].split(":")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger.debugSR1_Full("BOOKINGS", " text_Date: " + text_Date, "");
                            Logger.debugSR1_Full("BOOKINGS", " text_Hour: " + text_Hour, "");
                        } catch (Exception e) {
                            Logger.debugSR1_Full("BOOKINGS", " ERROR DATOS PEDIDO: " + e.toString(), "");
                        }

                        Modulo_Generico modulo_generico_order = null;
                        try {
                            // The module id 18 is fixed here and for the title below, and the
                            // order's service picks the item. The item's first image is used, and
                            // the id of the DEFAULT_IMAGE key is the fallback when there are no
                            // images or any lookup fails.
                            modulo_generico_order = Funciones_Utilidades.Obtener_Item_Modulo(18, datos_Pedido.getservice(), context, null, null);
                            text_SubTitle = "";
                            try {
                                text_SubTitle = modulo_generico_order.getOrdersAutoReplyEmail();
                                Logger.debugSR1_Full("BOOKINGS", " text_SubTitle: " + text_SubTitle, "");
                            } catch (Exception e) {
                            }
                            try {
                                if (modulo_generico_order.getimages() != null && modulo_generico_order.getimages().size() > 0) {
                                    image_Url = String.valueOf(modulo_generico_order.getimages().get(0));
                                } else {
                                    try {
                                        image_Url = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    image_Url = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                                } catch (Exception e1) {
                                }
                            }

                        } catch (Exception e) {
                            try {
                                image_Url = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                            } catch (Exception e1) {
                            }
                        }

                        try {
                            // Status stays -1 if the order's status cannot be read.
                            status = datos_Pedido.getstatus();
                        } catch (Exception e) {
                        }


                        try {
                            text_Title = Utils.capitalize(Funciones_Utilidades.Obtener_String_Key(context, Funciones_Utilidades.Obtener_Modulo_Name_Ids(18, context)));
                        } catch (Exception e) {
                        }
                        try {
                            Text_Status = Funciones_Booking.GetStringForStatus_ORDER(context, datos_Pedido.getstatus());
                        } catch (Exception e) {
                        }
                        try {
                            // The summary is built from datos_Reserva, which is still null in this
                            // branch, together with the order.
                            FuncionesShedule.checkButtonCancelarAvailable(datos_Pedido.getstatus(), FuncionesShedule.chechUpcomingOrder(datos_Pedido.getdeliveryDatetime()));

                            class_OrderBookings_Sumary = FunctionSumaryBooking.getClass_OrderBookings_Sumary(context, datos_Reserva, datos_Pedido);
                        } catch (Exception e) {
                            break pedido;
                        }

                        try {
                            image_avatar = Funciones_Utilidades.ObtenerIdImagenForKey(context, "AVATAR_USER_IMAGE");
                        } catch (Exception e) {
                        }
                        try {
                            image_staff = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                        } catch (Exception e) {
                        }

                        try {
                            // The customer comment gets the avatar image and flag 0; the service
                            // comment below gets the staff image and flag 1, and the list keeps
                            // that order.
                            if (datos_Pedido.getComment() != null && datos_Pedido.getComment().length() > 0) {
                                Class_Comment class_Comment = new Class_Comment(image_avatar, 0, datos_Pedido.getComment());
                                ArrayListClass_Comment.add(class_Comment);
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (datos_Pedido.getServiceComment() != null && datos_Pedido.getServiceComment().length() > 0) {
                                Class_Comment class_Comment_Service = new Class_Comment(image_staff, 1, datos_Pedido.getServiceComment());
                                ArrayListClass_Comment.add(class_Comment_Service);
                            }
                        } catch (Exception e) {
                        }
                    }

                } else if (tipo_detalle == Funciones_Booking.RESUME_BOOKING_EXTERNAL) {

                    Logger.debugSR1_Full("RESPOKE", "tipo_detalle == Funciones_Booking.RESUME_BOOKING_EXTERNAL", "");

                    // External booking: the action button is hidden in every phase except an error
                    // call, which takes the descriptor built from content.
                    class_Gestion_Action_Button.setType_Button(2);
                    if (status_call == STATUS_POST_CALL) {
                        class_Gestion_Action_Button.setVisible_Button(false);
                    }else if(status_call == STATUS_ERROR_CALL) {//ERROR
                        class_Gestion_Action_Button = FunctionSumaryBooking.getclass_Gestion_Action_Button(context, content, class_Gestion_Action_Button);
                    }else {
                        class_Gestion_Action_Button.setVisible_Button(false);
                    }

                    // a failure loading the booking or its date skips the remaining details
                    externo:
                    {
                        try {
                            // The booking is looked up by the integer "id" field of the content
                            // JSON among the user-sync data from MenuManager. Status is read right
                            // away, so a failed lookup leaves it at -1.
                            datos_Esternal_Reserva = FuncionesUserSync.getExternalBookingsForId(MenuManager.getUserSyncData(), context, Utils.getNodeFromStr(content).path("id").asInt());
                            status = datos_Esternal_Reserva.getstatus();
                        } catch (Exception e) {
                            break externo;
                        }
                        try {
                            Text_Status = Funciones_Booking.GetStringForStatus(context, datos_Esternal_Reserva.getstatus());
                        } catch (Exception e) {
                        }

                        try {
                            text_Pax = "";
                            // Pax text is set only for a positive count; e.g. 4 gives "4 "
                            // followed by the PAX string.
                            if (datos_Esternal_Reserva.getPax() > 0) {
                                text_Pax = datos_Esternal_Reserva.getPax() + " " + Funciones_Utilidades.Obtener_String_Key(context, "PAX");
                            }
                        } catch (Exception e) {
                            Logger.debugSR1_Full("RESPOKE", "ERROR ID getPax " + e.toString(), "");
                        }

                        try {
                            image_Url = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                        } catch (Exception e) {
                        }

                        try {
                            text_Title = datos_Esternal_Reserva.getname();
                        } catch (Exception e) {
                        }

                        try {
                            // Date and hour are parsed in one try. An hour such as "1830" with no
                            // colon throws at index 1. The title, pax and status already set are
                            // kept.
                            text_Date = FuncionesShedule.GetFormatNameDayComaDay(datos_Esternal_Reserva.getBookingDate(), context);
                            text_Hour = datos_Esternal_Reserva.getBookingHour().split(":")[0] + ":" + datos_Esternal_Reserva.getBookingHour().split(":")[1];
                        } catch (Exception e) {
                            break externo;
                        }


                        try {
                            image_avatar = Funciones_Utilidades.ObtenerIdImagenForKey(context, "AVATAR_USER_IMAGE");
                        } catch (Exception e) {
                        }
                        try {
                            if (datos_Esternal_Reserva.getComment() != null && datos_Esternal_Reserva.getComment().length() > 0) {
                                Class_Comment class_Comment = new Class_Comment(image_avatar, 0, datos_Esternal_Reserva.getComment());
                                ArrayListClass_Comment.add(class_Comment);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // Called with null booking and order objects, since this branch loads
                            // neither.
                            class_OrderBookings_Sumary = FunctionSumaryBooking.getClass_OrderBookings_Sumary(context, datos_Reserva, datos_Pedido);
                        } catch (Exception e) {

                        }
                    }
                    // This runs after the labelled block even when the lookup failed. Any
                    // exception it raises goes to the outer catch, and the values gathered so far
                    // are still returned.
                    Logger.debugSR1_Full("RESPOKE", "el name de external es: " + datos_Esternal_Reserva.getCustomData_name(), "");
                } else if (tipo_detalle == 5) {//Status de REQUESTS & LEADS
                    // Request or lead detail; the button handling is the same as in the external
                    // branch.
                    class_Gestion_Action_Button.setType_Button(2);
                    if (status_call == STATUS_POST_CALL) {
                        class_Gestion_Action_Button.setVisible_Button(false);
                    }else if(status_call == STATUS_ERROR_CALL) {//ERROR
                        class_Gestion_Action_Button = FunctionSumaryBooking.getclass_Gestion_Action_Button(context, content, class_Gestion_Action_Button);
                    }else {
                        class_Gestion_Action_Button.setVisible_Button(false);
                    }
                    try {
                        // The lead, its module, product and product type are all fetched before
                        // status is read. A failure in any of these four lookups skips the whole
                        // branch and leaves status at -1.
                        RequestLead requestLead = FuncionesShedule.getRequestsLead(content, context);

                        Modulo_Generico modulo_request = Funciones_Utilidades.Obtener_Item_Modulo(requestLead.getCmsModule(), requestLead.getService(), context, null, null);
                        Products_Item productItem = Funciones_Utilidades.Obtener_Products(String.valueOf(requestLead.getCmsModule()), String.valueOf(requestLead.getService()), String.valueOf(requestLead.getCustomData_productId()), context);
                        Products_Item_Type producttype = Funciones_Utilidades.Obtener_Products_Type(String.valueOf(requestLead.getCmsModule()), String.valueOf(requestLead.getService()), String.valueOf(requestLead.getCustomData_productId()), String.valueOf(requestLead.getCustomData_productType()), context);
                        status = requestLead.getStatus();


                        try {
                            // Image fallback chain: the product's first image, then the module's
                            // first image if the product gave none or the string "0", then the id
                            // of the DEFAULT_IMAGE key if the result is still empty.
                            if (productItem.getimages() != null && productItem.getimages().size() > 0) {
                                image_Url = String.valueOf(productItem.getimages().get(0));
                            }
                        } catch (Exception e) {}

                        try {
                            if (!Utils.checkStr(image_Url) || image_Url.equals("0")) {
                                if (modulo_request.getimages() != null && modulo_request.getimages().size() > 0) {
                                    image_Url = String.valueOf(modulo_request.getimages().get(0));
                                }
                            }
                        } catch (Exception e) {}

                        if (!Utils.checkStr(image_Url)) {
                            try {
                                image_Url = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                            } catch (Exception e) {}
                        }

                        try {
                            // The title joins the product name and the type description with " -
                            // ". If either lookup returned null, the title stays empty.
                            text_Title = productItem.getName() + " - " + producttype.getDescription();
                        } catch (Exception e) {
                        }

                        try {
                            text_SubTitle = "";
                            text_SubTitle = modulo_request.getLeadsAutoReplyEmail();
                        } catch (Exception e) {}

                        try {
                            // The creation datetime is split the same way as the order's delivery
                            // datetime: the date before the space, and hours and minutes after it.
                            text_Date = FuncionesShedule.GetFormatNameDayComaDay(requestLead.getCreationDatetime().split(" ")[0], context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            text_Hour = requestLead.getCreationDatetime().split(" ")[1].split(":")[0] + ":" + requestLead.getCreationDatetime().split(" ")[1].split(":")[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Here the status text depends on both the module and the status,
                            // unlike in the order and booking branches.
                            Text_Status = FuncionesShedule.getStryExtraLayout(requestLead.getCmsModule(), requestLead.getStatus(), context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            image_staff = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                        } catch (Exception e) {
                        }

                        try {
                            if (requestLead.getStaffComments() != null && requestLead.getStaffComments().size() > 0) {
                                // Each staff message becomes a flag-1 comment with the staff
                                // image; a failure on one message skips only that entry.
                                for (int j = 0; j < requestLead.getStaffComments().size(); j++) {
                                    try {
                                        Class_Comment class_Comment = new Class_Comment(image_staff, 1, requestLead.getStaffComments().get(j).getMessage());
                                        try {
                                            ArrayListClass_Comment.add(class_Comment);
                                        } catch (Exception e) {
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // Called with null booking and order objects, as in the external
                            // branch.
                            class_OrderBookings_Sumary = FunctionSumaryBooking.getClass_OrderBookings_Sumary(context, datos_Reserva, datos_Pedido);
                        } catch (Exception e) {

                        }
                    } catch (Exception e) {
                    }


                } else if (tipo_detalle != 2 && tipo_detalle != 4) {
                    Logger.debugSR1_Full("BOOKINGS", "ESTADO DE LA RESERVA ES TIPO: " + tipo_detalle + " content:" + content, "");
                    Logger.debugSR1_Full("BOOKINGS", "ESTADO DE LA RESERVA ES TIPO STATUS_POST_CALL: " + status_call, "");
                    // Booking detail, reached by every tipo_detalle not handled above except 2 and
                    // 4, which parse nothing. Button by phase: post-call shows CLOSE with action
                    // 1, an error call takes the descriptor built from content, and every other
                    // phase shows CANCEL_BOOKING with action 0.
                    class_Gestion_Action_Button.setType_Button(0);
                    if (status_call == STATUS_POST_CALL) {
                        class_Gestion_Action_Button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, "CLOSE"));
                        class_Gestion_Action_Button.setAction_Button(1);
                        class_Gestion_Action_Button.setVisible_Button(true);
                    } else if(status_call == STATUS_ERROR_CALL) {//ERROR
                        class_Gestion_Action_Button = FunctionSumaryBooking.getclass_Gestion_Action_Button(context, content, class_Gestion_Action_Button);
                    }else {
                        class_Gestion_Action_Button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, "CANCEL_BOOKING"));
                        class_Gestion_Action_Button.setAction_Button(0);
                        class_Gestion_Action_Button.setVisible_Button(true);
                    }

                    try {
                        datos_Reserva = Funciones_Utilidades.Obtener_Datos_Respuesta_Booking(context, content);
                        User_Info user_Info = Funciones_Utilidades.Obtener_Info_User(context);
                        try {
                            // A booking whose module is -1 gets one derived from its service
                            // before the module item is fetched, because that lookup needs both
                            // ids.
                            if (datos_Reserva.getCmsModule() == -1) {
                                int cms = Funciones_Utilidades.Obtener_ModuloFromItem(context, datos_Reserva.getservice());
                                datos_Reserva.setCmsModule(cms);
                            }
                        } catch (Exception e) {

                        }

                        Modulo_Generico modulo_generico = Funciones_Utilidades.Obtener_Item_Modulo(datos_Reserva.getCmsModule(), datos_Reserva.getservice(), context, null, null);
                        Logger.debugSR1_Full("BOOKINGS", "ERROR modulo_generico.getName_Mostrar(): " + modulo_generico.getName_Mostrar(), "");

                        try {
                            // The title is built from the module title plus the booking's module,
                            // service, product, product type and combo ids; a failure leaves it
                            // empty.
                            text_Title = Funciones_Booking.ObtenerNameBookingForm(context, modulo_generico.gettitulo(), String.valueOf(datos_Reserva.getCmsModule()), String.valueOf(datos_Reserva.getservice()), String.valueOf(datos_Reserva.getCustomData_bookingItem_product()), String.valueOf(datos_Reserva.getCustomData_bookingItem_productType()), String.valueOf(datos_Reserva.getCustomData_bookingItem_combo()));
                        } catch (Exception e) {

                        }
                        Logger.debugSR1_Full("BOOKINGS", "ERROR name: " + text_Title, "");
                        text_SubTitle = "";
                        // Date and hour sit outside any inner try. A malformed hour throws to the
                        // branch catch and skips pax, extra info, image, status and comments, so
                        // the screen falls back to status -1 with at most the title and date.
                        text_Date = FuncionesShedule.GetFormatNameDayComaDay(datos_Reserva.getbookingDate(), context);
                        text_Hour = datos_Reserva.getbookingHour().split(":")[0] + ":" + datos_Reserva.getbookingHour().split(":")[1];

                        text_Pax = "";
                        if (datos_Reserva.getcustomData_pax() > 0) {
                            text_Pax = datos_Reserva.getcustomData_pax() + " " + Funciones_Utilidades.Obtener_String_Key(context, "PAX");
                        }
                        try {
                            class_OrderBookings_Sumary = FunctionSumaryBooking.getClass_OrderBookings_Sumary(context, datos_Reserva, datos_Pedido);
                        } catch (Exception e) {

                        }

                        text_Extra_Info = "";
                        // Extra info takes the first match: table type, then shared == 1 as
                        // PRIVATE_MATCH, then a court. Example: table type -1, shared 0 and court
                        // 3 give the COURT string followed by ": 3".
                        if (modulo_generico != null && datos_Reserva.getCustomData_bookingItem_tableType() != -1) {
                            String mesa = modulo_generico.getStringTableType(String.valueOf(datos_Reserva.getCustomData_bookingItem_tableType()));
                            text_Extra_Info = Funciones_Utilidades.Obtener_String_Key(context, "TABLE_TYPE") + ": " + mesa;
                        } else if (datos_Reserva.getShared() == 1) {
                            text_Extra_Info = Funciones_Utilidades.Obtener_String_Key(context, "PRIVATE_MATCH");
                        } else if (datos_Reserva.getCourt() != -1) {
                            text_Extra_Info = Funciones_Utilidades.Obtener_String_Key(context, "COURT") + ": " + String.valueOf(datos_Reserva.getCourt());
                        }

                        // The image is reset to empty and only the module's first image can fill
                        // it; this branch does not use the DEFAULT_IMAGE key.
                        image_Url = "";
                        if (modulo_generico != null && modulo_generico.getimages() != null && modulo_generico.getimages().size() > 0) {
                            image_Url = String.valueOf(modulo_generico.getimages().get(0));
                        }

                        // Status is set only here, after every step above has succeeded, which is
                        // why an earlier failure leaves it at -1.
                        status = datos_Reserva.getstatus();

                        Text_Status = Funciones_Booking.GetStringForStatus(context, status);

                        boolean check_text_button_action_visible = FuncionesShedule.checkButtonCancelarAvailable(
                                datos_Reserva.getstatus(),
                                FuncionesShedule.chechUpcomingBooking(datos_Reserva.getbookingDate(), datos_Reserva.getbookingHour())
                        );


                        if (datos_Reserva.getuser() == user_Info.getUID() && check_text_button_action_visible || datos_Reserva.getuser() == -1) {
                        }
                        if (datos_Reserva.getbookingSystem() == 6) {
                        }


                        // Statuses 2 and 3 get the cancelled subtitle; any other status uses the
                        // module's auto-reply text when the module exists.
                        if (status == 2 || status == 3) {//CANCELADA
                            try {
                                text_SubTitle = Funciones_Utilidades.Obtener_String_Key(context, "BOOKING_CANCELED_SUBTITLE");
                            } catch (Exception e) {

                            }
                        } else {
                            if (modulo_generico != null) {
                                try {
                                    text_SubTitle = modulo_generico.getbookingAutoReplyEmail();
                                    Logger.debugSR1_Full("BOOKINGS", " text_SubTitle: " + text_SubTitle, "");
                                } catch (Exception e) {

                                }
                            }
                        }

                        // The proposal is built outside a try. A failure here goes to the branch
                        // catch after status and status text are set, so only the avatar, staff
                        // image and comments are lost.
                        class_Propousal_Info = FunctionSumaryBooking.getClass_Propousal_Info(context, datos_Reserva);


                        try {
                            image_avatar = Funciones_Utilidades.ObtenerIdImagenForKey(context, "AVATAR_USER_IMAGE");
                        } catch (Exception e) {
                        }

                        try {
                            image_staff = Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE");
                        } catch (Exception e) {
                        }

                        try {
                            // Same comment pairing as for orders: customer text with the avatar
                            // and flag 0, then service text with the staff image and flag 1.
                            if (datos_Reserva.getcomment() != null && datos_Reserva.getcomment().length() > 0) {
                                Class_Comment class_Comment = new Class_Comment(image_avatar, 0, datos_Reserva.getcomment());
                                ArrayListClass_Comment.add(class_Comment);
                            }
                        } catch (Exception e) {
                            Logger.debugSR1_Full("BOOKINGS", "ERROR 3: " + e.toString(), "");
                        }
                        try {
                            if (datos_Reserva.getServiceComment() != null && datos_Reserva.getServiceComment().length() > 0) {
                                Class_Comment class_Comment_Service = new Class_Comment(image_staff, 1, datos_Reserva.getServiceComment());
                                ArrayListClass_Comment.add(class_Comment_Service);
                            }
                        } catch (Exception e) {
                            Logger.debugSR1_Full("BOOKINGS", "ERROR 4: " + e.toString(), "");
                        }

                    } catch (Exception e) {
                        Logger.debugSR1_Full("BOOKINGS", "ERROR 5: " + e.toString(), "");
                    }
                }

            } else {
                // Empty content: only an error call gets a visible RETRY button with action 3 and
                // status 9. Any other phase returns the defaults with status -1.
                Logger.debugSR1_Full("BOOKINGS", "status_call status_call status_call: " + status_call , "");
                if(status_call == STATUS_ERROR_CALL){
                    class_Gestion_Action_Button.setText_Button(Funciones_Utilidades.Obtener_String_Key(context, "RETRY"));
                    class_Gestion_Action_Button.setAction_Button(3);
                    class_Gestion_Action_Button.setVisible_Button(true);

                    status = 9;//ERROR
                    text_Extra_Info = "";
                }
            }
        } catch (Exception e) {
            Logger.debugSR1_Full("BOOKINGS", "errror general status: " + status_call, "");
        }
        // This is applied after all parsing, so an error call reports status 9 even when the
        // content carried a readable status, which sends Gestion_Status into its error case.
        if (status_call == STATUS_ERROR_CALL) {
            status = 9;
        }

        // The raw content is passed through unchanged along with the parsed fields, the button
        // descriptor, the comments, the summary and the proposal.
        return new Class_Gestion_Info_Booking(text_Title, text_SubTitle, text_Date, text_Hour, text_Pax, text_Extra_Info, image_Url, class_Gestion_Action_Button, ArrayListClass_Comment, content, status, Text_Status, class_OrderBookings_Sumary, class_Propousal_Info);
    }
}

/*
 * Builds the booking summary screen and its content blocks, keeping the screen's views, ids and
 * inputs in static fields shared with FunctionSumaryBooking. getViewSumaryBooking must run first:
 * it creates the ids and the root, and the block builders read ID_BASIC_INFO from it. When the
 * action button's call returns, FunctionSumaryBooking removes every child of the content area
 * after the first and calls Gestion_Status again with these saved fields, so only one summary can
 * be live at a time.
 */
package smart.resortuno.bookings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.interfaces.Response_Alert;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;

/**
 * The booking summary screen: a scroll area (ScrollView_General) holding the content area
 * (viewLayoutContentScroll) where Gestion_Status_Booking puts the header and the blocks, and the
 * action button under it. The ids and what was shown are kept so that the action button can
 * call Gestion_Status again with the server's answer.
 */
public class ViewSumaryBooking {

    /**
     * Static references to the current screen's views; each getViewSumaryBooking call replaces
     * them.
     */
    public static ScrollView ScrollView_General;
    public static LinearLayout viewLayoutContentScroll;
    /**
     * Generated fresh per screen so they do not clash with other views; the action handler passes
     * them to Gestion_Status_Booking.Gestion_Status.
     */
    public static int ID_TOTAL_CONTENT, ID_HEADER_ANIMATION, ID_BASIC_INFO, ID_TEXT_ACTION_BUTTON;
    /**
     * Inputs kept for the reply: tipo_detalle 3 makes the cancel call target an order, any other
     * value a booking.
     */
    public static int bookingSystem, tipo_detalle;
    /** The booking, order or request shown (a synced entry or the server's reply data). */
    public static String content;
    /**
     * Handler passed on to Gestion_Status when the screen is redrawn after an action.
     */
    public static Response_Alert response_Alert;

    /** Builds the empty screen for that booking; add it to the activity, then call Gestion_Status with these ids. */
    public static LinearLayout getViewSumaryBooking(Context context, int bookingSystem, int tipo_detalle, String content, Response_Alert response_Alert) {
        // Ids are set first and stored statically, since the later builders and
        // FunctionSumaryBooking read them from here.
        ID_TOTAL_CONTENT = View.generateViewId();
        ID_HEADER_ANIMATION = View.generateViewId();
        ID_BASIC_INFO = View.generateViewId();
        ID_TEXT_ACTION_BUTTON = View.generateViewId();
        ViewSumaryBooking.bookingSystem = bookingSystem;
        ViewSumaryBooking.tipo_detalle = tipo_detalle;
        ViewSumaryBooking.content = content;
        ViewSumaryBooking.response_Alert = response_Alert;
        int width = Utils.getWidthDevice(context);

        LinearLayout viewRoot = new LinearLayout(context);
        viewRoot.setOrientation(LinearLayout.VERTICAL);
        viewRoot.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT));

        ScrollView_General = new ScrollView(context);
        // Height 0 with weight 1 makes the scroll area take all the height the button leaves.
        ScrollView_General.setLayoutParams(new LinearLayout.LayoutParams(width, 0, 1));
        viewLayoutContentScroll = new LinearLayout(context);
        viewLayoutContentScroll.setId(ID_TOTAL_CONTENT);
        viewLayoutContentScroll.setOrientation(LinearLayout.VERTICAL);
        // ScrollView is a FrameLayout, hence FrameLayout params for its single child.
        viewLayoutContentScroll.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        ScrollView_General.addView(viewLayoutContentScroll);
        viewRoot.addView(ScrollView_General);

        TextView textViewButtonAction = new TextView(context);
        textViewButtonAction.setId(ID_TEXT_ACTION_BUTTON);
        // Zero height and INVISIBLE until something sets it up; ViewLoginUser, for one, gives it
        // 10% of screen height and shows it.
        textViewButtonAction.setLayoutParams(new LinearLayout.LayoutParams(width, 0));
        textViewButtonAction.setVisibility(View.INVISIBLE);
        Funciones_Utilidades.Pon_Atributos_texto(context, "BOOKING_DETAILV2_BUTTON_FONT", textViewButtonAction, 4, Gravity.CENTER, 0, 0, 0, 0);
        // Background is sized for the full width and 10% of screen height, the size the button is
        // later given.
        Funciones_Utilidades.Obtener_Image_Template(context, textViewButtonAction, 2, "BOOKING_DETAILV2_BUTTON_COLOR", Utils.getTamanioImageDownload(1, context), width, (int) (Utils.getHeightDevice(context) * 0.1), 0, 0);
        viewRoot.addView(textViewButtonAction);
        return viewRoot;
    }

    /** Image, title and the date, hour, pax, extra and status lines; it takes the id of the basic info block. */
    public static View getViewDetailInfoBasic(Context context, int height, int margin, Class_Gestion_Info_Booking info) {
        LinearLayout viewInfo = new LinearLayout(context);
        // Uses the static ID_BASIC_INFO, so getViewSumaryBooking must have run.
        viewInfo.setId(ID_BASIC_INFO);
        viewInfo.setOrientation(LinearLayout.HORIZONTAL);
        viewInfo.setMinimumHeight(height);
        viewInfo.setPadding(margin, margin, margin, margin);
        viewInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Image side is the minimum height less both paddings: height 300 with margin 30 gives a
        // 240 px square.
        int image = height - 2 * margin;
        // Without an image URL the text column, width 0 with weight 1, takes the whole row.
        if (Utils.checkStr(info.getImage_Url())) {
            viewInfo.addView(getImage(context, info.getImage_Url(), image, margin));
        }
        LinearLayout viewTexts = new LinearLayout(context);
        viewTexts.setOrientation(LinearLayout.VERTICAL);
        viewTexts.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addText(context, viewTexts, info.getText_Title(), "BOOKING_DETAILV2_TITLE_FONT", 0);
        // Empty lines are skipped by addText, so missing values leave no gap.
        String[] lines = {info.getText_Date(), info.getText_Hour(), info.getText_Pax(), info.getText_Extra_Info(), info.getText_Status()};
        for (String line : lines) {
            addText(context, viewTexts, line, "BOOKING_DETAILV2_INFO_FONT", margin / 4);
        }
        viewInfo.addView(viewTexts);
        return viewInfo;
    }

    /** The reference of the booking or order and the item booked or ordered. */
    public static View getInfoSumaryOrder(Context context, int margin, Class_OrderBookings_Sumary sumary) {
        // Reference in the title font, name below it in the info font with a quarter-margin gap.
        LinearLayout viewSumary = getBlock(context, margin);
        addText(context, viewSumary, sumary.getText_Reference(), "BOOKING_DETAILV2_TITLE_FONT", 0);
        addText(context, viewSumary, sumary.getText_Name(), "BOOKING_DETAILV2_INFO_FONT", margin / 4);
        return viewSumary;
    }

    /** The comments in order: the guest's (type 0) with the image on the left, the staff's (type 1) with it on the right. */
    public static View getComment(Context context, int margin, ArrayList<Class_Comment> comments) {
        LinearLayout viewComments = getBlock(context, margin);
        // Avatar side is 10% of screen width, 108 px on a 1080 px screen.
        int image = (int) (Utils.getWidthDevice(context) * 0.1);
        // An empty list gives an empty padded block.
        for (Class_Comment comment : comments) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, margin / 2, 0, margin / 2);
            TextView text = new TextView(context);
            text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Guest text aligns left next to its avatar, staff text right next to its avatar.
            Funciones_Utilidades.Pon_Atributos_texto_Full(comment.getText(), context, "BOOKING_DETAILV2_COMMENT_FONT", text, 4,
                    (comment.getType() == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, margin / 2, 0, margin / 2, 0);
            View avatar = getImage(context, comment.getImage(), image, 0);
            if (comment.getType() == 0) {
                row.addView(avatar);
                row.addView(text);
            } else {
                row.addView(text);
                row.addView(avatar);
            }
            viewComments.addView(row);
        }
        return viewComments;
    }

    /** The alternative the establishment proposes, with its accept and decline buttons answering response_Alert. */
    public static View getAlternativeBooking(Context context, int margin, Class_Propousal_Info proposal, final Response_Alert response_Alert) {
        LinearLayout viewProposal = getBlock(context, margin);
        addText(context, viewProposal, Funciones_Utilidades.Obtener_String_Key(context, "ALTERNATIVE_PROPOSAL"), "BOOKING_DETAILV2_TITLE_FONT", 0);
        String[] lines = {proposal.getText_Date(), proposal.getText_Hour(), proposal.getText_Pax(), proposal.getText_Comment()};
        for (String line : lines) {
            addText(context, viewProposal, line, "BOOKING_DETAILV2_INFO_FONT", margin / 4);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Accept is added first, so it sits on the left; both share the row equally through weight
        // 1.
        for (final boolean accept : new boolean[]{true, false}) {
            TextView button = new TextView(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Funciones_Utilidades.Pon_Atributos_texto_Full(Funciones_Utilidades.Obtener_String_Key(context, accept ? "ACCEPT" : "DECLINE"), context,
                    "BOOKING_DETAILV2_BUTTON_FONT", button, 4, Gravity.CENTER, margin / 2, margin, margin / 2, 0);
            Funciones_Utilidades.Obtener_Image_Template(context, button, 2, "BOOKING_DETAILV2_BUTTON_COLOR", Utils.getTamanioImageDownload(1, context), 0, 0, 0, 0);
            // Runs after the text and background setup, so it sets the final padding: half a
            // margin above and below, none at the sides.
            button.setPadding(0, margin / 2, 0, margin / 2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debugSR1_Full("BOOKING_SUMARY", "proposal accepted: " + accept, "");
                    // The accepted flag reaches response_Alert unchanged: true for the accept
                    // button, false for decline.
                    response_Alert.onResponseAlert(accept);
                }
            });
            buttons.addView(button);
        }
        viewProposal.addView(buttons);
        return viewProposal;
    }

    /**
     * A full-width vertical block with equal padding on all sides, shared by the summary, comment
     * and proposal builders.
     */
    private static LinearLayout getBlock(Context context, int margin) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setPadding(margin, margin, margin, margin);
        block.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return block;
    }

    private static void addText(Context context, LinearLayout parent, String text, String font, int top) {
        // Texts failing Utils.checkStr add no view, so no empty line or spacing appears.
        if (!Utils.checkStr(text)) return;
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Funciones_Utilidades.Pon_Atributos_texto_Full(text, context, font, textView, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, top, 0, 0);
        parent.addView(textView);
    }

    /**
     * Square image cropped to fill its box; margin_right spaces it from what follows.
     */
    private static View getImage(Context context, String id, int size, int margin_right) {
        CacheImageView imageView = new CacheImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(0, 0, margin_right, 0);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            Funciones_Utilidades.Obtener_Image_Template_Plus(context, imageView, 8, id, Utils.getTamanioImageDownload(1, context), size, size, 0, 0, 3);
        } catch (Exception e) {
            Logger.debugSR1_Full("BOOKING_SUMARY", "image error " + id + ": " + e.toString(), "");
        }
        return imageView;
    }
}

/*
 * Builds the summary's status header once with every slot it could need, then shows a given state
 * by toggling visibility, images and dot fades in place; getViewHeaderSumaryBooking and
 * UpdateHeaderAnimation both go through setHeader, which relies on the fixed child order built
 * here. Because updates only hide, show or restart views, the header is never rebuilt and
 * unchanged images are not fetched again.
 */
package smart.resortuno.bookings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;

/**
 * The status header of the summary. Children of the header: 0 the three-image layout (image 1,
 * dots 1, image 2, dots 2, image 3), 1 the two-image layout (image 1, centre dots, image 3),
 * 2 the title, 3 the subtitle.
 */
public class Gestion_Header_Animation {

    /**
     * The id argument, not header.getID_HEADER_ANIMATION(), becomes the view id, so the two must
     * match for later updates to find this view.
     */
    public static LinearLayout getViewHeaderSumaryBooking(Context context, int id, Class_Header_Animation header) {
        int width = Utils.getWidthDevice(context);
        // Example: on a 1080 px wide screen images are 162 px square and the margin is 32 px,
        // giving 64 px top padding.
        int image = (int) (width * 0.15);
        int margin = (int) (width * 0.03);
        LinearLayout viewHeader = new LinearLayout(context);
        viewHeader.setId(id);
        viewHeader.setOrientation(LinearLayout.VERTICAL);
        viewHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        viewHeader.setPadding(margin, margin * 2, margin, margin);
        viewHeader.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        int dotColor = Funciones_Utilidades.ObtenerColorFontKey(context, "BOOKING_STATUS_TITLE_FONT");
        // Three-image row first, then two-image row, so they are children 0 and 1; each row holds
        // images*2-1 views, five or three, with images at even positions and dots at odd ones.
        for (int images : new int[]{3, 2}) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            for (int i = 0; i < images * 2 - 1; i++) {
                layout.addView(i % 2 == 0 ? getImage(context, image) : getDots(context, image, dotColor));
            }
            viewHeader.addView(layout);
        }
        // Title and subtitle TextViews become children 2 and 3, filled by setHeader.
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(context);
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHeader.addView(text);
        }
        setHeader(context, viewHeader, header);
        return viewHeader;
    }

    /** Shows the header's new state in the header view already on screen, found by its id. */
    public static void UpdateHeaderAnimation(Context context, int status, Class_Header_Animation header) {
        Logger.debugSR1_Full("BOOKING_SUMARY", "UpdateHeaderAnimation status_call: " + status, "");
        // The header must already be in this Activity's layout; findViewById finds it only then.
        LinearLayout viewHeader = (LinearLayout) ((Activity) context).findViewById(header.getID_HEADER_ANIMATION());
        setHeader(context, viewHeader, header);
    }

    private static void setHeader(Context context, LinearLayout viewHeader, Class_Header_Animation header) {
        LinearLayout layout3 = (LinearLayout) viewHeader.getChildAt(0);
        LinearLayout layout2 = (LinearLayout) viewHeader.getChildAt(1);
        layout3.setVisibility(header.isBOOKING_VISIBLE_LAYOUT_3_IMAGEN() ? View.VISIBLE : View.GONE);
        layout2.setVisibility(header.isBOOKING_VISIBLE_LAYOUT_2_IMAGEN() ? View.VISIBLE : View.GONE);
        // Both rows are filled every time, even the hidden one, so switching layouts later shows
        // current images.
        setImage(context, layout3.getChildAt(0), header.getBOOKING_IMAGE_STATUS_1());
        setDots(layout3.getChildAt(1), header.isBOOKING_VISIBLE_ANIMATIONDOTS_1(), header.isBOOKING_START_ANIMATIONDOTS_1());
        setImage(context, layout3.getChildAt(2), header.getBOOKING_IMAGE_STATUS_2());
        setDots(layout3.getChildAt(3), header.isBOOKING_VISIBLE_ANIMATIONDOTS_2(), header.isBOOKING_START_ANIMATIONDOTS_2());
        setImage(context, layout3.getChildAt(4), header.getBOOKING_IMAGE_STATUS_3());
        setImage(context, layout2.getChildAt(0), header.getBOOKING_IMAGE_STATUS_1());
        setDots(layout2.getChildAt(1), header.isBOOKING_VISIBLE_ANIMATIONDOTS_CENTER(), header.isBOOKING_START_ANIMATIONDOTS_CENTER());
        setImage(context, layout2.getChildAt(2), header.getBOOKING_IMAGE_STATUS_3());
        // Text top margin is 2% of screen width, 21 px on a 1080 px screen.
        int margin = (int) (Utils.getWidthDevice(context) * 0.02);
        Funciones_Utilidades.Pon_Atributos_texto_Full(header.getBOOKING_TEXT_STATUS_TITLE(), context, "BOOKING_STATUS_TITLE_FONT", (TextView) viewHeader.getChildAt(2), 4, Gravity.CENTER, 0, margin, 0, 0);
        Funciones_Utilidades.Pon_Atributos_texto_Full(header.getBOOKING_TEXT_STATUS_SUBTITLE(), context, "BOOKING_STATUS_SUBTITLE_FONT", (TextView) viewHeader.getChildAt(3), 4, Gravity.CENTER, 0, margin, 0, 0);
        viewHeader.getChildAt(3).setVisibility(Utils.checkStr(header.getBOOKING_TEXT_STATUS_SUBTITLE()) ? View.VISIBLE : View.GONE);
    }

    private static View getImage(Context context, int size) {
        CacheImageView imageView = new CacheImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    /** The image of that template key (the key is kept as the view's tag); a null key hides it. */
    private static void setImage(Context context, View imageView, String key) {
        imageView.setVisibility(key == null ? View.GONE : View.VISIBLE);
        // The view's tag holds the last key requested; the same key again leaves the image as it
        // is.
        if (key == null || key.equals(imageView.getTag())) return;
        // The tag is set before the load, so a key whose load threw is not requested again until
        // another key comes.
        imageView.setTag(key);
        try {
            Funciones_Utilidades.Obtener_Image_Template_Plus(context, (CacheImageView) imageView, 8, key, Utils.getTamanioImageDownload(1, context),
                    imageView.getLayoutParams().width, imageView.getLayoutParams().height, 0, 0, 3);
        } catch (Exception e) {
            Logger.debugSR1_Full("BOOKING_SUMARY", "image error " + key + ": " + e.toString(), "");
        }
    }

    private static View getDots(Context context, int width, int color) {
        LinearLayout dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        dots.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // Each dot is one eighth of the box width with half a dot of margin each side: for 162 px,
        // dots of 20 px with 10 px margins take 120 px of the box.
        int size = width / 8;
        for (int i = 0; i < 3; i++) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, lp);
        }
        return dots;
    }

    /** Dots are shown when visible or started; started dots fade one after the other, without end. */
    private static void setDots(View view, boolean visible, boolean start) {
        LinearLayout dots = (LinearLayout) view;
        dots.setVisibility(visible || start ? View.VISIBLE : View.GONE);
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            if (!start) {
                // Stopping clears each fade so the dots rest at full opacity.
                dot.clearAnimation();
            } else if (dot.getAnimation() == null) {
                AlphaAnimation fade = new AlphaAnimation(1f, 0.2f);
                fade.setDuration(600);
                // Offsets of 0, 200 and 400 ms stagger the three dots; each fades to 20% in 600 ms
                // and back in 600 ms.
                fade.setStartOffset(i * 200);
                fade.setRepeatMode(Animation.REVERSE);
                fade.setRepeatCount(Animation.INFINITE);
                dot.startAnimation(fade);
            }
        }
    }
}

/*
 * Builds one nav bar and keeps its parts in static fields, which the other methods show, hide or
 * retitle. Crear_Nav_Bar must run before any of them; until it does, the fields are null and each
 * method's empty catch turns the call into a no-op. The title slot holds either the logo layout or
 * the text view, and the methods switch between the two by visibility.
 */
package smart.resortuno.nav_bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import smart.resortuno.lib.Utils;
import smart.resortuno.new_frontpage.View_NewFrontPage;

/**
 * The nav bar of main: left button, centred title or logo, right button. Views are static so the
 * fragments can change it.
 */
public class Gestion_Nav_Bar {

    /**
     * Bar height, stored so that NavBarVisible can restore it; it is 0 until Crear_Nav_Bar runs.
     */
    public static int Tamanio_Height_NavBar = 0;
    public static RelativeLayout Nav_Bar;
    public static LinearLayout Button_Left;
    public static LinearLayout Button_Right;
    public static LinearLayout Layout_Fondo_Logo;
    public static TextView Texto_Nav_Bar;

    /**
     * Builds the bar, 10% of the device height, coloured by the establishment's
     * NAVIGATION_BAR_BACKGROUND_COLOR / NAVIGATION_BAR_TEXT_COLOR (white / dark grey when absent).
     */
    public static View Crear_Nav_Bar(Context context, JsonNode hotel) {
        // For example, a device height of 1920 gives a bar height of 192.
        Tamanio_Height_NavBar = (int) (Utils.getHeightDevice(context) * 0.1);
        Nav_Bar = new RelativeLayout(context);
        Nav_Bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tamanio_Height_NavBar));
        Nav_Bar.setBackgroundColor(colorHotel(hotel, "NAVIGATION_BAR_BACKGROUND_COLOR", Color.WHITE));

        // Children are added in the order left button, logo, title, right button, and only the
        // title is given positioning rules here.
        Button_Left = new LinearLayout(context);
        Nav_Bar.addView(Button_Left);

        Layout_Fondo_Logo = new LinearLayout(context);
        Nav_Bar.addView(Layout_Fondo_Logo);

        Texto_Nav_Bar = new TextView(context);
        // The title is centred in the bar and capped at 60% of the device width; text that does
        // not fit on one line ends in an ellipsis.
        RelativeLayout.LayoutParams lp_texto = new RelativeLayout.LayoutParams((int) (Utils.getWidthDevice(context) * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_texto.addRule(RelativeLayout.CENTER_IN_PARENT);
        Texto_Nav_Bar.setLayoutParams(lp_texto);
        Texto_Nav_Bar.setGravity(Gravity.CENTER);
        Texto_Nav_Bar.setSingleLine(true);
        Texto_Nav_Bar.setEllipsize(TextUtils.TruncateAt.END);
        Texto_Nav_Bar.setTextSize(18);
        Texto_Nav_Bar.setTypeface(Typeface.DEFAULT_BOLD);
        Texto_Nav_Bar.setTextColor(colorHotel(hotel, "NAVIGATION_BAR_TEXT_COLOR", Color.DKGRAY));
        // The title starts hidden, and LoadLogoApp at the end of this method shows the logo in its
        // place.
        Texto_Nav_Bar.setVisibility(View.GONE);
        Nav_Bar.addView(Texto_Nav_Bar);

        Button_Right = new LinearLayout(context);
        Nav_Bar.addView(Button_Right);

        // A failure while loading the two button images does not stop bar creation; the logo is
        // still loaded and the bar is returned.
        try {
            View_NewFrontPage.LoadImagenLeftNavBarNoKey(Button_Left, 0.05, 0.05, 0.08, 0.1, 0.08, 0.1);
            View_NewFrontPage.LoadImagenRightNavBarKey(Button_Right, "FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE", 0.05, 0.06, 0.08, 0.1, 0.1, 0.08, false);
        } catch (Exception e) {
        }
        LoadLogoApp();
        return Nav_Bar;
    }

    /**
     * The stored value is read without '#' and one is always prepended. Anything Color.parseColor
     * rejects, including an absent key, gives the default.
     */
    static int colorHotel(JsonNode hotel, String key, int defecto) {
        try {
            return Color.parseColor("#" + hotel.path("colors").path(key).asText());
        } catch (Exception e) {
            return defecto;
        }
    }

    public static void NavBarVisible() {
        try {
            // The saved height is restored before showing, and requestLayout applies it.
            Nav_Bar.getLayoutParams().height = Tamanio_Height_NavBar;
            Nav_Bar.setVisibility(View.VISIBLE);
            Nav_Bar.requestLayout();
        } catch (Exception e) {
        }
    }

    public static void NavBarInVisible() {
        try {
            // GONE rather than INVISIBLE, so the bar gives up its space; NavBarVisible reverses
            // this.
            Nav_Bar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public static void HideRightButon() {
        try {
            // INVISIBLE keeps the button's space in the layout.
            Button_Right.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Leaves only the left button.
     */
    public static void HideALLOnlyLeft() {
        try {
            Button_Right.setVisibility(View.INVISIBLE);
            Layout_Fondo_Logo.setVisibility(View.GONE);
            Texto_Nav_Bar.setVisibility(View.GONE);
            Button_Left.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the text as the title in place of the logo.
     */
    public static void ChangeTextNavBar(String texto) {
        try {
            // The logo is hidden first so that both title forms are never shown together;
            // LoadLogoApp switches them back the other way.
            Layout_Fondo_Logo.setVisibility(View.GONE);
            Texto_Nav_Bar.setText(texto);
            Texto_Nav_Bar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the app logo as the title; a tap on it opens view 20.
     */
    public static void LoadLogoApp() {
        try {
            // This only hides the text title; this method does not set the visibility of
            // Layout_Fondo_Logo.
            Texto_Nav_Bar.setVisibility(View.GONE);
            View_NewFrontPage.LoadLogoApp(Layout_Fondo_Logo);
        } catch (Exception e) {
        }
    }
}

/*
 * Replaces whatever the nav bar's left button held with a text arrow, and a tap on the arrow steps
 * back through Almacen_Navegacion. It works on the static views of Gestion_Nav_Bar, so
 * Crear_Nav_Bar must run first.
 */
package smart.resortuno.modulos;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.nav_bar.Gestion_Nav_Bar;

public class NavegacionMenuManager {

    /**
     * Turns the nav bar's left button into a back arrow that goes back in the history.
     */
    public static void setBackTabNuevoManager() {
        // If Crear_Nav_Bar has not run, Button_Left is null and the empty catch skips the whole
        // change.
        try {
            LinearLayout boton = Gestion_Nav_Bar.Button_Left;
            // Removing the previous children first leaves the arrow as the button's only content.
            boton.removeAllViews();
            boton.setVisibility(View.VISIBLE);
            TextView flecha = new TextView(boton.getContext());
            flecha.setText("\u2039");
            flecha.setTextSize(32);
            flecha.setGravity(Gravity.CENTER);
            // The arrow takes the title's current colour, so it matches the bar's text colour.
            flecha.setTextColor(Gestion_Nav_Bar.Texto_Nav_Bar.getCurrentTextColor());
            boton.addView(flecha, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Almacen_Navegacion.Back_Navegation_View();
                }
            });
        } catch (Exception e) {
        }
    }
}

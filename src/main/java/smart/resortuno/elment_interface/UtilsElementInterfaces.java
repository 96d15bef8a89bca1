/*
 * Builds the calendar gallery in code. ViewGalleryActivities makes a horizontal scroller that
 * holds one row and adds one card per entry to it. Each card holds a CacheImageView that loads the
 * entry's image and three single-line texts made by texto. Each text is styled through
 * Funciones_Utilidades with a font key. All sizes are derived from the width and height passed in.
 */
package smart.resortuno.elment_interface;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Calendar_Fecha_Extend;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.template.Function_View.Generic_MC.Function_GenericMC;
import smart.resortuno.templates.TemplateType;

public class UtilsElementInterfaces {

    /**
     * Horizontal gallery (id id_view) of the calendar entries: each card shows the item's image,
     * name, date and hour; a tap opens the item's detail.
     */
    public static View ViewGalleryActivities(final Context context, int width, int height, List<Calendar_Fecha_Extend> fechas, int modo, int id_view) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setId(id_view);

        LinearLayout fila = new LinearLayout(context);
        fila.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its cards, so it can grow wider than the scroller and be scrolled.
        fila.setLayoutParams(new HorizontalScrollView.LayoutParams(HorizontalScrollView.LayoutParams.WRAP_CONTENT, height));
        scroll.addView(fila);

        // Cards take 70% of the width, so the next one shows at the edge; the image takes 60% of the height.
        int width_card = (int) (width * 0.7);
        int height_image = (int) (height * 0.6);
        // The margin is 3% of the width. For example, width 1000 and height 500 give cards 700
        // wide, images 300 high and margins of 30.
        int margin = (int) (width * 0.03);

        for (final Calendar_Fecha_Extend fecha : fechas) {
            try {
                LinearLayout card = new LinearLayout(context);
                card.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lp_card = new LinearLayout.LayoutParams(width_card, LinearLayout.LayoutParams.MATCH_PARENT);
                // There is no right margin, so neighbouring cards are one margin apart.
                lp_card.setMargins(margin, margin, 0, margin);
                card.setLayoutParams(lp_card);

                CacheImageView image = new CacheImageView(context);
                image.setLayoutParams(new LinearLayout.LayoutParams(width_card, height_image));
                // The 3 passed as modo makes CacheImageView crop the image to fill its box. The
                // download starts here and the picture appears when it arrives.
                image.setImageById_Mode(context, fecha.getImage(), Utils.getTamanioImageDownload(1, context), width_card, height_image, 0, true, 3, 2, 0, 0, 0, false);
                card.addView(image);

                card.addView(texto(context, fecha.getName(), "CELL_ITEM_NAME_STD_SECTIONV2_FONT", margin));
                card.addView(texto(context, fecha.getFecha(), "CELL_CATEGORY_NAME_STD_SECTIONV2_FONT", margin));
                String hora = fecha.getHora();
                // Only the first five characters of the hour are kept, so "18:30:00" shows as
                // "18:30". A null or shorter value passes unchanged.
                card.addView(texto(context, hora != null && hora.length() > 5 ? hora.substring(0, 5) : hora, "CELL_CATEGORY_NAME_STD_SECTIONV2_FONT", margin));

                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fecha is final per iteration, so each listener opens the detail of its
                        // own entry.
                        Function_GenericMC.load_generic_detail(fecha.getModulo(), fecha.getItem(), 0, 1,
                                Funciones_Utilidades.ObtenerNombreModulo(fecha.getModulo(), context), false, TemplateType.getTemplateEstablishment());
                    }
                });
                fila.addView(card);
            } catch (Exception e) {
                Logger.debugSR1_Full("ACTIVIDADES", "ViewGalleryActivities error: " + e.toString());
            }
        }
        return scroll;
    }

    private static TextView texto(Context context, String text, String key_font, int margin) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Long texts end in an ellipsis instead of wrapping onto more lines.
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        // The spacing passed is derived from the card margin; with a margin of 30 it is 15, 7, 15
        // and 0.
        Funciones_Utilidades.Pon_Atributos_texto(context, key_font, textView, 4, Gravity.LEFT, margin / 2, margin / 4, margin / 2, 0);
        return textView;
    }
}

/*
 * Builds the generic module section screen: a row of category tags above a list of items, with the
 * list optionally prefiltered to one category. The list and its adapter are kept in static fields
 * so Function_GenericMC can swap the adapter when a tag is tapped. position_global remembers which
 * tag index is selected, with -1 for none. Tapping an unselected tag shows only items whose
 * category id matches it, and tapping the selected tag again restores the full list. Tapping an
 * item opens its detail screen through Function_GenericMC, and GetViewGeneric_V2 is the entry
 * point that resets the selection and assembles the parts.
 */
package smart.resortuno.template.SR1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Categories_Modulo;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.tag.OnTagClickListener;
import smart.resortuno.tag.Tag;
import smart.resortuno.tag.TagView;
import smart.resortuno.template.Function_View.Generic_MC.AdapterGenericMC;
import smart.resortuno.template.Function_View.Generic_MC.Function_GenericMC;
import smart.resortuno.views.Utils_componets_View;

/**
 * Vistas usadas en el Template SR1
 */
public class Views_GenericMC {
    //Variables
    public static ListView lista_generic_v2;
    /**
     * Reassigned by LoadListview and by each UpdateListView call, each time to the adapter that is
     * then attached to lista_generic_v2.
     */
    public static AdapterGenericMC adapterGenericMC;

    /**
     * Index in the tag row of the selected category, or -1 when none is selected. The tag click
     * handler compares it with the tapped index to decide between clearing a filter and applying
     * one.
     */
    public static int position_global = -1;
    /**
     * Obtiene la view de la Version 2 de las seccion General
     *
     * @param context contexto
     * @param Obtener_Todos_Item_Modulo modulos a mostrar
     * @return View with the layout of category tag and list generic
     */
    public static View GetViewGeneric_V2(Context context, ArrayList<Categories_Modulo> Obtener_Categorias_Modulo, ArrayList<Modulo_Generico> Obtener_Todos_Item_Modulo, int id_voucher, int id_template, int ID_Category) {
        // Reset before the tags are built so a selection left from an earlier screen is not taken
        // as current. GetViewTagsCategory sets it again when ID_Category matches a tag.
        position_global = -1;
        Gestion_Nav_Bar.HideRightButon();
        int width_view		= Utils.getWidthDevice(context);
        int height_view		= (int)(Utils.getHeightDevice(context)*0.9);

        LinearLayout viewLayout_Content_button 	= (LinearLayout)Utils_componets_View.getView_Margen(0, context, width_view, height_view, 0, 0, 0, 0);

        // Tags are added only when the category list is non-empty, and they are added before the
        // list so they come first in the container. The container is as wide as the screen and 90%
        // of its height, and the list is added in every case.
        if(Obtener_Categorias_Modulo != null && Obtener_Categorias_Modulo.size()>0)
            viewLayout_Content_button.addView(GetViewTagsCategory(context, Obtener_Categorias_Modulo, Obtener_Todos_Item_Modulo, ID_Category));


        viewLayout_Content_button.addView(LoadListview(context, Obtener_Todos_Item_Modulo, id_voucher, id_template, ID_Category));

        return viewLayout_Content_button;
    }//GetViewGeneric_V2

    /**
     * Obtiene la vista de  categoria de la SC generica
     * @param context contexto
     * @return View with the layout of category tag
     */
    public static View  GetViewTagsCategory(Context context, ArrayList<Categories_Modulo> Obtener_Categorias_Modulo, ArrayList<Modulo_Generico> Obtener_Todos_Item_Modulo, int ID_Category){

        int width_view		                    = Utils.getWidthDevice(context);
        int height_view		                    = LinearLayout.LayoutParams.WRAP_CONTENT;
        // For example, on a 1080-wide screen margin is (int)32.4=32, the container is 1080-64=1016
        // wide, and its three nonzero margins are (int)(32*1.2)=38.
        int margin                              = (int)(Utils.getWidthDevice(context)*0.03);
        width_view = width_view - (margin*2);

        //crea el contenedor principal
        LinearLayout viewLayout_Content_button 	= (LinearLayout)Utils_componets_View.getView_Margen(0, context, width_view, height_view, (int)(margin*1.2), (int)(margin*1.2), (int)(margin*1.2), 0);

        try {
            TagView tagView = new TagView(context);

            /**
             * LINE MARGIN
             */
            tagView.setLineMargin(margin / 2);

            // A null category list throws here and is caught below, which logs it and returns the
            // container without tags.
            Logger.debugSR1_Full("CATEGORY_UNI","ERROR Obtener_Categorias_Modulo.size(): " + Obtener_Categorias_Modulo.size(), "");

            // Generates tags
            for (int i = 0; i < Obtener_Categorias_Modulo.size(); i++) {

                //Te da el tag con el id seleccionado, para no tener que presionarlo
                if((ID_Category != -1)&&(ID_Category == Obtener_Categorias_Modulo.get(i).getid_categoria())){
                    // A tag whose category id equals ID_Category is drawn selected and its index
                    // is stored in position_global, so a first tap on it clears the filter instead
                    // of applying it. If several tags share that id, the last one's index is kept.
                    position_global = i;
                    Tag tag = new Tag(Obtener_Categorias_Modulo.get(i).getName_category());

                    tag.typeface        = Funciones_Utilidades.ObtenerTypefaceFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_FONT");
                    tag.layoutBorderColor = Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE");
                    tag.layoutBorderSize = (int)(Utils.getWidthDevice(context)* 0.002);
                    tag.layoutColorPress = Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE");
                    tag.tagTextColor = Funciones_Utilidades.ObtenerColorFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_FONT");
                    tag.radius = 3f;
                    tag.layoutColor = Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE");
                    //add our tag
                    tagView.addTag(tag);
                }else{
                    Tag tag = new Tag(Obtener_Categorias_Modulo.get(i).getName_category());

                    //default colors
                    tag.typeface        = Funciones_Utilidades.ObtenerTypefaceFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_FONT");
                    tag.layoutBorderColor = Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_COLOR");
                    tag.layoutBorderSize = (int)(Utils.getWidthDevice(context)* 0.002);
                    tag.layoutColorPress = Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE");
                    tag.tagTextColor = Funciones_Utilidades.ObtenerColorFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_FONT");
                    tag.radius = 3f;
                    // Unselected tags get a transparent fill and only a border colour, while the
                    // pressed colour is the selected one for both kinds.
                    tag.layoutColor = Color.TRANSPARENT;
                    //add our tag
                    tagView.addTag(tag);
                }

            }

            viewLayout_Content_button.addView(tagView);

            // set on tag Click
            tagView.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(final int position, final Tag tag) {
                    // The listener captures the context, the tag view and both lists of this call,
                    // so each filter works on the lists this screen was built with.
                    Logger.debugSR1_Full("CATEGORY_UNI", "position_global: " + position_global );
                    Logger.debugSR1_Full("CATEGORY_UNI", "position: " + position );

                    //CASO QUITAR
                    if(position_global == position){
                        // Tapping the selected tag again clears the selection and shows the whole
                        // item list passed in, even when the screen was opened filtered by
                        // ID_Category, then restyles every tag as unselected.
                        position_global = -1;
                        Function_GenericMC.UpdateListView(context, Obtener_Todos_Item_Modulo);
                        for(int i = 0; i < tagView.getTags().size(); i++)
                        {
                            tagView.setTypeFace(position, Funciones_Utilidades.ObtenerTypefaceFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_FONT"));
                            tagView.setlayoutColor(i, Color.TRANSPARENT);
                            tagView.setlayoutBorderColor(i, Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_COLOR"));
                            tagView.setlayoutTextColor(i, Funciones_Utilidades.ObtenerColorFontKey(context,"STD_SECTION_CATEGORY_TAG_BUTTON_FONT"));
                        }
                    } //CASO AGREGAR
                    else {

                        // Every tag is restyled in one pass, the tapped one as selected and the
                        // rest as unselected, so after the tap only the tapped tag looks selected.
                        for (int i = 0; i < tagView.getTags().size(); i++) {
                            if (i == position){
                                tagView.setTypeFace(position, Funciones_Utilidades.ObtenerTypefaceFontKey(context,"STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_FONT"));
                                tagView.setlayoutColor(position, Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE"));
                                tagView.setlayoutTextColor(i, Funciones_Utilidades.ObtenerColorFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_FONT"));
                                tagView.setlayoutBorderColor(i, Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_SELECTED_IMAGE"));
                            } else {
                                tagView.setTypeFace(i, Funciones_Utilidades.ObtenerTypefaceFontKey(context,"STD_SECTION_CATEGORY_TAG_BUTTON_FONT"));
                                tagView.setlayoutColor(i, Color.TRANSPARENT);
                                tagView.setlayoutTextColor(i, Funciones_Utilidades.ObtenerColorFontKey(context, "STD_SECTION_CATEGORY_TAG_BUTTON_FONT"));
                                tagView.setlayoutBorderColor(i, Funciones_Utilidades.getColorForKey("STD_SECTION_CATEGORY_TAG_BUTTON_COLOR"));
                            }
                        }

                        position_global = position;
                        ArrayList<Modulo_Generico> Obtener_Todos_Item_ModuloTem = new ArrayList<>();
                        Logger.debugSR1_Full("CATEGORY_UNI","CATEGORIA A BUSCAR: " + Obtener_Categorias_Modulo.get(position).getid_categoria());
                        // Tag indexes match indexes in Obtener_Categorias_Modulo because the tags
                        // were added in that order, so the tapped tag's category id is read from
                        // that list. For example, with categories of id 5 and 9, tapping index 1
                        // keeps only the items whose id_Categoria is 9.
                        for (int i = 0; i < Obtener_Todos_Item_Modulo.size(); i++) {
                            Logger.debugSR1_Full("CATEGORY_UNI", "Obtener_Todos_Item_Modulo.get(i).getid_Categoria(): " + Obtener_Todos_Item_Modulo.get(i).getid_Categoria());

                            if (Obtener_Todos_Item_Modulo.get(i).getid_Categoria() == Obtener_Categorias_Modulo.get(position).getid_categoria()) {
                                Obtener_Todos_Item_ModuloTem.add(Obtener_Todos_Item_Modulo.get(i));
                            }
                        }


                        Function_GenericMC.UpdateListView(context, Obtener_Todos_Item_ModuloTem);

                    }

                }
            });


        } catch (Exception e) {
            // Any failure while building tags is only logged, and the container is returned with
            // whatever was added to it, possibly nothing.
            Logger.debugSR1_Full("CATEGORY_UNI","ERROR GetViewTagsCategory: " + e.toString(), "");
        }


    return viewLayout_Content_button;
    }

    /**
     * Obtiene un ListView para una SC del Template General del SR1, usa AdapterGenericMC para
     * personalizar el contenido
     * @param context contexto
     * @param Obtener_Todos_Item_Modulo array list de objetos modulos genericos
     * @param id_voucher cuando se redirecciona viene para ir a voucher
     * @param id_template tipo de template
     * @return lista con items ya llenos y listos para usar
     */
    public static ListView LoadListview(Context context, ArrayList<Modulo_Generico> Obtener_Todos_Item_Modulo, final int id_voucher, final int id_template, int ID_Category){
        final int width_view_listview	= Utils.getWidthDevice(context);
        // Row spacing is 0.2% of the screen height, e.g. (int)(1920*0.002)=3 pixels.
        final int tamanio_separation_row	= (int)(Utils.getHeightDevice(context)*0.002);
        // A new ListView is created on every call and stored in the static field, which
        // UpdateListView later refills.
        lista_generic_v2			= new ListView(context);
        final LinearLayout.LayoutParams lp_Layout_Fondo		= new LinearLayout.LayoutParams(width_view_listview, LinearLayout.LayoutParams.MATCH_PARENT);

        // borde, scroll
        lista_generic_v2.setPadding(0, 0, 0, 0);
        lista_generic_v2.setLayoutParams(lp_Layout_Fondo);
        lista_generic_v2.setStackFromBottom( false );
        lista_generic_v2.setId(Utils.getNumberId());
        lista_generic_v2.setBackgroundColor(Color.TRANSPARENT);
        lista_generic_v2.setCacheColorHint(Color.TRANSPARENT);
        lista_generic_v2.setDivider(null);
        lista_generic_v2.setSmoothScrollbarEnabled(true);
        lista_generic_v2.setFocusable(false);
        lista_generic_v2.setScrollingCacheEnabled(false);
        lista_generic_v2.setDrawingCacheEnabled(false);
        lista_generic_v2.setFocusableInTouchMode(false);
        lista_generic_v2.setSelector(android.R.color.transparent);
        lista_generic_v2.setDividerHeight(tamanio_separation_row);

        //LLENA ADAPTER
        adapterGenericMC = new AdapterGenericMC(context, 0);
         // With ID_Category other than -1, only items of that category are added; otherwise all of
         // them are. For example, ID_Category 9 over items of categories 5, 9 and 9 adds the last
         // two. A null or empty list leaves the adapter empty.
         if(Obtener_Todos_Item_Modulo != null && Obtener_Todos_Item_Modulo.size()>0) {
            for (int j = 0; j < Obtener_Todos_Item_Modulo.size(); j++) {
                Logger.debugSR1_Full("CATEGORY_UNI"," Obtener_Todos_Item_Modulo.get(j).getName_Mostra: " + Obtener_Todos_Item_Modulo.get(j).getName_Mostrar(),"");

                if(ID_Category != -1) {
                    if(ID_Category == Obtener_Todos_Item_Modulo.get(j).getid_Categoria()) {
                        adapterGenericMC.add(Obtener_Todos_Item_Modulo.get(j));
                    }
                }else {
                    adapterGenericMC.add(Obtener_Todos_Item_Modulo.get(j));
                }
            }
        }else {
             Logger.debugSR1_Full("CATEGORY_UNI"," Obtener_Todos_Item_Modulo NULL: ", "");

         }

        lista_generic_v2.setAdapter(adapterGenericMC);

        //le da click a los items ************
        lista_generic_v2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // The item is read from the adapter rather than the original list, so taps stay
                // correct when the list shows a filtered subset.
                try{

                    // el item mostrado en la lista, que puede estar filtrada por categoria
                    Modulo_Generico item = (Modulo_Generico) parent.getItemAtPosition(position);

                    String titulo = "";

                    // If the module name lookup throws, the title stays empty and the detail still
                    // opens.
                    try{ titulo =( Funciones_Utilidades.ObtenerNombreModulo(item.getid_modulo(), context)); }catch (Exception e){}

                    // Passes map as 1 and false for the redirect flag, so Load_generic_detail_view
                    // stores the entry with Aniadir_Elemento, and the template number decides the
                    // route.
                    Function_GenericMC.load_generic_detail(item.getid_modulo(), item.getid_Item(), id_voucher, 1, titulo, false, id_template);

                }catch(Exception e){
                    Logger.debugSR1_Full("CATEGORY_UNI"," onItemClick error: " + e.toString(), "");
                }

            }

        });//fin

        lista_generic_v2.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                                int visibleItemCount, int totalItemCount) {
            }
        });

        return lista_generic_v2;
    }


}//fin de la clase

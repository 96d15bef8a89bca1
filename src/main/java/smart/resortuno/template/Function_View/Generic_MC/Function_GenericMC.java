/*
 * Holds the static actions of the generic module list screen: swapping the shared list's contents
 * after a category filter, and opening the detail screen for a tapped item. UpdateListView writes
 * to the static list and adapter owned by Views_GenericMC, so LoadListview must have run first.
 * load_generic_detail picks a route by template number, and Load_generic_detail_view records a
 * navigation entry for screen 59 before showing it.
 */
package smart.resortuno.template.Function_View.Generic_MC;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.FuncionesGenericModule;
import smart.resortuno.lib.Logger;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.template.SR1.Views_GenericMC;

public class Function_GenericMC {
    //Actualiza la lista despues de un filtrado de categoria
    public  static void UpdateListView(final Context context, final ArrayList<Modulo_Generico> Obtener_Todos_Item_Modulo){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The work is posted through context cast to an Activity, so the context must be
                // an Activity. A fresh adapter replaces the static one, and the list is detached,
                // the adapter filled, then the list reattached.
                Views_GenericMC.adapterGenericMC  = new AdapterGenericMC(context, 0);
                Views_GenericMC.lista_generic_v2.setAdapter(null);
                for (int j = 0; j < Obtener_Todos_Item_Modulo.size(); j++) {
                    Views_GenericMC.adapterGenericMC.add(Obtener_Todos_Item_Modulo.get(j));
                }

                Views_GenericMC.lista_generic_v2.setAdapter(Views_GenericMC.adapterGenericMC);
                Views_GenericMC.adapterGenericMC.notifyDataSetChanged();
            }
        });

    }

    /**
     * Carga el pre detalle de un modulo
     */
    public static void load_generic_detail (int id_Modulo,int id_Item, int id_voucher, int map, final String titulo, boolean borraFragmentoGenericoAlRedireccionar, int id_Template){
        // Templates 4 and 5, and template 7 with any module other than 7, open the generic detail
        // view. Template 7 with module 7 goes to the tours screen, which is given no voucher or
        // map. Any other template number does nothing.
        switch (id_Template){
            case 4: {
                Load_generic_detail_view(id_Modulo, id_Item, id_voucher, map, titulo, borraFragmentoGenericoAlRedireccionar);
            }
            break;

            case 5: {
                //usa el mismo que 4
                Load_generic_detail_view(id_Modulo, id_Item, id_voucher, map, titulo, borraFragmentoGenericoAlRedireccionar);
            }
            break;

            case 7: {
                //TOURS
                Logger.debugSR1_Basic("testin app", "en parques "  + id_Modulo + " " + id_Item + " " + titulo + " " + borraFragmentoGenericoAlRedireccionar);
                if(id_Modulo == 7) {
                    FuncionesGenericModule.va_a_tours_anterior(id_Modulo, id_Item, titulo, borraFragmentoGenericoAlRedireccionar);
                }else{
                    //usa el mismo que 4
                    Load_generic_detail_view(id_Modulo, id_Item, id_voucher, map, titulo, borraFragmentoGenericoAlRedireccionar);
                }
            }
            break;
        }
    }

    /**
     * Carga el panel detalle de un modulo genericos
     */
    public static void Load_generic_detail_view (int id_Modulo, int id_Item, int id_voucher, int map, String titulo, boolean borraFragmentoGenericoAlRedireccionar) {
        // Parameters go into a TreeMap keyed by name. For example, module 3, item 12, voucher 0
        // and map 1 yield only the keys item, map, module and titulo, since voucher is added only
        // when it is nonzero.
        TreeMap<String, String> parametros_tree = new TreeMap<>();
        parametros_tree.put("module", String.valueOf(id_Modulo));
        parametros_tree.put("item", String.valueOf(id_Item));
        parametros_tree.put("map", String.valueOf(map));
        try{
            parametros_tree.put("titulo", (titulo));
        }catch(Exception e){}

        //en caso de  que un voucher llame el anterior de este visual
        if(id_voucher !=0 ) {
            parametros_tree.put("voucher", String.valueOf(id_voucher));
        }

            Navegacion navegacion = new Navegacion(59,0, parametros_tree);
            // The flag chooses whether the entry is stored with Elemento_anterior_al_actual or
            // with Aniadir_Elemento, and either call happens before screen 59 is shown.
            if (borraFragmentoGenericoAlRedireccionar) {
                Almacen_Navegacion.Elemento_anterior_al_actual (navegacion);
            } else {
                Almacen_Navegacion.Aniadir_Elemento (navegacion);
            }

        ManagerInterno.show(59, MenuManager.getMeFragmentManager(),  10, 0, String.valueOf(59));
    }

}

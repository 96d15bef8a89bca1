/*
 * Shows a carousel of activities for a category. onCreateView builds an empty root holding the
 * static Layout_Fondo container, sets the navbar title and reports the screen to analytics from
 * the top element of the navigation stack, then starts CargandoInfoSegundoPlano. That task
 * dispatches on the static id_Template: template 4 loads the calendar entries for module 10 and
 * category Item on a background thread through CargandoInfoActividades, while template 5 loads
 * them directly on the UI thread. A non-empty list becomes a gallery added to Layout_Fondo; an
 * empty one shows a no-results view for template 4 and a toast plus a step back for template 5.
 * Layout_Fondo, view, context and Item are static so the static loaders and the static nested task
 * can reach them.
 */
package smart.resortuno.newfragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import smart.resortuno.analytics.AnalyticsUtils;
import smart.resortuno.config.Clase_Configuracion;
import smart.resortuno.elment_interface.UtilsElementInterfaces;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.fragments.TabButtonControl;
import smart.resortuno.lib.FuncionesMemory;
import smart.resortuno.lib.FuncionesUtils;
import smart.resortuno.lib.FuncionesView;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Calendar_Fecha_Extend;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.modulos.NavegacionMenuManager;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.templates.TemplateType;

public class FragmentActivitiesCarousel extends Fragment implements TabButtonControl,FragmentControl{



    static LinearLayout Layout_Fondo;

    static View view;
    static Context context;

    static int id_Template = 0;

    /**
     * Category id read from the Item navigation parameter; because it is static, a failed parse
     * keeps the value from the previous screen, starting at 0.
     */
    static int Item = 0;

    @Override
    public void onDestroy() {

        super.onDestroy();


        try {
            // Releases the drawables and drops Layout_Fondo and view; a loader that finishes after
            // this finds Layout_Fondo null, and its exception is swallowed.
            FuncionesMemory.nullViewDrawablesRecursive(view);
            FuncionesMemory.unbindDrawables(view);
            Layout_Fondo   = null;
            view = null;
            System.gc();
        } catch (Exception e) {

        }

    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {



        super.onSaveInstanceState(savedInstanceState);
        id_Template = TemplateType.getTemplateEstablishment();

        view = CargarTemplate(container,id_Template);
        context = container.getContext();

        NavegacionMenuManager.setBackTabNuevoManager();
        // Id 214 is registered as the current view, and only the left navbar button stays visible.
        ManagerInterno.setCurrentView(214);
        Gestion_Nav_Bar.HideALLOnlyLeft();

        try {
            // Title, category and data loading all need the top of the navigation stack; without
            // one the screen stays empty.
            if (Almacen_Navegacion.Obtener_Ultimo_Elemento() != null) {

                Navegacion nav = Almacen_Navegacion.Obtener_Ultimo_Elemento();

                boolean pintotitulo = false;

                String titulo = "";


                // When navbar texts have been changed on template 4, the localized name of module
                // 10 becomes the title if it is non-empty.
                if (Clase_Configuracion.navbar_tx_cambiados == true && id_Template == 4) {

                    String namenavbar = Funciones_Utilidades.ObtenerNombreModuloLanguageDefectoLateralMenu(10, context);

                    if (Utils.checkStr(namenavbar)) {

                        Logger.debugSR1_Basic("NAVBAR_NAVIGATION", "pinta : " + namenavbar);
                        Gestion_Nav_Bar.ChangeTextNavBar(namenavbar);
                        titulo = namenavbar;
                        pintotitulo = true;

                    }


                }

                // Otherwise the titulo parameter is shown; if reading it throws, the app logo is
                // shown instead and titulo stays empty.
                if (pintotitulo == false) {
                    try {

                        titulo = nav.Obtener_Parametro("titulo").toString();
                        Gestion_Nav_Bar.ChangeTextNavBar(titulo);


                    } catch (Exception e) {
                        Gestion_Nav_Bar.LoadLogoApp();
                    }

                }



                try {
                    // Integer.valueOf throws on a missing or non-numeric value; the exception is
                    // ignored and Item is left unchanged.
                    Item = Integer.valueOf(nav.Obtener_Parametro("Item"));
                } catch (Exception e) {
                }



                // Started before the analytics call, but its onPostExecute runs later on the UI
                // thread, after this method has returned.
                new CargandoInfoSegundoPlano().execute();



                String  titulo_analytics_param="";
                try {

                    titulo_analytics_param = nav.Obtener_Parametro("titulo_analytics").toString();

                } catch (Exception e) {

                }


                // The analytics name prefers titulo_analytics over titulo: titulo Spa with no
                // titulo_analytics gives Activities - Spa, and with neither it is just Activities.
                String titulo_analytics = "";

                if (Utils.checkStr(titulo_analytics_param)) {
                    titulo_analytics = " - " + titulo_analytics_param;
                }
                else if (Utils.checkStr(titulo)) {

                    titulo_analytics = " - " + titulo;

                }

                AnalyticsUtils.setScreenAnalytics("Activities"+ titulo_analytics, context, true);



            }

        } catch (Exception e) {
            e.printStackTrace();

        }



        return view;
    }

    @Override
    public void backTabButtonAction() {
        Almacen_Navegacion.Back_Navegation_View();
    }

    @Override
    public void nextTabButtonAction() {

    }


    @Override
    public void optionTabButtonAction(String id, int n_option) {

    }



    public static View CargarTemplate(ViewGroup container,int id_Template)
    {
        // Templates 4 and 5 build the same structure; any other id leaves the static view as it
        // was and returns it.
        switch (id_Template) {
            case 4:

                view = Cargar_Template_SR1(container);

                break;
            case 5:

                view = Cargar_Template_Looby(container);

                break;


        }

        return view;

    }


    public static View Cargar_Template_SR1(ViewGroup container) {

        Context context = container.getContext();

        LinearLayout Layout_root = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Layout_root = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Layout_root.setLayoutParams(lp_Layout_root);

        // The empty listener makes the root clickable, so taps on blank areas stop here.
        Layout_root.setOnClickListener(new View.OnClickListener(){
            public void onClick(View c){


            }
        });


        // Vertical container into which the loaders later add the gallery or the no-results view.
        Layout_Fondo = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Layout_Fondo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Layout_Fondo.setOrientation(LinearLayout.VERTICAL);
        Layout_Fondo.setLayoutParams(lp_Layout_Fondo);


        Layout_root.addView(Layout_Fondo);



        return Layout_root;

    }

    public static View Cargar_Template_Looby(ViewGroup container) {

        Context context = container.getContext();

        LinearLayout Layout_root = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Layout_root = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Layout_root.setLayoutParams(lp_Layout_root);

        Layout_root.setOnClickListener(new View.OnClickListener(){
            public void onClick(View c){


            }
        });


        Layout_Fondo = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Layout_Fondo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Layout_Fondo.setOrientation(LinearLayout.VERTICAL);
        Layout_Fondo.setLayoutParams(lp_Layout_Fondo);


        Layout_root.addView(Layout_Fondo);



        return Layout_root;


    }


    public static void Cargar_Info_Template_SR1(){


        // Template 4 loads in the background through CargandoInfoActividades.
        new CargandoInfoActividades().execute();



    }


    public static void Cargar_Info_Template_Lobby(){

        try{

            // Template 5 runs this on the UI thread inside onPostExecute, so the lookup blocks it;
            // any exception, including one from a null list, is swallowed and nothing is shown.
            ArrayList<Calendar_Fecha_Extend> ArrayListCalendar_Fecha_Extend = Funciones_Utilidades.Obtener_Fechas_Calendario_Modulo_Category(10 , Item,context);

            if (ArrayListCalendar_Fecha_Extend.size() > 0) {
                Log.d("ACTIVIDADES", "ArrayListCalendar_Fecha_Extend size: " + ArrayListCalendar_Fecha_Extend.size());

                // The gallery takes the full width and 90% of the device height, e.g. 1728 px on a
                // 1920 px screen.
                View view = UtilsElementInterfaces.ViewGalleryActivities(context, Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.9), ArrayListCalendar_Fecha_Extend, 0, Utils.getNumberId());

                Layout_Fondo.addView(view);

            } else {

                // With no entries, a toast with TEXT_NO_RESULTS_ACTIVITIES is shown and navigation
                // goes back one step.
                FuncionesUtils.createToast(context, MenuManager.getMeFragmentManager(), Utils.getNameComplex(), Funciones_Utilidades.Obtener_String_Key(MenuManager.getMe(),"TEXT_NO_RESULTS_ACTIVITIES"));
                Almacen_Navegacion.Back_Navegation_View();

            }


        }catch (Exception e) {



        }
    }


    /**
     * Static so it can be started from the static Cargar_Info_Template_SR1; it reads the static
     * Item and context and writes into Layout_Fondo.
     */
    public static class CargandoInfoActividades extends AsyncTask<Integer, Void, Boolean> {

        /**
         * Stays null when the lookup in doInBackground throws; onPostExecute then throws on
         * size(), and its catch leaves the screen unchanged.
         */
        ArrayList<Calendar_Fecha_Extend> ArrayListCalendar_Fecha_Extend=null;

        public CargandoInfoActividades() {

        }

        @Override
        protected void onPreExecute() {


        }


        @Override
        protected void onPostExecute(Boolean result) {

            try {

                if (ArrayListCalendar_Fecha_Extend.size() > 0) {
                    Log.d("ACTIVIDADES", "ArrayListCalendar_Fecha_Extend size: " + ArrayListCalendar_Fecha_Extend.size());

                    final View view = UtilsElementInterfaces.ViewGalleryActivities(context, Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.9), ArrayListCalendar_Fecha_Extend, 0, Utils.getNumberId());


                    // onPostExecute already runs on the UI thread, so runOnUiThread executes each
                    // action at once and its exceptions reach the catch below.
                    MenuManager.getMe().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Layout_Fondo.addView(view);
                        }
                    });


                } else {

                    MenuManager.getMe().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {



                            // The empty case paints BACKGROUND_ACTIVITY_LIST_IMAGE at 90% of the
                            // height and a no-results view at 77%, staying on the screen rather
                            // than going back as template 5 does.
                            Funciones_Utilidades.Obtener_Image_Template(MenuManager.getMe(), Layout_Fondo, 2, "BACKGROUND_ACTIVITY_LIST_IMAGE", Utils.getTamanioImageDownload(1, MenuManager.getMe()), Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.9),0,0);

                            Layout_Fondo.addView(FuncionesView.Pinta_No_Result(Utils.getWidthDevice(MenuManager.getMe()), (int)(Utils.getHeightDevice(MenuManager.getMe())*0.77), "ICON_NO_RESULTS_ACTIVITIES_IMAGE", "TEXT_NO_RESULTS_ACTIVITIES_FONT", "TEXT_NO_RESULTS_ACTIVITIES"));



                        }
                    });



                }

            } catch (Exception e) {



            }


        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result = true;


            try {

                ArrayListCalendar_Fecha_Extend = Funciones_Utilidades.Obtener_Fechas_Calendario_Modulo_Category(10 , Item,context);


            } catch (Exception e) {



            }
            return result;
        }
    }



    /**
     * Does no background work; it only moves the template-specific loading into onPostExecute,
     * where each branch ignores its own failure.
     */
    private class CargandoInfoSegundoPlano extends AsyncTask<Integer, Void, Boolean> {

        public CargandoInfoSegundoPlano() {


        }

        @Override
        protected void onPreExecute() {


        }


        @Override
        protected void onPostExecute(Boolean result) {


            switch (id_Template) {
                case 4:

                    try{
                        Cargar_Info_Template_SR1();

                    }catch (Exception e) {


                    }

                    break;

                case 5:
                    try{
                        Cargar_Info_Template_Lobby();
                    }catch (Exception e) {


                    }
                    break;


            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return true;
        }
    }
}

/*
 * Builds the front page screen: a full-screen root layout with a background image and a loading
 * view. When a network connection exists, it swaps the loading view for a preload view and
 * requests the front page data from the web service. The reply comes back through onResponse, is
 * handed to Function_NewFrontPage with this fragment as the Interface_Class_Info callback, and
 * onResponseClassFrontPage replaces the loading and preload views with the finished page. Static
 * fields carry the root layout, the loading view and three generated view ids between the static
 * builders and these instance callbacks, so CargarTemplate must run before any of them is used.
 * The navigation bar is hidden while the screen is shown and restored in onDestroy.
 */
package smart.resortuno.new_frontpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.TreeMap;

import smart.resortuno.alertas.Loading_Layout_Inside;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.fragments.TabButtonControl;
import smart.resortuno.interfaces.NetworkInterface;
import smart.resortuno.interfaces.NetworkInterfaceBooking;
import smart.resortuno.lib.FuncionesMemory;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.newfragments.FragmentControl;
import smart.resortuno.templates.TemplateType;
import smart.resortuno.tools.Funciones_aux;
import smart.resortuno.webservices.WebServices;

public class FragmentNewFrontPage extends Fragment implements TabButtonControl,FragmentControl,NetworkInterfaceBooking,NetworkInterface
, Interface_Class_Info, View_NewFrontPage.OnNavbarButtonPressedListener{

	/**
	 * Static so that the static template builders and the instance callbacks share one callback,
	 * root and loading view; each onCreateView overwrites them.
	 */
	static Interface_Class_Info interface_Class_Info;
    /**
     * Created by Cargar_Template_SR1 and set to null in onDestroy; the methods here reach it
     * inside try blocks or behind a null check, so a missing root is ignored.
     */
    static LinearLayout Layout_root;
    static View Loading;

    static NetworkInterface net;
    static Context context;
    static int id_Template = 0;
    View view;

    /**
     * Fresh ids from Utils.getNumberId on every onCreateView; they go to both the preload view and
     * the final page, so onResponseClassFrontPage can find the preload layout again through
     * id_preload.
     */
    static public int id_imagen_chat;
    static public int id_preload;
    static public int id_text_message;
    static public View_NewFrontPage.OnNavbarButtonPressedListener onNavbarButtonPressedListener;


    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only template 4 builds a layout; for any other id CargarTemplate returns null and this
        // method returns no view.
        id_Template = TemplateType.getTemplateEstablishment();

        view = CargarTemplate(container,id_Template);

        context = container.getContext();
        net = this;
        id_imagen_chat= Utils.getNumberId();
        id_text_message= Utils.getNumberId();
        id_preload= Utils.getNumberId();
        interface_Class_Info = this;

        // A navbar height of 0 together with NavBarInVisible hides the bar for this screen;
        // onDestroy restores both.
        Gestion_Nav_Bar.Tamanio_Height_NavBar = 0;
        Gestion_Nav_Bar.NavBarInVisible();

        onNavbarButtonPressedListener = this;

        try {
            // Content is requested only when the navigation stack has a top element; otherwise the
            // screen keeps its loading view.
            if (Almacen_Navegacion.Obtener_Ultimo_Elemento() != null) {

                if (!Funciones_aux.NoHayConexion(context)) {

                    WebServices webservice = new WebServices(context, net, 0);

                    try{
                    // The loading view is swapped for the preload view, built with false here and
                    // with true in the offline branch; its id_preload is what
                    // onResponseClassFrontPage later looks up.
                    Layout_root.removeView(Loading);
                    }catch (Exception e) {}


                    try{
                        Layout_root.addView(View_NewFrontPage.ViewPreLoad(context,id_imagen_chat,id_text_message,id_preload,false,onNavbarButtonPressedListener));
                    }catch (Exception e) {}


                    try{
                        // The reply is handled in onResponse, because this fragment was stored in
                        // net and passed to WebServices.
                        webservice.getNewFrontPageInfo();
                    }catch (Exception e) {}


                } else {

                    // Without a connection no request is made, so the preload view built with true
                    // stays on screen.
                    Logger.debugSR1_Full("NEW_FRONTPAGE","CARGANDO VISTA NO CONNECTION","");
                    try{
                        Layout_root.removeView(Loading);
                    }catch (Exception e) {}
                    try{
                        Layout_root.addView(View_NewFrontPage.ViewPreLoad(context,id_imagen_chat,id_text_message,id_preload,true,onNavbarButtonPressedListener));
                    }catch (Exception e) {}


                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();


        try {
            // Drawables are released before the references to view and Layout_root are dropped.
            FuncionesMemory.nullViewDrawablesRecursive(view);
            FuncionesMemory.unbindDrawables(view);

            // The navbar height goes back to 10% of the device height, e.g. 192 px on a 1920 px
            // screen.
            Gestion_Nav_Bar.Tamanio_Height_NavBar = (int) (Utils.getHeightDevice(context) * 0.1);
            Gestion_Nav_Bar.NavBarVisible();


            view = null;
            Layout_root = null;
            System.gc();
        } catch (Exception e) {

        }
    }
    @Override
    public void backTabButtonAction() {
    	Almacen_Navegacion.Back_Navegation_View();
    }

    @Override
    public void nextTabButtonAction() {
  
    	 TreeMap<String, String> parametros_tree = new TreeMap<>();
             
    	 // Module 60 is pushed onto the navigation stack with no parameters before ManagerInterno
    	 // shows it, the same order used for the search module below.
    	 int id_modulo = 60;
         Navegacion navegacion = new Navegacion(id_modulo,0,parametros_tree);
         Almacen_Navegacion.Aniadir_Elemento(navegacion);
         ManagerInterno.show(id_modulo,MenuManager.getMeFragmentManager(),0, 0,String.valueOf(id_modulo));
        
    }


    @Override
    public void optionTabButtonAction(String id, int n_option) {

    }

	@Override
	public void onResponse(final int success, String content, int whoIsCalling) {

        // Parsing is left to Function_NewFrontPage; the stored Interface_Class_Info passed along
        // is this fragment.
        Function_NewFrontPage.Gestion_InformacionNewFrontPage(context,success, content, whoIsCalling,interface_Class_Info);
	}

    @Override
    public void onResponseBooking(int success, String content, int whoIsCalling, int pos_array, int pos_data) {

    }


    @Override
    public void onResponseClassFrontPage(final Class_New_FrontPage class_New_FrontPage) {

        try{
            // Both placeholders are removed: the loading view and the preload layout found in the
            // activity through id_preload; a failure on either is caught, the second one logged.
            Layout_root.removeView(Loading);
        }catch (Exception e) {}


        try {

            RelativeLayout RelativeLayout_anterior = (RelativeLayout) ((Activity) context).findViewById(id_preload);

            Layout_root.removeView(RelativeLayout_anterior);

        } catch (Exception e) {
            Logger.debugSR1_Full("NEW_FRONTPAGE","error eliminando relativelayout : " + e.toString(),"");

        }


        try{
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    Logger.debugSR1_Full("NEW_FRONTPAGE","antes de Layout_root.addView(View_NewFrontPage.View_NewFrontPage: ","");
                    // onDestroy drops the root when the screen is left before the reply arrives.
                    if (Layout_root != null) Layout_root.addView(View_NewFrontPage.View_NewFrontPage(context, class_New_FrontPage,id_imagen_chat, id_text_message,onNavbarButtonPressedListener));
                }
            });

        }catch (Exception e) {

            Logger.debugSR1_Full("NEW_FRONTPAGE","View_NewFrontPage View_NewFrontPage error al cargar: " + e.toString(),"");

        }

    }

  @Override
  public void onNavbarButtonPressed(String identificador) {

      // Only these two identifiers act and any other is ignored; a null identificador throws
      // NullPointerException here.
      if (identificador.equals("FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE")) {

        nextTabButtonAction();

     }
     else if (identificador.equals("FRONTPAGE_SEARCH_ICON")) {

        TreeMap<String, String> parametros_tree = new TreeMap<>();
        int id_modulo = 215;
        // Unlike module 60, the search module carries its own id under the key module.
        parametros_tree.put("module",String.valueOf(id_modulo));
        Navegacion navegacion = new Navegacion(id_modulo,0,parametros_tree);
        Almacen_Navegacion.Aniadir_Elemento(navegacion);
        ManagerInterno.show(id_modulo,MenuManager.getMeFragmentManager(),0, 0,String.valueOf(id_modulo));

      }

  }



    public static View CargarTemplate(ViewGroup container,int id_Template)
    {
        View view = null;
        switch (id_Template) {
            case 4:

                view = Cargar_Template_SR1(container);

                break;


        }
        return view;

    }



    public static View Cargar_Template_SR1(ViewGroup container) {


        final Context context = container.getContext();

        // Root sized to the full device width and height in pixels, white, with an empty click
        // listener so taps on blank areas are taken by the root instead of reaching views behind
        // it.
        Layout_root = new LinearLayout(context);
        LinearLayout.LayoutParams lp_Layout_root = new LinearLayout.LayoutParams(Utils.getWidthDevice(context), Utils.getHeightDevice(context));
        Layout_root.setLayoutParams(lp_Layout_root);
        Layout_root.setOrientation(LinearLayout.VERTICAL);
        Layout_root.setBackgroundColor(Color.WHITE);

        Layout_root.setOnClickListener(new View.OnClickListener(){
            public void onClick(View c){


            }
        });

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Funciones_Utilidades.Obtener_Image_Template(context, Layout_root, 2, "STEP_BY_STEP_BACKGROUND_IMAGE", Utils.getTamanioImageDownload(1, context), Utils.getWidthDevice(context), Utils.getHeightDevice(context), 0, 0);

            }
        });


        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading view spans the full width and 70% of the device height.
                Loading = Loading_Layout_Inside.Load_Simple(Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.7));
                Layout_root.addView(Loading);

            }
        });




        return Layout_root;




    }


    /**
     * Empty; it is the step CargandoInfoSegundoPlano dispatches to for template 4.
     */
    public static void Cargar_Info_Template_SR1() {


    }

    /**
     * Does no background work: doInBackground just returns true, and onPostExecute dispatches on
     * the static id_Template.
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

                    Cargar_Info_Template_SR1();

                    break;


            }



        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return true;
        }
    }

}

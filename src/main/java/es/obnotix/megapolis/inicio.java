/*
 * Splash activity that decides how the app starts and then hands off to main. onCreate shows the
 * splash and loads a preload node that later feeds the loading view. onStart may open a Branch
 * session to capture a deep-linked complex id. It then either registers a visitor once or requests
 * the complex list. Replies arrive in onResponse, which retries a failed call while a connection
 * exists and retries remain, and otherwise starts main with the bundle and list text built by
 * parametros.
 */
package es.obnotix.megapolis;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.interfaces.NetworkInterface;
import smart.resortuno.lib.Funciones;
import smart.resortuno.lib.FuncionesExternasComunes;
import smart.resortuno.lib.FuncionesNodes;
import smart.resortuno.lib.Funciones_App_Inicio_Main;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.lib.UtilsLoginAndUpdate;
import smart.resortuno.login.ListenerFragmentDialogLogin;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.selector.Clase_Interface_Selector;
import smart.resortuno.tools.Funciones_aux;
import smart.resortuno.update.Clase_Version;
import smart.resortuno.url_direct.Gestion_Parametros;
import smart.resortuno.webservices.WebServices;

/**
 * Pantalla de inicio o caratula de la app.
 */

public class inicio extends FragmentActivity implements NetworkInterface, DialogInterface.OnDismissListener
,ListenerFragmentDialogLogin
							{
	
		//GENERALES
		public String claveFacebookSR = "";
		/**
		 * This field and the ones after it, down to paso_por_popup, are serialised by parametros.
		 * They carry iniParams values only after loadView has run; otherwise they keep their
		 * initial values. Null ones such as id_hotel drop out of the bundle, because
		 * JSONObject.put with a null value removes the key.
		 */
		public int icono_app;
		public String checkinautologin="";
		public String checkoutautologin="";
		public String autologinpass="";
		
		public boolean viene_de_pasarela;
		public String id_hotel;
		public String complejos_json;
		public JsonNode nodoPrecarga;
		public String paso_por_popup;
	
/* AUXILIARES */
	
	public static Context context;
	/**
	 * Set in onCreate; getMe and getMeFragmentManager return null before that.
	 */
	private inicio me;
	/**
	 * Raw complex list reply, passed to main as the "info" extra. It is reset to null in onCreate
	 * and set to empty on the fallback paths.
	 */
	public String complexListInfo=null;
	public String id_complex_branch=null;
	/**
	 * Shared by the visitor and complex list retries. Each failed reply decrements it, and the
	 * call repeats only while it is not zero. Starting at 2, the first failure drops it to 1 and
	 * retries; the second drops it to 0 and falls back to main without the list.
	 */
	public int number_reintentos=2;

	
	public inicio getMe(){return me;}	
	public FragmentManager getMeFragmentManager(){
		if (me != null) {
			return me.getSupportFragmentManager();
		}
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		Logger.debugSR1_Basic("testin app2", "oncreate inicio");
		// Navigation history is cleared each time the splash is created, and any failure here is
		// ignored.
		try{MenuManager.BorrarAlmacen_Navegacion();}catch(Exception e){}
		me=this;
		context=this;
		complexListInfo=null;
		id_complex_branch=null;
		Clase_Version.Action_Update(context,MyApplicationMegapolisApp.Version_Update);
		FuncionesExternasComunes.FuncionesComunesInicio(this);
		Funciones.setApiKeyApp(this,getResources().getString(R.string.api_key_app));
		
	    setContentView(Clase_Interface_Selector.LoadViewSplash(context, R.drawable.portada_app));
		// The asset preload comes first, so refrescaNodoPrecarga can replace it with a stored
		// establishment node when one exists.
		inserta_precarga_keys_selector();
		refrescaNodoPrecarga();	   
}
	
	@Override
	  public void onResume(){ 
	    super.onResume();
	   
	  }

	  @Override
	  public void onPause(){
	    super.onPause();
	   
	  }

	  @Override
	  public void onDestroy() {
		  super.onDestroy();
		   
	  }

		@Override
		public void onFinishEditDialog(String edit1, String edit2,
				String checkin, String checkout, boolean cierra_popup_only,
				String strCodeExternoPasarela, String autologinpass) {
			
		}
		
		//DIALOG

				@Override
		        public void onDismiss(DialogInterface dialog) {
		       }


	//CALLBACK volley asyncronus
	@Override //success: 0 = respuesta recibida, otro valor = error
	public void onResponse(int success, String output, int whoIsCalling) {
		// A reply that ends in the text null has those four characters cut, so "{...}null" becomes
		// "{...}". A reply that is exactly "null" is kept, since the length must exceed four. Any
		// nonzero success goes straight to main with an empty list. whoIsCalling 0 is treated as
		// the complex list reply and 2 as visitor creation; other values do nothing.
		if(output.length()>4&&output.substring(output.length()-4, output.length()).equals("null"))output=output.substring(0, output.length()-4);

		if (success!=0){//error
			complexListInfo="";
			Intent intent = new Intent(this, main.class);
			 parametros(intent,context);
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else
		{
			
			if (whoIsCalling == 0) { //complexlist
				// A successful list goes to main as info, and the navigation store is cleared
				// before main starts.
				if(UtilsLoginAndUpdate.getSuccess(output)) {//call sucessful
					complexListInfo=output;
					Intent intent = new Intent(this, main.class);
					 parametros(intent,context);
					 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					 Funciones_App_Inicio_Main.SetDeleteNavegacion(context);
					startActivity(intent);
					 
				}else{
					number_reintentos--;
					try{
					  // A retry shows the loading view again. With no connection or no retries
					  // left, main starts without the list. An exception in this block is
					  // swallowed, and then no activity is started.
					  if(!Funciones_aux.NoHayConexion(context) && number_reintentos != 0){ 
					     this.LoadLoading(); // Loading animation 
					     CallComplexList();
					     }
					  else entra_sin_llamada_complexlist();
					  }catch(Exception e){}
				}
			}else{	if (whoIsCalling == 2) { //createVisitor
				if(UtilsLoginAndUpdate.getSuccess(output)) {//call sucessful
					// The visitor reply is parsed into user info and saved under user_node_shared.
					// The visitor flag is then set, so later launches go straight to the complex
					// list.
					FuncionesNodes.getUserInfoNode(this, output);	
					Funciones_Utilidades.Obtener_Info_User(this);
					FuncionesNodes.saveSharedUnique(inicio.this,"user_node_shared",output);
					setAlreadyVisitor();
					CallComplexList();					
				}else{	
					number_reintentos--;
					try{
						  if(!Funciones_aux.NoHayConexion(context) && number_reintentos != 0){ 
						     this.LoadLoading(); // Loading animation 
						  callsVisitorFirstTime();}
						  else entra_sin_llamada_complexlist();
						  }catch(Exception e){}
				
				}
			
			}
		}
		}
	 }	
	
	/**
	 * Writes "1" to the same file and key that checkFirtTimeCallComplexList reads.
	 */
	public void setAlreadyVisitor() {
		SharedPreferences visitor_shared = getSharedPreferences("visitor_already_shared", Activity.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit_visitor = visitor_shared.edit();
		edit_visitor.putString("visitor_already_shared","1");
		edit_visitor.commit();
	}
	
/* INI PARAMS */
	
	public void iniParams() {		
		// GENERALES		
		claveFacebookSR = "YOUR_FACEBOOK_APP_ID";
		
		icono_app = R.drawable.icon_app;

		complejos_json = "";
		checkinautologin="2015-01-29";
		checkoutautologin="2015-02-28";
		autologinpass=""; 
		
		viene_de_pasarela=false;
		id_hotel="";
		
		paso_por_popup="";
		}
	
	/**
	 * Builds the "bundle" extra as a JSON string. It holds this app's launcher class name and
	 * package, the params fields, the Branch complex id (or empty) and the API key from resources.
	 * The "info" extra carries complexListInfo, or empty if there is none. The passed intent is
	 * filled in place and returned; on JSONException a new empty Intent is returned instead.
	 */
	public Intent parametros(Intent i, Context context) {
	    		String namepackage=context.getPackageName();
		    JSONObject  jsObj= null;
		    String class_name="";
			   try {	
				   jsObj = new JSONObject();
				   Intent intent = context.getPackageManager().getLaunchIntentForPackage(namepackage);
				   class_name= intent.getComponent().getClassName();
				   
				   jsObj.put("viene_de_pasarela", viene_de_pasarela);
				   jsObj.put("class_name", class_name);	
				   jsObj.put("name_package",namepackage);	
				   
				   jsObj.put("logo_app",icono_app);
				   jsObj.put("clave_facebook",claveFacebookSR);
			       jsObj.put("checkinautologin",checkinautologin);
			       jsObj.put("checkoutautologin",checkoutautologin);
			       jsObj.put("autologinpass",autologinpass);
				   jsObj.put("complejos_json", complejos_json);
				   jsObj.put("ID_HOTEL",id_hotel);
					if (Utils.checkStr(id_complex_branch)){
						jsObj.put("ID_COMPLEX_BRANCH",id_complex_branch);
					}else{
						jsObj.put("ID_COMPLEX_BRANCH","");
					}
					jsObj.put("paso_por_popup",paso_por_popup);
					//API KEY		
					jsObj.put("api_key",getResources().getString(R.string.api_key_app));
					i.putExtra("bundle", jsObj.toString());
					
					if (Utils.checkStr(complexListInfo)){
						i.putExtra("info", complexListInfo);
					}else{
						i.putExtra("info", "");
					}
					
			  } catch (JSONException e) {
				  e.printStackTrace();
				  return new Intent();
			  }
		
				return i;}
	
	/**
	 * With no connection this falls straight back to main without the list. Otherwise the reply
	 * arrives later in onResponse with whoIsCalling 0.
	 */
	public void CallComplexList(){
		if(Funciones_aux.NoHayConexion(context)){
		entra_sin_llamada_complexlist();
		}else{
		WebServices webservice = new WebServices(this, this);
		webservice.getComplexList();
		}
		
		
	}
	
	/**
	 * Posts to the UI thread so it can be called from network callbacks. It builds the loading
	 * view from nodoPrecarga, which onCreate loads.
	 */
	public void LoadLoading(){
		   try {     
			   ((Activity) context).runOnUiThread(new Runnable() {
           @Override
           public void run() {
      	   setContentView(Clase_Interface_Selector.LoadViewComplexSplash(context, nodoPrecarga));
           }
       });
      } catch (Exception e) {}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		try{
			// Branch info stored by an earlier launch is removed before a new session can save
			// fresh params.
			Gestion_Parametros.DelInfoBranch(context);
		}catch(Exception e){}
	
		try{
			LoadLoading();// Loading animation
			}
			catch(Exception e){}
		
		
		// With a branch key configured, the session callback runs gestion_llamadas whether it
		// succeeds or errors, and only the success path stores id_complex_branch. Without a key,
		// with a null instance or after an exception, gestion_llamadas runs directly instead.
		if(checkHasBranch(getApplicationContext())){
			
			try{			

					final Branch branch = Branch.getInstance(getApplicationContext());
					
					Uri uridata=null;
					try{
						 uridata = getIntent().getData();
						}catch(Exception e1){e1.printStackTrace();}
					final Uri uridataAux=uridata;
					if(branch!=null){
							
						branch.initSession(new Branch.BranchReferralInitListener(){
							@Override
							public void onInitFinished(JSONObject referringParams, BranchError error) {
								if (error == null) {
									// params are the deep linked params associated with the link that the user clicked before showing up
									if(referringParams!=null){
										Logger.debugSR1_Full("BRANCH_TEST", "onInitFinished "+referringParams.toString());
									}else{
									Logger.debugSR1_Full("BRANCH_TEST", "onInitFinished referringParams es null");
									}
									if(uridataAux!=null){
										Logger.debugSR1_Full("BRANCH_TEST", "uridata "+String.valueOf(uridataAux));
									}
									
									try {
										id_complex_branch=Gestion_Parametros.SaveInfoParam(referringParams,getApplicationContext(),uridataAux);	
									} catch (Exception e1) {			e1.printStackTrace();}
									Logger.debugSR1_Full("BRANCH_TEST","******************onStart onStart onStart load Main1","");
									gestion_llamadas();
								}else{							
									Logger.debugSR1_Full("BRANCH_TEST", "error.getMessage(): " +error.getMessage(),"");
									Logger.debugSR1_Full("BRANCH_TEST","******************onStart onStart onStart load Main2","");
									gestion_llamadas();
								}
							}
					}, getIntent().getData(), this);
						
						
					}else{
						gestion_llamadas();
					}
					

			
				}
			catch(Exception e){
				gestion_llamadas();
				}
					
			}else{
				gestion_llamadas();
				}
	
}
	
	/**
	 * Any exception from the visitor or list decision is swallowed, leaving the loading view on
	 * screen.
	 */
	public void gestion_llamadas() {

		try {
			callsVisitorFirstTime();
			
		} catch (Exception e) {
		}


	}

	/**
	 * Returns true when it started visitor creation, and false when a visitor already exists and
	 * the complex list was requested instead.
	 */
	public boolean callsVisitorFirstTime() {
		boolean is_first_time=true;
		if (checkFirtTimeCallComplexList() == false) {		
			WebServices webservice = new WebServices(this, this,"");
			webservice.createVisitor();	
			is_first_time=true;
		} else {			
			CallComplexList();
			is_first_time=false;
		}
		
		return is_first_time;

	}
	
	/**
	 * Returns true once setAlreadyVisitor has stored its flag. Any value other than the default
	 * "0" counts, and a missing key reads as "0".
	 */
	public boolean checkFirtTimeCallComplexList(){
		SharedPreferences visitor_shared = getSharedPreferences("visitor_already_shared", Activity.MODE_MULTI_PROCESS);
		String visitor_flag=visitor_shared.getString("visitor_already_shared","0");
		if( visitor_flag!=null&&!visitor_flag.equals("0")){	
		return true;
		}else return false;
	}

	@Override
	public void onNewIntent(Intent intent) {
	    // Replacing the held intent lets onStart read the newest deep link data when the activity
	    // is reused.
	    this.setIntent(intent);
	}
	
	@Override
	public void onStop() {		
		super.onStop();	
		// Closes the session that onStart opened, under the same branch key check.
		if(checkHasBranch(getApplicationContext()))
			Branch.getInstance(getApplicationContext()).closeSession();
		
	}
	
	/**
	 * Starts main with iniParams values and an empty list, clearing the task and the navigation
	 * store.
	 */
	public void loadView(){
		
          complexListInfo="";//informacion completa sobre los complejos
		  iniParams();
  	
	Intent intent = new Intent(context, main.class);	
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 parametros(intent,context);	
		Funciones_App_Inicio_Main.SetDeleteNavegacion(context);		
		startActivity(intent);  
	
	}
	
	
	/**
	 * Reads complex_template_strings.json from assets byte by byte into a buffer that grows from
	 * 50 bytes. It decodes the bytes with the platform default charset and parses them into
	 * nodoPrecarga. If the asset cannot be opened or read, the IOException is printed and
	 * nodoPrecarga keeps its previous value.
	 */
	public void inserta_precarga_keys_selector() {

		try {
			String Arch="complex_template_strings.json";

				
				InputStream input_asset = getAssets()
			.open(Arch);

				BufferedInputStream bis = new BufferedInputStream(input_asset);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				 
				int current = 0;
				while ((current = bis.read()) != -1) {
				baf.append((byte) current);
				}
				String contenido = new String(baf.toByteArray());
				if((input_asset != null) || (!contenido.equals("-no hay-"))) {
					nodoPrecarga=Utils.getNodeFromStr(contenido);
				}
				input_asset.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
}
	
	/**
	 * Fallback used when there is no connection or the retries are used up: main starts with an
	 * empty info extra.
	 */
	public void entra_sin_llamada_complexlist() {
		
		Funciones_App_Inicio_Main.SetDeleteNavegacion(context);
		complexListInfo="";//informacion completa sobre los complejos
		Intent intent = new Intent(this, main.class);
		
		 parametros(intent,context);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		startActivity(intent);
		
		}

	/**
	 * A key counts as configured when Utils.checkStr accepts it and it is longer than one
	 * character, so a single character such as 0 disables Branch.
	 */
	public static boolean checkHasBranch(Context context){
		String branch_key=context.getResources().getString(R.string.branch_key);
		if( Utils.checkStr(branch_key)  && 
			branch_key!="0" &&  branch_key.length()>1 
				)
		{
			return true;
		}
		return false;
	}

	/**
	 * A stored establishment node overrides the asset preload; when there is none, the asset node
	 * stays.
	 */
	public void refrescaNodoPrecarga(){
		JsonNode nodoAux=FuncionesNodes.loadLastNodeEstablishment(context);
		if(nodoAux!=null){
			nodoPrecarga=nodoAux;
		}
	}

}

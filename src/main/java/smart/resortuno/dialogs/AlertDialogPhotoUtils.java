package smart.resortuno.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.permiso.Permiso;
import smart.resortuno.tools.Funciones_aux;

/**
 * All state is static, so the context, activity and image view from the most recent
 * AlertDialogPhoto call are the ones every later callback and helper uses.
 */
public class AlertDialogPhotoUtils {

	
static CharSequence[] items_dialog;
private static Context context;
private static Activity activity;

static ImageView im_button_foto;

	public static boolean compruebaUserPopupLogin(){
		
	    //Si es usuario cliente del complejo
		boolean isUser = MenuManager.user_info.checkUserIsClientInComplex(MenuManager.getMe());
		
		return isUser;
	}
	
	/**
	 * DialogAlert para seleccionar si hacer foto o seleccionar de la galeria
	 */
	public static void AlertDialogPhoto(View v, Context context_aux,ImageView im_button_foto_aux,Activity activity_aux){

		// A user who is not a client of the complex gets neither a dialog nor a message.
		if (compruebaUserPopupLogin()) {
			
			//Cargo la imageView donde se cambiara la imagen seleccionada
			im_button_foto = im_button_foto_aux;
			
			//Cargamos el context y el activity
			context = context_aux;
			// These must be assigned before the options are built and before either photo action
			// runs, because rellenarDialog_principal, the permission callbacks and
			// getUriFotoByCamera read the static fields.
			activity = activity_aux;
			
			//Compruebo primero la conexion a internet por si se quiere poner cualquier opcion del dialogAlert
			boolean no_conexion = Funciones_aux.NoHayConexion(context);
			
			if (no_conexion) {
				
				//Mensaje toast informando de que no hay conexion a internet
				Toast.makeText(context, Funciones_Utilidades.Obtener_String_Key(context, "NO_CONNECTION"), Toast.LENGTH_LONG).show();
				
			}else{
				
				ArrayList<String> array_dialog =new ArrayList<String>();
				
				//Lleno el arrayList con las opciones que puedo elegir
				try {
					// If this throws, the list stays empty and an empty dialog is still shown.
					array_dialog = rellenarDialog_principal(v);
				} catch (JSONException e) {
					e.printStackTrace();

				}
	
				//Lleno el Charsequence array con los valores del arrayList para que se vean en el dialog
				items_dialog = new CharSequence[array_dialog.size()];
	
				for (int i=0;i<array_dialog.size();i++){
					items_dialog[i] = array_dialog.get(i);
				}
				
				//Creo el dialog luego cargo el tiutulo y luego las opciones. Por ultimo realizo la accion que
				//se quiere hacer en cada caso. Todo esto cuando selecciona una opcion.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
	
				builder.setTitle(Funciones_Utilidades.Obtener_String_Key(context, "UPLOAD_PHOTO"));
				builder.setItems(items_dialog, new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int item) {
						
						// The click index maps to an action by list length. With 3 items, 0 is
						// gallery, 1 is camera and 2 (cancel) does nothing. With 4 items, every
						// option is shifted down by one. Any other length ignores the click.
						if(items_dialog.length == 3){ 
						//Galeria, camara y cancelar
							if (item == 0)  fotoFromGallery();
							else if(item == 1)  fotoFromCamera();
							
						}
						//Con un item mas al principio
						else if(items_dialog.length == 4){
							
								if(item == 1) fotoFromGallery();
								else if (item == 2) fotoFromCamera();
								
						}
					}
					
				});
				
				
			    AlertDialog alert = builder.create();

		         alert.show();

				
			}
		
		}//compruebaUserPopupLogin()
	
	}//AlertDialog
	
	
	
	
 static public void fotoFromGallery() {
		
		//Elegir foto de la galeria....
		Permiso.getInstance().requestPermissions(
				
				new Permiso.IOnPermissionResult() {
		                
		                @Override
		                public void onPermissionResult(Permiso.ResultSet resultSet) {
		                	
		                	// Without this grant the callback does nothing, and no message is
		                	// shown.
		                	if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		                		
		        				//Aplicacion de android de obtencion de fotos desde la galeria del terminal
		        				Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		        				
		        				// The picked image arrives in the activity's onActivityResult with
		        				// request code SELECT_IMAGE.
		        				activity.startActivityForResult(i, UtilsPhotoUserFb.SELECT_IMAGE);
		        				
		                	}
		                	
		                }
		                
	                @Override
	                public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
	                	Logger.debugSR1_Full("PERMISO","DENTRO ANTES DE PEDIR EL DIALOG","");
	                	// The callback is passed on so the permission request continues once the
	                	// rationale dialog closes.
	                	Permiso.getInstance().showRationaleInDialog("Title", "Message", null, callback);
	                }	
			
			}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
	
	}//fotoFromGallery
 
 
 
 public static void fotoFromCamera() {
 	
	    //Solicitar permisos
		Permiso.getInstance().requestPermissions(
				
			   new Permiso.IOnPermissionResult() {
		            @Override
		            public void onPermissionResult(Permiso.ResultSet resultSet) {
		            	
		            	// Both permissions are needed; if either is denied, nothing happens.
		            	if (resultSet.isPermissionGranted(Manifest.permission.CAMERA) && resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
		            		
		    				if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
		    					// Device not have camera
		    					Toast.makeText(activity, "No camera on this device", Toast.LENGTH_LONG).show();
		    				} else {
		    					
		    					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    					// The photo arrives in the activity's onActivityResult with
		    					// request code CAMERA_PIC_REQUEST.
		    					activity.startActivityForResult(cameraIntent,UtilsPhotoUserFb.CAMERA_PIC_REQUEST);
		    					
		    				}
		            	}
		            					
		            }
		         
		            
	                @Override
	                public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
	                	Logger.debugSR1_Full("PERMISO","DENTRO ANTES DE PEDIR EL DIALOG","");
	                	Permiso.getInstance().showRationaleInDialog("Title", "Message", null, callback);
	                }
		            
		            
			   }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
 }
	
  	
 /**
  * This stays null until getUriFotoByCamera has run.
  */
 public static Uri uriname;
 public static Uri getUriName() {
	 return uriname;
	}

 public static void setUriName(Uri urin) {
	 uriname = urin;
	}


 public static String getFileName() {
	 
	// The name is fixed, so each capture overwrites the same file.
	return "photo.jpg";
	}

 
	//funcion para obtener la uri de la cámara
   public static Uri getUriFotoByCamera(){
	    String fileName = getFileName();
	    ContentValues values = new ContentValues();

	    values.put(MediaStore.Images.Media.TITLE, fileName);
	    values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
	    
	    StringBuilder mDirImgs= new StringBuilder();
	    
	    //Cargamos el SharePreferences para obtener la ruta de savedImage
	 		Utils.openShared(context,"3");
	 		// If "files_path" was never stored, the path is empty and the file is built from
	 		// "photo.jpg" alone.
	 		String ruta_savedImage= Utils.shared_pref_user_preferences.getString("files_path", "");
	    	
	    mDirImgs.append(ruta_savedImage);
	    
	    Log.i("uris",ruta_savedImage+" \n"+ Environment.getExternalStorageDirectory()+" \n"+mDirImgs);
	    
	    File file = new File(mDirImgs.toString(),"photo.jpg");
	    

	    // This relies on context having been set by AlertDialogPhoto, because openShared above
	    // reads it.
	    Uri mCapturedImageURI = Uri.fromFile(file); 

	    setUriName(mCapturedImageURI); 
	    
	    return mCapturedImageURI;
	    
	}
   
   
   /**Funcion que rellena el arrayList con las opciones del dialog
    */
   public static ArrayList<String> rellenarDialog_principal(View v) throws JSONException{
	   
		// The order gallery, take, cancel must match the index mapping in the click handler.
		ArrayList<String> array_spinner=new ArrayList<String>();
		
		array_spinner.add(Funciones_Utilidades.Obtener_String_Key(context, "USER_PICTURE_SELECT"));
		array_spinner.add(Funciones_Utilidades.Obtener_String_Key(context, "USER_PICTURE_TAKE"));
		array_spinner.add(Funciones_Utilidades.Obtener_String_Key(context, "CANCEL"));
	 
		
		return array_spinner;
   }
}

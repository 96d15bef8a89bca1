/*
 * Clears the app's stored data when the app's own package is reinstalled over an existing install.
 * onReceive checks the broadcast action, the replacing extra and the package named in the intent
 * data. It then reads the installed versionCode into a field and wipes databases, private files
 * and shared preferences, in that order. The database and preference passes keep a fixed set of
 * entries unless version_cambio equals that versionCode, in which case they clear everything. The
 * field must be set before those two passes run.
 */
package es.obnotix.megapolis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class OnUpgradeReceiver extends BroadcastReceiver {
    private static final String logTag = "OnUpgradeReceiver";
    /**
     * Set by onReceive from the installed package and stays 0 if the lookup fails. deleteDatabases
     * and deleteShared read it, so they must run after it is set.
     */
    int version_code=0;
    /**
     * Never reassigned here. When it equals version_code, the keep lists are bypassed and every
     * database and preference file is cleared.
     */
    int version_cambio=0;

    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(logTag, "Received intent: " + intent.toString());
        String action = intent.getAction();
        Log.i("upgrade", "upgrade recibe");
        // True only when the broadcast replaces an already installed package, as opposed to a
        // fresh install.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
    		
        if ( action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
        }
        String namepackage=context.getPackageName();
        boolean paquete_correcto=false;
        try{
	        // Intent data reads like "package:es.obnotix.megapolis", and stripping the prefix
	        // leaves the bare name to compare. A missing data URI throws here and is caught. That
	        // leaves paquete_correcto false, so nothing is deleted.
	        String name_paquete_recibido=intent.getData().toString().replaceFirst("package:", "");
	        Log.i("comparacion de paquetes",namepackage+": :"+name_paquete_recibido);
	        if(namepackage.equals(name_paquete_recibido))paquete_correcto=true;
        }catch(Exception e){e.printStackTrace();}
        // All three conditions must hold, so updates of other packages and first installs leave
        // data untouched.
        if (action.equals(Intent.ACTION_PACKAGE_REPLACED) && replacing && paquete_correcto
        		) {
		Log.i(logTag+ " el bueno", "borrar aqui");
            	Log.i("nuevo", "upgrade reemplaza");
            	try {
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					version_code=pInfo.versionCode;// app version code
					Log.i("testin app",  "version code: " + version_code + " ");
				} catch (PackageManager.NameNotFoundException e) {					
					e.printStackTrace();
				}
					
        
				// Paths sit under the package's data directory, e.g.
				// "/data/data/es.obnotix.megapolis/databases/".
				String inicio=context.getApplicationInfo().dataDir;
    			String dir_databases=inicio+"/databases/";//aqui estan las base de datos y sus infos
    			String dir_files=inicio+"/files/";//aqui los xml
    			String dir_shared_prefs=inicio+"/shared_prefs/";//aqui los shares
    			// Each pass creates its directory if it is absent before listing it, so a missing
    			// directory just yields an empty listing.
    			deleteDatabases(context,dir_databases);
    			deleteFiles(context,dir_files);
    			deleteShared(context,dir_shared_prefs);
            
        }
        	
         }

	/**
	 * Deletes each entry by name through Context.deleteFile, which resolves names inside the app's
	 * private files directory, so dire has to be that directory. The return value is the result of
	 * deleting the directory itself. File.delete only succeeds on an empty directory, so this
	 * returns false if, for example, a subdirectory survived.
	 */
	public boolean deleteFiles( Context cont,String dire) {
		File dir = new File(dire);
		dir.mkdirs();
		Log.i("dir file", dir + " _" + dir.isDirectory() +" "+dir.isAbsolute());



		if (dir != null && dir.isDirectory()) {
			Log.i("files 1", "1");

			String[] children = dir.list();
			for (int i=0; i<children.length; i++) {
				boolean filebol = cont.deleteFile(children[i]);
				Log.i("files x", i + " " + children[i] + " "+ filebol);
			}
		}else{
			Log.i("files 2", "2");

		}

		return dir.delete();
	}

	/**
	 * Deletes each entry through Context.deleteDatabase, looking it up by file name. When
	 * version_cambio equals version_code every entry goes. Otherwise images_facebook,
	 * images_oneapp, images and images_templates are skipped and the rest are deleted. The final
	 * directory delete fails while any kept database remains.
	 */
	public boolean deleteDatabases( Context cont,String dire) {
		File dir = new File(dire);
		dir.mkdirs();
		Log.i("dir database", dir + " _" + dir.isDirectory() +" "+dir.isAbsolute());

		if (dir != null && dir.isDirectory()) {
			Log.i("database 1", "1");

			String[] children = dir.list();
			for (int i=0; i<children.length; i++) {

				if(version_cambio==version_code) {
					boolean dbase = cont.deleteDatabase(children[i]);
					Log.i("database x", i + " " + children[i] + " " + dbase);
				}else{
					if(children[i].equals("images_facebook")){
						Log.i("salta", "bbdd images_facebook");
					}else	if(children[i].equals("images_oneapp")){
						Log.i("salta", "bbdd imagesoneapp");
					}else 	if(children[i].equals("images")){
						Log.i("salta", "bbdd images");
					}else 	if(children[i].equals("images_templates")){
						Log.i("salta", "bbdd images_templates");
					}else {
						boolean dbase = cont.deleteDatabase(children[i]);
						Log.i("database x", i + " " + children[i] + " " + dbase);
					}
				}

			}
		}else{
			Log.i("database 2", "2");

		}
		return dir.delete();
	}

	/**
	 * Clears each preference file rather than deleting it. The file is opened with
	 * MODE_MULTI_PROCESS, emptied and committed, so it stays on disk but holds no keys. Outside
	 * the version_cambio case, every name matched in the chain below is kept untouched. The method
	 * returns true whatever happens.
	 */
	public boolean deleteShared( Context cont,String dire) {


		File dir = new File(dire);
		dir.mkdirs();
		Log.i("dir shared", dir + " _" + dir.isDirectory() +" "+dir.isAbsolute());



		if (dir != null && dir.isDirectory()) {
			Log.i("shared 1", "1");

			String[] children = dir.list();
			Log.i(" children.length", children.length +" ");

			for (int i=0; i<children.length; i++) {
				 String name_share=children[i];
				// Turns "user.xml" into "user" by cutting the last four characters, since
				// getSharedPreferences takes the name without its extension.
				if(name_share.contains(".xml"))name_share=name_share.subSequence(0, name_share.length()-4).toString();

				if(version_cambio==version_code) {
					SharedPreferences prexs =  cont.getSharedPreferences(name_share, Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editork = prexs.edit();
					editork.clear();
					// commit writes synchronously, so this preference is empty on disk before the
					// next file is handled.
					editork.commit();
					Log.i("shared x", i + " " + name_share +" "+ "borrada por de la version_cambio");
				}else {
					if(name_share.equals("SHARED_UTILS_UNIQUE")){
						Log.i("salta " + i, "share SHARED_UTILS_UNIQUE");
					}else if(name_share.equals("user_node_shared")){
						Log.i("salta " + i, "share user_node_shared");
					}else if(name_share.equals("complex_hotels_share")){
						Log.i("salta " + i, "share complex_hotels_share");
					}

					else if(name_share.equals("hotel_node_shared")){
						Log.i("salta " + i, "share hotel_node_shared");
					}
					else if(name_share.equals("user_sync_node_shared")){
						Log.i("salta " + i, "share user_sync_node_shared");
					}
					else if(name_share.equals("alerts_estado_shared")){
						Log.i("salta " + i, "share alerts_estado_shared");
					}
					else if(name_share.equals("alarms_estado_shared")){
						Log.i("salta " + i, "share alarms_estado_shared");
					}
					else if(name_share.equals("meetme_shared_new_manager")){
						Log.i("salta", "share meetme_shared_new_manager");
					}
					else if(name_share.equals("user_social_facebook")){
						Log.i("salta", "share user_social_facebook");
					}
					else if(name_share.equals("user_social_twitter")){
						Log.i("salta", "share user_social_twitter");
					}
					else if(name_share.equals("user_social_linkedin")){
						Log.i("salta", "share user_social_linkedin");
					}
					else if(name_share.equals("user_social_linkedin_events_watched")){
						Log.i("salta", "share user_social_linkedin_events_watched");
					}
					else if(name_share.equals("user_social_google_plus")){
						Log.i("salta", "share user_social_google_plus");
					}
					else if(name_share.equals("Favourites_Activities")){
						Log.i("salta", "share Favourites_Activities");
					}
					else if(name_share.equals("Favourites_Activities_Events")){
						Log.i("salta", "share Favourites_Activities_Events");
					}
					else if(name_share.equals("funpictures")){
						Log.i("salta", "share funpictures");
					}
					else if(name_share.equals("app_rater")){
						Log.i("salta " + i, "share app_rater");
					}
					else if(name_share.equals("share_pref_global")){
						Log.i("salta " + i, "share share_pref_global");
					}
					else if(name_share.equals("APID_URBANAIRSHIP")){
						Log.i("salta " + i, "share APID_URBANAIRSHIP");
					}
					else if(name_share.equals("com.urbanairship.push")){
						Log.i("salta " + i, "share com.urbanairship.push");
					}
					else if(name_share.equals("user")){
						Log.i("salta " + i, "share user");
					}
					else if(name_share.equals("parametros_authentication_login")){
						Log.i("salta " + i, "PARAMETROS_AUTHENTICATION_LOGIN");
					}else {
						SharedPreferences prexs = cont.getSharedPreferences(name_share, Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor editork = prexs.edit();
						editork.clear();
						editork.commit();
						Log.i("shared x", i + " " + name_share + " " + "borrada");
					}
				}


			}
		}else{
			Log.i("shared 2", "2");

		}
return true;
				}





}

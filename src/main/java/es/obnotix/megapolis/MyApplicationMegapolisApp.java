/*
 * Application subclass that starts crash reporting, push registration, the Facebook SDK and
 * analytics once per process, and enables multidex before any of that runs.
 */
package es.obnotix.megapolis;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.smartresort.push.Gestion_Registro;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import smart.resortuno.analytics.Gestion_Eventos;

public class MyApplicationMegapolisApp   extends Application {
	
	private Context context;
	/**
	 * Passed by the splash activity to Clase_Version.Action_Update each time it is created.
	 */
	public static int Version_Update=3;
	private static Application application;

	
	public void onCreate(){
		super.onCreate();
		context =this.getApplicationContext();		
		Fabric.with(context, new Crashlytics());
		Gestion_Registro.realizar_Registro(context, "YOUR_GCM_SENDER_ID");
		FacebookSdk.sdkInitialize(getApplicationContext());			
		application=this;
		// If building the keys throws, the exception is swallowed and analytics still loads with
		// whatever keys were added.
		JSONObject			   THIRD_PARTY_SERVICES_KEYS= new JSONObject();
		try {				
			THIRD_PARTY_SERVICES_KEYS.put("amplitude",context.getString(R.string.amplitude));					
		} catch (Exception e1) {}				
			Gestion_Eventos.loadAnalytics(context,application,THIRD_PARTY_SERVICES_KEYS);
		
	}


	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
		// by the time the SDKs start.
		MultiDex.install(this);
	}

	
	

}

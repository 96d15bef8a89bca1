package smart.resortuno.elasticsearch;

import android.content.Context;

import java.util.ArrayList;

import smart.resortuno.communication.SocketOperator;
import smart.resortuno.interfaces.NetworkInterfaceElastic;
import smart.resortuno.lib.Logger;

/**
 * All fields are static, so every constructor overwrites the context, listener and socket type
 * used by every later search, including searches started from other instances.
 */
public class ElasticSearch {
	
	public static Context context;
	public static NetworkInterfaceElastic listener;
	public static int tipo_llamada = SocketOperator.POST;
	
	//Valor idApp usado por el usuario
	public static int appIds;
	
	//Tipos de busqueda a realizar
	public static final int SEARCHDESTINATION = 1;
	public static final int SEARCHGEO = 2;
	public static final int SEARCHTEXT = 3;
	
	//URL de busqueda usada por ElasticSearch
	private static String opSearchUrl = "/stay/establishment/_search";
	
	//Variables publicas para cambiar el tipo de socket a usar
	public static final int SOCKET_BACKGROUND = 0;
	public static final int SOCKET_THREAD = 1;	
	public static int socket_selected = SOCKET_BACKGROUND;
	
	//distancia geografica
	private static final String distance_geo ="10km";
	
	
	/**
	 * This constructor also resets appIds to the default value.
	 */
	public ElasticSearch(Context cont,NetworkInterfaceElastic listener_aux, int socketType){	
		
		//Seleccion SocketThread o SocketBackground
		socket_selected = socketType;
		
		//Introducimos el context
		context = cont;
		
		//Cargamos la interfaz para enviar los datos recibidos por ElasticSearch
		listener = listener_aux;
		
		//Inicializamos el appId por defecto
		initializeParams();
		
	}//ElasticSearch
	
	//Constructor con el appId usado por el usuario
	public ElasticSearch(Context cont,NetworkInterfaceElastic listener_aux, int socketType, int appId){	
		
		//Seleccion SocketThread o SocketBackground
		socket_selected = socketType;
		
		//Introducimos el context
		context = cont;
		
		//Cargamos la interfaz para enviar los datos recibidos por ElasticSearch
		listener = listener_aux;
		
		//Aplicamos el valor appId usado por el usuario para realizar las llamadas.
		if(!(appId == 0 || appId == -1))
			appIds = appId;
		else
			initializeParams();
		
	}
	
	/**
	 * This is an instance method but writes the static appIds, so it overrides any appId set by an
	 * earlier instance.
	 */
	public void initializeParams(){

			appIds = 21;
		
	}
	
	/**
	 * A value of -1 for from or size leaves that parameter out. For example, from=20 and size=10
	 * gives "/stay/establishment/_search?from=20&size=10", from=-1 and size=10 gives "?size=10",
	 * and both -1 give no query string.
	 */
	public static String callElasticSearchDestinationVersion(int destination,int size, int from, Context context){	
		
		// tipo_llamada is static and shared, so it is reset to POST on every call.
		tipo_llamada = SocketOperator.POST; 
		
		//Obtenemos la url del Op
		String op = opSearchUrl;
		
		//Creamos flag para saber si ya hay ? o no
		boolean hasfrom = false;
		
		if(from != -1){
			hasfrom = true;
			// The first parameter added starts the query with "?", and the one after it is joined
			// with "&".
			op = op.concat("?from="+from);
		}
		
		//Si size != -1 entonces lo usamos
		if(size != -1){
			if(hasfrom){
				op = op.concat("&size="+size);
			}
			else{
				op = op.concat("?size="+size);
			}
		}
		
		Logger.debugSR1_Full("ELASTIC","data elastic endpoint: ".concat(op));
		
		//Creamos el objeto SocketOperator
		SocketOperator socketOpe = new SocketOperator(op);
		
		//Obtenemos los datos usados para la llamada ElasticSearch
		String data;
		try {
			
			// The context parameter hides the static field, so both the filter and the request use
			// the context passed in here.
			data = ElasticSearchFilters.getFilterElasticDestinationVersion(appIds,destination,context,size,from).toString();
			
			//El data no exite
			if(data == null) data = "{}";
			
		} catch (Exception e) {
			
			//Hacemos una busqueda por defecto
			data = "{}";
			// Any failure while building the filter falls back to the body "{}", and the request
			// is still sent.
			e.printStackTrace();
			
		}
		Logger.debugSR1_Full("ELASTIC","data elastic: ".concat(data));
		
		//Enviamos la informacion al servidor
		return socketOpe.sendHttpRequestElasticPost(data, context, listener, SEARCHDESTINATION, socket_selected, tipo_llamada);
		
	}

	//Busqueda por destino sin tener en cuenta la version de app
	public static String callElasticSearchDestination(int destination,int size, int from){	
		
		tipo_llamada = SocketOperator.POST; 
		
		//Obtenemos la url del Op
		String op = opSearchUrl;
		
		//Creamos flag para saber si ya hay ? o no
		boolean hasfrom = false;

		if(from != -1){
			hasfrom = true;
			op = op.concat("?from="+from);
		}
		
		//Si size != -1 entonces lo usamos
		if(size != -1){
			if(hasfrom){
				op = op.concat("&size="+size);
			}
			else{
				op = op.concat("?size="+size);
			}
		}
		
		//Creamos el objeto SocketOperator
		SocketOperator socketOpe = new SocketOperator(op);
		
		//Obtenemos los datos usados para la llamada ElasticSearch
		String data;
		try {
			
			// This variant passes only appIds and the destination, with no context, size or from,
			// to the filter builder.
			data = ElasticSearchFilters.getFilterElasticDestination(appIds,destination).toString();
			
			//El data no exite
			if(data == null) data = "{}";
			
		} catch (Exception e) {
			
			//Hacemos una busqueda por defecto
			data = "{}";
			e.printStackTrace();
			
		}
		
		//Enviamos la informacion al servidor
		return socketOpe.sendHttpRequestElasticPost(data, context, listener, SEARCHDESTINATION, socket_selected, tipo_llamada);
		
	}
	
	public static String callElasticSearchGeo(int size, int from, double lat, double lon){	
		
		tipo_llamada = SocketOperator.POST; 
		
		//Obtenemos la url del Op
		String op = opSearchUrl;
		
		//Creamos flag para saber si ya hay ? o no
		boolean hasfrom = false;
		
		if(from != -1){
			hasfrom = true;
			op = op.concat("?from="+from);
		}
		
		//Si size != -1 entonces lo usamos
		if(size != -1){
			if(hasfrom){
				op = op.concat("&size="+size);
			}
			else{
				op = op.concat("?size="+size);
			}
		}
		
		//Creamos el objeto SocketOperator
		SocketOperator socketOpe = new SocketOperator(op);
	
		//Obtenemos los datos usados para la llamada ElasticSearch
		String data;
		try {
			// The geo filter always uses the fixed radius distance_geo ("10km").
			data = ElasticSearchFilters.getFilterElasticGeo(appIds,distance_geo,lat,lon,context,size,from).toString();
			
			//El data no exite
			if(data == null) data = "{}";
			
		} catch (Exception e) {
			
			//Hacemos una busqueda por defecto
			data = "{}";
			e.printStackTrace();
			
		}
			
	
		//Enviamos la informacion al servidor
		return socketOpe.sendHttpRequestElasticPost(data, context, listener, SEARCHGEO, socket_selected, tipo_llamada);
		
	}
	
	public static String callElasticSearchTextoPredictivo(int size, int from, ArrayList<String> arrayList, String nameSearch){	

		tipo_llamada = SocketOperator.POST; 
		
		//Obtenemos la url del Op
		String op = opSearchUrl;
		
		//Creamos flag para saber si ya hay ? o no
		boolean hasfrom = false;
		
		if(from != -1){
			hasfrom = true;
			op = op.concat("?from="+from);
		}
		
		//Si size != -1 entonces lo usamos
		if(size != -1){
			if(hasfrom){
				op = op.concat("&size="+size);
			}
			else{
				op = op.concat("?size="+size);
			}
		}
		
		//Creamos el objeto SocketOperator
		SocketOperator socketOpe = new SocketOperator(op);
			
		//Obtenemos los datos usados para la llamada ElasticSearch
		String data;
		try {
			// arrayList and nameSearch go to the predictive-text filter unchanged.
			data = ElasticSearchFilters.getFilterPredictiveText(appIds, arrayList,nameSearch,context,size,from).toString();
			
			//El data no exite
			if(data == null) data = "{}";
			
		} catch (Exception e) {
			
			//Hacemos una busqueda por defecto
			data = "{}";
			e.printStackTrace();
			
		}
		
		//Enviamos la informacion al servidor
		return socketOpe.sendHttpRequestElasticPost(data, context, listener, SEARCHTEXT, socket_selected, tipo_llamada);
	
	}

}

/*
 * Fills the list of a user's scheduled bookings, grouped by date with a header shown only where
 * the date changes from the previous item. Each row shows a status icon, a title and a line with
 * the time plus a guest count when one is set. Row views are built in code on first use and kept
 * in a ViewHolder tag; each later bind resizes the header, rewrites the texts and reloads the icon
 * for the current item. Tapping a row passes the context and the item to
 * Function_Tab_Shedule.ActionListMyShedule.
 */
package smart.resortuno.user.function;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.FuncionesShedule;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.lib.UtilsDates;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.views.Utils_componets_View;

/**
 * Uses ArrayAdapter for storage; getView reads the item before each position to decide its date
 * header, so items are expected in date order.
 */
public class Class_Adapter_Shedule extends ArrayAdapter<Class_Schedule_Info> {
	
	 /**
	  * Delegates to ArrayAdapter.add unchanged.
	  */
	 @Override
	    public void add(Class_Schedule_Info object) {

	        super.add(object);
	    }
	    
	    /**
	     * Caches the views of one schedule row, header included, so recycled rows are only
	     * rebound.
	     */
	    static class ViewHolder{
	    	
	    	LinearLayout layout_general;
            LinearLayout layout_margin;
            LinearLayout layout_horizontal_header; 
            TextView layout_text_Date;
            LinearLayout layout_linea;
            LinearLayout layout_horizontal_Name_Status;
            CacheImageView layout_icon_status;
            TextView layout_text_Name;
            TextView layout_text_time;
	    }
	    
	    /**
	     * The resource id goes to ArrayAdapter only; rows are built in code.
	     */
	    public Class_Adapter_Shedule(Context context, int textViewResourceId) {
	        super(context, textViewResourceId);
	        
	    }
	    

	    /**
	     * Returns a row for the booking at this position, creating its view tree when convertView
	     * is null and then binding header, time line, title, icon and click handler.
	     */
	    @Override 
	    public View getView(int position, View convertView, final ViewGroup parent) {
	    		  	
	    	try{  
		    	Class_Schedule_Info class_Schedule_Info = getItem(position);  
	            ViewHolder holder =null;
	            
	            
				int width_item = Utils.getWidthDevice(parent.getContext());
			
				int altura_linea_separa = 1;
				
				
				int width_device = Utils.getWidthDevice(parent.getContext());
				
				
				int margen_Left = (int) (width_device * 0.05);
				int margin_right_modulo =(int) (width_device * 0.03);
				
				int margin_top_respuestas =(int) (width_device * 0.04);
				
				
				int width_icon_Modulo = (int) (width_device * 0.08);
				int height_icon_Modulo = (int) (width_device * 0.08);
				
				// Left offset that lines the time line up under the title: 86 + 32 = 118 on a
				// 1080-wide screen, passed below as 118 / 10 = 11.
				int margin_left_text_name = width_icon_Modulo + margin_right_modulo;
				
				// A shorter header than in the requests list: 1920 * 0.1 gives 192 pixels; the
				// time line is limited to 80 percent of the width, 864 on a 1080-wide screen.
				int altura_item_header =(int) (Utils.getHeightDevice(parent.getContext()) * 0.1);
				int width_no_Name = (int)(width_device * 0.8);
			
	            // Only a new row is built; a recycled row reuses the holder from its tag.
	            if (convertView == null) {
	                holder = new ViewHolder();
	                holder.layout_general = new LinearLayout(parent.getContext());
	                holder.layout_general.setLayoutParams(new AbsListView.LayoutParams(width_item, LinearLayout.LayoutParams.WRAP_CONTENT));
	                holder.layout_general.setOrientation(LinearLayout.VERTICAL);
	                holder.layout_general.setGravity(Gravity.CENTER_HORIZONTAL);
	                
	                holder.layout_margin=(LinearLayout) Utils_componets_View.getView_MargenAlign(0, parent.getContext(), width_item, LinearLayout.LayoutParams.WRAP_CONTENT, margen_Left, margin_top_respuestas, 0, 0, Gravity.CENTER_VERTICAL);
		            holder.layout_general.addView(holder.layout_margin);
		            
		            
		            // Created at full height, then resized on every bind depending on whether this
		            // row starts a new date.
		            holder.layout_horizontal_header =(LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), width_item, altura_item_header, 0, 0, 0, 0, Gravity.CENTER_VERTICAL);
		            holder.layout_margin.addView(holder.layout_horizontal_header);
		            
		            
		            holder.layout_text_Date =(TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 0, 0, 5, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		            holder.layout_horizontal_header.addView(holder.layout_text_Date);
		            
		            holder.layout_linea = (LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), LinearLayout.LayoutParams.MATCH_PARENT, altura_linea_separa, 0, 0, 0, 0, Gravity.CENTER_VERTICAL);
	                holder.layout_horizontal_header.addView(holder.layout_linea);
	                holder.layout_linea.setBackgroundColor(Color.LTGRAY);
	                
	               holder.layout_horizontal_Name_Status = (LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), width_item, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
	               holder.layout_margin.addView(holder.layout_horizontal_Name_Status);
	                
	                // A failure to create the icon view is logged and the row is still built
	                // without it.
	                try{
	                	holder.layout_icon_status = (CacheImageView) Utils_componets_View.getView_MargenAlign(4, MenuManager.getMe(), width_icon_Modulo, height_icon_Modulo, 0, 0, margin_right_modulo, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		                holder.layout_horizontal_Name_Status.addView(holder.layout_icon_status);
	                }catch(Exception ex){
	                	Logger.debugSR1_Full("NEW_USER", "Class_Adapter_Request icon error: " + ex.toString(), "");
	                }
	                holder.layout_text_Name = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		           holder.layout_horizontal_Name_Status.addView(holder.layout_text_Name);
		            
		           // Unlike the requests list, the time line here is given the 80 percent width
		           // instead of the full item width.
		           holder.layout_text_time = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", width_no_Name, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, margin_left_text_name /10, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		           holder.layout_margin.addView(holder.layout_text_time);
	               
	         
	                convertView = holder.layout_general;
		            convertView.setTag(holder);
		          
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            
	            //Buscamos la fecha para poner el nombre de la fecha
	            boolean pon_fecha = false;
	            // The first row always shows its date; later rows show it only when their date
	            // string is not equal to the previous item's.
	            if(position == 0){
	            	pon_fecha = true;
	            }else{
            		Class_Schedule_Info anterior_class_Schedule_Info =  getItem(position-1);
		            String fecha_anterior_ = anterior_class_Schedule_Info.getFecha();
		            if(! fecha_anterior_.equals(class_Schedule_Info.getFecha()) ){
		            	pon_fecha = true;
		            }
	            }
	            
	            //Ponemos La Fecha
	            if(pon_fecha){
		            String fecha = UtilsDates.getShortDayWeekNumberMouth(class_Schedule_Info.getFecha());
		            Funciones_Utilidades.Pon_Atributos_texto_Full(fecha, parent.getContext(), "USER_MENU_MY_SCHEDULE_DATE_SEPARATOR_FONT", holder.layout_text_Date, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, 5, 0);
		            holder.layout_horizontal_header.setLayoutParams(new LinearLayout.LayoutParams(width_item,altura_item_header));
	            }else{
	            	holder.layout_horizontal_header.setLayoutParams(new LinearLayout.LayoutParams(0,0));
	            }
	            
	            // Starts empty so a failure in formatting the time leaves an empty time line
	            // rather than stopping the bind.
	            String hour = "";
	            int margin_bottom_text_hour = 0;
	            try{
	            	hour = UtilsDates.getHourMinutes(class_Schedule_Info.getHora());
	            	// A guest count above zero is appended after the time with the localized
	            	// string for the key "PAX", for example "20:30, 4" plus that word.
	            	if(class_Schedule_Info.getPax() >0){
	            		hour = hour +", " + class_Schedule_Info.getPax() + " " + Funciones_Utilidades.Obtener_String_Key(parent.getContext(),"PAX");
	            	}
	            }catch(Exception ex){}
	                        
	            try{
		            // Only the last row gets bottom space under its time line, equal to the icon
		            // gap, 32 on a 1080-wide screen, passed as 32 / 10 = 3.
		            if(getCount()-1 == position){
		            	margin_bottom_text_hour = margin_right_modulo;
		            }
	            }catch(Exception exx){
	            }
	            
				Funciones_Utilidades.Pon_Atributos_texto_Full(hour, parent.getContext(), "USER_MENU_MY_SCHEDULE_CELL_ITEM_INFO_FONT", 
						holder.layout_text_time, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, margin_left_text_name /10, 1, 0, margin_bottom_text_hour /10);
		    	
	            
	            //ITEM_MODULO
	            String name = "";
	            
	            try{
	            	 name = class_Schedule_Info.getName();
	            }catch(Exception ex){}
	           
	            try{
		            // When Utils.checkStr rejects the booking's own name, the title falls back to
		            // the module name looked up from the module number.
		            if(!Utils.checkStr(name)){
		            	 name = Funciones_Utilidades.ObtenerNombreModulo(Integer.valueOf(class_Schedule_Info.getItem_modulo()), parent.getContext());	
		            }
	            }catch(Exception ex){
	            }
	            
	           
	            Funciones_Utilidades.Pon_Atributos_texto_Full(name, parent.getContext(), "USER_MENU_MY_SCHEDULE_CELL_ITEM_TITLE_FONT", 
	            		holder.layout_text_Name, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, 5, 0);
	            // One line with an end ellipsis keeps long titles from wrapping and changing row
	            // height.
	            holder.layout_text_Name.setSingleLine();
	            holder.layout_text_Name.setEllipsize(TextUtils.TruncateAt.END);
	            
	            
	         
	            // The icon id depends on both status type and module number; any failure in
	            // parsing or loading leaves the icon untouched.
	            try{
	            	//ICONO DEL MODULO
	            	String id_imagen_icon =  FuncionesShedule.getIdIconStatus(Integer.valueOf(class_Schedule_Info.getTipo_status()), Integer.valueOf(class_Schedule_Info.getItem_modulo()));
	            	Funciones_Utilidades.Obtener_Image_Template_Plus(MenuManager.getMe(), holder.layout_icon_status, 8, id_imagen_icon, 
							Utils.getTamanioImageDownload(1,MenuManager.getMe()), width_icon_Modulo, height_icon_Modulo, 0, 0, 3);
	            }catch(Exception ex){
	            	
	            }
	            
	            // Replaced on every bind so the tap acts on the booking now displayed; exceptions
	            // from the action are ignored.
	            holder.layout_general.setOnClickListener(new View.OnClickListener() {
					 
					@Override
					public void onClick(View arg0) {
						try {
							Function_Tab_Shedule.ActionListMyShedule(parent.getContext(), class_Schedule_Info);
						} catch (Exception e) {
							
						}
					}
				});
                
    	}catch(Exception ex){
    		// Logs any binding failure and returns convertView as it is at this point.
    		Logger.debugSR1_Full("NEW_USER", "Class_Adapter_Request error: " + ex.toString(), "");
    	}
        return convertView;
        
    }

}

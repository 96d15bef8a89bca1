/*
 * Fills the list of a user's requests, grouping rows under a date header that appears only on the
 * first row of each date. Each row shows a status icon, a title made of the module name and the
 * request name, and a time line under it. Row views are built in code once and kept in a
 * ViewHolder tag, and every bind compares the item with the one before it to decide whether its
 * header is shown or collapsed to zero size. Tapping a row passes the context and the item to
 * Function_Tab_Request.ActionListRequest.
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
 * Relies on ArrayAdapter for storage and positions; getItem(position - 1) in getView means header
 * grouping depends on items being added in date order.
 */
public class Class_Adapter_Request extends ArrayAdapter<Class_RequestLead_Info> {
	
	 /**
	  * Delegates to ArrayAdapter.add with no extra work.
	  */
	 @Override
	    public void add(Class_RequestLead_Info object) { 
	  
	        super.add(object);
	    } 
	    
	    /**
	     * Keeps the views of one row, including the date header and the icon, so a recycled row is
	     * rebound without rebuilding them.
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
	     * The resource id is only passed to ArrayAdapter; rows are built in code.
	     */
	    public Class_Adapter_Request(Context context, int textViewResourceId) {
	        super(context, textViewResourceId);
	        
	    }
	    

	    /**
	     * Returns a row for the request at this position, building its views when needed and then
	     * setting the header, time, title, icon and click handler.
	     */
	    @Override 
	    public View getView(int position, View convertView, final ViewGroup parent) {
	    		  	
	    	try{  
		    	Class_RequestLead_Info class_RequestLead_Info = getItem(position);  
	            ViewHolder holder =null;
				
	            
	            
				int width_item = Utils.getWidthDevice(parent.getContext());
				
				// Header height follows screen height: 1920 * 0.12 gives 230 pixels when the
				// header is shown.
				int altura_item_header =(int) (Utils.getHeightDevice(parent.getContext()) * 0.12);
				
				int width_device = Utils.getWidthDevice(parent.getContext());
				// Computed but not read afterwards in this method.
				int width_item_no_margen = (int) (width_device * 0.9) ;
				
				// On a 1080-wide screen: left margin 54, icon-to-text gap 32, top margin 43, icon
				// 86 by 86.
				int margen_Left = (int) (width_device * 0.05);
				int margin_right_modulo =(int) (width_device * 0.03);
				
				int margin_top_respuestas =(int) (width_device * 0.04);
				
				int width_icon_Modulo = (int) (width_device * 0.08);
				int height_icon_Modulo = (int) (width_device * 0.08);
				
				// Offset of the time line so it lines up under the title text rather than under
				// the icon: 86 + 32 = 118 on a 1080-wide screen.
				int margin_left_text_name = width_icon_Modulo + margin_right_modulo;
				int altura_linea_separa = 1;
				
				Logger.debugSR1_Full("NEW_USER", "Class_Adapter_Request position: " + position, "");
				
	            // Only a new row is built; a recycled one already holds its holder in the tag.
	            if (convertView == null) {
	                holder = new ViewHolder();
	                holder.layout_general = new LinearLayout(parent.getContext());
	                holder.layout_general.setLayoutParams(new AbsListView.LayoutParams(width_item, LinearLayout.LayoutParams.WRAP_CONTENT));
	                holder.layout_general.setOrientation(LinearLayout.VERTICAL);
	                holder.layout_general.setGravity(Gravity.CENTER_HORIZONTAL);
	                
	                holder.layout_margin=(LinearLayout) Utils_componets_View.getView_MargenAlign(0, parent.getContext(), width_item, LinearLayout.LayoutParams.WRAP_CONTENT, margen_Left, margin_top_respuestas, 0, 0, Gravity.CENTER_VERTICAL);
		            holder.layout_general.addView(holder.layout_margin);
		            
		            
		            // The header is created at full height here, and every bind then sets its real
		            // size depending on whether the date changes at this row.
		            holder.layout_horizontal_header =(LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), width_item, altura_item_header, 0, 0, 0, 0, Gravity.CENTER_VERTICAL);
		            holder.layout_margin.addView(holder.layout_horizontal_header);
		            
		            
		            holder.layout_text_Date =(TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 0, 0, 5, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		            holder.layout_horizontal_header.addView(holder.layout_text_Date);
		            
		            // A one-pixel light grey line inside the header, under the date text.
		            holder.layout_linea = (LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), LinearLayout.LayoutParams.MATCH_PARENT, altura_linea_separa, 0, 0, 0, 0, Gravity.CENTER_VERTICAL);
	                holder.layout_horizontal_header.addView(holder.layout_linea);
	                holder.layout_linea.setBackgroundColor(Color.LTGRAY);
	                
	                holder.layout_horizontal_Name_Status = (LinearLayout) Utils_componets_View.getView_MargenAlign(8, parent.getContext(), width_item, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
	                holder.layout_margin.addView(holder.layout_horizontal_Name_Status);
	                
	                // An exception while creating the icon view is ignored, so the name and time
	                // views are still created and added.
	                try{
	                	// The icon view is created with the context returned by
	                	// MenuManager.getMe(), not with the parent's context as the other views
	                	// are.
	                	holder.layout_icon_status = (CacheImageView) Utils_componets_View.getView_MargenAlign(4, MenuManager.getMe(), width_icon_Modulo, height_icon_Modulo, 0, 0, margin_right_modulo, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		                holder.layout_horizontal_Name_Status.addView(holder.layout_icon_status);
	                }catch(Exception ex){
	                	  
	                }
	                holder.layout_text_Name = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		            holder.layout_horizontal_Name_Status.addView(holder.layout_text_Name);
		            
		            // This creation-time left margin uses the offset divided by 100 (118 gives 1);
		            // each bind resets the margins with the offset divided by 10.
		            holder.layout_text_time = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", width_item, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, margin_left_text_name /100, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "", Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true); 
		            holder.layout_margin.addView(holder.layout_text_time);
		         
	                convertView = holder.layout_general;
		            convertView.setTag(holder);
		          
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            
	            //Buscamos la fecha para poner el nombre de la fecha
	            boolean pon_fecha = false;
	            // The first row always shows its date; any other row shows it only when its date
	            // string differs from the previous item's, compared with equals.
	            if(position == 0){
	            	pon_fecha = true;
	            }else{
            		Class_RequestLead_Info anterior_class_requestLead_Info =  getItem(position-1);
		            String fecha_anterior_ = anterior_class_requestLead_Info.getFecha();
		            if(! fecha_anterior_.equals(class_RequestLead_Info.getFecha()) ){
		            	pon_fecha = true;
		            }
	            }
	            
	            //Ponemos La Fecha
	            if(pon_fecha){
		            String fecha = UtilsDates.getShortDayWeekNumberMouth(class_RequestLead_Info.getFecha());
		            Funciones_Utilidades.Pon_Atributos_texto_Full(fecha, parent.getContext(), "USER_MENU_MY_REQUESTS_DATE_SEPARATOR_FONT", holder.layout_text_Date, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, 5, 0);
		            holder.layout_horizontal_header.setLayoutParams(new LinearLayout.LayoutParams(width_item,altura_item_header));
	            }else{
	            	holder.layout_horizontal_header.setLayoutParams(new LinearLayout.LayoutParams(0,0));
	            }
	            
	            
	            int margin_bottom_text_hour = 0;
	            try{
		            // Only the last row gets extra space below its time line, equal to the icon
		            // gap: 32 on a 1080-wide screen, passed below as 32 / 10 = 3.
		            if(getCount()-1 == position){
		            	margin_bottom_text_hour = margin_right_modulo;
		            }
	            }catch(Exception exx){
	            	
	            }
	            
	            String hour = UtilsDates.getHourMinutes(class_RequestLead_Info.getHora());
	            	
	            Funciones_Utilidades.Pon_Atributos_texto_Full(hour, parent.getContext(), "USER_MENU_MY_REQUESTS_CELL_ITEM_INFO_FONT", 
	            		holder.layout_text_time, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, margin_left_text_name /10, 1, 0, margin_bottom_text_hour /10);
		    	
	            
	            //ITEM_MODULO
	            String name = Funciones_Utilidades.ObtenerNombreModulo(Integer.valueOf(class_RequestLead_Info.getItem_Modulo()), parent.getContext());
	            
	            // The title reads as the module name, a comma, then the request's own name, for
	            // example "Spa, Massage".
	            name = name + ", " +class_RequestLead_Info.getName();
	            
	            Funciones_Utilidades.Pon_Atributos_texto_Full(name, parent.getContext(), "USER_MENU_MY_REQUESTS_CELL_ITEM_TITLE_FONT", 
	            		holder.layout_text_Name, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, 5, 0);
	            // Kept to one line and cut with an ellipsis at the end so long titles do not push
	            // the row taller.
	            holder.layout_text_Name.setSingleLine();
	            holder.layout_text_Name.setEllipsize(TextUtils.TruncateAt.END);
	            
	            
	         
	            // The icon id is chosen from both the status type and the module number, and any
	            // exception while loading it leaves the icon as it was.
	            try{
	            	//ICONO DEL MODULO
	            	String id_imagen_icon =  FuncionesShedule.getIdIconStatus(Integer.valueOf(class_RequestLead_Info.getTipo_estatus()), Integer.valueOf(class_RequestLead_Info.getItem_Modulo()));
	            	Funciones_Utilidades.Obtener_Image_Template_Plus(MenuManager.getMe(), holder.layout_icon_status, 8, id_imagen_icon, 
							Utils.getTamanioImageDownload(1,MenuManager.getMe()), width_icon_Modulo, height_icon_Modulo, 0, 0, 3);
	            }catch(Exception ex){
	            	
	            }
	            
	            // The listener is replaced on each bind so it captures the request now shown;
	            // exceptions from the action are swallowed.
	            holder.layout_general.setOnClickListener(new View.OnClickListener() {
					 
					@Override
					public void onClick(View arg0) {
						try {
							Function_Tab_Request.ActionListRequest(parent.getContext(), class_RequestLead_Info);
						} catch (Exception e) {
							
						}
					}
				});
                
    	}catch(Exception ex){
    		// Logs any binding failure and falls through to return convertView as it stands.
    		Logger.debugSR1_Full("NEW_USER", "Class_Adapter_Request error: " + ex.toString(), "");
    	}
        return convertView;
        
    }
 
}

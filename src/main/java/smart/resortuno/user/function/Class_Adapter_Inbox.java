/*
 * Builds and fills the rows of an inbox list, one row per Alert, with a bold title and received
 * time on a top line and a description below. The row's view tree is built in code the first time
 * a row is needed and kept in a ViewHolder stored as the row's tag, so later calls for a recycled
 * row only rebind text and the click handler. Each bind checks whether the alert is unread and, if
 * so, switches the title and time font keys before applying them. Tapping a row hands the context
 * and the alert to Function_Tab_Inbox.ActionListInbox.
 */
package smart.resortuno.user.function;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import smart.resortuno.lib.FuncionesAlertas;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.moduloUserSync.Alert;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.views.Utils_componets_View;

/**
 * Uses the ArrayAdapter base for item storage and counting and overrides only getView to produce
 * its own row views.
 */
public class Class_Adapter_Inbox extends ArrayAdapter<Alert> {
	
	 /**
	  * Passes straight through to ArrayAdapter.add; kept as the single entry point for adding
	  * alerts.
	  */
	 @Override
	    public void add(Alert object) {

	        super.add(object);
	    }
	    
	    /**
	     * Holds the views of one built row so a recycled row can be rebound without searching or
	     * rebuilding its tree; stored with setTag on the row root and read back with getTag.
	     */
	    static class ViewHolder{
	    	TextView Text_View_Name;
	    	TextView Text_View_Description;
	    	TextView Text_View_Time;
	    	LinearLayout layout_general;
	    	LinearLayout viewLayout_background;
	    	LinearLayout viewLayout_item;
	    	LinearLayout viewLayout_part_top;
	    	LinearLayout viewLayout_separation;
	    }
	    
	    /**
	     * The resource id goes to ArrayAdapter only; getView never inflates it and builds every
	     * row in code.
	     */
	    public Class_Adapter_Inbox(Context context, int textViewResourceId) {
	        super(context, textViewResourceId);
	        
	    }
	   
	    
	   	    
	    /**
	     * Returns the root LinearLayout of a row, building it when convertView is null and reusing
	     * the tagged holder otherwise, then binds this position's alert into it.
	     */
	    @Override
	    public View getView(int position, View convertView, final ViewGroup parent) {
	    		  	
	    	try{

		    	Alert alert = getItem(position);
	            ViewHolder holder =null;
	            // Sizes come from the device screen, not from the parent: on a 1080 x 1920 screen
	            // the row is 1080 wide, at least 230 high (1920 * 0.12) with a 19 gap under the
	            // top line (1920 * 0.01).
	            int width_item = Utils.getWidthDevice(parent.getContext());
	            int item_height = (int) (Utils.getHeightDevice(parent.getContext()) * 0.12);
	            int item_margin_height = (int) (Utils.getHeightDevice(parent.getContext()) * 0.01);
	            
	            
				// Splits the width left after two side margins into 70 percent name and 30 percent
				// time: for 1080, the margin is 54, the remaining width 972, the name 680 and the
				// time 292.
				int margen_icon_top_left = (int) (width_item * 0.05);
				int width_no_margen = width_item - (margen_icon_top_left * 2);
				int text_name_width =(int) (width_no_margen *0.7);
				int text_time_width = width_no_margen - text_name_width;
				
				// Default font keys for a read alert; they are set here for building the views and
				// replaced further down when the alert is unread.
				String key_font_name = "TITLE_MESSAGE_LIST_INBOX_FONT";
				String key_font_description = "SUBTITLE_MESSAGE_LIST_INBOX_FONT";
				String key_font_time = "HOUR_RECEIVED_MESSAGE_FONT";
	      
				
				
				
	            // Only a new row gets its view tree; a recycled row already carries the holder in
	            // its tag.
	            if (convertView == null) {
	                holder = new ViewHolder();
	                holder.layout_general = new LinearLayout(parent.getContext());
	                // AbsListView.LayoutParams is used because this root is handed to a list view,
	                // which expects that parameter type on its direct children.
	                holder.layout_general.setLayoutParams(new AbsListView.LayoutParams(width_item, LinearLayout.LayoutParams.WRAP_CONTENT));
	                holder.layout_general.setOrientation(LinearLayout.VERTICAL);
	                holder.layout_general.setGravity(Gravity.CENTER_HORIZONTAL);
	                
	                
	                // The background layout is the row's tap target and holds both the item
	                // content and the separator line beneath it.
	                holder.viewLayout_background=(LinearLayout) Utils_componets_View.getView_MargenAlign(0,parent.getContext() , width_item, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, Gravity.CENTER_VERTICAL);
 	                holder.layout_general.addView(holder.viewLayout_background);
	                
	                
	                holder.viewLayout_item=(LinearLayout) Utils_componets_View.getView_MargenAlign(0,parent.getContext() , width_item, LinearLayout.LayoutParams.WRAP_CONTENT, margen_icon_top_left, 0, 0, 0, Gravity.CENTER_VERTICAL);
	                holder.viewLayout_item.setMinimumHeight(item_height);
	                holder.viewLayout_background.addView(holder.viewLayout_item);
	                
	                
	                // Any exception while building the child views is caught and dropped here, so
	                // the root is still tagged and returned below.
	                try{
	                	holder.viewLayout_part_top=(LinearLayout) Utils_componets_View.getView_MargenAlign(8,parent.getContext() , width_item, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, item_margin_height, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		                holder.viewLayout_item.addView(holder.viewLayout_part_top);
		                holder.Text_View_Name =(TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", text_name_width, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 2, 0, 5, 0, Gravity.LEFT| Gravity.CENTER_VERTICAL, key_font_name, Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true);
			        	holder.viewLayout_part_top.addView(holder.Text_View_Name);
			        	holder.Text_View_Time =(TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(),"", text_time_width, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE,0, 0, 0, 0,Gravity.RIGHT | Gravity.CENTER_VERTICAL, key_font_time,Gravity.CENTER_VERTICAL | Gravity.RIGHT, 1,true);
			        	holder.viewLayout_part_top.addView(holder.Text_View_Time);
			        	// The description uses the same width as the name column and sits under
			        	// the top line inside the item layout.
			        	holder.Text_View_Description =(TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, parent.getContext(), "", text_name_width, LinearLayout.LayoutParams.WRAP_CONTENT, null, Color.WHITE, 2, 0, 0, 0, Gravity.LEFT| Gravity.CENTER_VERTICAL, key_font_description, Gravity.CENTER_VERTICAL | Gravity.LEFT, 1, true);
			        	holder.viewLayout_item.addView(holder.Text_View_Description);
			        	
		                
	                
			        	//linea
			        	holder.viewLayout_separation=(LinearLayout) Utils_componets_View.getView_MargenAlign(8,parent.getContext() , LinearLayout.LayoutParams.MATCH_PARENT, 1, margen_icon_top_left, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		                // The separator is one pixel high, indented by the same left margin as the
		                // item, and coloured light grey.
		                holder.viewLayout_background.addView(holder.viewLayout_separation);
		                holder.viewLayout_separation.setBackgroundColor(Color.LTGRAY);
	                
	                }catch (Exception ex){
	                	
	                }
	                
	                // Tagging the root with the holder is what lets the else branch recover the
	                // views when the list passes this row back.
	                convertView = holder.layout_general;
		            convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
	         
				
	            String ts = alert.getTs();
				// The unread check takes the alert id and its timestamp, and the same timestamp is
				// formatted as the displayed time.
				boolean no_visto = FuncionesAlertas.checkAlertaNoLeida(parent.getContext(), alert.getId(), ts);
				String fecha = FuncionesAlertas.getStrDate(ts);
	            
				// For an unread alert the title and time switch to their unread font keys; the
				// description key stays the same in both cases.
				if(no_visto){
					key_font_name = "TITLE_MESSAGE_LIST_INBOX_UNREAD_FONT";
					key_font_description = "SUBTITLE_MESSAGE_LIST_INBOX_FONT";
					key_font_time = "HOUR_RECEIVED_MESSAGE_UNREAD_FONT";
				}
				
				
				// Text and font are applied on every call, not only on creation, because a
				// recycled row still shows the previous alert.
				Funciones_Utilidades.Pon_Atributos_texto_Full(alert.getName(), parent.getContext(), key_font_name, holder.Text_View_Name, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 2, 0, 5, 0);
				Funciones_Utilidades.Pon_Atributos_texto_Full(alert.getDescription(), parent.getContext(), key_font_description, holder.Text_View_Description, 4, Gravity.LEFT | Gravity.CENTER_VERTICAL, 2, 0, 0, 0);
				Funciones_Utilidades.Pon_Atributos_texto_Full(fecha, parent.getContext(), key_font_time, holder.Text_View_Time, 4, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 0, 0);
				
				// A new listener is set on each bind so the tap refers to the alert now shown, not
				// the one the row was built for.
				holder.viewLayout_background.setOnClickListener(new View.OnClickListener() {
					 
					@Override
					public void onClick(View arg0) {
						try {
							Function_Tab_Inbox.ActionListInbox(parent.getContext(), alert);
						} catch (Exception e) {
							Logger.debugSR1_Full("NEW_USER", "ActionListInbox error: " + e.toString(), "");
						}
					}
				});
		    	
	            
    	}catch(Exception ex){
    		// Any failure during binding is logged, and whatever convertView holds at this point
    		// is returned.
    		Logger.debugSR1_Full("NEW_USER", "Class_Adapter_Inbox error: " + ex.toString(), "");
    	}
        return convertView;
        
    }

	 

}

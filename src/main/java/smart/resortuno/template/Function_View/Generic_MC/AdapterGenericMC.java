/*
 * Renders each generic module item as a full-width list row built in code. The row has a category
 * image with a decoration image layered over it, the item title along the bottom, and a category
 * label placed just above the title. getView sizes every part from the device screen size on each
 * call and builds the view tree only when no recycled row is passed in. It keeps the child views
 * in a ViewHolder stored as the row's tag, then fills them from the item at the given position.
 * Each lookup and setter is wrapped on its own, so one failing field leaves the rest of the row
 * filled.
 */
package smart.resortuno.template.Function_View.Generic_MC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.views.Utils_componets_View;

public class AdapterGenericMC extends ArrayAdapter<Modulo_Generico> {

	public void add(Modulo_Generico object) {
		super.add(object);
	}

	/**
	 * Callers in this document pass 0 for the resource id, because getView builds every row in
	 * code instead of inflating one.
	 */
	public AdapterGenericMC(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent){
		View row = convertView;

		int width_item_image = 0;
		int height_item_image = 0;
		int width_icon_status = 0;
		int margin = 0;
		int margin_pading = 0;
		int id_name = 0;
		RelativeLayout.LayoutParams params_layout_text_name = null;
		RelativeLayout.LayoutParams params_layout_content_category = null;

		ViewHolder viewHolder;

		try{
			final Modulo_Generico item_modulo_category = getItem(position);

			// Sizes come from the screen. For example, on a 1080x1920 device the row is 1080 wide
			// and (int)(1920*0.24)=460 high, the icon size is 324, margin is (int)21.6=21, and
			// margin_pading is 21/10=2 by integer division.
			width_item_image = Utils.getWidthDevice(parent.getContext());
			height_item_image = (int)(Utils.getHeightDevice(parent.getContext())*0.24);
			width_icon_status = (int)(width_item_image * 0.3);
			margin = (int)(Utils.getWidthDevice(parent.getContext())*0.02);
			margin_pading = ((int)(Utils.getWidthDevice(parent.getContext())*0.02)/10);


			// A new row is built only when the list has none to recycle. A recycled row already
			// holds its children in the ViewHolder from its tag, so the sizes computed above are
			// not reapplied to it.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				//layout
				viewHolder.layout_general
						= new RelativeLayout(parent.getContext());
				viewHolder.layout_general.setLayoutParams
						(new AbsListView.LayoutParams
								(width_item_image, height_item_image));
				viewHolder.layout_general.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				//Categorias
				viewHolder.Image_frame_category = new CacheImageView(parent.getContext());
				LinearLayout.LayoutParams params_Image_frame_category
						= new LinearLayout.LayoutParams(width_item_image, height_item_image);
				viewHolder.Image_frame_category.setLayoutParams(params_Image_frame_category);
				viewHolder.layout_general.addView(viewHolder.Image_frame_category);

				//Frame deco
				viewHolder.Image_frame_decoration = new CacheImageView(parent.getContext());
				LinearLayout.LayoutParams params_frame_decoration
						= new LinearLayout.LayoutParams(width_item_image, height_item_image);
				viewHolder.Image_frame_decoration.setLayoutParams(params_frame_decoration);
				viewHolder.layout_general.addView(viewHolder.Image_frame_decoration);
				// The category container's ABOVE rule points to the title's generated id, so the
				// same id_name must be both set on the title and used in that rule.
				id_name = Utils.getNumberId();

				//nombre modulos
				viewHolder.textview_name_modulo = new TextView(parent.getContext());
				 params_layout_text_name
						= new RelativeLayout.LayoutParams
						(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params_layout_text_name.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				viewHolder.textview_name_modulo.setLayoutParams(params_layout_text_name);
				viewHolder.textview_name_modulo.setSingleLine();
				viewHolder.textview_name_modulo.setId(id_name);
				viewHolder.textview_name_modulo.setEllipsize(TextUtils.TruncateAt.END);
				viewHolder.layout_general.addView(viewHolder.textview_name_modulo);

				//Contenedor de categoria
				viewHolder.layout_content_category		= new LinearLayout(parent.getContext());
				 params_layout_content_category
						= new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params_layout_content_category.setMargins(margin, 0, 0, margin);
				params_layout_content_category.addRule(RelativeLayout.ABOVE, id_name);
				viewHolder.layout_content_category.setLayoutParams(params_layout_content_category);
				viewHolder.layout_general.addView(viewHolder.layout_content_category);
				
				//texto categry
				viewHolder.textview_name_category
						= (TextView)Utils_componets_View.getView_Key_Margen_Font_Limit
						(2, parent.getContext(), "", RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
								"STD_SECTION_CATEGORY_TAG_BUTTON_IMAGE",
								37, margin_pading, (margin_pading/2),
								margin_pading, (margin_pading/2),
								Gravity.LEFT | Gravity.BOTTOM, "CELL_CATEGORY_NAME_STD_SECTIONV2_FONT", Gravity.LEFT | Gravity.BOTTOM, 1, true);
				viewHolder.layout_content_category.addView(viewHolder.textview_name_category);

				row = viewHolder.layout_general;
				row.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) row.getTag();
			}


			// With no image list, or an empty one, the image for the key DEFAULT_IMAGE is looked
			// up instead. If either lookup throws, the url stays empty.
			String url_image_category = "";
			try{
				if(item_modulo_category.getimagesString()!=null&&item_modulo_category.getimagesString().size()>0) {
					url_image_category = item_modulo_category.getimagesString().get(0);
				} else {
					url_image_category = Funciones_Utilidades.getImageIdFromKey
							("DEFAULT_IMAGE");
				}
			}catch(Exception e){
			}

			try{
				viewHolder.Image_frame_category.setImageById_Mode
						(parent.getContext(), url_image_category,
								Utils.getTamanioImageDownload(1, parent.getContext()),
								width_icon_status, width_icon_status, 0, true,
								3, 2, 0, 0, 0, false);
			}catch(Exception e){

			}

			try{
				viewHolder.Image_frame_decoration.setImageById_Mode
						(parent.getContext(),
								Funciones_Utilidades.getImageIdFromKey("MAIN_DECORATION_STD_SECTION_LIST_CATEGORY_SCREEN_IMAGE"),
								Utils.getTamanioImageDownload(1, parent.getContext()),
								width_icon_status, width_icon_status, 0, true,
								3, 5, 0, 0, 0, false);
			}catch(Exception e){

			}


			String category_name = "";
			try{
				 category_name = Funciones_Utilidades.Obtener_Category_Name_Ids
						(item_modulo_category.getid_modulo(), item_modulo_category.getid_Categoria(), parent.getContext());
			}catch(Exception e){

			}
			
			
			try{
				viewHolder.textview_name_category.setText(category_name);
			}catch(Exception e){
				 
			}
			
			try{
				viewHolder.textview_name_modulo.setText(item_modulo_category.gettitulo());
			}catch(Exception e){
				 
			}

			/********ESCONDE CONTENEDOR DE CATEGORIA********/
			if(Utils.checkStr(category_name)){
				viewHolder.textview_name_category.setVisibility(View.VISIBLE);
			} else {
				// When Utils.checkStr rejects the category name, the label is made INVISIBLE,
				// which unlike GONE keeps its space, so the rest of the row does not shift.
				viewHolder.textview_name_category.setVisibility(View.INVISIBLE);
			}

		}catch(Exception e){
			// Any failure outside the inner guards is logged and row is returned as it stands,
			// which is still convertView when the failure came before a new row was assigned.
			Logger.debugSR1_Full("CATEGORY_UNI","ERROR ADAPTER: "+ e.toString(), "");
			return row;
		}

		try{
			// Title text attributes are applied on every call, recycled rows included, with
			// margin/10 passed for two of the spacing values, e.g. 21/10=2.
			Funciones_Utilidades.Pon_Atributos_texto
					(parent.getContext(), "CELL_ITEM_NAME_STD_SECTIONV2_FONT",  viewHolder.textview_name_modulo, 4, Gravity.LEFT | Gravity.BOTTOM, margin/10, 0, 0, margin/10);
		} catch(Exception e){

		}

		return row;
	}

	/**
	 * Holds the child views of one row so a recycled row can be refilled without searching its
	 * tree. It is stored with setTag when the row is built and read back with getTag.
	 */
	static class ViewHolder{

		RelativeLayout layout_general = null;
		CacheImageView Image_frame_category = null;
		CacheImageView Image_frame_decoration = null;

		LinearLayout layout_content_category = null;
		TextView textview_name_category = null;
		TextView textview_name_modulo = null;
	}

	//convert a byte array to a bitmap
	public Bitmap decodeToBitmap(byte[] decodedByte)
	{
		// Decodes the whole array as one image; BitmapFactory returns null when the bytes are not
		// a decodable image.
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}

/*
 * Builds the front page screen as a tree of Android views and returns its root. View_NewFrontPage
 * draws it from supplied front page data. ViewPreLoad draws the same layout from
 * Function_NewFrontPage.GetInfoNoConnection and can show an error message under the main globe.
 * Each builder splits the device height into a header bar (10%), a body and a bottom row of
 * level-2 icons (15%); the body holds an info line, the globe buttons and a spacer. The static
 * id_relative and FragmentNewFrontPage.Layout_root are shared with the click handlers and the
 * background loader. Most header work and image loading is posted to the UI thread through
 * MenuManager.getMe().
 */
package smart.resortuno.new_frontpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import net.simonvt.menudrawer.MenuDrawer;

import smart.resortuno.analytics.Gestion_Eventos;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.imagescache.CacheGenericView;
import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.FuncionesWeather;
import smart.resortuno.lib.Funciones_Respoke_Intermedias;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.menu_lateral.Clase_Gestion_Menu_Lateral;
import smart.resortuno.moduloUserSync.Event;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Clase_weather_now;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.respoke.Function_Chat_Bienvenida;
import smart.resortuno.template.lobby_Touch.Funciones_Lobby_Widgets;
import smart.resortuno.templates.TemplateType;
import smart.resortuno.views.Utils_componets_View;

public class View_NewFrontPage {
	/**
	 * Id given to the root layout by View_NewFrontPage and passed to PlayActionFrontPage by globe
	 * and plain level-2 icon clicks; ViewPreLoad leaves it unchanged, so those clicks see the
	 * value stored by the last View_NewFrontPage call.
	 */
	static int id_relative;
	public static View View_NewFrontPage(final Context context, final Class_New_FrontPage class_New_FrontPage, final int id_imagen_chat, final int id_text_message, OnNavbarButtonPressedListener listener)
	{
		final int width = Utils.getWidthDevice(context);
		final int height = Utils.getHeightDevice(context);
		final int width_header = Utils.getWidthDevice(context);
		// Header, bottom row and body heights are fractions of the device height; on a 1080x2000
		// screen the header is 200, the bottom row 300 and the body 2000 - 500 = 1500.
		final int height_header = (int) (Utils.getHeightDevice(context) * 0.1);
		final int width_body = Utils.getWidthDevice(context);
		final int height_Bottom_Button = (int) (Utils.getHeightDevice(context) * 0.15);
		final int width_Bottom_Button = Utils.getWidthDevice(context);
		final int height_body = Utils.getHeightDevice(context) - (height_header + height_Bottom_Button);
		// Stored in the static field before any globe is built, so the globe click listeners
		// created below capture this call's root id.
		id_relative = Utils.getNumberId();
		RelativeLayout viewRelative_Background = (RelativeLayout) Utils_componets_View.getView(1, context, width, height);
		viewRelative_Background.setId(id_relative);
		// Decoration strip one quarter of the screen high, aligned to the parent bottom; it is
		// added before the content layout, so the RelativeLayout draws it underneath.
		LinearLayout main_decoration = (LinearLayout) Utils_componets_View.getView(11, context, width, (int) (Utils.getHeightDevice(context) * 0.25), RelativeLayout.ALIGN_PARENT_BOTTOM);
		viewRelative_Background.addView(main_decoration);
		// Fills the strip with the template image for the decoration key at full device width and
		// 25% height.
		Funciones_Utilidades.Obtener_Image_Template(context, main_decoration, 2, "FRONT_BACKGROUND_DECORATION_IMAGE", Utils.getTamanioImageDownload(1, context), Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.25), 0, 0);
		LinearLayout viewLayout_Background = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		viewRelative_Background.addView(viewLayout_Background);
		// Any exception in this block skips the sections not yet added, but the root is still
		// returned.
		try {
			Logger.debugSR1_Full("NEW_FRONTPAGE", "class_New_FrontPage.getBackgroundImage(): " + class_New_FrontPage.getBackgroundImage(), "");
			final CacheGenericView cacheGenericView_layout = new CacheGenericView(context);
			try {
				// A non-empty background image key wins; the color is used only when there is no
				// image.
				if	(Utils.checkStr(class_New_FrontPage.getBackgroundImage())){
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							cacheGenericView_layout.setImageByIdTemplate(FragmentNewFrontPage.Layout_root, context, class_New_FrontPage.getBackgroundImage(), Utils.getTamanioImageDownload(1, MenuManager.getMe()), width, height, 0, true, 5, 2, 2, "BACKGROUND_NEW_FRONT_PAGE", 0, 0);
						}
					});
				}else
				{
					if (class_New_FrontPage.getBackgroundColor()!= null) {
						// The stored color has no leading '#', so one is prepended before
						// Color.parseColor; a malformed value throws and is swallowed below,
						// leaving the background untouched.
						FragmentNewFrontPage.Layout_root.setBackgroundColor(Color.parseColor("#" + class_New_FrontPage.getBackgroundColor()));
					}
				}
			}catch (Exception e2){
				
			}
			
			
			// Header, body and bottom row are added in that order; their heights add up to the
			// full device height.
			viewLayout_Background.addView(getHeader_Bar(context, width_header, height_header, listener,class_New_FrontPage.getSearchBar()));
			viewLayout_Background.addView(getBody_FrontPage(context,width_body, height_body,class_New_FrontPage));
			viewLayout_Background.addView(getBottom_Button(context, width_Bottom_Button, height_Bottom_Button,  class_New_FrontPage.getArrayListClass_Level2Priority(), id_imagen_chat, id_text_message));
		}catch (Exception e) {
		}
		Logger.debugSR1_Full("NEW_FRONTPAGE", "fin de carga View_NewFrontPage ", "");
		return viewRelative_Background;
	}

	/**
	 * Splits the body into the info line, the globe area and a bottom spacer; the globe area gets
	 * a fixed 38% of the device height and the other two share what is left 65/35.
	 */
	public static View getBody_FrontPage (Context context,final int width,final int height, final Class_New_FrontPage class_New_FrontPage)
	{
		final int height_button_area = (int) (Utils.getHeightDevice(context) * 0.38);
		final int rest_height = height - height_button_area;
		final int height_parcial_1 = (int) (rest_height * 0.65);
		// With a 2000 px device and a 1500 px body: globe area 760, rest 740, info line
		// (int)(740*0.65) = 481, spacer 259.
		final int height_parcial_2 = rest_height - height_parcial_1;
		// The info line height is passed on so each globe can work out its on-screen y position
		// for its click action.
		final int height_anterior  = height_parcial_1;
		LinearLayout viewLayout_Body_Body = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		viewLayout_Body_Body.addView(getInfoBottomHeaderBar(context,width,height_parcial_1));
		// A failure building the globes is logged and the spacer is still added below the info
		// line.
		try {
		// no_connection is false here, so this path never shows the connection error message.
		viewLayout_Body_Body.addView(getInfoButtonArea(context, width, height_button_area,class_New_FrontPage,false,height_anterior));
		}catch (Exception e) {
			Logger.debugSR1_Full("NEW_FRONTPAGE", "getInfoButtonArea error : "+e.toString(), "");
		}
		viewLayout_Body_Body.addView(getInfoBottomButtonArea(context, width,height_parcial_2));
		return viewLayout_Body_Body;
	}

	/**
	 * Builds the same layout as View_NewFrontPage from locally stored data; the root takes
	 * id_preload instead of a new id and id_relative is not updated.
	 */
	public static View ViewPreLoad(final Context context, final int id_imagen_chat, final int id_text_message, int id_preload,boolean no_connection , OnNavbarButtonPressedListener listener) {
		final int width = Utils.getWidthDevice(context);
		final int height = Utils.getHeightDevice(context);
		final int width_header = Utils.getWidthDevice(context);
		final int height_header = (int) (Utils.getHeightDevice(context) * 0.1);
		final int height_button_area = (int) (Utils.getHeightDevice(context) * 0.38);
		final int width_body = Utils.getWidthDevice(context);
		final int height_Bottom_Button = (int) (Utils.getHeightDevice(context) * 0.15);
		final int width_Bottom_Button = Utils.getWidthDevice(context);
		final int height_body = Utils.getHeightDevice(context) - (height_header + height_Bottom_Button);
		final int rest_height = height_body - height_button_area;
		// Same split as getBody_FrontPage, done inline: on a 2000 px screen 760 for the globes,
		// 481 for the info line and 259 for the spacer.
		final int height_parcial_1 = (int) (rest_height * 0.65);
		final int height_parcial_2 = rest_height - height_parcial_1;
		Class_New_FrontPage class_New_FrontPage = null;
		// The navigation bar is zeroed in height and hidden before the layout is built.
		Gestion_Nav_Bar.Tamanio_Height_NavBar = 0;
		Gestion_Nav_Bar.NavBarInVisible();
		try {
			// If loading the stored data throws, class_New_FrontPage stays null.
			class_New_FrontPage = Function_NewFrontPage.GetInfoNoConnection(context);
		}catch (Exception e){}
		// Effectively final copy so the posted runnable below can read the data.
		final Class_New_FrontPage class_New_FrontPage_ = class_New_FrontPage;
		try {
			if	(Utils.checkStr(class_New_FrontPage.getBackgroundImage())){
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {

						// Unlike View_NewFrontPage, the cache view is created inside the runnable,
						// on the UI thread.
						final CacheGenericView cacheGenericView_layout = new CacheGenericView(context);
						cacheGenericView_layout.setImageByIdTemplate(FragmentNewFrontPage.Layout_root, context, class_New_FrontPage_.getBackgroundImage(), Utils.getTamanioImageDownload(1, MenuManager.getMe()), width, height, 0, true, 5, 2, 2, "BACKGROUND_NEW_FRONT_PAGE", 0, 0);
					}
				});
			}else
			{
				if (class_New_FrontPage.getBackgroundColor()!= null) {
					// Same '#'-prefixed parse as in View_NewFrontPage; errors are swallowed.
					FragmentNewFrontPage.Layout_root.setBackgroundColor(Color.parseColor("#" + class_New_FrontPage.getBackgroundColor()));
				}
			}
		}catch (Exception e2){

		}
		RelativeLayout viewRelative_Background = (RelativeLayout) Utils_componets_View.getView(1, context, width, height);
		// The preload root keeps the caller's id, so the caller can find or replace it later.
		viewRelative_Background.setId(id_preload);
		LinearLayout main_decoration = (LinearLayout) Utils_componets_View.getView(11, context, width, (int) (Utils.getHeightDevice(context) * 0.25), RelativeLayout.ALIGN_PARENT_BOTTOM);
		viewRelative_Background.addView(main_decoration);
		Funciones_Utilidades.Obtener_Image_Template(context, main_decoration, 2, "FRONT_BACKGROUND_DECORATION_IMAGE", Utils.getTamanioImageDownload(1, context), Utils.getWidthDevice(context), (int) (Utils.getHeightDevice(context) * 0.25), 0, 0);
		LinearLayout viewLayout_Background = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		viewRelative_Background.addView(viewLayout_Background);
		viewLayout_Background.addView(getHeader_Bar(context, width_header, height_header, listener, class_New_FrontPage.getSearchBar()));
		// The body container is built inline here instead of through getBody_FrontPage, so each
		// part can sit in its own try block.
		LinearLayout viewLayout_Body_Body = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width_body, height_body, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		viewLayout_Background.addView(viewLayout_Body_Body);
		// Each section is guarded on its own, so one failing piece leaves the others on screen,
		// unlike View_NewFrontPage where one failure stops the rest.
		try {
			viewLayout_Body_Body.addView(getInfoBottomHeaderBar(context,width,height_parcial_1));
		}catch (Exception e) {
			
		}
		try {
		// no_connection is forwarded so View_Template_Globe can add the error text when only one
		// globe exists.
		viewLayout_Body_Body.addView(getInfoButtonArea(context,width,height_button_area,class_New_FrontPage,no_connection, height_parcial_1));
		}catch (Exception e) {
			Logger.debugSR1_Full("NEW_FRONTPAGE", "getInfoButtonArea error : "+e.toString(), "");
		}
		try {
			viewLayout_Body_Body.addView(getInfoBottomButtonArea(context, width,height_parcial_2));
			}catch (Exception e) {
				
			}
		try {
        // Bottom row of level-2 icons, guarded so a failure still returns the rest of the layout.
        viewLayout_Background.addView(getBottom_Button(context, width_Bottom_Button, height_Bottom_Button,  class_New_FrontPage.getArrayListClass_Level2Priority(), id_imagen_chat, id_text_message));
		}catch (Exception e) {
		}

		return viewRelative_Background;
	}

	/**
	 * Empty spacer that fills the body height left below the globe area.
	 */
	public static View getInfoBottomButtonArea (Context context,int width,int height)
	{
		return Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}
	
	/**
	 * Fills the info line with the first available item: the current congress event, else the next
	 * scheduled activity, else the current weather when weather info is present; with none of them
	 * the box stays empty.
	 */
	public static View getInfoBottomHeaderBar (Context context, int width,int height)
	{
		LinearLayout viewLayout_Body_Body = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.CENTER);
		final int height_line_1 = (int) (height * 0.3);
		final int height_line_2 = (int) (height * 0.3);
		final int width_info_content =  (int) (width * 0.8);
		final int margin_info_content = (width -width_info_content )/2;
		final int margin_icon_weahter = (int) (width * 0.02);
		final int margin_bottom_icon = (int) (Utils.getHeightDevice(context) * 0.01);
		final int width_height_icon_weather = (int) (Utils.getHeightDevice(context) * 0.06);
		// Both lookups run every time, but the congress event takes priority below.
		final Item_Shedule_FrontPage item_Shedule_FrontPage = Function_NewFrontPage.CheckActivity(context);
		final Event event = Function_NewFrontPage.CheckCongressEvent(context);
		if (event!=null)
		{
			// If the title key cannot be read, the title line is created with an empty string.
			String key ="";
			try {
				key=Funciones_Utilidades.Obtener_String_Key(context, "YOUR_EVENT");
			}catch (Exception e) {
			}
			// Title and name are two centered single-line text views 80% of the screen wide.
			TextView Text_View_Info_line_1 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, key, width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 10, 0, 10, 0, Gravity.CENTER, "FRONTPAGE_NEXT_ACTIVITY_TITLE_FONT", Gravity.CENTER, 1, true);

			viewLayout_Body_Body.addView(Text_View_Info_line_1);
			
			TextView Text_View_Info_line_2 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, event.getname(), width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 10, 0, 10, 0, Gravity.CENTER, "FRONTPAGE_NEXT_ACTIVITY_NAME_FONT", Gravity.CENTER, 1, true);

			viewLayout_Body_Body.addView(Text_View_Info_line_2);
			
			// Both lines send the same analytics event and open the same event by id, so a tap
			// anywhere on the item behaves the same.
			Text_View_Info_line_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Gestion_Eventos.sendEvent(MenuManager.getMe(), "FRONT_CONGRESS_ACTION", null);
					Function_NewFrontPage.LoadMyEvent(context, event.getid());
				}
			});
			
			Text_View_Info_line_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Gestion_Eventos.sendEvent(MenuManager.getMe(), "FRONT_CONGRESS_ACTION", null);
					Function_NewFrontPage.LoadMyEvent(context, event.getid());
				}
			});
			
		}else
		if (item_Shedule_FrontPage!=null) {
			String key ="";
			try {
				key=Funciones_Utilidades.Obtener_String_Key(context, "COMING_SOON_ACTIVITY");
			}catch (Exception e) {
			}
			// Same two-line layout as the event branch, with the activity title key and the
			// activity's name from GetItemNameActivity.
			TextView Text_View_Info_line_1 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, key, width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 10, 0, 10, 0, Gravity.CENTER, "FRONTPAGE_NEXT_ACTIVITY_TITLE_FONT", Gravity.CENTER, 1, true);

			viewLayout_Body_Body.addView(Text_View_Info_line_1);
			
			TextView Text_View_Info_line_2 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, Function_NewFrontPage.GetItemNameActivity(context, item_Shedule_FrontPage), width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 10, 0, 10, 0, Gravity.CENTER, "FRONTPAGE_NEXT_ACTIVITY_NAME_FONT", Gravity.CENTER, 1, true);

			viewLayout_Body_Body.addView(Text_View_Info_line_2);
			
			// Both lines send the scheduled activity event and hand the item to
			// Function_NewFrontPage.Gestion_item.
			Text_View_Info_line_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Gestion_Eventos.sendEvent(MenuManager.getMe(), "FRONT_NEXT_SCHEDULED_ACTIVITY_ACTION", null);
					Function_NewFrontPage.Gestion_item(context, item_Shedule_FrontPage);
				}
			});
			
			Text_View_Info_line_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Gestion_Eventos.sendEvent(MenuManager.getMe(), "FRONT_NEXT_SCHEDULED_ACTIVITY_ACTION", null);
					Function_NewFrontPage.Gestion_item(context, item_Shedule_FrontPage);
				}
			});
			
		}else
			if (Funciones_Utilidades.getCheckInfoWeather()==true) {
				final Clase_weather_now clase_weather_now = Funciones_Utilidades.getInfoWeatherNow();
				// Stays "N/A" if the status key lookup throws.
				String status = "N/A";
				try {
					// The weather status name is used as a string key and its localized text is
					// shown.
					status = Funciones_Utilidades.Obtener_String_Key(context, clase_weather_now.getName_status());
				}catch (Exception e) {
				}
				TextView Text_View_Info_level_1 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, status, width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 10, 0, 10, 0, Gravity.CENTER, "WEATHER_FRONTPAGE_TITLE_FONT", Gravity.CENTER, 1, true);

				viewLayout_Body_Body.addView(Text_View_Info_level_1);
				
				// Horizontal-style row under the status holding the icon and temperature, with a
				// bottom margin of 1% of the device height.
				final LinearLayout viewLayout_info_weather_horz = (LinearLayout) Utils_componets_View.getView_MargenAlign(8, context, width_info_content, LinearLayout.LayoutParams.WRAP_CONTENT, 0,margin_bottom_icon, 0, 0, Gravity.CENTER);
				viewLayout_Body_Body.addView(viewLayout_info_weather_horz);
				CacheImageView view_icon_weather = null;
				try {
					 // Icono propio de la portada; si no existe se usa el icono general
					 String id_icon = String.valueOf(Funciones_Utilidades.GetIDForKey(clase_weather_now.getIcon()+"_FRONTPAGE"));
					 // An empty id string or "0" from the suffixed lookup means no front page
					 // variant, so the general icon key is used instead.
					 if (!Utils.checkStr(id_icon) || (id_icon != null && id_icon.equals("0")))
					 {
						 id_icon = String.valueOf(Funciones_Utilidades.GetIDForKey(clase_weather_now.getIcon()));
					 }
					Logger.debugSR1_Full("WEATHER", "id__________: ", id_icon);
					// Icon is square, 6% of the device height, with a margin of 2% of the screen
					// width on one side.
					view_icon_weather = (CacheImageView) Utils_componets_View.getView_Key_MargenFull(4, MenuManager.getMe(), width_height_icon_weather, width_height_icon_weather, id_icon, 31, 0, 0, margin_icon_weahter, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					int tintColor = Funciones_Utilidades.getColorForKey("FRONTPAGE_WEATHER_ICON_COLOR");
					Logger.debugSR1_Basic("COLORWEATHER", "color1 " + tintColor);
					// MULTIPLY tinting keeps the icon's shape and alpha and scales its colors by
					// the configured tint.
					view_icon_weather.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
					Logger.debugSR1_Basic("COLORWEATHER", "color2 " + tintColor);
					viewLayout_info_weather_horz.addView(view_icon_weather);
					Logger.debugSR1_Basic("COLORWEATHER", "color3 " + tintColor);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				final String info_current_temp;
				// The unit setting selects Celsius or Fahrenheit; the value is rounded by
				// FuncionesWeather.Round_number before "º" is appended.
				if (Funciones_Lobby_Widgets.getDegreesMeasureWeather(context) ) {
					info_current_temp = String.valueOf(FuncionesWeather.Round_number(clase_weather_now.getTemperature_current_celsius()));
				}else {
					info_current_temp = String.valueOf(FuncionesWeather.Round_number(clase_weather_now.getTemperature_current_farenheit()));
				}
				final TextView Text_View_Temp = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, info_current_temp+"º", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, "WEATHER_FRONTPAGE_CURRENT_TEMPERATURE_FONT", Gravity.LEFT | Gravity.CENTER_VERTICAL, 1, true);

				viewLayout_info_weather_horz.addView(Text_View_Temp);

				// Tapping the temperature or the icon opens the weather screen.
				Text_View_Temp.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadFragmentWeather();
					}
				});
				
				// Guarded because the icon is null when its creation failed above.
				if (view_icon_weather != null) view_icon_weather.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadFragmentWeather();	
					}
				});
				
			}
			
		
		return viewLayout_Body_Body;
	}
	
	/**
	 * Logs the weather analytics event, appends a navigation entry for fragment 70 with no
	 * parameters, then shows that fragment with tag "70"; the navigation stack is not cleared
	 * first.
	 */
	public static void loadFragmentWeather(){
		Gestion_Eventos.sendEvent(MenuManager.getMe(), "FRONT_WEATHER_ACTION", null);

		TreeMap<String, String> parametros_tree;
		parametros_tree = new TreeMap<String, String>();
		Navegacion navegacion = new Navegacion(70, 0, parametros_tree);
		Almacen_Navegacion.Aniadir_Elemento(navegacion);
		ManagerInterno.show(70, MenuManager.getMeFragmentManager(), 0, 0, String.valueOf(70));
	}
	
	/**
	 * Wraps the globe layout in a container the full width and button-area height of the body.
	 */
	public static View getInfoButtonArea (Context context, final int width,final int height,final Class_New_FrontPage class_New_FrontPage, boolean no_connection, int height_anterior)
	{
		LinearLayout viewLayout_Body_Body = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);

		viewLayout_Body_Body.addView(View_Template_Globe(context, width, height,class_New_FrontPage,no_connection,height_anterior));
		return viewLayout_Body_Body;
	}

	/**
	 * Builds the header as a RelativeLayout with the left menu button, the centered logo and the
	 * right buttons; the buttons are filled by runnables posted to the UI thread.
	 */
	public static View getHeader_Bar(Context context, final int width, final int height, OnNavbarButtonPressedListener listener, final int searchBar) {
		RelativeLayout viewLayout_Header_Background = (RelativeLayout) Utils_componets_View.getView(1, context, width, height);

		final LinearLayout Button_Left = new LinearLayout(context);
		// The empty left container is added right away so its place in the header is fixed before
		// the posted runnable fills it.
		viewLayout_Header_Background.addView(Button_Left);

		MenuManager.getMe().runOnUiThread(new Runnable() {
			public void run() {
				// Only templates 4 and 7 get a left menu button, each with its own margin and size
				// factors; any other template leaves the container empty.
				int id_Template  = TemplateType.getTemplateEstablishmentStatic();
				switch (id_Template) {
					case 4:
						LoadImagenLeftNavBarNoKey(Button_Left, 0.05,0.05, 0.08, 0.1,0.08, 0.1);
						break;
					case 7:
						LoadImagenLeftNavBarNoKey(Button_Left, 0.05,0.01, 0.14, 0.1,0.1, 0.1);
						break;
					default:
						break;
				}
			}
		});

		LinearLayout Layout_Fondo_Logo = new LinearLayout(context);
		viewLayout_Header_Background.addView(Layout_Fondo_Logo);
		// LoadLogoApp posts its own runnable that sizes and fills the logo container.
		LoadLogoApp(Layout_Fondo_Logo);

		final LinearLayout Button_Right = new LinearLayout(context);
		viewLayout_Header_Background.addView(Button_Right);
		MenuManager.getMe().runOnUiThread(new Runnable() {
			public void run() {
				int id_Template  = TemplateType.getTemplateEstablishmentStatic();

				switch (id_Template) {
					case 4:
						// A searchBar value of 1 gives the search icon plus the personal space
						// icon; any other value gives only the personal space icon.
						if(searchBar == 1){
							loadTwoImagesNavBar2Button(Button_Right, "FRONTPAGE_SEARCH_ICON","FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE",0.05, 0.06, 0.08, 0.1,  0.1,0.08,false,listener);
						}else {
							LoadImagenRightNavBarKey(Button_Right, "FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE", 0.05, 0.06, 0.08, 0.1, 0.1, 0.08, false);
						}
						break;
					case 7:
						// Template 7 uses smaller margins and a wider container than template 4;
						// other templates leave the right side empty.
						if(searchBar == 1){
							loadTwoImagesNavBar2Button(Button_Right, "FRONTPAGE_SEARCH_ICON","FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE",0.01, 0.05, 0.14, 0.1,  0.1,  0.1,false,listener);
						}else {
							LoadImagenRightNavBarKey(Button_Right, "FRONT_PERSONAL_SPACE_TRANSPARENT_NAVIGATION_BAR_IMAGE", 0.01, 0.05, 0.14, 0.1, 0.1, 0.1, false);
						}
						break;
					default:
						break;
				}
			}
		});

		return viewLayout_Header_Background;
	}
	
	/**
	 * Places each level-2 item in the bottom RelativeLayout, aligned to the parent's left or right
	 * edge.
	 */
	public static View getBottom_Button (Context context, int width,int height, ArrayList<Class_Level2Priority>  ArrayListClass_Level2Priority, int id_imagen_chat, int id_text_message)
	{
		RelativeLayout viewLayout_Button_Background = (RelativeLayout) Utils_componets_View.getView(1, context, width, height);
		
		// A null or empty list returns the empty container.
		if	(ArrayListClass_Level2Priority!=null && ArrayListClass_Level2Priority.size()>0)
		{
			Logger.debugSR1_Full("NEW_FRONTPAGE", "ArrayListClass_Level2Priority.SIZE: "+ArrayListClass_Level2Priority.size(), "");
			for (int h=0;h<ArrayListClass_Level2Priority.size();h++)
			{
				int align = RelativeLayout.ALIGN_PARENT_LEFT;
				// Position 1 aligns to the right; every other value aligns to the left.
				if (ArrayListClass_Level2Priority.get(h).getPosition()==1)
				{
					align = RelativeLayout.ALIGN_PARENT_RIGHT;
				}
				
				// An item with action 10 or CMS module 63 gets the chat variant with its unread
				// message label; all other items get the plain icon.
				if	(ArrayListClass_Level2Priority.get(h).getAction()!=10 && ArrayListClass_Level2Priority.get(h).getCmsModule()!=63)
				viewLayout_Button_Background.addView(getIconLevel2(context,ArrayListClass_Level2Priority.get(h),align));
				else
				viewLayout_Button_Background.addView(getIconLevel2Chat(context,ArrayListClass_Level2Priority.get(h),align,id_imagen_chat,id_text_message));
			}
		}
		
		return viewLayout_Button_Background;
	}

	/**
	 * Lays out up to five globe buttons in absolute pixel positions: a large main globe centered
	 * at the top and, depending on the count, smaller globes around or below it, each with a color
	 * derived from one base color.
	 */
	public static View View_Template_Globe(Context context, int width, int height, final Class_New_FrontPage class_New_FrontPage, boolean no_connection, int height_anterior)
	{
		RelativeLayout viewLayout_Template_Globe_Background = (RelativeLayout) Utils_componets_View.getView(1, context, width, height);
		// With a 760 px area: margin 45, usable height 715, main globe (int)(715*0.55) = 393,
		// small globes (int)(715*0.45) = 321.
		int margin_default = (int) (height *0.06);
		final int height_rest = height - margin_default;
		int width__height_globe_1 = (int) (height_rest * 0.55);
		int width_height_globe_2_3_4_5 = (int) (height_rest * 0.45);
		int margin_left = 0;
		int margin_top = 0;
		int margin_left_2 = 0;
		int margin_top_2 = 0;
		int margin_left_3 = 0;
		int margin_top_3 = 0;
		int margin_left_4 = 0;
		int margin_top_4 = 0;
		int margin_left_5 = 0;
		int margin_top_5 = 0;
		// Horizontal space needed for the main globe, two small globes and four margins: 642 + 393
		// + 180 = 1215 in the example above.
		int sum = (width_height_globe_2_3_4_5*2)+width__height_globe_1+(margin_default*4);

		// Si las burbujas no caben a lo ancho, se recalculan sus tamanios
		if (sum > width)
		{
			// On a 1080 px wide screen: rest = 1080 - 180 = 900, main globe (int)(900*0.37) = 333,
			// each small globe (900 - 333) / 2 = 283.
			int rest =  width-(margin_default*4);
			width__height_globe_1 = (int) (rest * 0.37);
			width_height_globe_2_3_4_5 = (rest - width__height_globe_1) /2;
		}
		
		// Centers the main globe horizontally: 540 - 166 = 374 with the reduced sizes above.
		margin_left = width / 2 - width__height_globe_1 / 2;
		margin_top = 0;
		// get(0) needs at least one entry; an empty list throws here, and the callers' try blocks
		// then drop the whole globe area.
		ArrayList<Class_Level1Priority> ArrayListClass_Level1Priority = class_New_FrontPage.getArrayListClass_Level1Priority();
		// Without an icon color, the globes are lightened from the main globe's own color.
		String color = String.format("%06X", 0xFFFFFF & ArrayListClass_Level1Priority.get(0).getColor());
		// The masking keeps only the RGB bits, so a 0xFF336699 color becomes "336699"; a non-empty
		// icon color from the front page data replaces it.
		try {
			if (Utils.checkStr(class_New_FrontPage.getIconColor())) {
				color = class_New_FrontPage.getIconColor();
				
			}	
		}catch (Exception e) {
			Logger.debugSR1_Full("NEW_FRONTPAGE", "error 1: "+e.toString(), "");
		}
		
		
		try {
			// The main globe gets lighten step 0; if parsing fails it keeps its original color.
			ArrayListClass_Level1Priority.get(0).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 0));
		} catch (Exception e) {
			Logger.debugSR1_Full("NEW_FRONTPAGE", "error 2: "+e.toString(), "");
		}
		
		viewLayout_Template_Globe_Background.addView(View_Globe(context,width__height_globe_1,width__height_globe_1,margin_left,margin_top,ArrayListClass_Level1Priority.get(0),width, height,ArrayListClass_Level1Priority.get(0).getColor(),height_anterior, Utils.getNumberId()));
		// Each extra globe i gets step i*17.85, so globes 1 to 4 use 17.85, 35.7, 53.55 and 71.4.
		float factor_color = 17.85F;
		int size;
		// More than five entries are ignored; only the first five are drawn.
		if(ArrayListClass_Level1Priority.size()>5)
			size = 5;
		else
			size = ArrayListClass_Level1Priority.size();

		switch (size) {
		case 1:
			// A single globe shows the connection error text only in no-connection mode, placed
			// three margins below the main globe (333 + 135 = 468 in the example).
			if(no_connection){
				margin_top = (width__height_globe_1)+(margin_default*3);

				LinearLayout viewLayout_Globe_Background = (LinearLayout) Utils_componets_View.getView(0, context, width, height);
				viewLayout_Template_Globe_Background.addView(viewLayout_Globe_Background);

				LinearLayout Text_View_No_Connection_margin = (LinearLayout) Utils_componets_View.getView_Margen(0, context, width, LinearLayout.LayoutParams.WRAP_CONTENT,(int)(width*0.1), margin_top, (int)(width*0.1), 0);
				viewLayout_Globe_Background.addView(Text_View_No_Connection_margin);

				TextView Text_View_No_Connection = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, Funciones_Utilidades.Obtener_String_Key(context, "FRONT_ERROR_MESSAGE"), (int)(width*0.8), LinearLayout.LayoutParams.WRAP_CONTENT, null,-1, 0, 0, 0, 0, Gravity.CENTER, "FRONT_ERROR_MESSAGE_FONT", Gravity.CENTER, 1, true);
				Text_View_No_Connection_margin.addView(Text_View_No_Connection);
			}
			break;

		// Two entries show only the main globe; the second is not drawn.
		case 2:

			break;

		// Three entries put two small globes right under the main globe, on either side of the
		// center line with half a margin of gap each.
		case 3:
			ArrayListClass_Level1Priority.get(1).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 1*factor_color));

			// Right globe left edge: 540 + 22 = 562 with the example sizes.
			margin_left = width / 2 + margin_default/2;
			margin_top = width__height_globe_1;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5,margin_left,margin_top,ArrayListClass_Level1Priority.get(1),width,height,ArrayListClass_Level1Priority.get(1).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(2).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 2*factor_color));

			// Left globe ends half a margin left of center: 540 - (22 + 283) = 235.
			margin_left_2 = width / 2  - (margin_default/2+width_height_globe_2_3_4_5);
			margin_top_2 = width__height_globe_1;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5,margin_left_2,margin_top_2, ArrayListClass_Level1Priority.get(2),width,height,ArrayListClass_Level1Priority.get(2).getColor(),height_anterior, Utils.getNumberId()));
			break;

		case 4:
			Logger.debugSR1_Full("FRONTPAGE", "dentro de caso 4", "");

			ArrayListClass_Level1Priority.get(1).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 1*factor_color));
			// Four entries: two side globes level with the main globe's lower half and one
			// centered below it; the right side globe starts at 540 - 22 + 166 = 684.
			margin_left_2 = width / 2 - margin_default/2 + width__height_globe_1/2;
			// Vertical offset 166 + 45 + (166 - 141) = 236, which lines up the small globe's
			// center with a point one margin below the main globe's center.
			margin_top_2 = (width__height_globe_1/2) + margin_default+((width__height_globe_1/2) - (width_height_globe_2_3_4_5/2));

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5,margin_left_2,margin_top_2,ArrayListClass_Level1Priority.get(1),width,height,ArrayListClass_Level1Priority.get(1).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(2).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 2*factor_color));

			// Center globe: left 540 - 141 = 399, top 333 + 45 = 378.
			margin_left_3 = width / 2 - width_height_globe_2_3_4_5/2;
			margin_top_3 = width__height_globe_1 + margin_default;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5,margin_left_3,margin_top_3,ArrayListClass_Level1Priority.get(2),width,height,ArrayListClass_Level1Priority.get(2).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(3).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 3*factor_color));

			// Left side globe mirrors the right one: 540 + 22 - (166 + 283) = 113.
			margin_left_4 = width / 2 +  margin_default/2- (width__height_globe_1/2+width_height_globe_2_3_4_5);
			margin_top_4 = (width__height_globe_1/2) + margin_default+((width__height_globe_1/2) - (width_height_globe_2_3_4_5/2));

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5, margin_left_4, margin_top_4,ArrayListClass_Level1Priority.get(3),width,height,ArrayListClass_Level1Priority.get(3).getColor(),height_anterior, Utils.getNumberId()));

			break;

		case 5:
			ArrayListClass_Level1Priority.get(1).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 1*factor_color));

			// Five entries form an arc: two outer globes raised beside the main globe and two
			// inner globes below it; the right outer globe starts at 540 + 166 + 67 = 773.
			margin_left_2 = width / 2 + ( width__height_globe_1/2 + (int)(margin_default*1.5));
			// Outer globes sit two margins above the main globe's vertical middle: 166 - 90 = 76.
			margin_top_2 = width__height_globe_1/2 - margin_default*2;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5, margin_left_2, margin_top_2,ArrayListClass_Level1Priority.get(1),width,height,ArrayListClass_Level1Priority.get(1).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(2).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 2*factor_color));

			// Inner right globe: 540 + 40 = 580, top 378.
			margin_left_3 = width / 2 + ((int)(margin_default*0.9));
			margin_top_3 = width__height_globe_1 + margin_default;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5, margin_left_3, margin_top_3,ArrayListClass_Level1Priority.get(2),width,height,ArrayListClass_Level1Priority.get(2).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(3).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 3*factor_color));

			// Inner left globe mirrors it: 540 - (40 + 283) = 217.
			margin_left_4 = width / 2 - ( ((int)(margin_default*0.9)) + width_height_globe_2_3_4_5);
			margin_top_4 = width__height_globe_1 + margin_default;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5, margin_left_4, margin_top_4,ArrayListClass_Level1Priority.get(3),width,height,ArrayListClass_Level1Priority.get(3).getColor(),height_anterior, Utils.getNumberId()));

			ArrayListClass_Level1Priority.get(4).setColor(Function_NewFrontPage.lightenColor(Color.parseColor("#"+color), 4*factor_color));

			// Left outer globe mirrors the right one: 540 - (166 + 67 + 283) = 24.
			margin_left_5 = width / 2 - (width__height_globe_1/2+((int)(margin_default*1.5)) + width_height_globe_2_3_4_5);
			margin_top_5 = width__height_globe_1/2 - margin_default*2;

			viewLayout_Template_Globe_Background.addView(View_Globe(context,width_height_globe_2_3_4_5,width_height_globe_2_3_4_5, margin_left_5, margin_top_5,ArrayListClass_Level1Priority.get(4),width,height,ArrayListClass_Level1Priority.get(4).getColor(),height_anterior, Utils.getNumberId()));

			break;
		default:
			break;
		}						
		return viewLayout_Template_Globe_Background;
	}

	/**
	 * Draws one globe inside a transparent layer the size of the whole globe area, placed by its
	 * left and top margins, so sibling layers in the RelativeLayout can position globes
	 * independently; it also wires the globe's click action.
	 */
	public static View View_Globe (Context context,int width,int height,int margin_left,int margin_top, final Class_Level1Priority class_Level1Priority,int width_total,int height_total, int color,final int height_anterior, final int id_globe )
	{
		Logger.debugSR1_Full("NEW_FRONTPAGE", "View_Globe View_Globe: margin_left: "+margin_left, "");

		LinearLayout viewLayout_Globe_Background = (LinearLayout) Utils_componets_View.getView(0, context, width_total, height_total);
		LinearLayout viewLayout_Globe_inside = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, margin_left, margin_top, 0, 0, Gravity.CENTER );
		viewLayout_Globe_Background.addView(viewLayout_Globe_inside);
		
		RelativeLayout viewLayout_Globe_inside_relative = (RelativeLayout) Utils_componets_View.getView_MargenAlign(1, context, width, height, 0, 0, 0, 0, Gravity.CENTER );
		viewLayout_Globe_inside.addView(viewLayout_Globe_inside_relative);
		
		// The circle background is drawn first, and the content layout is added on top of it in
		// the same RelativeLayout.
		viewLayout_Globe_inside_relative.addView(new View_Globe_Background(context, width, height,color));
		
		LinearLayout viewLayout_Globe_inside_Content = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.CENTER );
		viewLayout_Globe_inside_relative.addView(viewLayout_Globe_inside_Content);
		
		// Content is stacked as top spacer (13%), icon (31% high, 50% wide), name text taking the
		// remaining height, and bottom spacer (9%).
		final int margin_height_arriba = (int) (height * 0.13);
		final int margin_height_abajo = (int) (height * 0.09);
		FrameLayout fm1 = new FrameLayout (context);
		RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_height_arriba);
		fm1.setLayoutParams(rel1);
		
		FrameLayout fm2 = new FrameLayout (context);
		RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin_height_abajo);
		fm2.setLayoutParams(rel2);
		
		viewLayout_Globe_inside_Content.addView(fm1);
		
		int icon_height  = (int) (height * 0.31);
		int icon_width  = (int) (width * 0.5);
		int text_width = (int) (width * 0.77);
		// For a 283 px globe: spacers 36 and 25, icon 87, text 283 - 148 = 135.
		int text_height = height-( margin_height_arriba + margin_height_abajo + icon_height );
		
		

		try {
			final String id = class_Level1Priority.getKey_icon();
			Logger.debugSR1_Full("NEW_FRONTPAGE", "ICON ID " + id, "");
			// The icon is optional; if it cannot be built the globe shows only its name.
			CacheImageView view_icon_globe  = (CacheImageView) Utils_componets_View.getView_Key_MargenFull( 4, MenuManager.getMe(), icon_width, icon_height, id, 31, 0, 0, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			viewLayout_Globe_inside_Content.addView(view_icon_globe);
		}catch (Exception e) {
			
		}
		
		// Name text is 77% of the globe width and may span two lines.
		TextView Text_View_Globe = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, class_Level1Priority.getName(), text_width, text_height, null,-1, 0, 0, 0, 0, Gravity.CENTER, "FRONT_DYNAMIC_BUTTONS_LEVEL1_FONT", Gravity.CENTER, 2, false);

		viewLayout_Globe_inside_Content.addView(Text_View_Globe);
		
		viewLayout_Globe_inside_Content.addView(fm2);
		
		final int x_position = margin_left;
		// Approximate screen y of the globe: info line height plus the globe's top margin plus the
		// 10% header; x is its left margin inside the area.
		final int y_position = height_anterior+ margin_top + ((int) (Utils.getHeightDevice(context) * 0.1));

		// Only actions other than -2 get a click listener; the click passes position, root id,
		// globe id and size to PlayActionFrontPage.
		if	(class_Level1Priority.getAction()!=-2)
		{
			viewLayout_Globe_inside_Content.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Function_NewFrontPage.PlayActionFrontPage(class_Level1Priority.getAction(), v,x_position,y_position,id_relative,class_Level1Priority,id_globe,width, height);
				}
			});
		}else
		if (class_Level1Priority.getAction()==-2)
		{
			// A -2 action leaves the globe without a listener and is rewritten to -1 on the shared
			// priority object, so a later rebuild gives that globe a listener.
			class_Level1Priority.setAction(-1);
		}
		
		
		return viewLayout_Globe_Background;
	}
	
	/**
	 * Builds the chat bottom icon: a button column with icon and name next to a hidden
	 * unread-message label, both given caller-supplied ids so other code can find them.
	 */
	public static View getIconLevel2Chat (Context context,final Class_Level2Priority class_Level2Priority,int align, final int id_imagen_chat, final int id_text_message)
	{
		final int width = (int) (Utils.getWidthDevice(context) * 0.3);
		final int width_icon = (int) (Utils.getWidthDevice(context) * 0.2);
		final int height = (int) (Utils.getHeightDevice(context) * 0.15);
		final int icon_height  = (int) (height * 0.55);
		final int icon_height_margin_button = (int) (height * 0.02);
		final int text_height =  (int) (height * 0.25);
		final int text_width =  icon_height;
		int margin_lateral = 0;
		final int margin_lateral_text_message_no_read = (int) (Utils.getWidthDevice(context) * 0.01);
		final int width_message = width-(width_icon+margin_lateral);
		// On a 1080x2000 screen: width 324, icon column 216, height 300, icon 165, text 75 high
		// and 165 wide, margin_imagen (216 - 165) / 2 = 25.
		final int margin_imagen  = (width_icon - icon_height)/2;
		final int margin_top_message = icon_height+(icon_height_margin_button);
		LinearLayout viewLayout_Content_Level2 = (LinearLayout) Utils_componets_View.getView_MargenAlign(12, context, width, height, margin_lateral, 0, margin_lateral, 0, align);
		int margin_left = 0;
		int margin_right =0;
		int margin = 0;
		// The icon is pushed inward by 1.5x the spare side space on the side the item is aligned
		// to: (int)(25*1.5) = 37 in the example.
		if	(align==RelativeLayout.ALIGN_PARENT_LEFT) {
			margin_left = (int)(margin_imagen*1.5);
			margin = margin_left;
		}else
		{
			margin_right = (int)(margin_imagen*1.5);
			margin=margin_right;
		}
		try {
			LinearLayout viewLayout_Content_button = (LinearLayout) Utils_componets_View.getView_Margen(0, context, width_icon-margin, height, margin_left, 0, margin_right, 0);
			viewLayout_Content_Level2.addView(viewLayout_Content_button);
			
			// The unread label sits one icon height plus its margin below the top, so it lines up
			// with the name row.
			LinearLayout viewLayout_Content_message = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width_message, text_height, 0, margin_top_message, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			viewLayout_Content_Level2.addView(viewLayout_Content_message);
			
			String id_icon = class_Level2Priority.getKey_icon();
			
			try {
			// The connected chat icon replaces the configured one only when this id matches the
			// fragment's chat image id and staff are online.
			if (id_imagen_chat==FragmentNewFrontPage.id_imagen_chat && Funciones_Respoke_Intermedias.CheckOnlineStaff(context)) {
			id_icon = String.valueOf(Funciones_Utilidades.GetIDForKey("FRONTPAGE_CHAT_ICON_CONNECTED"));
			}
			}catch (Exception e) {
			}
			
			try {
			CacheImageView view_icon_level2  = (CacheImageView) Utils_componets_View.getView_Key_MargenFull( 4, MenuManager.getMe(), icon_height, icon_height, id_icon, 31, 0, 0, 0, icon_height_margin_button, Gravity.CENTER_HORIZONTAL);
			// The icon takes id_imagen_chat so it can be found later by that id.
			view_icon_level2.setId(id_imagen_chat);
			viewLayout_Content_button.addView(view_icon_level2);
			}catch (Exception e) {
			}
			
			TextView Text_View_level2 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context,class_Level2Priority.getName() , text_width, text_height, null,-1, 0, 0, 0, 0, Gravity.CENTER, "FRONT_DYNAMIC_BUTTONS_LEVEL2_FONT", Gravity.CENTER, 1, true);

			viewLayout_Content_button.addView(Text_View_level2);
		//--------------- IMAGEN CHAT - TEXTO NO LEIDO------------------------//
			
		try {
			// Starts with empty text and the unread image background; it is given id_text_message
			// and kept invisible until the unread data is loaded.
			TextView Text_View_message = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context,"" , width_message, text_height, "NORMAN_MY_CHATS_UNREAD_IMAGE",6, 0, 0, 0, 0, Gravity.CENTER, "NORMAN_MY_CHATS_UNREAD_FONT", Gravity.CENTER, 1, true);

			Text_View_message.setPadding(0, 0,margin_lateral_text_message_no_read , 0);
			Text_View_message.setId(id_text_message);
			Text_View_message.setVisibility(View.INVISIBLE);
			try {
				// Unread data is loaded before LoadMessageNoLeido fills the label; a failure here
				// is ignored.
				Funciones_Respoke_Intermedias.LoadDataMessageNoRead();
				}catch (Exception e) {
				}
			viewLayout_Content_message.addView(Text_View_message);
			Function_Chat_Bienvenida.LoadMessageNoLeido(context, Text_View_message, id_text_message);
            }catch (Exception e) {
            	
            }
			
		//------------------------------------------------------------------//
			
			viewLayout_Content_Level2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try {
							// The level-2 item is rebuilt as a Class_Level1Priority with color -1
							// and a null argument, so the shared action handler can take it.
							Class_Level1Priority class_Level1Priority = new Class_Level1Priority(class_Level2Priority.getName(), class_Level2Priority.getKey_icon(), class_Level2Priority.getAction(),  class_Level2Priority.getItemType(), class_Level2Priority.getItemId(), class_Level2Priority.getCmsModule(), -1, class_Level2Priority.getServiceType(), class_Level2Priority.getBubbleSize(), null, class_Level2Priority.getAmplitudeKey(),class_Level2Priority.getServiceId());
							
							// Chat clicks pass zero coordinates and -1 for both the root id and
							// globe id.
							Function_NewFrontPage.PlayActionFrontPage(class_Level2Priority.getAction(), v, 0, 0,-1,class_Level1Priority,-1,0, 0);
						} catch (Exception e) {
						}
				}
			});
			
		} catch (Exception e) {
		}
		return viewLayout_Content_Level2;
		
	}
	
	
/**
 * Plain level-2 icon: 20% of the screen wide and 15% high, with the icon above its name, pushed
 * inward toward the aligned edge like the chat variant.
 */
public static View getIconLevel2 (Context context,final Class_Level2Priority class_Level2Priority,int align)
{
	final int width = (int) (Utils.getWidthDevice(context) * 0.2);
	final int height = (int) (Utils.getHeightDevice(context) * 0.15);
	final int icon_height  = (int) (height * 0.55);
	final int icon_height_margin_button = (int) (height * 0.02);
	final int text_height =  (int) (height * 0.25);
	final int text_width =  icon_height;
	int margin_lateral = 0;
	// Example on 1080x2000: width 216, icon 165, margin_imagen 25, so the inward margin is 37.
	final int margin_imagen  = (width - icon_height)/2;
	LinearLayout viewLayout_Content_Level2 = (LinearLayout) Utils_componets_View.getView_MargenAlign(11, context, width, height, margin_lateral, 0, margin_lateral, 0, align);
	int margin_left = 0;
	int margin_right =0;
	int margin = 0;
	if	(align==RelativeLayout.ALIGN_PARENT_LEFT)
	{
		margin_left = (int)(margin_imagen*1.5);
		margin = margin_left;
	}else
	{
		margin_right = (int)(margin_imagen*1.5);
		margin=margin_right;
	}
	try {
		LinearLayout viewLayout_Content_button = (LinearLayout) Utils_componets_View.getView_Margen(0, context, width-margin, height, margin_left, 0, margin_right, 0);
		viewLayout_Content_Level2.addView(viewLayout_Content_button);
		
		try {
		String id_icon = class_Level2Priority.getKey_icon();
		CacheImageView view_icon_level2  = (CacheImageView) Utils_componets_View.getView_Key_MargenFull( 4, MenuManager.getMe(), icon_height, icon_height, id_icon, 31, 0, 0, 0, icon_height_margin_button, Gravity.CENTER_HORIZONTAL);
		viewLayout_Content_button.addView(view_icon_level2);
		}catch (Exception e) {
		}
		
		
		TextView Text_View_level2 = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context,class_Level2Priority.getName() , text_width, text_height, null,-1, 0, 0, 0, 0, Gravity.CENTER, "FRONT_DYNAMIC_BUTTONS_LEVEL2_FONT", Gravity.CENTER, 1, true);

		viewLayout_Content_button.addView(Text_View_level2);
		viewLayout_Content_Level2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 try {
			
			Class_Level1Priority class_Level1Priority = new Class_Level1Priority(class_Level2Priority.getName(), class_Level2Priority.getKey_icon(), class_Level2Priority.getAction(), class_Level2Priority.getItemType(), class_Level2Priority.getItemId(), class_Level2Priority.getCmsModule(), -1, class_Level2Priority.getServiceType(), class_Level2Priority.getBubbleSize(), null, class_Level2Priority.getAmplitudeKey(),class_Level2Priority.getServiceId());
			
			// Unlike the chat variant, this passes the static id_relative as the root id.
			Function_NewFrontPage.PlayActionFrontPage(class_Level2Priority.getAction(), v, 0, 0,id_relative,class_Level1Priority,-1,0, 0);
			
			}catch (Exception e) {
			}
			}
		});
		
	} catch (Exception e) {
	}
	return viewLayout_Content_Level2;
	
}

/**
 * Fills the left header container: sizes it from screen factors, aligns it left and vertically
 * centered, loads the menu icon image, and wires the drawer toggle.
 */
public static void LoadImagenLeftNavBarNoKey(final LinearLayout Button_Left,final double margen_left_factor,final double  margen_right_factor,final double ancho_contenedor_factor,final double alto_contenedor_factor,final double ancho_imagen_factor_descarga,final double alto_imagen_factor_descarga)
{
try {
	// Clearing first lets a repeated call replace the image instead of adding a second one.
	Button_Left.removeAllViews();
	Button_Left.setVisibility(View.VISIBLE);
	// Container and image share the same size: on 1080x2000 with template 4 factors (0.08, 0.1)
	// that is 86 x 200.
	RelativeLayout.LayoutParams lp_Button_Left = new RelativeLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_contenedor_factor), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_contenedor_factor));
	int margin_center = (int) (Utils.getWidthDevice(MenuManager.getMe()) * margen_left_factor);
	int margin_lateral = (int) (Utils.getWidthDevice(MenuManager.getMe()) * margen_right_factor);
	lp_Button_Left.setMargins(margin_center, 0, margin_lateral, 0);
	lp_Button_Left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	lp_Button_Left.addRule(RelativeLayout.CENTER_VERTICAL);
	Button_Left.setGravity(Gravity.CENTER_VERTICAL);
	Button_Left.setLayoutParams(lp_Button_Left);

	final CacheImageView Imagen_Left = new CacheImageView(MenuManager.getMe());
	LinearLayout.LayoutParams lp_Imagen_Left = new LinearLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_contenedor_factor), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_contenedor_factor));
	Imagen_Left.setLayoutParams(lp_Imagen_Left);
	Imagen_Left.setAdjustViewBounds(true);

	// Downloaded image size uses its own factors, separate from the container size.
	Funciones_Utilidades.Obtener_Image_Template_Plus(MenuManager.getMe(), Imagen_Left, 8, "FRONT_MENU_ICON_TRANSPARENT_NAVIGATION_BAR_IMAGE", Utils.getTamanioImageDownload(1, MenuManager.getMe()), (int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_imagen_factor_descarga), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_imagen_factor_descarga), 0, 0, 3);



	Button_Left.addView(Imagen_Left);
	
	Button_Left.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (TemplateType.esMenuLateral()) {
				int drawerState = Clase_Gestion_Menu_Lateral.mMenuDrawer.getDrawerState();
				// With a lateral menu template, an open or opening drawer closes the menu and any
				// other state toggles it. Other templates ignore the tap.
				if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
					Clase_Gestion_Menu_Lateral.mMenuDrawer.closeMenu();
				} else {
					Clase_Gestion_Menu_Lateral.mMenuDrawer.toggleMenu();
				}
			}
		}
	});
	
} catch (Exception e) {
}
															 
}

	/**
	 * Fills the right header container with a single image for KEY, aligned right and vertically
	 * centered; tapping it calls ManagerInterno.nextTabButtonAction.
	 */
	public static void LoadImagenRightNavBarKey(final LinearLayout Button_Right,final String KEY,final double margen_left_factor,final double  margen_right_factor,final double ancho_contenedor_factor,final double alto_contenedor_factor,final double ancho_imagen_factor_descarga,final double alto_imagen_factor_descarga,final boolean animation_boolean) {
		// Posted to the UI thread again, so it works even when called from a background thread.
		MenuManager.getMe().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Button_Right.removeAllViews();
					Button_Right.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp_Button_Right = new RelativeLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_contenedor_factor), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_contenedor_factor));
					int margin_center = (int) (Utils.getWidthDevice(MenuManager.getMe()) * margen_left_factor);
					int margin_lateral = (int) (Utils.getWidthDevice(MenuManager.getMe()) * margen_right_factor);
					lp_Button_Right.setMargins(margin_center, 0, margin_lateral, 0);
					lp_Button_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp_Button_Right.addRule(RelativeLayout.CENTER_VERTICAL);
					Button_Right.setGravity(Gravity.CENTER_VERTICAL);
					Button_Right.setLayoutParams(lp_Button_Right);
					// The image gets an id from Utils.getNumberId.
					int id_number_nav_bar_right = Utils.getNumberId();
					final CacheImageView Imagen_Right = new CacheImageView(MenuManager.getMe());
					Imagen_Right.setId(id_number_nav_bar_right);
					LinearLayout.LayoutParams lp_Imagen_Right = new LinearLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_contenedor_factor), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_contenedor_factor));
					Imagen_Right.setLayoutParams(lp_Imagen_Right);
					Imagen_Right.setAdjustViewBounds(true);
					Button_Right.addView(Imagen_Right);

					// animation_boolean true passes 2 to the image loader, false passes 0.
					int animation = 0;
					if (animation_boolean == true) {
						animation = 2;
					}
					Funciones_Utilidades.Obtener_Image_Template_Plus(MenuManager.getMe(), Imagen_Right, 8, KEY, Utils.getTamanioImageDownload(1, MenuManager.getMe()), (int) (Utils.getWidthDevice(MenuManager.getMe()) * ancho_imagen_factor_descarga), (int) (Utils.getHeightDevice(MenuManager.getMe()) * alto_imagen_factor_descarga), animation, 0, 3);

					Button_Right.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ManagerInterno.nextTabButtonAction();
						}
					});
				} catch (Exception e) {
				}
			}
		});
		
}

/**
 * Loads the client logo centered in the header, 6% of the device height high, with a width factor
 * chosen by template; tapping it opens fragment 20.
 */
public static void LoadLogoApp(LinearLayout Layout_Fondo_Logo) {
	
	MenuManager.getMe().runOnUiThread(new Runnable() {
	      public void run() {
    try {
    	 
    	
	  double factor_ancho_logo=0.48;

	  
    // Template 4 and the default use 48% of the screen width; template 7 uses 56%.
    switch (TemplateType.getTemplateEstablishment()) {
	case 4:
		factor_ancho_logo=0.48;
		break;
		case 7:
			factor_ancho_logo=0.56;
			break;
	default:
		break;
	}
		final int Tamanio_Height_Logo = (int) ((Utils.getHeightDevice(MenuManager.getMe())) * 0.06);
		RelativeLayout.LayoutParams lp_Layout_Fondo_Logo = new RelativeLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * factor_ancho_logo), Tamanio_Height_Logo);
		Layout_Fondo_Logo.setLayoutParams(lp_Layout_Fondo_Logo);
		// The centering rule is added after setLayoutParams on the same params object; it takes
		// effect on the view's next layout pass.
		lp_Layout_Fondo_Logo.addRule(RelativeLayout.CENTER_IN_PARENT);
		Layout_Fondo_Logo.setVisibility(View.VISIBLE);
		Layout_Fondo_Logo.setGravity(Gravity.CENTER);
		
	 try {
		 Layout_Fondo_Logo.removeAllViews();
		}catch (Exception e) {
		}
	
	final CacheImageView Imagen_Logo = new CacheImageView(MenuManager.getMe());
	LinearLayout.LayoutParams lp_Imagen_Logo = new LinearLayout.LayoutParams((int) (Utils.getWidthDevice(MenuManager.getMe()) * factor_ancho_logo), Tamanio_Height_Logo);
	Imagen_Logo.setLayoutParams(lp_Imagen_Logo);
	Imagen_Logo.setAdjustViewBounds(true);

		Imagen_Logo.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final int fragment = 20;

			// Nothing happens when fragment 20 is already the current view or its module is
			// inactive.
			if (ManagerInterno.getCurrentView() != fragment) {
				if (Funciones_Utilidades.GetActiveModule(fragment,MenuManager.getMe())) {
					// The navigation stack is cleared before fragment 20 is pushed, so the logo
					// starts a fresh history, while the weather link only appends.
					Almacen_Navegacion.Limpiar_Array();
					TreeMap<String, String> treeParameters = new TreeMap<String, String>();
					Navegacion navegacion = new Navegacion(fragment, 0, treeParameters);
					Almacen_Navegacion.Aniadir_Elemento(navegacion);
					ManagerInterno.show(fragment, MenuManager.getMeFragmentManager(), 0, 0,String.valueOf(fragment));
				}
			}
			
		}
	});
		// The logo image is downloaded at the same size as its layout params.
		Funciones_Utilidades.Obtener_Image_Template_Plus(MenuManager.getMe(), Imagen_Logo, 8, "LOGO_CLIENT_TRANSPARENT_NAVIGATION_BAR_IMAGE", Utils.getTamanioImageDownload(1, MenuManager.getMe()), (int) (Utils.getWidthDevice(MenuManager.getMe()) * factor_ancho_logo), Tamanio_Height_Logo, 0, 0, 1);
		
	
	Layout_Fondo_Logo.addView(Imagen_Logo);

	
	 } catch (Exception e) {
		}
	    
    }});
}

	//Dos imagenes a la derecha de la barra de navegacion
	public static void loadTwoImagesNavBar2Button(
			final LinearLayout Button_Right,
			final String key1,
			final String key2,
			final double margen_left_factor,
			final double margen_right_factor,
			final double ancho_contenedor_factor,
			final double alto_contenedor_factor,
			final double ancho_imagen_factor_descarga,
			final double alto_imagen_factor_descarga,
			boolean animation_boolean,
			final OnNavbarButtonPressedListener listener
	) {

		// Places two square images side by side in the right header container, each reporting its
		// own key to the listener when tapped.
		final Context context  = MenuManager.getMe();
		final int width100 = Utils.getWidthDevice(context);
		final int height100 = Utils.getHeightDevice(context);

		// Both images are squares 5% of the device height: 100 px on a 2000 px screen.
		final int imageSize = (int)(height100*0.05);
		MenuManager.getMe().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Button_Right.removeAllViews();
					Button_Right.setOrientation(LinearLayout.HORIZONTAL);
					Button_Right.setVisibility(View.VISIBLE);
					
					// Container is a fixed 23% of the width and 10% of the height, right-aligned
					// with a 2% right margin; the margin and size factor parameters do not affect
					// it.
					RelativeLayout.LayoutParams lpButtonRight = new RelativeLayout.LayoutParams((int)(width100 * 0.23), (int)(height100 * 0.1));
					lpButtonRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lpButtonRight.addRule(RelativeLayout.CENTER_VERTICAL);
					lpButtonRight.rightMargin = (int)(width100 * 0.02);
					Button_Right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					Button_Right.setLayoutParams(lpButtonRight);

					int idImagenRight1 = Utils.getNumberId();
					final CacheImageView imagenRight1 = new CacheImageView(context);
					imagenRight1.setId(idImagenRight1);

					LinearLayout.LayoutParams paramsRight1 = new LinearLayout.LayoutParams(imageSize, imageSize);
					// A 3% width gap separates the first image from the second.
					paramsRight1.setMargins(0, 0, (int) (width100 * 0.03), 0);
					imagenRight1.setLayoutParams(paramsRight1);
					imagenRight1.setAdjustViewBounds(true);
					Button_Right.addView(imagenRight1);

					int idImagenRight2 = Utils.getNumberId();
					final CacheImageView imagenRight2 = new CacheImageView(context);
					imagenRight2.setId(idImagenRight2);

					LinearLayout.LayoutParams paramsRight2 = new LinearLayout.LayoutParams(imageSize, imageSize);
					imagenRight2.setLayoutParams(paramsRight2);
					imagenRight2.setAdjustViewBounds(true);
					Button_Right.addView(imagenRight2);

					// Each image sends only its own key, so the listener tells the two buttons
					// apart by key.
					imagenRight1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onNavbarButtonPressed(key1);
						}
					});

					imagenRight2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onNavbarButtonPressed(key2);
						}
					});

					// An empty listener makes the container clickable, so taps between the images
					// do nothing.
					Button_Right.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {}
					});

					// Both images load without animation and at their display size; the download
					// factor parameters are not used.
					int animation = 0;
					Funciones_Utilidades.Obtener_Image_Template_Plus(context,
							imagenRight1,
							8,
							key1,
							Utils.getTamanioImageDownload(1, context),
							imageSize,
							imageSize,
							animation,
							0,
							3);

					Funciones_Utilidades.Obtener_Image_Template_Plus(context,
							imagenRight2,
							8,
							key2,
							Utils.getTamanioImageDownload(1, context),
							imageSize,
							imageSize,
							animation,
							0,
							3);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Callback for the two-image header buttons; it receives the template key of the image that
	 * was tapped.
	 */
	public interface OnNavbarButtonPressedListener {
		void onNavbarButtonPressed(String buttonKey);
	}

}

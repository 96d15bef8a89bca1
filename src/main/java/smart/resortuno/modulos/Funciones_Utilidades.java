/*
 * Serves as a static lookup layer over one establishment JSON document and one stored user
 * document, both read from private shared preferences. getNodeEstablishment is the entry point for
 * the template lookups. It reads the stored text, falls back to a bundled asset, reparses only
 * when the text changes, and caches the tree; the strings, colours, fonts, images, modules,
 * calendar and weather lookups then walk that tree with path, so absent keys fall to defaults.
 * Server replies are parsed separately through contentNode into booking and order objects. A null
 * context falls back to MenuManager.getMe().
 */
package smart.resortuno.modulos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.Logger;

/** Look-ups in the stored establishment node (template strings, colours, fonts, images, modules) and user node. */
public class Funciones_Utilidades {

	/**
	 * Each of these two names serves both as the SharedPreferences file name and as the key read
	 * inside that file, since readShared passes the same name to both.
	 */
	public static final String HOTEL_NODE = "hotel_node_shared";
	public static final String USER_NODE = "user_node_shared";
	public static final String ASSET_NODE = "complex_template_strings.json";

	private static final ObjectMapper mapper = new ObjectMapper();
	/**
	 * Holds the text that was last parsed into cachedNode. The pair is read and written only
	 * inside the synchronized getNodeEstablishment, so a caller never gets a node that differs
	 * from this text.
	 */
	private static String cachedRaw;
	private static JsonNode cachedNode = MissingNode.getInstance();
	/**
	 * Keeps the asset text once it has been read, or "{}" when reading failed; once set, it is
	 * never read again.
	 */
	private static String assetRaw;

	/** The given context, else the running MenuManager. */
	private static Context context(Context context) {
		return context != null ? context : MenuManager.getMe();
	}

	private static String readShared(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, null);
	}

	/** The stored establishment node, else the asset's; never null (MissingNode when neither can be read). */
	public static synchronized JsonNode getNodeEstablishment(Context context) {
		context = context(context);
		// With neither a given context nor MenuManager.getMe(), the last parsed node is returned,
		// which is still the missing node if nothing has been read yet.
		if (context == null) return cachedNode;
		String raw = readShared(context, HOTEL_NODE);
		if (raw == null) {
			if (assetRaw == null) {
				// The \A delimiter makes Scanner return the whole stream as one token; an asset
				// with no token becomes "{}".
				try (InputStream in = context.getAssets().open(ASSET_NODE); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
					assetRaw = s.hasNext() ? s.next() : "{}";
				} catch (Exception e) {
					// Any failure to open or read the asset is remembered as "{}", so later calls
					// do not try the asset again.
					assetRaw = "{}";
				}
			}
			raw = assetRaw;
		}
		// The reference check skips equals when the same String object comes back, as it does each
		// time the cached asset text is reused. Changed text is reparsed. A parse error leaves the
		// missing node cached against that text, so the text is not reparsed until it changes.
		if (raw != cachedRaw && !raw.equals(cachedRaw)) {
			try {
				cachedNode = mapper.readTree(raw);
			} catch (Exception e) {
				Logger.debugSR1_Full("TEMPLATE", "bad establishment node: " + e);
				cachedNode = MissingNode.getInstance();
			}
			cachedRaw = raw;
		}
		return cachedNode;
	}

	/**
	 * Accepts colour text with or without a leading '#', so "FF0000" and "#FF0000" give the same
	 * colour. Empty or malformed text makes Color.parseColor throw, and the caller's default is
	 * returned instead.
	 */
	private static int parseColor(String hex, int defecto) {
		try {
			return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
		} catch (Exception e) {
			return defecto;
		}
	}

	/**
	 * String.valueOf turns a null key into the text "null", so a null key looks up a field of that
	 * name instead of throwing.
	 */
	public static String Obtener_String_Key(Context context, String key) {
		return getNodeEstablishment(context).path("strings").path(String.valueOf(key)).asText("");
	}

	/**
	 * No context is passed, so this always reads through the MenuManager fallback; an absent
	 * colour gives transparent.
	 */
	public static int getColorForKey(String key) {
		return parseColor(getNodeEstablishment(null).path("colors").path(String.valueOf(key)).asText(""), Color.TRANSPARENT);
	}

	/**
	 * An absent or unparsable font colour falls back to black.
	 */
	public static int ObtenerColorFontKey(Context context, String key) {
		return parseColor(getNodeEstablishment(context).path("fonts").path(String.valueOf(key)).path("color").asText(""), Color.BLACK);
	}

	public static Typeface ObtenerTypefaceFontKey(Context context, String key) {
		// An absent style, or any style other than the three listed, gives the default typeface.
		switch (getNodeEstablishment(context).path("fonts").path(String.valueOf(key)).path("style").asText("normal")) {
			case "bold": return Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			case "italic": return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
			case "bold_italic": return Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
			default: return Typeface.DEFAULT;
		}
	}

	/** Image id of a template image key; a key made of digits is already an id. "0" when missing. */
	public static String ObtenerIdImagenForKey(Context context, String key) {
		if (key == null) return "0";
		// For example, "123" is returned as it is without reading the node, while "DEFAULT_IMAGE"
		// is looked up under images.
		if (key.matches("\\d+")) return key;
		return getNodeEstablishment(context).path("images").path(key).asText("0");
	}

	public static String getImageIdFromKey(String key) {
		return ObtenerIdImagenForKey(null, key);
	}

	/**
	 * Any id that is not a valid int, such as non-numeric text stored under images, becomes 0.
	 */
	public static int GetIDForKey(String key) {
		try {
			return Integer.parseInt(getImageIdFromKey(key));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Sets the key's template colour, else its template image, as the view's background. */
	public static void Obtener_Image_Template(Context context, final View view, int modo, String key, int tamanio, int width, int height, int animacion, int extra) {
		// get is used rather than path so that the presence of a colour entry decides the branch.
		// A colour key wins over an image even when its text fails to parse, and in that case the
		// view is painted transparent.
		JsonNode color = getNodeEstablishment(context).path("colors").get(String.valueOf(key));
		if (color != null) {
			view.setBackgroundColor(parseColor(color.asText(), Color.TRANSPARENT));
			return;
		}
		// The key is resolved through ObtenerIdImagenForKey, so a key made only of digits is
		// passed straight through as the image id, and the background is set inside the callback.
		CacheImageView.loadBitmap(ObtenerIdImagenForKey(context, key), bitmap -> view.setBackground(new BitmapDrawable(view.getResources(), bitmap)));
	}

	/** Loads the key's template image (or an image id) into the image view. */
	public static void Obtener_Image_Template_Plus(Context context, final ImageView imageView, int modo, String key, int tamanio, int width, int height, int animacion, int extra, int modo_escala) {
		CacheImageView.loadBitmap(ObtenerIdImagenForKey(context, key), imageView::setImageBitmap);
	}

	/** Applies the font key's typeface, size (sp) and colour, the gravity and the margins to the TextView. */
	public static void Pon_Atributos_texto(Context context, String keyFont, TextView textView, int modo, int gravity, int left, int top, int right, int bottom) {
		try {
			JsonNode font = getNodeEstablishment(context).path("fonts").path(String.valueOf(keyFont));
			textView.setTypeface(ObtenerTypefaceFontKey(context, keyFont));
			textView.setTextColor(ObtenerColorFontKey(context, keyFont));
			// Size is applied only when the font defines one and is read as sp; otherwise the view
			// keeps its current size.
			if (font.has("size")) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) font.get("size").asDouble());
			textView.setGravity(gravity);
			ViewGroup.LayoutParams params = textView.getLayoutParams();
			// Margins need MarginLayoutParams. A view with no params, or with plain LayoutParams,
			// keeps its layout, and the four margin values are ignored. Setting the params again
			// makes the view pick up the new margins.
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
				textView.setLayoutParams(params);
			}
		} catch (Exception e) {
			Logger.debugSR1_Full("TEMPLATE", "Pon_Atributos_texto: " + e);
		}
	}

	public static void Pon_Atributos_texto_Full(String text, Context context, String keyFont, TextView textView, int modo, int gravity, int left, int top, int right, int bottom) {
		// The text is set first, and Pon_Atributos_texto catches its own failures, so the text is
		// shown even when styling fails.
		textView.setText(text);
		Pon_Atributos_texto(context, keyFont, textView, modo, gravity, left, top, right, bottom);
	}

	/**
	 * Scans the modules array in order for a matching id. It returns the missing node rather than
	 * null, so callers can chain path on the result.
	 */
	private static JsonNode module(Context context, int id) {
		for (JsonNode m : getNodeEstablishment(context).path("modules")) {
			if (m.path("id").asInt(-1) == id) return m;
		}
		return MissingNode.getInstance();
	}

	/**
	 * Unlike module, this returns null when nothing matches, including when array is a missing
	 * node, which iterates as empty.
	 */
	private static JsonNode findById(JsonNode array, int id) {
		for (JsonNode n : array) {
			if (n.path("id").asInt(-1) == id) return n;
		}
		return null;
	}

	/**
	 * Trims the text before parsing; null, blank or non-numeric text gives -1.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** The module's name string key. */
	public static String Obtener_Modulo_Name_Ids(int id, Context context) {
		return module(context, id).path("name").asText("");
	}

	/**
	 * Looks up in two steps: first the module's name key, then that key under strings. An unknown
	 * module gives empty text.
	 */
	public static String ObtenerNombreModulo(int id, Context context) {
		return Obtener_String_Key(context, Obtener_Modulo_Name_Ids(id, context));
	}

	/** The module's lateral-menu name, else its name. */
	public static String ObtenerNombreModuloLanguageDefectoLateralMenu(int id, Context context) {
		String name = Obtener_String_Key(context, module(context, id).path("lateralName").asText(""));
		// An absent lateralName key, or one with no text under strings, falls back to the regular
		// module name.
		return name.length() > 0 ? name : ObtenerNombreModulo(id, context);
	}

	/**
	 * Finds the category by id among the module's categories, then resolves its name key under
	 * strings; a category that is not found gives empty text.
	 */
	public static String Obtener_Category_Name_Ids(int modulo, int category, Context context) {
		JsonNode c = findById(module(context, modulo).path("categories"), category);
		return c == null ? "" : Obtener_String_Key(context, c.path("name").asText(""));
	}

	public static boolean GetActiveModule(int id, Context context) {
		JsonNode m = module(context, id);
		// A module that exists but has no active field counts as active. Only an explicit 0 turns
		// a module off, and an unknown id is inactive.
		return !m.isMissingNode() && m.path("active").asInt(1) != 0;
	}

	/** The module's item as a Modulo_Generico, or null. */
	public static Modulo_Generico Obtener_Item_Modulo(int modulo, int item, Context context, String idioma, String extra) {
		// The item is found by id among the module's items, and the result keeps the module id
		// passed in here.
		JsonNode i = findById(module(context, modulo).path("items"), item);
		return i == null ? null : new Modulo_Generico(modulo, i);
	}

	/** Id of the module holding the item with that id, -1 when none. */
	public static int Obtener_ModuloFromItem(Context context, int service) {
		for (JsonNode m : getNodeEstablishment(context).path("modules")) {
			// Modules are scanned in array order and the first whose items contain the id wins, so
			// an item id that appears in two modules resolves to the earlier one.
			if (findById(m.path("items"), service) != null) return m.path("id").asInt(-1);
		}
		return -1;
	}

	public static Products_Item Obtener_Products(String modulo, String service, String product, Context context) {
		// All three ids arrive as text and go through toInt; the product is searched only within
		// the matching item's products.
		JsonNode i = findById(module(context, toInt(modulo)).path("items"), toInt(service));
		JsonNode p = i == null ? null : findById(i.path("products"), toInt(product));
		return p == null ? null : new Products_Item(p);
	}

	public static Products_Item_Type Obtener_Products_Type(String modulo, String service, String product, String productType, Context context) {
		JsonNode i = findById(module(context, toInt(modulo)).path("items"), toInt(service));
		if (i == null) return null;
		for (JsonNode t : i.path("productTypes")) {
			// A type must match on its id, and its product field is checked only when present,
			// because an absent product defaults to the wanted product. For example, when product
			// 5 is wanted, a type with product 5 or with no product field matches, while one with
			// product 7 does not.
			if (t.path("id").asInt(-1) == toInt(productType) && t.path("product").asInt(toInt(product)) == toInt(product)) return new Products_Item_Type(t);
		}
		return null;
	}

	/** Calendar dates of that category, in date and hour order, with the item's title and first image. */
	public static ArrayList<Calendar_Fecha_Extend> Obtener_Fechas_Calendario_Modulo_Category(int modulo, int category, Context context) {
		ArrayList<Calendar_Fecha_Extend> list = new ArrayList<>();
		JsonNode items = module(context, modulo).path("items");
		// Calendar entries sit at the top level of the establishment node, not inside the module.
		// Each entry is kept when its category matches and is joined to the module item through
		// its item id.
		for (JsonNode c : getNodeEstablishment(context).path("calendar")) {
			if (c.path("category").asInt(-1) != category) continue;
			JsonNode item = findById(items, c.path("item").asInt(-1));
			String name = item == null ? "" : item.path("title").asText("");
			// An item missing from the module, or one without images, shows the DEFAULT_IMAGE
			// template image instead.
			String image = item == null || item.path("images").size() == 0 ? ObtenerIdImagenForKey(context, "DEFAULT_IMAGE") : item.path("images").get(0).asText();
			list.add(new Calendar_Fecha_Extend(modulo, c.path("item").asInt(-1), name, c.path("date").asText(""), c.path("hour").asText(""), image));
		}
		// The sort compares "date hour" as text, so the order is chronological only when both
		// parts use a fixed-width, largest-unit-first format such as yyyy-MM-dd HH:mm. The sort is
		// stable, so entries with equal keys keep calendar order.
		list.sort((a, b) -> (a.getFecha() + " " + a.getHora()).compareTo(b.getFecha() + " " + b.getHora()));
		return list;
	}

	public static Establishment Obtener_Datos_Hotel(Context context) {
		return new Establishment(getNodeEstablishment(context));
	}

	/** The user of the stored createVisitor reply (its "data"); UID -1 when none is stored. */
	public static User_Info Obtener_Info_User(Context context) {
		context = context(context);
		JsonNode user = null;
		try {
			// No context and no MenuManager, no stored text, a parse error or a reply without data
			// all lead to a User_Info built from null.
			String raw = context == null ? null : readShared(context, USER_NODE);
			if (raw != null) user = mapper.readTree(raw).get("data");
		} catch (Exception e) {
			Logger.debugSR1_Full("USER", "bad user node: " + e);
		}
		return new User_Info(user);
	}

	/** The object of a reply content: its "data" when it is an envelope, else the content itself. */
	private static JsonNode contentNode(String content) {
		try {
			JsonNode node = mapper.readTree(content);
			// For example, {"data":{"id":3}} gives {"id":3}, while {"id":3} is returned whole; a
			// data field that is not an object is ignored.
			return node.path("data").isObject() ? node.get("data") : node;
		} catch (Exception e) {
			// Unlike the template lookups, a malformed reply is not replaced by a default. It
			// throws, so the booking and order builders below pass the failure on to their
			// callers.
			throw new IllegalArgumentException("bad content: " + content, e);
		}
	}

	public static Datos_Reserva Obtener_Datos_Respuesta_Booking(Context context, String content) {
		return new Datos_Reserva(contentNode(content));
	}

	public static Datos_Pedido Obtener_Datos_Pedido_Creado(Context context, String content) {
		return new Datos_Pedido(contentNode(content));
	}

	/**
	 * True only when the field is present with a non-null value; for example, {"a":null} gives
	 * false for "a".
	 */
	public static boolean Comprobar_node_valido(JsonNode node, String field) {
		return node != null && node.has(field) && !node.get(field).isNull();
	}

	public static boolean getCheckInfoWeather() {
		// Weather counts as available when the stored node has a non-empty weather icon;
		// getInfoWeatherNow reads the same weather object.
		return getNodeEstablishment(null).path("weather").path("icon").asText("").length() > 0;
	}

	public static Clase_weather_now getInfoWeatherNow() {
		return new Clase_weather_now(getNodeEstablishment(null).path("weather"));
	}
}

/*
 * Wraps one module item node, copying its id, category, title, image ids and auto-reply addresses
 * into fields when the object is built. The node itself is kept for later table-type lookups. An
 * absent numeric value becomes -1 and absent text becomes empty text.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

/** One item of a module of the establishment node. */
public class Modulo_Generico {

	private int id_modulo;
	private int id_Item;
	private int id_Categoria;
	private String titulo;
	private String Name_Mostrar;
	private ArrayList<Integer> images;
	private String bookingAutoReplyEmail;
	private String ordersAutoReplyEmail;
	private String leadsAutoReplyEmail;
	/**
	 * Kept so that getStringTableType can read tableTypes on demand.
	 */
	private JsonNode item;

	public Modulo_Generico(int id_modulo, JsonNode item) {
		this.id_modulo = id_modulo;
		this.item = item;
		id_Item = item.path("id").asInt(-1);
		id_Categoria = item.path("category").asInt(-1);
		titulo = item.path("title").asText("");
		// The display name starts as the title, and nothing in this class changes it afterwards.
		Name_Mostrar = titulo;
		images = ids(item.get("images"));
		bookingAutoReplyEmail = item.path("bookingAutoReplyEmail").asText("");
		ordersAutoReplyEmail = item.path("ordersAutoReplyEmail").asText("");
		leadsAutoReplyEmail = item.path("leadsAutoReplyEmail").asText("");
	}

	/**
	 * Package-private helper shared with Products_Item. A null array, which get returns for an
	 * absent key, gives an empty list, and each element is read with asInt, so non-numeric entries
	 * become 0.
	 */
	static ArrayList<Integer> ids(JsonNode array) {
		ArrayList<Integer> list = new ArrayList<>();
		if (array != null) for (JsonNode n : array) list.add(n.asInt());
		return list;
	}

	public int getid_modulo() { return id_modulo; }
	public int getid_Item() { return id_Item; }
	public int getid_Categoria() { return id_Categoria; }
	public String gettitulo() { return titulo; }
	public String getName_Mostrar() { return Name_Mostrar; }
	public ArrayList<Integer> getimages() { return images; }
	public String getbookingAutoReplyEmail() { return bookingAutoReplyEmail; }
	public String getOrdersAutoReplyEmail() { return ordersAutoReplyEmail; }
	public String getLeadsAutoReplyEmail() { return leadsAutoReplyEmail; }

	/**
	 * Builds a new list on each call; for example, images [12, 7] gives ["12", "7"].
	 */
	public ArrayList<String> getimagesString() {
		ArrayList<String> list = new ArrayList<>();
		for (Integer id : images) list.add(String.valueOf(id));
		return list;
	}

	/** Name of the item's table type with that id, "" when it has none. */
	public String getStringTableType(String id_tableType) {
		return item.path("tableTypes").path(id_tableType).asText("");
	}
}

/*
 * Reads a product's id, name and image id list from its JSON node, using -1, empty text and an
 * empty list for absent values.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

public class Products_Item {

	private int id;
	private String name;
	private ArrayList<Integer> images;

	public Products_Item(JsonNode product) {
		id = product.path("id").asInt(-1);
		name = product.path("name").asText("");
		images = Modulo_Generico.ids(product.get("images"));
	}

	public int getid() { return id; }
	public String getName() { return name; }
	public ArrayList<Integer> getimages() { return images; }
}

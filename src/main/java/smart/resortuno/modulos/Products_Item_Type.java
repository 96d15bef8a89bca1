/*
 * Reads a product type's id and its name, which is exposed as the description; absent values give
 * -1 and empty text.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

public class Products_Item_Type {

	private int id;
	private String description;

	public Products_Item_Type(JsonNode type) {
		id = type.path("id").asInt(-1);
		description = type.path("name").asText("");
	}

	public int getid() { return id; }
	public String getDescription() { return description; }
}

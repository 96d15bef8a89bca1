/*
 * Reads an establishment's id, name and time zone from a JSON node; absent values become -1 or
 * empty text.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

public class Establishment {

	private int id;
	private String name;
	private String timezone;

	public Establishment(JsonNode node) {
		id = node.path("id").asInt(-1);
		name = node.path("name").asText("");
		timezone = node.path("timeZone").asText("");
	}

	public int getid() { return id; }
	public String getname() { return name; }
	public String gettimezone() { return timezone; }
}

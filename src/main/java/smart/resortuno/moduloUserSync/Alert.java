package smart.resortuno.moduloUserSync;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One entry of the synced "alerts" list: id, name, text and the time it was sent ("yyyy-MM-dd HH:mm:ss").
 */
public class Alert {

	private String id;
	private String name;
	private String text;
	private String ts;

	public Alert(JsonNode alert) {
		id = alert.path("id").asText();
		name = alert.path("name").asText("");
		text = alert.path("text").asText("");
		ts = alert.path("ts").asText("");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return text;
	}

	public String getTs() {
		return ts;
	}
}

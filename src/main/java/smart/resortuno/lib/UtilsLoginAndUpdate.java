package smart.resortuno.lib;

import com.fasterxml.jackson.databind.JsonNode;

public class UtilsLoginAndUpdate {
	/** True when the reply's envelope says {"success":true}. */
	public static boolean getSuccess(String reply) {
		JsonNode node = Utils.getNodeFromStr(reply);
		return node != null && node.path("success").asBoolean(false);
	}
}

package smart.resortuno.moduloUserSync;

import com.fasterxml.jackson.databind.JsonNode;

/** A staff answer to a request or lead ("staffComments" entry). */
public class RequestStaffComment {

    private String message;

    public RequestStaffComment(JsonNode node) {
        message = node.path("comment").asText("");
    }

    public String getMessage() { return message; }
}

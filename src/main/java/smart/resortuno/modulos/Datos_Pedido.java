/*
 * Copies an order's fields out of a JSON node once, when the object is built. An absent numeric
 * field becomes -1 and an absent text field becomes empty text, so callers test ids and status
 * against -1 rather than checking for null.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

/** An order as the server sends it (user sync "orders" entry or cancel reply). */
public class Datos_Pedido {

	private int id, service, status;
	private String deliveryDatetime, comment, serviceComment;

	public Datos_Pedido(JsonNode o) {
		id = o.path("id").asInt(-1);
		service = o.path("service").asInt(-1);
		status = o.path("status").asInt(-1);
		deliveryDatetime = o.path("deliveryDatetime").asText("");
		comment = o.path("comment").asText("");
		serviceComment = o.path("serviceComment").asText("");
	}

	public int getid() { return id; }
	public int getservice() { return service; }
	public int getstatus() { return status; }
	public String getdeliveryDatetime() { return deliveryDatetime; }
	public String getComment() { return comment; }
	public String getServiceComment() { return serviceComment; }
}

/*
 * Turns one booking JSON node into flat fields, reading the nested customData object and its
 * bookingItem object as well. Every field is filled in the constructor through path lookups, so an
 * absent key gives its default instead of an exception. The module id is the only value that can
 * be changed afterwards.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

/** A booking as the server sends it (user sync "bookings" entry or cancel reply). */
public class Datos_Reserva {

	private int id, service, CmsModule, user, status, bookingSystem, shared, court, customData_pax;
	private int bookingItem_product, bookingItem_productType, bookingItem_combo, bookingItem_tableType;
	private String bookingDate, bookingHour, comment, serviceComment;
	private JsonNode proposal;

	public Datos_Reserva(JsonNode b) {
		id = b.path("id").asInt(-1);
		service = b.path("service").asInt(-1);
		CmsModule = b.path("cmsModule").asInt(-1);
		user = b.path("user").asInt(-1);
		status = b.path("status").asInt(-1);
		// Unlike the ids, bookingSystem and shared fall back to 0, not -1, when their key is
		// absent.
		bookingSystem = b.path("bookingSystem").asInt(0);
		shared = b.path("shared").asInt(0);
		court = b.path("court").asInt(-1);
		bookingDate = b.path("bookingDate").asText("");
		bookingHour = b.path("bookingHour").asText("");
		comment = b.path("comment").asText("");
		serviceComment = b.path("serviceComment").asText("");
		// path never returns null. When customData or bookingItem is absent it gives a missing
		// node, and lookups on that node also miss, so pax falls to 0 and the four item ids fall
		// to -1 without null checks.
		JsonNode custom = b.path("customData");
		customData_pax = custom.path("pax").asInt(0);
		JsonNode item = custom.path("bookingItem");
		bookingItem_product = item.path("product").asInt(-1);
		bookingItem_productType = item.path("productType").asInt(-1);
		bookingItem_combo = item.path("combo").asInt(-1);
		bookingItem_tableType = item.path("tableType").asInt(-1);
		// get, unlike path, returns null for an absent key, while a key holding JSON null gives a
		// NullNode. Both cases become null here, so getProposal has a single value meaning no
		// proposal.
		proposal = b.get("proposal") == null || b.get("proposal").isNull() ? null : b.get("proposal");
	}

	public int getid() { return id; }
	public int getservice() { return service; }
	public int getCmsModule() { return CmsModule; }
	public void setCmsModule(int cmsModule) { CmsModule = cmsModule; }
	public int getuser() { return user; }
	public int getstatus() { return status; }
	public int getbookingSystem() { return bookingSystem; }
	public int getShared() { return shared; }
	public int getCourt() { return court; }
	public String getbookingDate() { return bookingDate; }
	public String getbookingHour() { return bookingHour; }
	public String getcomment() { return comment; }
	public String getServiceComment() { return serviceComment; }
	public int getcustomData_pax() { return customData_pax; }
	public int getCustomData_bookingItem_product() { return bookingItem_product; }
	public int getCustomData_bookingItem_productType() { return bookingItem_productType; }
	public int getCustomData_bookingItem_combo() { return bookingItem_combo; }
	public int getCustomData_bookingItem_tableType() { return bookingItem_tableType; }
	/** The booking's "proposal" object (an alternative offered by the establishment), null when none. */
	public JsonNode getProposal() { return proposal; }
}

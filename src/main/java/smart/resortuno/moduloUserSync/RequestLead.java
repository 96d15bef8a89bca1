/*
 * Reads one request or lead node into fields at construction, including its staff comments in
 * order. Later changes to the node are not reflected.
 */
package smart.resortuno.moduloUserSync;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

/** A request or lead of the user ("requests" entry of the synced user data). */
public class RequestLead {

    /**
     * Each numeric field is -1 when its key is missing, so -1 marks an absent value.
     */
    private int cmsModule, service, customData_productId, customData_productType, status;
    private String creationDatetime;
    private ArrayList<RequestStaffComment> staffComments = new ArrayList<>();

    public RequestLead(JsonNode node) {
        // cmsModule comes from the key "module", and the product id and type from the top-level
        // "product" and "productType" keys.
        cmsModule = node.path("module").asInt(-1);
        service = node.path("service").asInt(-1);
        customData_productId = node.path("product").asInt(-1);
        customData_productType = node.path("productType").asInt(-1);
        status = node.path("status").asInt(-1);
        // creationDatetime is read from "date" and is "" when that key is missing.
        creationDatetime = node.path("date").asText("");
        // A missing staffComments key gives an empty list, because path returns a missing node
        // that iterates as empty.
        for (JsonNode comment : node.path("staffComments")) {
            staffComments.add(new RequestStaffComment(comment));
        }
    }

    public int getCmsModule() { return cmsModule; }
    public int getService() { return service; }
    public int getCustomData_productId() { return customData_productId; }
    public int getCustomData_productType() { return customData_productType; }
    public int getStatus() { return status; }
    public String getCreationDatetime() { return creationDatetime; }
    /**
     * Returns the internal list, so a caller's changes alter this object.
     */
    public ArrayList<RequestStaffComment> getStaffComments() { return staffComments; }
}

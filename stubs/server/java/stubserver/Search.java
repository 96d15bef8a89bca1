package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the search server's _search: evaluates the request body (query bool must/filter/should/must_not,
 * term, range, prefix, geo_distance, match_all; from/size, which the URL's from/size override) over the documents
 * and answers {"hits":{"total":T,"hits":[{"_id":…,"_source":…}]}}.
 */
final class Search {

    private static final ObjectMapper JSON = new ObjectMapper();

    static JsonNode run(JsonNode docs, String body, Map<String, String> params) throws IOException {
        JsonNode req = body.isBlank() ? JSON.createObjectNode() : JSON.readTree(body);
        int from = params.containsKey("from") ? Integer.parseInt(params.get("from")) : req.path("from").asInt(0);
        int size = params.containsKey("size") ? Integer.parseInt(params.get("size")) : req.path("size").asInt(10);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode doc : docs)
            if (!req.has("query") || matches(req.get("query"), doc)) found.add(doc);
        ObjectNode out = JSON.createObjectNode();
        ObjectNode hits = out.putObject("hits");
        hits.put("total", found.size());
        ArrayNode page = hits.putArray("hits");
        for (int i = Math.max(from, 0); i < Math.min(found.size(), from + size); i++) {
            ObjectNode hit = page.addObject().put("_id", found.get(i).path("id").asText());
            hit.set("_source", found.get(i));
        }
        return out;
    }

    static boolean matches(JsonNode query, JsonNode doc) {
        Iterator<Map.Entry<String, JsonNode>> it = query.fields();
        if (!it.hasNext()) throw new IllegalArgumentException("empty query clause");
        Map.Entry<String, JsonNode> clause = it.next();
        JsonNode arg = clause.getValue();
        switch (clause.getKey()) {
            case "match_all":
                return true;
            case "bool":
                for (JsonNode c : list(arg.path("must"))) if (!matches(c, doc)) return false;
                for (JsonNode c : list(arg.path("filter"))) if (!matches(c, doc)) return false;
                for (JsonNode c : list(arg.path("must_not"))) if (matches(c, doc)) return false;
                List<JsonNode> should = list(arg.path("should"));
                if (should.isEmpty() || arg.has("must") || arg.has("filter")) return true;
                for (JsonNode c : should) if (matches(c, doc)) return true;
                return false;
            case "geo_distance":
                return geo(arg, doc);
        }
        Map.Entry<String, JsonNode> field = arg.fields().next();
        JsonNode have = doc.path(field.getKey());
        JsonNode want = field.getValue();
        switch (clause.getKey()) {
            case "term":
                String value = want.has("value") ? want.get("value").asText() : want.asText();
                for (JsonNode v : list(have)) if (v.asText().equals(value)) return true;
                return false;
            case "prefix":
                String start = (want.has("value") ? want.get("value") : want).asText().toLowerCase();
                return !have.isMissingNode() && have.asText().toLowerCase().startsWith(start);
            case "range":
                if (!have.isNumber()) return false;
                double n = have.asDouble();
                return (!want.has("gte") || n >= want.get("gte").asDouble()) && (!want.has("gt") || n > want.get("gt").asDouble())
                        && (!want.has("lte") || n <= want.get("lte").asDouble()) && (!want.has("lt") || n < want.get("lt").asDouble());
        }
        throw new IllegalArgumentException("unsupported query " + clause.getKey());
    }

    /** geo_distance: {"distance":"10km", "<field>":{"lat":…,"lon":…}}; a bare number is metres, as in ES. */
    private static boolean geo(JsonNode arg, JsonNode doc) {
        String d = arg.path("distance").asText().trim();
        double km = d.endsWith("km") ? Double.parseDouble(d.substring(0, d.length() - 2))
                : Double.parseDouble(d.endsWith("m") ? d.substring(0, d.length() - 1) : d) / 1000;
        for (Iterator<Map.Entry<String, JsonNode>> it = arg.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> f = it.next();
            if (f.getKey().equals("distance")) continue;
            JsonNode at = doc.path(f.getKey());
            if (!at.has("lat")) return false;
            return haversineKm(f.getValue().path("lat").asDouble(), f.getValue().path("lon").asDouble(),
                    at.get("lat").asDouble(), at.path("lon").asDouble()) <= km;
        }
        throw new IllegalArgumentException("geo_distance without a point");
    }

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    private static List<JsonNode> list(JsonNode n) {
        List<JsonNode> l = new ArrayList<>();
        if (n.isArray()) n.forEach(l::add);
        else if (!n.isMissingNode()) l.add(n);
        return l;
    }
}

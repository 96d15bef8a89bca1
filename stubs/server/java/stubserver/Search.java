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
 * Stands in for the search server's _search: evaluates the request body as ElasticSearchFilters writes it (query
 * bool must/filter/should, term, range lte, prefix, geo_distance in km; from/size, which the URL's from/size
 * override) over the documents and answers {"hits":{"total":T,"hits":[{"_id":…,"_source":…}]}}.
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
        // Hits keep the order of the documents file, whereas Elasticsearch orders them by
        // relevance score by default and gives each hit _index and _score, which are left out
        // here.
        for (int i = Math.max(from, 0); i < Math.min(found.size(), from + size); i++) {
            ObjectNode hit = page.addObject().put("_id", found.get(i).path("id").asText());
            hit.set("_source", found.get(i));
        }
        return out;
    }

    static boolean matches(JsonNode query, JsonNode doc) {
        Map.Entry<String, JsonNode> clause = query.fields().next();
        JsonNode arg = clause.getValue();
        switch (clause.getKey()) {
            case "bool":
                for (JsonNode c : list(arg.path("must"))) if (!matches(c, doc)) return false;
                for (JsonNode c : list(arg.path("filter"))) if (!matches(c, doc)) return false;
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
                for (JsonNode v : list(have)) if (v.asText().equals(want.asText())) return true;
                return false;
            case "prefix":
                return have.asText().toLowerCase().startsWith(want.asText().toLowerCase());
            case "range":
                // Only lte is read; Elasticsearch's range also takes gt, gte and lt, which are
                // ignored here.
                return have.isNumber() && have.asDouble() <= want.path("lte").asDouble();
        }
        // Any other query type, such as match, which Elasticsearch supports, throws here and is
        // answered with a 400.
        throw new IllegalArgumentException("unsupported query " + clause.getKey());
    }

    /** geo_distance: {"distance":"10km", "<field>":{"lat":…,"lon":…}}. */
    private static boolean geo(JsonNode arg, JsonNode doc) {
        // Only km distances parse here; Elasticsearch also accepts other units such as m or mi.
        double km = Double.parseDouble(arg.path("distance").asText().replace("km", ""));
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

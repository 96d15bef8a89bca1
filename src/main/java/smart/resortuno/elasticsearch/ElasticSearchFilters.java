/*
 * Builds Elasticsearch request bodies as JSONObjects. Each public method makes the must clauses
 * for its search and hands them to query. query wraps them in a bool query filtered by the app id
 * term and adds from and size only when they are not -1. For example
 * getFilterElasticDestination(5, 3) gives
 * {"query":{"bool":{"must":[{"term":{"destination":3}}],"filter":[{"term":{"appIds":5}}]}}}.
 */
package smart.resortuno.elasticsearch;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Search bodies for the establishment index: a bool query (must = what was asked, filter = the app id)
 *  plus from/size, each left out when -1. */
public class ElasticSearchFilters {

    public static JSONObject getFilterElasticDestinationVersion(int appIds, int destination, Context ctx, int size, int from) throws Exception {
        // Reads the installed versionCode; getPackageInfo can throw NameNotFoundException, which
        // is why the method throws Exception.
        int versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        JSONArray must = new JSONArray().put(term("destination", destination))
                .put(new JSONObject().put("range", new JSONObject().put("minVersion", new JSONObject().put("lte", versionCode))));
        return query(appIds, must, size, from);
    }

    public static JSONObject getFilterElasticDestination(int appIds, int destination) throws JSONException {
        return query(appIds, new JSONArray().put(term("destination", destination)), -1, -1);
    }

    public static JSONObject getFilterElasticGeo(int appIds, String distance, double lat, double lon, Context ctx, int size, int from) throws JSONException {
        JSONObject geo = new JSONObject().put("distance", distance)
                .put("location", new JSONObject().put("lat", lat).put("lon", lon));
        // distance goes through as given, so it must be in the server's distance format, such as
        // "5km".
        return query(appIds, new JSONArray().put(new JSONObject().put("geo_distance", geo)), size, from);
    }

    /** Any of the fields starting with the text (lower-cased, as the index keeps its words). */
    public static JSONObject getFilterPredictiveText(int appIds, ArrayList<String> fields, String text, Context ctx, int size, int from) throws JSONException {
        JSONArray should = new JSONArray();
        for (String field : fields)
            should.put(new JSONObject().put("prefix", new JSONObject().put(field, text.toLowerCase())));
        // A bool made only of should clauses needs at least one of the prefixes to match.
        JSONObject any = new JSONObject().put("bool", new JSONObject().put("should", should));
        return query(appIds, new JSONArray().put(any), size, from);
    }

    private static JSONObject term(String field, Object value) throws JSONException {
        return new JSONObject().put("term", new JSONObject().put(field, value));
    }

    private static JSONObject query(int appIds, JSONArray must, int size, int from) throws JSONException {
        JSONObject bool = new JSONObject().put("must", must).put("filter", new JSONArray().put(term("appIds", appIds)));
        JSONObject body = new JSONObject().put("query", new JSONObject().put("bool", bool));
        // A value of -1 leaves the key out, so the server's default applies.
        if (from != -1) body.put("from", from);
        if (size != -1) body.put("size", size);
        return body;
    }
}

// Stand-in for the Branch deep-link service (io.branch.referral.Branch), which cannot be had here:
// a session's params are the query parameters of the link Uri it is given (no Uri -> empty params).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
            }
        } catch (Exception e) {
            listener.onInitFinished(null, new BranchError("link not readable: " + data));
            return;
        }
        Log.i("Branch", "session opened with " + params);
        listener.onInitFinished(params, null);
    }

    public void closeSession() {
        Log.i("Branch", "session closed");
    }
}

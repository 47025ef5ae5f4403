package com.telrania.currencyframes.promo;

import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.telrania.currencyframes.model.PromoApp;
import com.telrania.currencyframes.utils.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads a more-apps list as soon as it is made: the AppXML row with the refCode from the content
 * server, then the row's JSON file through the Volley queue. The listener hears of a loaded list
 * only; a failed load calls nothing.
 */
public class MoreAppsLoader {
    private final AppsLoadedListener listener;
    private int changeTag;

    public MoreAppsLoader(int refCode, AppsLoadedListener listener) {
        this.listener = listener;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
        query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
        query.whereEqualTo("refCode", refCode);
        query.getFirstInBackground((object, e) -> onXmlLoaded(object, e));
    }

    private void onXmlLoaded(ParseObject object, ParseException e) {
        if (e == null) {
            changeTag = object.getInt("jsonChangeTag");
            String jsonUrl = ((ParseFile) object.get("jsonFile")).getUrl();
            MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(jsonUrl, response -> parseAppsJson(response), error -> {
            }));
        }
    }

    private void parseAppsJson(JSONObject response) {
        try {
            JSONArray appsArray = response.getJSONArray("apps");
            ArrayList<PromoApp> apps = new ArrayList<>();
            for (int i = 0; i < appsArray.length(); i++) {
                JSONObject object = appsArray.getJSONObject(i);
                PromoApp app = new PromoApp();
                app.name = object.getString("name");
                app.iconUrl = object.getString("icon");
                app.packageName = object.getString("package");
                apps.add(app);
            }
            listener.onAppsLoaded(changeTag, apps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

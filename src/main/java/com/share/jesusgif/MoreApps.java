/*
 * Fetches the promoted-app list from the server with a Volley GET and stores it in the shared
 * Global.AdData.arrAdDataExit1, which BackActivity shows. The request goes through Global's
 * request queue. The success listener parses the JSON into AdData entries, and the error listener
 * only logs, leaving the list as it was.
 */
package com.share.jesusgif;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {
    public static void getAppInfo() {
        String tag_json_obj = "json_obj_req";
        String url = "http://apps.sample-backend.example/api/all/applist/20";

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("More apps response", " " + response.toString());
                        try {

                            // The list is replaced before parsing, so a malformed response or a
                            // User value other than found leaves it empty, and a failure midway
                            // keeps the entries parsed so far.
                            Global.AdData.arrAdDataExit1 = new ArrayList<Global.AdData>();

                            JSONObject obj = new JSONObject(response);

                            JSONObject djobj = obj.getJSONObject("d");

                            String userFound = djobj.getString("User");

                            // Entries are read only when d.User equals found in any letter case.
                            if (userFound.equalsIgnoreCase("found")) {
                                JSONArray jsonArray = djobj.getJSONArray("result");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    Global.AdData adData = new Global.AdData();
                                    adData.setApp_name(object.getString("App_Name"));
                                    // The Link field is stored as the package name and later used
                                    // to build the store URL.
                                    adData.setPackage_name(object.getString("Link"));
                                    adData.setApp_icon(object.getString("Icon"));
                                    Global.AdData.arrAdDataExit1.add(adData);
                                }
                            }
                            Log.e("More Apps Array::", "" + Global.AdData.arrAdDataExit1.size());

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.getCause();
                error.printStackTrace();
            }
        });

        // The timeout starts at 20 s with one retry; with the default backoff multiplier of 1, the
        // retry waits 20000 + 20000 × 1 = 40000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        Global.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }
}

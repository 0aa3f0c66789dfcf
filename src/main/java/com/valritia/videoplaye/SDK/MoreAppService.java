/*
 * Runs one network fetch per service instance and turns the three app arrays in the reply into
 * AllHotAppDataBens objects in the shared static CommonArray lists. The Volley listener saves the
 * raw arrays in this service's fields and starts the first DecodeAppSettingData task. Each task
 * parses its array on a background thread, then starts the task for the next array from
 * onPostExecute on the main thread, so the fields must stay set until the last task runs. Once a
 * reply arrives, the lists are replaced with new empty ones before parsing; a failed request
 * leaves the earlier lists untouched.
 */
package com.valritia.videoplaye.SDK;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This service fetches the listing once when created. It then decodes three arrays into the
 * CommonArray lists in a fixed chain, and stops itself after the last one, or when the fetch
 * fails. onBind returns null, so it can only be started, not bound.
 */
public class MoreAppService extends Service {
    /**
     * Tag attached to the request, so that a RequestQueue.cancelAll call given this value can find
     * it.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    /**
     * Created in onCreate before getData adds the request to it, and stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;
    Context mContext;


    /**
     * Raw arrays from the latest reply. onResponse sets them, and the decode tasks read
     * All_hotlink and Accountwise_App later from onPostExecute, so the chain shares them through
     * these fields rather than passing them along.
     */
    JSONArray Cross_platform_data;
    JSONArray All_hotlink;
    JSONArray Accountwise_App;
    JsonObjectRequest jsonObjRequest;

    /**
     * onCreate runs once per service instance, so further start requests while the service is
     * alive do not fetch again. A new fetch happens only after the service has stopped and is
     * started anew.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("Service", "Created");
        // The queue must exist before getData runs, because getData adds its request to it
        // straight away.
        mVolleyQueue = Volley.newRequestQueue(this);

        getData();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        mVolleyQueue.stop();
        super.onDestroy();
        stopSelf();
    }


    /**
     * Sends one POST with a null body, so all the server receives is in the URL's query string.
     * The Content-Type header comes from the override below.
     */
    private void getData() {

        String getawayurl = "http://sdk.example/sdk/Web-services/Displayrecord.php?PackageName=com.example.app&&DAId=148" ;

        // Parsing and rebuilding leaves the URL unchanged, because no parameters are appended to
        // the builder.
        Uri.Builder uri = Uri.parse(getawayurl).buildUpon();

        // Volley delivers this callback on the main thread, so the list resets and the start of
        // the first task both happen there.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, uri.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The new lists are created before any key is read, so if a key is missing the
                    // lists stay empty rather than holding the last run's entries. Code that still
                    // holds a reference to an old list keeps that old list.
                    CommonArray.Cross_platform_data = new ArrayList<>();
                    CommonArray.allHotAppDataBens = new ArrayList<>();
                    CommonArray.Accountwise_App = new ArrayList<>();


                    // getJSONArray throws if a key is missing or is not an array. In that case the
                    // catch below logs it, no decode task starts, and the service stops itself.
                    Cross_platform_data = response.getJSONArray("Cross_platform_data");
                    All_hotlink = response.getJSONArray("All_hotlink");
                    Accountwise_App = response.getJSONArray("Accountwise_App");


                    // Only the first array is decoded here. The onPostExecute of each task starts
                    // the next one, which fills the three lists in a fixed order.
                    new DecodeAppSettingData(Cross_platform_data, "Cross_platform_data").execute();


                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }

        }, new Response.ErrorListener() {
            // Called once, after the retry policy gives up. Whatever the error type, it ends with
            // stopSelf.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError that carries a response body is decoded. The body is read
                // with the charset from the response headers, and Volley's parseCharset falls back
                // to ISO-8859-1 when the headers name none.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                        // A body that is not a JSON object throws JSONException. The exception is
                        // printed and does not prevent the stopSelf below.
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Reached after every error branch, including when the body failed to decode.
                stopSelf();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // The first attempt waits 30000 ms. With one retry and a multiplier of 1, the timeout then
        // grows by 30000 * 1 to 60000 ms, so a silent server can hold the service for about 90
        // seconds before the error listener runs.
        jsonObjRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1));
        jsonObjRequest.setTag(TAG_REQUEST);
        // Adding the request to the queue sends it asynchronously, so getData returns at once and
        // onCreate finishes before any reply arrives.
        mVolleyQueue.add(jsonObjRequest);
    }


    /**
     * Non-static inner class, so each task reads the service's array fields and calls the
     * service's stopSelf. type chooses both the branch in doInBackground and the next step in
     * onPostExecute, and it is compared without regard to case.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        JSONArray jsonArrayabc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread and writes into the static CommonArray lists. The three
         * branches differ only in which list they fill and in the log label, and the return value
         * is always null.
         */
        @Override
        protected String doInBackground(Object... strings) {

            try {


                // A null or empty array adds nothing, but onPostExecute still runs and the chain
                // moves on.
                if (type.equalsIgnoreCase("Cross_platform_data")) {
                    if (jsonArr != null) {
                        if (jsonArr.length() != 0) {

                            // A failure on any element ends the loop for this array. With five
                            // elements and a missing key in the third, the first two stay in the
                            // list, the rest are skipped, and the log line after the loop is not
                            // reached.
                            try {
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                                    AllHotAppDataBens allHotAppDataBens = new AllHotAppDataBens();

                                    // Android's JSONObject.getString throws when the key is absent
                                    // and returns the text form of a non-string value, so a
                                    // numeric AId arrives as its digits.
                                    allHotAppDataBens.setAId(jsonObject.getString("AId").toString());
                                    // All three branches set this same label, so the list an entry
                                    // lands in, not this value, tells the sources apart.
                                    allHotAppDataBens.setCatArrayName("Cross Platform Data");
                                    allHotAppDataBens.setAppName(jsonObject.getString("AppName").toString());
                                    allHotAppDataBens.setPackageName(jsonObject.getString("PackageName").toString());
                                    allHotAppDataBens.setDAId(jsonObject.getString("DAId").toString());

                                    // An empty or null Downloads value is stored as "0". Any other
                                    // text, numeric or not, is kept as received. Views below follows
                                    // the same rule.
                                    if (!jsonObject.getString("Downloads").toString().equals("") && !jsonObject.isNull("Downloads")) {
                                        allHotAppDataBens.setDownloads(jsonObject.getString("Downloads").toString());
                                    } else {
                                        allHotAppDataBens.setDownloads("0");
                                    }

                                    if (!jsonObject.getString("Views").toString().equals("") && !jsonObject.isNull("Views")) {
                                        allHotAppDataBens.setViews(jsonObject.getString("Views").toString());
                                    } else {
                                        allHotAppDataBens.setViews("0");
                                    }

                                    allHotAppDataBens.setPromoBanner(jsonObject.getString("PromoBanner").toString());
                                    allHotAppDataBens.setLogo(jsonObject.getString("Logo").toString());
                                    allHotAppDataBens.setShortDiscription(jsonObject.getString("ShortDiscription").toString());
                                    allHotAppDataBens.setTId(jsonObject.getString("TId").toString());
                                    allHotAppDataBens.setPrimaryLogos(jsonObject.getString("PrimaryLogos").toString());
                                    allHotAppDataBens.setSsbanner(jsonObject.getString("ssbanner").toString());
                                    allHotAppDataBens.setIcon(jsonObject.getString("Icon").toString());

                                    // Entries are appended with no duplicate check, so two
                                    // elements with the same AId both appear in the list.
                                    CommonArray.Cross_platform_data.add(allHotAppDataBens);
                                }
                                // Logs the last element's AId, and runs only when every element
                                // has parsed.
                                Log.e("All_hotlink ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("AId").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (type.equalsIgnoreCase("All_hotlink")) {
                    if (jsonArr != null) {
                        if (jsonArr.length() != 0) {

                            try {
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                                    AllHotAppDataBens allHotAppDataBens = new AllHotAppDataBens();

                                    allHotAppDataBens.setAId(jsonObject.getString("AId").toString());
                                    allHotAppDataBens.setCatArrayName("Cross Platform Data");
                                    allHotAppDataBens.setAppName(jsonObject.getString("AppName").toString());
                                    allHotAppDataBens.setPackageName(jsonObject.getString("PackageName").toString());
                                    allHotAppDataBens.setDAId(jsonObject.getString("DAId").toString());

                                    if (!jsonObject.getString("Downloads").toString().equals("") && !jsonObject.isNull("Downloads")) {
                                        allHotAppDataBens.setDownloads(jsonObject.getString("Downloads").toString());
                                    } else {
                                        allHotAppDataBens.setDownloads("0");
                                    }

                                    if (!jsonObject.getString("Views").toString().equals("") && !jsonObject.isNull("Views")) {
                                        allHotAppDataBens.setViews(jsonObject.getString("Views").toString());
                                    } else {
                                        allHotAppDataBens.setViews("0");
                                    }

                                    allHotAppDataBens.setPromoBanner(jsonObject.getString("PromoBanner").toString());
                                    allHotAppDataBens.setLogo(jsonObject.getString("Logo").toString());
                                    allHotAppDataBens.setShortDiscription(jsonObject.getString("ShortDiscription").toString());
                                    allHotAppDataBens.setTId(jsonObject.getString("TId").toString());
                                    allHotAppDataBens.setPrimaryLogos(jsonObject.getString("PrimaryLogos").toString());
                                    allHotAppDataBens.setSsbanner(jsonObject.getString("ssbanner").toString());
                                    allHotAppDataBens.setIcon(jsonObject.getString("Icon").toString());

                                    CommonArray.allHotAppDataBens.add(allHotAppDataBens);
                                }
                                Log.e("All_hotlink ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("AId").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (type.equalsIgnoreCase("Accountwise_App")) {
                    if (jsonArr != null) {
                        if (jsonArr.length() != 0) {

                            try {
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                                    AllHotAppDataBens allHotAppDataBens = new AllHotAppDataBens();

                                    allHotAppDataBens.setAId(jsonObject.getString("AId").toString());
                                    allHotAppDataBens.setCatArrayName("Cross Platform Data");
                                    allHotAppDataBens.setAppName(jsonObject.getString("AppName").toString());
                                    allHotAppDataBens.setPackageName(jsonObject.getString("PackageName").toString());
                                    allHotAppDataBens.setDAId(jsonObject.getString("DAId").toString());

                                    if (!jsonObject.getString("Downloads").toString().equals("") && !jsonObject.isNull("Downloads")) {
                                        allHotAppDataBens.setDownloads(jsonObject.getString("Downloads").toString());
                                    } else {
                                        allHotAppDataBens.setDownloads("0");
                                    }

                                    if (!jsonObject.getString("Views").toString().equals("") && !jsonObject.isNull("Views")) {
                                        allHotAppDataBens.setViews(jsonObject.getString("Views").toString());
                                    } else {
                                        allHotAppDataBens.setViews("0");
                                    }

                                    allHotAppDataBens.setPromoBanner(jsonObject.getString("PromoBanner").toString());
                                    allHotAppDataBens.setLogo(jsonObject.getString("Logo").toString());
                                    allHotAppDataBens.setShortDiscription(jsonObject.getString("ShortDiscription").toString());
                                    allHotAppDataBens.setTId(jsonObject.getString("TId").toString());
                                    allHotAppDataBens.setPrimaryLogos(jsonObject.getString("PrimaryLogos").toString());
                                    allHotAppDataBens.setSsbanner(jsonObject.getString("ssbanner").toString());
                                    allHotAppDataBens.setIcon(jsonObject.getString("Icon").toString());

                                    CommonArray.Accountwise_App.add(allHotAppDataBens);
                                }
                                Log.e("Accountwise_App ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("AId").toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // System.gc only requests a collection, and the runtime may ignore it.
                System.gc();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, so each array is decoded only
         * after the previous one has finished.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Decode the lists one after another, then stop the service
            if (type.equalsIgnoreCase("Cross_platform_data")) {

                // Uses the array saved by onResponse. Had the reply lacked it, getJSONArray would
                // have thrown before this chain started.
                new DecodeAppSettingData(All_hotlink, "All_hotlink").execute();

            } else if (type.equalsIgnoreCase("All_hotlink")) {

                new DecodeAppSettingData(Accountwise_App, "Accountwise_App").execute();

            } else if (type.equalsIgnoreCase("Accountwise_App")) {

                // The chain stops the service only after the last list, or when the type is not
                // recognised.
                // Adding a fourth list means inserting a new step before this one.
                stopSelf();
            } else {
                // A type outside the three known names also stops the service, so the chain cannot
                // stall on an unknown step.
                stopSelf();
            }
        }
    }
}

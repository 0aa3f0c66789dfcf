/*
 * Shows a splash layout for six seconds while two separate network fetches fill shared static
 * state, then opens one of two activities. A Volley GET parses three JSON arrays of promoted apps
 * into the Comman lists. A Retrofit call turns its MainAd body into Const.crossPlatformData, the
 * video ad entries, the ad keys stored in AppPrefs and the static key holders, then starts
 * interstitial loading. The delayed navigation in callhome waits for neither fetch. It reads
 * whatever Comman.appDetailList holds when the timer fires, so a Volley reply that arrives later
 * cannot change which screen opens.
 */
package com.valritia.videoplaye.MoreApps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.AdsFlowWise.AllKeyList;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.SDK.APIClient;
import com.valritia.videoplaye.SDK.APIInterface;
import com.valritia.videoplaye.SDK.AccountwiseApp;
import com.valritia.videoplaye.SDK.AllHotlink;
import com.valritia.videoplaye.SDK.AppPrefs;
import com.valritia.videoplaye.SDK.CrossPlatformDatum;
import com.valritia.videoplaye.SDK.MainAd;
import com.valritia.videoplaye.SDK.VideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    /**
     * Endpoint for the Volley request in Adsdata; the Retrofit call gets its address from
     * APIClient instead.
     */
    private static String url = "http://sdk.example/sdk/Web-services/Displayrecord.php?PackageName=com.valritia.videoplayer&&DAId=154";

    /**
     * Parse state for the Volley reply; each successful response overwrites these, and nothing
     * else in the activity reads them.
     */
    JSONObject jsonObject;
    JSONArray jsonArray1,jsonArray2,jsonArray3;

    /**
     * Each of these lists is replaced by the reference the Retrofit body returns, so it can become
     * null when the body lacks that section.
     */
    List<CrossPlatformDatum> crossPlatformDatumList = new ArrayList<>();
    List<AllHotlink> allHotlinkList = new ArrayList<>();
    List<AccountwiseApp> accountwiseAppArrayList = new ArrayList<>();
    List<VideoAd> videoAdsArrayList = new ArrayList<>();
    AppPrefs prefs ;

    /**
     * The Retrofit call and the Volley queue are kept as fields so the callbacks can reach them;
     * Adsdata's listeners stop requestQueue once the single request ends.
     */
    Call<MainAd> mainAdCall;
    RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Adsdata and callhome both return at once. Navigation is scheduled six seconds out before
        // either fetch has answered.
        Adsdata();
        callhome();

        // Cleared before the Retrofit call is enqueued, so video ads from an earlier launch are
        // not kept alongside the new ones.
        AllIntertitial.videoAds = new ArrayList<>();

        prefs = new AppPrefs(SplashActivity.this);

        APIInterface mAPIService = APIClient.getClient().create(APIInterface.class);

        mainAdCall = mAPIService.doGetListResources();

        // Retrofit delivers this callback on the main thread, so it can write the static fields
        // and prefs without extra locking.
        mainAdCall.enqueue(new Callback<MainAd>() {
            @Override
            public void onResponse(Call<MainAd> call, Response<MainAd> response) {
                // One catch covers the whole body. A null body, or a null cross-platform list
                // reaching Collections.shuffle, throws and skips every later step, including the
                // prefs, the key fields and loadAds.
                try {

                    accountwiseAppArrayList = response.body().getAccountwiseApp();
                    allHotlinkList = response.body().getAllHotlink();
                    crossPlatformDatumList = response.body().getCrossPlatformData();
                    videoAdsArrayList = response.body().getVideoAds();

                    // Rebuilt from scratch so a repeat response does not append to the old list.
                    Const.crossPlatformData = null;
                    Const.crossPlatformData = new ArrayList<>();

                    // Hotlinks go first: with 3 hotlinks and 5 cross-platform items, indexes 0 to
                    // 2 hold the hotlinks and 3 to 7 the shuffled cross-platform items, and
                    // account-wise apps follow from index 8.
                    if (allHotlinkList != null) {
                        for (int i = 0; i < allHotlinkList.size(); i++){
                            CrossPlatformDatum fetchModel = new CrossPlatformDatum();
                            fetchModel.setAppName(allHotlinkList.get(i).getAppName());
                            fetchModel.setLogo(allHotlinkList.get(i).getLogo());
                            fetchModel.setPackageName(allHotlinkList.get(i).getPackageName());
                            fetchModel.setPromoBanner(allHotlinkList.get(i).getPromoBanner());
                            fetchModel.setShortDiscription(allHotlinkList.get(i).getShortDiscription());

                            Const.crossPlatformData.add(fetchModel);
                        }
                    }
                    // Records how many leading entries of Const.crossPlatformData came from
                    // hotlinks; it is 0 when that section is absent.
                    Const.cnt = allHotlinkList != null ? allHotlinkList.size() : 0;

                    // Only the cross-platform block is shuffled, so the hotlink prefix keeps the
                    // server's order.
                    Collections.shuffle(crossPlatformDatumList);
                    Const.crossPlatformData.addAll(crossPlatformDatumList);

                    Const.cf = response.body().getJsonData().getCF();
                    Const.curl = response.body().getJsonData().getCURL();

                    // The same JSON values are written twice: once into AppPrefs here and once
                    // into the static key holders below. Readers of either place see the same
                    // values.
                    prefs.setF_ads(response.body().getAdsShowFlag());

                    prefs.setPri(response.body().getJsonData().getAMFBPriority());
                    prefs.setFb_ad_id(response.body().getJsonData().getFBAppID());
                    prefs.setFb_ad_inter(response.body().getJsonData().getFBINTERSTITIAL());
                    prefs.setFb_ad_native(response.body().getJsonData().getFBNATIVE());
                    prefs.setFb_ad_banner(response.body().getJsonData().getFBADAPTIVEBANNER());
                    prefs.setAd_rect(response.body().getJsonData().getFBRECTANGLE());
                    prefs.setFb_nav_banner(response.body().getJsonData().getFBNATIVEBANNER());

                    prefs.setAd_id(response.body().getJsonData().getAMAPPID());
                    prefs.setAd_inter(response.body().getJsonData().getAMINTERSTITIAL());
                    prefs.setAd_native(response.body().getJsonData().getAMNATIVE());
                    prefs.setAd_rect(response.body().getJsonData().getAMRECTANGLE());
                    prefs.setAd_banner(response.body().getJsonData().getAMADAPTIVEBANNER());

                    Log.e("Tester", "onResponse:dfds "+prefs.getPri());
                    AllAdsKeyPlace.BG_AppID = response.body().getJsonData().getFBAppID();
                    AllAdsKeyPlace.BG_Banner_KEY = response.body().getJsonData().getFBBANNER();
                    AllAdsKeyPlace.BG_Intertitial_KEY = response.body().getJsonData().getFBINTERSTITIAL();
                    AllAdsKeyPlace.BG_Native_Banner = response.body().getJsonData().getFBNATIVEBANNER();
                    AllAdsKeyPlace.BG_Native_KEY = response.body().getJsonData().getFBNATIVE();
                    AllAdsKeyPlace.BG_Rectangle_KEY = response.body().getJsonData().getFBRECTANGLE();

                    AllKeyList.AM_AppID = response.body().getJsonData().getAMAPPID();
                    AllKeyList.AM_INTERTITIAL = response.body().getJsonData().getAMINTERSTITIAL();
                    AllKeyList.AM_MEDIUM_RECTANGLE = response.body().getJsonData().getAMRECTANGLE();
                    AllKeyList.AM_NATIVE_BIG_HOME = response.body().getJsonData().getAMNATIVE();
                    AllKeyList.AD_BANNER = response.body().getJsonData().getAMBANNER();
                    AllKeyList.AM_OPENBETA = response.body().getJsonData().getAMBETA();

                    // Runs after every key field above is assigned, so anything it reads from them
                    // sees the values from this response.
                    AllIntertitial.loadAds(SplashActivity.this);

                    // Shuffled before it is copied, so the account-wise block comes after the
                    // cross-platform items in a random order on each launch.
                    if (accountwiseAppArrayList != null) {
                        Collections.shuffle(accountwiseAppArrayList);
                        for (int i = 0; i < accountwiseAppArrayList.size(); i++){
                            CrossPlatformDatum fetchModel = new CrossPlatformDatum();
                            fetchModel.setAppName(accountwiseAppArrayList.get(i).getAppName());
                            fetchModel.setLogo(accountwiseAppArrayList.get(i).getLogo());
                            fetchModel.setPackageName(accountwiseAppArrayList.get(i).getPackageName());
                            fetchModel.setPromoBanner(accountwiseAppArrayList.get(i).getPromoBanner());
                            fetchModel.setShortDiscription(accountwiseAppArrayList.get(i).getShortDiscription());

                            Const.crossPlatformData.add(fetchModel);
                        }
                    }

                    // Each VideoAd is copied field by field into a fresh object and appended to
                    // the list that was cleared in onCreate.
                    if (videoAdsArrayList != null) {
                        for (int i = 0; i < videoAdsArrayList.size(); i++){
                            VideoAd fetchModel = new VideoAd();
                            fetchModel.setAppName(videoAdsArrayList.get(i).getAppName());
                            fetchModel.setAppLogo(videoAdsArrayList.get(i).getAppLogo());

                            fetchModel.setAppDescription(videoAdsArrayList.get(i).getAppDescription());
                            fetchModel.setVideoUrl(videoAdsArrayList.get(i).getVideoUrl());
                            fetchModel.setVideoSkipTime(videoAdsArrayList.get(i).getVideoSkipTime());
                            fetchModel.setAppDownloadLink(videoAdsArrayList.get(i).getAppDownloadLink());

                            fetchModel.setVideoRatio(videoAdsArrayList.get(i).getVideoRatio());
                            fetchModel.setAppRating(videoAdsArrayList.get(i).getAppRating());
                            fetchModel.setReviewUser(videoAdsArrayList.get(i).getReviewUser());
                            fetchModel.setDownloads(videoAdsArrayList.get(i).getDownloads());

                            AllIntertitial.videoAds.add(fetchModel);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MainAd> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
                callhome();
            }
        });
    }

    /**
     * Finishing here also stops the pending navigation, because the runnable checks isFinishing
     * before it starts anything.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a one-shot Volley GET. On success it resets the four Comman lists and fills them from
     * three arrays, and either outcome stops the queue.
     */
    public void Adsdata() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                // Each of the three arrays is copied into appDetailList through jsondata and also
                // into its own list. For 2 cross-platform, 3 hotlink and 1 account-wise entries,
                // appDetailList ends with 6 items.
                if (Response!= null) {
                    try {
                        jsonObject = new JSONObject(Response);
                        Comman.appDetailList = new ArrayList<>();
                        Comman.cross = new ArrayList<>();
                        Comman.hotlink = new ArrayList<>();
                        Comman.acwise = new ArrayList<>();
                        // getString and getJSONArray throw when a key is missing. An array that
                        // comes later in this order is then not parsed, while the lists already
                        // filled keep their entries.
                        Comman.flag = jsonObject.getString("ads_show_flag");
                        jsonArray1 = jsonObject.getJSONArray("Cross_platform_data");
                        jsondata(jsonArray1);
                        jsoncross(jsonArray1);

                        jsonArray2 = jsonObject.getJSONArray("All_hotlink");
                        jsondata(jsonArray2);
                        jsonhot(jsonArray2);

                        jsonArray3 = jsonObject.getJSONArray("Accountwise_App");
                        jsondata(jsonArray3);
                        jsonacc(jsonArray3);

                    } catch (JSONException e) {
                        Log.e("JsonError", e.getMessage());
                    }
                }
                // The queue was created for this single request, so it is stopped once the request
                // ends, whether it succeeded or failed.
                requestQueue.stop();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("VolleyError", String.valueOf(volleyError.getMessage()));
                requestQueue.stop();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // One retry with a 3000 ms timeout and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
    }

    /**
     * Appends to the shared appDetailList, which callhome checks to choose the next screen. The
     * first entry missing one of the four keys ends the loop, and the entries before it stay in
     * the list.
     */
    public void jsondata(JSONArray jsonArray) {
        Log.e("contactsError", jsonArray.toString());

        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject obj = jsonArray.getJSONObject(i);

                AppDetail appDetail = new AppDetail();

                String appName = obj.getString("AppName");
                String pkgName = obj.getString("PackageName");
                String logo = obj.getString("Logo");
                String promoBanner = obj.getString("PromoBanner");

                appDetail.setAppname(appName);
                appDetail.setPackageName(pkgName);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(promoBanner);

                Comman.appDetailList.add(appDetail);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as jsondata, but the entries go to Comman.cross only.
     */
    public void jsoncross(JSONArray jsonArray1) {
        try {
            for (int i = 0; i < jsonArray1.length(); i++) {

                JSONObject obj = jsonArray1.getJSONObject(i);

                AppDetail appDetail = new AppDetail();

                String appName = obj.getString("AppName");
                String pkgName = obj.getString("PackageName");
                String logo = obj.getString("Logo");
                String promoBanner = obj.getString("PromoBanner");

                appDetail.setAppname(appName);
                appDetail.setPackageName(pkgName);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(promoBanner);
                Comman.cross.add(appDetail);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills Comman.hotlink and also stores the first hotlink's package name in Comman.click. An
     * empty array leaves click unchanged.
     */
    public void jsonhot(JSONArray jsonArray2) {
        try {
            for (int i = 0; i < jsonArray2.length(); i++) {

                JSONObject obj = jsonArray2.getJSONObject(i);

                AppDetail appDetail = new AppDetail();

                String appName = obj.getString("AppName");
                String pkgName = obj.getString("PackageName");
                String logo = obj.getString("Logo");
                String promoBanner = obj.getString("PromoBanner");

                appDetail.setAppname(appName);
                appDetail.setPackageName(pkgName);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(promoBanner);

                Comman.hotlink.add(appDetail);

                if (i == 0) {
                    Comman.click = pkgName;
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills Comman.acwise from the account-wise array; a missing key stops the loop as in the
     * other parsers.
     */
    public void jsonacc(JSONArray jsonArray3) {
        try {
            for (int i = 0; i < jsonArray3.length(); i++) {

                JSONObject obj = jsonArray3.getJSONObject(i);

                AppDetail appDetail = new AppDetail();

                String appName = obj.getString("AppName");
                String pkgName = obj.getString("PackageName");
                String logo = obj.getString("Logo");
                String promoBanner = obj.getString("PromoBanner");

                appDetail.setAppname(appName);
                appDetail.setPackageName(pkgName);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(promoBanner);

                Comman.acwise.add(appDetail);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a 6000 ms delayed task on a Handler tied to the current thread's Looper. The size
     * logged here is read at call time, before the delay.
     */
    public void callhome() {
        Log.e("Size", "" + Comman.appDetailList.size());
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // More than zero parsed app entries opens SkipActivity; an empty list opens
                // StartActivity. The splash then finishes so it leaves the back stack.
                if (Comman.appDetailList.size() > 0) {
                    startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                }
                finish();

            }
        }, 6000);
    }
}

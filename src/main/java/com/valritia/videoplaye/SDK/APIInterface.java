package com.valritia.videoplaye.SDK;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    // The same listing as SplashActivity's url.
    @GET("sdk/Web-services/Displayrecord.php?PackageName=com.valritia.videoplayer&&DAId=154")
    Call<MainAd> doGetListResources();
}

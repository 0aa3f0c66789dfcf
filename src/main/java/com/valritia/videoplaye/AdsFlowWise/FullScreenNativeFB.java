/*
 * Starts loading a Facebook native ad while the dialog is constructed and publishes it to a static
 * field only after it has loaded, so a failed request never replaces an ad already held. On show,
 * onCreate renders that ad with the SDK's HEIGHT_300 template and wraps it with withClose, which
 * the AdMob dialog uses too. Listeners and the animation flag are plain fields read later, so set
 * them before the load answers and before show().
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.R;

/**
 * Full-screen dialog for a Facebook native ad. Building it requests an ad; once loaded, the ad is
 * kept in nativeAd, AllAdsKeyPlace.NativeAddLoaded is set to 1 and the OnAdsListener is told.
 * Showing it displays nativeAd under a close control that calls the OnCloseListener.
 */
public class FullScreenNativeFB extends Dialog {
    public static NativeAd nativeAd;
    private OnAdsListener adsListener;
    private OnCloseListener closeListener;
    private boolean animate;

    public FullScreenNativeFB(Context context, int themeResId) {
        super(context, themeResId);
        // Kept local until onAdLoaded; the callback publishes this same object, not the Ad
        // argument.
        NativeAd loading = new NativeAd(context, AllAdsKeyPlace.BG_Native_KEY);
        loading.loadAd(loading.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAd = loading;
                // Set before the listener runs, so the listener already sees 1.
                AllAdsKeyPlace.NativeAddLoaded = 1;
                adsListener.onAddLoadedListener();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adsListener.onAddErrorListener();
            }

            // The remaining callbacks are required by NativeAdListener and do nothing here.
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nativeAd is static, so if several dialogs were built, each shows whichever ad loaded
        // last.
        View ad = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);
        setContentView(withClose(ad, v -> closeListener.onAdsCloseClick(), animate));
    }

    /**
     * The ad view with a close control (id ImgClose) over its top right corner; fades in if asked.
     */
    static View withClose(View ad, View.OnClickListener onClose, boolean animate) {
        Context context = ad.getContext();
        FrameLayout root = new FrameLayout(context);
        // A FrameLayout draws children in the order they are added, so adding the ad first puts
        // the close icon on top of it.
        root.addView(ad);
        ImageView close = new ImageView(context);
        // A fixed id, ImgClose, lets the control be found in the dialog's view tree.
        close.setId(R.id.ImgClose);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (animate) {
            // The fade covers the whole frame, ad and close icon together, and runs when the frame
            // is first drawn.
            root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        }
        return root;
    }

    public void animation_enable(boolean animate) {
        this.animate = animate;
    }

    public void setOnAdsListener(OnAdsListener listener) {
        adsListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }
}

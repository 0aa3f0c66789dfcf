/*
 * Shows a full-screen video interstitial ad in a dialog, with app details, download buttons and a
 * countdown before the close button appears. The constructor routes the ad video through a caching
 * HTTP proxy. onCreate then inflates a portrait or landscape layout, binds the views, and starts
 * playback and the countdown via Show_Video_Ads_Dialog. All ad data is read from
 * AllIntertitial.videoAds at index AllIntertitial.videoAdsPos, and AllIntertitial.closeFlag is set
 * true once closing is allowed. With animation enabled, showing plays a bounce-in on the content
 * view, and dismiss plays a shrink-fade before the real dismiss runs.
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.valritia.videoplaye.LangaugeChange;
import com.valritia.videoplaye.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Several view fields are static, so each newly created dialog overwrites the references left by
 * the previous one, and any other reader of them sees only the most recent dialog's views.
 */
public class VideoIntertitialAd extends Dialog implements CacheListener {

    View contentView;
    public Context mContext;
    ImageView imgLogo;
    public static VideoView videoView;
    public static ProgressBar view_progress_bar;
    RelativeLayout rlAfter, rlClose;
    public static CardView llDownload, llAfterDownload;
    ImageView imgAfterLogo;
    CardView close_img;
    public static TextView txtAppName, txtUsers, txtDownload;
    public static TextView txtName;
    public static TextView txtDescription;
    public static TextView txtAfterAppName;
    public static TextView txtRate;
    /**
     * Local proxy address for the current ad video; it is set in the constructor and read by
     * Show_Video_Ads_Dialog during onCreate.
     */
    public static String proxyUrl;
    int endTime = 250;

    /**
     * Read in onStart and dismiss; it stays false unless setAnimationEnable(true) is called, so
     * animations are off by default.
     */
    private boolean mIsShowAnim;
    /**
     * The window's content frame, captured in onCreate; it is the target of both the in and out
     * animations.
     */
    private View view_dialog;

    private AnimationSet animation_IN;
    private AnimationSet animation_OUT;

    /**
     * Notified when the close button is tapped; the dialog does not dismiss itself on that tap.
     */
    private OnCloseListener listener_positive;
    private OnAdsListener listener_ads;

    public static TextView tv_timer;

    /**
     * Order matters here: the proxy URL must exist before onCreate plays it, and
     * AllIntertitial.videoAdsPos must already point at the ad to show and stay unchanged while the
     * dialog is up. Both animation sets are built once and reused.
     */
    public VideoIntertitialAd(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
        video_Ads_Dialog(mContext, AllIntertitial.videoAdsPos);
        animation_IN = animation_in_get(getContext());
        animation_OUT = animation_out_get(getContext());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any ratio other than "portrait" (case-insensitive) gets the landscape layout; the same
        // test later picks the timer text and the close-button reveal.
        if (AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getVideoRatio().equalsIgnoreCase("portrait")) {
            contentView = View.inflate(getContext(), R.layout.video_intertitial_dialog, null);
        } else {
            contentView = View.inflate(getContext(), R.layout.video_landscap_intertitial_dialog, null);
        }
        setContentView(contentView);

        // Runs after setContentView so the window attributes apply to the inflated dialog.
        Ads_Dialog_Relize();
        // Hooks the end of the out-animation to the real dismiss; the second call at the end of
        // onCreate simply replaces the same listener.
        listener_anim();

        // Captured here because onStart and dismiss animate this view.
        view_dialog = getWindow().getDecorView().findViewById(android.R.id.content);

        close_img = contentView.findViewById(R.id.ImgClose);
        imgLogo = contentView.findViewById(R.id.imgLogo);
        videoView = contentView.findViewById(R.id.videoView);
        llDownload = contentView.findViewById(R.id.llDownload);
        txtAppName = contentView.findViewById(R.id.txtAppName);
        txtName = contentView.findViewById(R.id.txtName);
        txtDescription = contentView.findViewById(R.id.txtDescription);
        txtRate = contentView.findViewById(R.id.txtRate);
        view_progress_bar = contentView.findViewById(R.id.progressBarCircle);
        rlAfter = contentView.findViewById(R.id.rlAfter);
        imgAfterLogo = contentView.findViewById(R.id.imgAfterLogo);
        llAfterDownload = contentView.findViewById(R.id.llAfterDownload);
        txtAfterAppName = contentView.findViewById(R.id.txtAfterAppName);
        rlClose = contentView.findViewById(R.id.rlClose);
        tv_timer = contentView.findViewById(R.id.tv_timer);

        txtUsers = contentView.findViewById(R.id.txtUsers);
        txtDownload = contentView.findViewById(R.id.txtDownload);

        // Must follow all the findViewById calls, since it fills these views and starts the
        // countdown that updates the timer, the progress bar and the close button.
        Show_Video_Ads_Dialog(mContext);

        // Only notifies the listener; closing the dialog is left to whoever handles the callback.
        close_img.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if (listener_positive != null) {
                    listener_positive.onAdsCloseClick();
                }
            }
        });
        // Opens the ad's download link with ACTION_VIEW, so whatever app handles that URI takes
        // over, then reveals the after-download panel.
        llDownload.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppDownloadLink()));
                mContext.startActivity(intent);
                rlAfter.setVisibility(View.VISIBLE);
            }
        });
        llAfterDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppDownloadLink()));
                mContext.startActivity(intent);
                rlAfter.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the video also opens the link, but the panel appears only after a 1000 ms delay,
        // posted on a Handler bound to the current thread's looper.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppDownloadLink()));
                mContext.startActivity(intent);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlAfter.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });
        // Once shown, the whole after-panel reopens the link on tap.
        rlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppDownloadLink()));
                mContext.startActivity(intent);
            }
        });
        listener_anim();
    }

    private void fn_countdown() {
        // Skip time is a seconds string, and one extra second is added: "5" gives 6000 ms.
        // Non-numeric text throws NumberFormatException here.
        int countTime = (Integer.parseInt(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getVideoSkipTime()) + 1) * 1000;
        new CountDownTimer(countTime, 100) {

            public void onTick(long millisUntilFinished) {
                // Ticks every 100 ms. Portrait shows just the two-digit seconds, and its close
                // button waits for onFinish.
                if (AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getVideoRatio().equalsIgnoreCase("portrait")) {
                    tv_timer.setText(hmsTimeFormatter(millisUntilFinished));
                } else {
                    tv_timer.setText(hmsTimeFormatter(millisUntilFinished) + " seconds remaining ");
                    // In landscape the timer cancels itself once fewer than 1000 ms remain and the
                    // seconds read "00". With a skip time of 5, the close reveal therefore starts
                    // at about 5 s instead of 6 s. cancel() keeps onFinish from running the reveal
                    // a second time.
                    if (hmsTimeFormatter(millisUntilFinished).equalsIgnoreCase("00")) {
                        cancel();
                        // Set true when closing becomes allowed, both here and in onFinish.
                        AllIntertitial.closeFlag = true;

                        view_progress_bar.setVisibility(View.GONE);
                        tv_timer.setVisibility(View.GONE);
                        if (AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getVideoRatio().equalsIgnoreCase("portrait")) {
                            close_img.setVisibility(View.VISIBLE);
                        } else {
                            // Widens rlClose from R.dimen.width to R.dimen.new_width over 500 ms,
                            // writing each animated int into its layout params and requesting
                            // layout. The close button appears only when the widening ends, on a
                            // now transparent background.
                            ValueAnimator anim = ValueAnimator.ofInt((int) mContext.getResources().getDimension(R.dimen.width), (int) mContext.getResources().getDimension(R.dimen.new_width)).setDuration(500);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                                    rlClose.getLayoutParams().width = value;
                                    rlClose.requestLayout();
                                }
                            });
                            AnimatorSet set = new AnimatorSet();
                            set.play(anim);
                            set.setInterpolator(new AccelerateDecelerateInterpolator());
                            set.start();
                            set.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    rlClose.setBackgroundColor(mContext.getColor(R.color.transparent));
                                    close_img.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
                // Progress counts down in tenths of a second: 6000 ms left gives 60, and 2500 ms
                // gives 25.
                view_progress_bar.setProgress((int) (millisUntilFinished / 100));
            }

            // Runs when the timer was not cancelled earlier. Portrait simply shows the close
            // button, while landscape repeats the widening reveal.
            public void onFinish() {

                AllIntertitial.closeFlag = true;

                view_progress_bar.setVisibility(View.GONE);
                tv_timer.setVisibility(View.GONE);
                if (AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getVideoRatio().equalsIgnoreCase("portrait")) {
                    close_img.setVisibility(View.VISIBLE);
                } else {
                    ValueAnimator anim = ValueAnimator.ofInt((int) mContext.getResources().getDimension(R.dimen.width), (int) mContext.getResources().getDimension(R.dimen.new_width)).setDuration(500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            rlClose.getLayoutParams().width = value;
                            rlClose.requestLayout();
                        }
                    });
                    AnimatorSet set = new AnimatorSet();
                    set.play(anim);
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    set.start();
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            rlClose.setBackgroundColor(mContext.getColor(R.color.transparent));
                            close_img.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }

        }.start();
    }


    /**
     * Returns only the seconds within the current minute, zero-padded. 5900 ms gives 5 minus 0, so
     * "05", while 65000 ms gives 65 minus 60, also "05"; minutes are dropped.
     */
    private String hmsTimeFormatter(long milliSeconds) {

        String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));

        return hms;

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("attach", "yes");
    }

    /**
     * Gets the shared proxy server and registers this dialog for cache progress on the ad's
     * original video URL. It then stores the proxy address in the static proxyUrl, so playback
     * streams through the cache.
     */
    public void video_Ads_Dialog(Context mActivity, int videoAdsPos) {
        HttpProxyCacheServer proxy = LangaugeChange.getProxy(mActivity);
        proxy.registerCacheListener(this, AllIntertitial.videoAds.get(videoAdsPos).getVideoUrl());
        proxyUrl = proxy.getProxyUrl(AllIntertitial.videoAds.get(videoAdsPos).getVideoUrl());
    }


    public void Show_Video_Ads_Dialog(Context mActivity) {

        // The countdown starts before playback is requested, so the timer runs even while the
        // video is still buffering.
        fn_countdown();

        videoView.setVideoPath(proxyUrl);
        videoView.start();

        txtRate.setText(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppRating());
        // The same logo loads into both the main image and the after-panel image.
        Glide.with(mContext)
                .load(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppLogo())
                .into(imgLogo);
        Glide.with(mContext)
                .load(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppLogo())
                .into(imgAfterLogo);

        txtAppName.setText(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppName());
        txtAppName.setSelected(true);
        // txtName is null when the inflated layout lacks that id; the user and download counts are
        // filled only inside this guard.
        if (txtName != null) {
            txtName.setText(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppName());
            txtName.setSelected(true);

            // Counts get the default locale's digit grouping, plus a plus sign when non-zero:
            // "1500000" becomes "1,500,000+", and "0" stays "0". Non-numeric text makes either
            // parse throw.
            if (Integer.parseInt(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getReviewUser()) != 0)
                txtUsers.setText(String.format("%,d", Long.parseLong(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getReviewUser())) + "+");
            else
                txtUsers.setText(String.format("%,d", Long.parseLong(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getReviewUser())));

            if (Integer.parseInt(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getDownloads()) != 0)
                txtDownload.setText(String.format("%,d", Long.parseLong(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getDownloads())) + "+");
            else
                txtDownload.setText(String.format("%,d", Long.parseLong(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getDownloads())));
        }
        txtAfterAppName.setText(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppName());
        txtDescription.setText(AllIntertitial.videoAds.get(AllIntertitial.videoAdsPos).getAppDescription());
        // When playback ends, the after-panel is shown and faded in with R.anim.fade_in; the end
        // callback just keeps it visible.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rlAfter.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                rlAfter.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        rlAfter.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
    }

    /**
     * Returns this so it can be chained with setAnimationEnable before show().
     */
    public VideoIntertitialAd setOnCloseListener(OnCloseListener listener) {
        listener_positive = listener;
        return this;
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }

    public interface OnAdsListener {
        void onAddErrorListener();

        void onAddLoadedListener();
    }


    /**
     * Wires the out-animation to the real dismiss. Posting to view_dialog runs callDismiss on a
     * later pass of the message loop, after the animation callback has returned, rather than
     * inside it.
     */
    private void listener_anim() {
        animation_OUT.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_dialog.post(new Runnable() {
                    @Override
                    public void run() {
                        callDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Calls Dialog's own dismiss, bypassing the overridden one so the out-animation is not started
     * again.
     */
    private void callDismiss() {
        super.dismiss();
    }

    /**
     * Any call to dismiss comes through here; with animation on, the window closes only when
     * animation_OUT ends.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(mIsShowAnim);
    }

    private void startWithAnimation(boolean isShowAnim) {
        if (isShowAnim) {
            view_dialog.startAnimation(animation_IN);
        }
    }

    private void dismissWithAnimation(boolean isShowAnim) {
        if (isShowAnim) {
            // If starting the animation throws, the dialog closes at once instead of staying open.
            try {
                view_dialog.startAnimation(animation_OUT);
            } catch (Exception e) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }


    /**
     * Must be set before show(), since onStart reads the flag to decide on the in-animation.
     */
    public VideoIntertitialAd setAnimationEnable(boolean isAnim) {
        mIsShowAnim = isAnim;
        return this;
    }


    @Override
    protected void onStart() {
        super.onStart();
        startWithAnimation(mIsShowAnim);
        Log.e("onStart", "yes");
    }

    // Stretches the dialog window to the full screen size.
    private void Ads_Dialog_Relize() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = screen_size_get(getContext()).x;
        layoutParams.height = screen_size_get(getContext()).y;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Fills a Point with the default display's width and height in pixels, which become the
     * window's width and height.
     */
    public Point screen_size_get(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Builds a 300 ms pop-in around the view centre: alpha goes 0 to 1 in the first 90 ms, while
     * scale runs 0.8 to 1.05 (0–135 ms), 1.05 to 0.95 (135–240 ms) and 0.95 to 1 (240–300 ms),
     * giving a small overshoot and settle.
     */
    public AnimationSet animation_in_get(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(90);

        ScaleAnimation scale_1 = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_1.setDuration(135);
        ScaleAnimation scale_2 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_2.setDuration(105);
        scale_2.setStartOffset(135);
        ScaleAnimation scale_3 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_3.setDuration(60);
        scale_3.setStartOffset(240);

        set.addAnimation(alpha);
        set.addAnimation(scale_1);
        set.addAnimation(scale_2);
        set.addAnimation(scale_3);
        return set;
    }

    /**
     * Builds a 150 ms exit that fades to transparent while shrinking to 60% around the centre; its
     * end triggers the real dismiss through listener_anim.
     */
    public AnimationSet animation_out_get(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(150);

        ScaleAnimation scale_down = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_down.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scale_down);
        return set;
    }

    /**
     * Cache progress reports for the registered video URL arrive here and are ignored.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }
}

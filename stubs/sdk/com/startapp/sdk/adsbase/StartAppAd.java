// Stand-in for the StartApp ad SDK: interstitial / rewarded video ads. No network and nothing is
// drawn: loadAd succeeds (onReceiveAd is posted to the main looper) unless the system property
// stub.ads.nofill is true, when there is no ad to fill (onFailedToReceiveAd), and showAd() of a
// loaded rewarded video "completes" it at once (onVideoCompleted is posted to the main looper).
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private final Context context;
    private VideoListener videoListener;
    private AdMode loadedMode; // null while no ad is loaded

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    /** Would show an interstitial right away; the stand-in shows nothing. */
    public static void showAd(Context context) {
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void loadAd(final AdMode mode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Boolean.getBoolean("stub.ads.nofill")) {
                    if (listener != null) {
                        listener.onFailedToReceiveAd(new Ad());
                    }
                    return;
                }
                loadedMode = mode;
                if (listener != null) {
                    listener.onReceiveAd(new Ad());
                }
            }
        });
    }

    /** Shows the loaded ad; does nothing when no ad is loaded. */
    public void showAd() {
        AdMode mode = loadedMode;
        if (mode == null) {
            return;
        }
        loadedMode = null;
        final VideoListener listener = videoListener;
        if (mode == AdMode.REWARDED_VIDEO && listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoCompleted();
                }
            });
        }
    }
}

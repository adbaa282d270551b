// Stand-in for the Meta Audience Network SDK (Facebook ads): an interstitial ad; every event is posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    /** Non-empty id: posts onAdLoaded (isAdLoaded() is true from then on); empty id: posts onError. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        boolean ok = placementId != null && !placementId.isEmpty();
        post(() -> {
            loaded = ok;
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1, "Empty placement id"));
        });
    }

    public boolean isAdLoaded() { return loaded; }

    /** Drops the listener and the loaded ad; no event comes after this. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** If loaded: posts onInterstitialDisplayed then onInterstitialDismissed and returns true; the ad is then no longer loaded. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        post(() -> { if (listener != null) listener.onInterstitialDisplayed(this); });
        post(() -> { if (listener != null) listener.onInterstitialDismissed(this); });
        return true;
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Load configuration; also its own builder. */
    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) { this.listener = listener; return this; }

        public LoadConfig build() { return this; }
    }
}

// Stand-in for the Meta Audience Network SDK (Facebook ads): a native banner ad with fixed texts; events are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.List;

public class NativeBannerAd implements Ad {
    private final String placementId;

    public NativeBannerAd(Context context, String placementId) { this.placementId = placementId; }

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    /** Non-empty id: posts onAdLoaded(this); empty id: posts onError(this, error). */
    public void loadAd(LoadConfig config) {
        NativeAdListener listener = config.listener;
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ok) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1, "Empty placement id"));
        });
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {}

    public void unregisterView() {}

    public String getAdvertiserName() { return "Advertiser"; }

    public String getAdSocialContext() { return "Sponsored content"; }

    public String getSponsoredTranslation() { return "Sponsored"; }

    public String getAdCallToAction() { return "Install"; }

    public boolean hasCallToAction() { return true; }

    /** Load configuration; also its own builder. */
    public static class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) { this.listener = listener; return this; }

        public LoadConfig build() { return this; }
    }
}

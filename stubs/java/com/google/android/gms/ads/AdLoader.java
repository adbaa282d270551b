// Stand-in for the Google Mobile Ads SDK (AdMob): loads native ads for an ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) { adUnitId = b.adUnitId; nativeListener = b.nativeListener; adListener = b.adListener; }

    /** Non-empty id: posts the native-ad listener once per ad (at least one), then onAdLoaded.
     *  Empty id: posts onAdFailedToLoad. */
    public void loadAds(AdRequest request, int count) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(() -> { if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("Empty ad unit id")); });
            return;
        }
        for (int i = 1; i <= Math.max(1, count); i++) {
            NativeAd ad = new NativeAd("Test ad " + i);
            main.post(() -> { if (nativeListener != null) nativeListener.onNativeAdLoaded(ad); });
        }
        main.post(() -> { if (adListener != null) adListener.onAdLoaded(); });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}

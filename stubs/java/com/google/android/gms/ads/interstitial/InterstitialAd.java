// Stand-in for the Google Mobile Ads SDK (AdMob): an interstitial ad; every event is posted to the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {}

    /** Posts onAdLoaded for a non-empty id, else onAdFailedToLoad. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        post(() -> {
            if (ok) loadCallback.onAdLoaded(new InterstitialAd());
            else loadCallback.onAdFailedToLoad(new LoadAdError("Empty ad unit id"));
        });
    }

    /** Posts showed, then dismissed; the callback is read when each event is delivered. */
    public void show(Activity activity) {
        post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
        post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}

// Stand-in for the Google Mobile Ads SDK (AdMob): a rewarded ad; every event is posted to the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static int rewardAmount = 0;
    private FullScreenContentCallback callback;

    private RewardedAd() {}

    /** Amount of the RewardItem given by later shows; 0 until a test sets it. */
    public static void setRewardAmountForTests(int amount) { rewardAmount = amount; }

    /** Posts onAdLoaded for a non-empty id, else onAdFailedToLoad. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        post(() -> {
            if (ok) loadCallback.onAdLoaded(new RewardedAd());
            else loadCallback.onAdFailedToLoad(new LoadAdError("Empty ad unit id"));
        });
    }

    /** Posts showed, the reward, then dismissed; the callback is read when each event is delivered. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
        post(() -> { if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(rewardAmount, "reward")); });
        post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}

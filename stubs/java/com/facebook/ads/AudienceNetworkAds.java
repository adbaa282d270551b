// Stand-in for the Meta Audience Network SDK (Facebook ads): SDK start-up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {}

    public static void initialize(Context context) { initialized = true; }

    /** True once initialize has been called in this process. */
    public static boolean isInitialized(Context context) { return initialized; }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }
}

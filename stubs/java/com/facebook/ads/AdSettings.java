// Stand-in for the Meta Audience Network SDK (Facebook ads): global ad settings (a no-op here).
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {}

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {}

    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }
}

// Stand-in for the StartApp ad SDK: global SDK settings. No network; the setting is only kept.
package com.startapp.sdk.adsbase;

public final class StartAppSDK {
    private static boolean testAdsEnabled;

    private StartAppSDK() {
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}

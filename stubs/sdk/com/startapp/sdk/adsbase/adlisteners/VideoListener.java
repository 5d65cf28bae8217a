// Stand-in for the StartApp ad SDK: callback fired when a rewarded video has been watched.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}

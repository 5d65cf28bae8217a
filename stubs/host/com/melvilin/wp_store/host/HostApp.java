/*
 * Robolectric host: the device's part of the app's start that Robolectric leaves out. It installs
 * Picasso's provider from the manifest, gives the device an ANDROID_ID, lets media play, and
 * starts the stand-in back end (BackendServer) that the hosts setting points the app's servers at.
 */
package com.melvilin.wp_store.host;

import android.app.Application;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class HostApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "host-device-0001");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        BackendServer.start();
    }
}

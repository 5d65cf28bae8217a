/*
 * The app's start in its host, Robolectric: launches the launcher activity with the launcher
 * intent, then starts each activity the app starts, printing each screen's activity and visible
 * texts, until the app starts no new activity. Run: mvn -q test -Dtest=AppStart
 */
package com.melvilin.wp_store.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("== outside the app: " + intent);
            } else {
                Activity activity = Device.open(intent);
                Device.idleUntil(() -> false, 1500);
                System.out.println("== " + activity.getClass().getSimpleName());
                System.out.println(Device.texts(activity));
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                }
            }
            intent = Device.nextStarted(15000);
        }
        System.out.println("== the app starts no new activity");
    }
}

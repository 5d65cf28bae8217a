/*
 * Launches LoadingActivity with the package's own launch intent and checks where it leads, given
 * the settings passed to database. Shipped settings go on to LoginActivity and store their
 * defaults. A stored user_authID goes to HomeActivity. The UpdateCode value decides whether an
 * update dialog appears first.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    /**
     * The settings template is quoted with single quotes, which org.json accepts, and %d fills
     * UpdateCode; the tests expect its pass and checking values to be stored as firec and
     * checking.
     */
    private static final String SETTINGS = "{'link':{'App':{'WordPressStoreEnable':{'url':'https://db.example/pass',"
            + "'checking':'check','UpdateCode':%d}}},'pass':'secret-code'}";

    private LoadingActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(LoadingActivity.class, launcher);
    }

    @Test
    public void shippedSettingsPlayTheVideoAndOpenLogin() {
        LoadingActivity splash = launch();
        started(LoginActivity.class, 20000);
        // The progress bar must reach its full value of 100 by the time login opens.
        assertEquals(100, splash.Progressbar1.getProgress());
        assertTrue(splash.isFinishing());
        assertEquals("store-passcode", prefs().getString("firec", null));
        assertEquals("none", prefs().getString("checking", null));
    }

    @Test
    public void noAdToShowStillGoesOnToLogin() {
        // The property is set before launch so the splash runs with it, and login must still
        // follow.
        System.setProperty("stub.ads.nofill", "true");
        LoadingActivity splash = launch();
        started(LoginActivity.class, 20000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedAuthIdOpensHomeAsSignedIn() throws Exception {
        database(String.format(SETTINGS, 53));
        prefs().edit().putString("user_authID", "42").commit();
        launch();
        started(HomeActivity.class, 20000);
        assertEquals("Singed", prefs().getString("Skip", null));
        assertEquals("secret-code", prefs().getString("firec", null));
        assertEquals("check", prefs().getString("checking", null));
    }

    /**
     * Launches with the given UpdateCode, settles, and returns the latest dialog, which is null
     * when none was shown.
     */
    private AlertDialog updateDialog(int code) throws Exception {
        database(String.format(SETTINGS, code));
        launch();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void code53GoesOnWithoutAsking() throws Exception {
        assertEquals(null, updateDialog(53));
    }

    @Test
    public void code54AsksAndUpdateOpensTheStorePage() throws Exception {
        AlertDialog dialog = updateDialog(54);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = Device.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.melvilin.wp_store"), store.getData());
    }

    @Test
    public void code54LaterGoesOnToLogin() throws Exception {
        // Code 60 also shows the dialog; its negative button dismisses it and lets the splash go
        // on to login.
        AlertDialog dialog = updateDialog(60);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(!dialog.isShowing());
        started(LoginActivity.class, 20000);
    }
}

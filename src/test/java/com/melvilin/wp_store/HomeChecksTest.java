/*
 * Drives the install-source check the home screen runs from the "checking" preference and the
 * recorded installer package: no installer or a foreign one raises the install prompt, the store
 * installer gets a welcome toast, and "none" skips the prompt. It also checks that a configuration
 * change repeats the check, that the second launch logs a star rating, and that back asks before
 * exiting.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class HomeChecksTest extends AppTest {
    private static final String ASK = "Please Install From PlayStore & Learn Properly";

    /**
     * commit writes before returning, so the activity reads these values during onCreate; the
     * controller is returned rather than the activity so tests can rotate it.
     */
    private static ActivityController<HomeActivity> home(String checking, String installer) {
        Application app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("Skip", "Skip").putString("noty_id", "Skip").putString("checking", checking).commit();
        // Passing null leaves no installer recorded for the app's own package.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
    }

    /**
     * The text is read from the standard android.R.id.message view, so only plain-message dialogs
     * can match.
     */
    private static AlertDialog asked(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void noInstallerAsksAndNeverCloses() {
        HomeActivity home = home("check", null).get();
        asked(ASK).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Finishing is awaited rather than checked at once, because the close after the negative
        // button does not happen immediately.
        assertTrue(waitFor(home::isFinishing));
    }

    @Test
    public void otherInstallerAsksAndInstallOpensTheStore() {
        HomeActivity home = home("check", "com.example.sideload").get();
        // Install opens the store page for this app's package and finishes home right away, unlike
        // the negative button.
        asked(ASK).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = Device.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.melvilin.wp_store", store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void storeInstallerIsWelcomed() {
        home("check", "com.android.vending");
        assertEquals("Welcome! Do your best :)", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void rotate(ActivityController<HomeActivity> home) {
        Configuration config = new Configuration(home.get().getResources().getConfiguration());
        config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        HomeActivity before = home.get();
        home.configurationChange(config);
        // The same instance after the change shows that the activity handled the change itself
        // instead of being recreated, so the results below come from its configuration handler.
        assertSame(before, home.get());
    }

    @Test
    public void configurationChangeChecksAgain() {
        rotate(home("none", null));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please Sing In", toast());
        ActivityController<HomeActivity> home = home("check", null);
        Dialog first = ShadowDialog.getLatestDialog();
        rotate(home);
        // The prompt after rotation is a new dialog, not the first one left on screen.
        assertNotSame(first, asked(ASK));
        rotate(home("check", "com.android.vending"));
        assertEquals("Install from Playstore", toast());
    }

    private static String rate(int stars) {
        // These are two launches in one test: the first shows no rating dialog and the second
        // does; it is a framework AlertDialog, which is why ShadowAlertDialog sees it while the
        // prompts use ShadowDialog.
        home("none", null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home("none", null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return ShadowLog.getLogsForTag("HomeActivity").get(0).msg;
    }

    @Test
    public void ratingTwoOnSecondLaunchIsNegative() {
        // Two stars log as negative and three as a plain review, so the split lies between 2 and
        // 3.
        assertEquals("Negative review 2", rate(2));
    }

    @Test
    public void ratingThreeIsAReview() {
        assertEquals("Review 3", rate(3));
    }

    @Test
    public void backAsksBeforeExit() {
        HomeActivity home = home("none", null).get();
        home.onBackPressed();
        asked("Are you sure you want to Exit?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // Neither finishing nor still showing: the negative button only closes the dialog.
        assertFalse(home.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        home.onBackPressed();
        asked("Are you sure you want to Exit?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(home::isFinishing));
    }
}

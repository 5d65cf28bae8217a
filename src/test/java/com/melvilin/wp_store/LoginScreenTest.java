/*
 * Checks the login screen without signing in: the login and sign-up sheets open in place of the
 * button row and cancel back, skip stores "Skip" and opens home, a stored "sing" goes straight
 * home while a stored "Skip" keeps the screen, and back asks before exiting.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginScreenTest extends AppTest {

    /**
     * Opening shows the sheet and hides the button row, and cancel must undo both, so a second
     * sheet can be tested afterwards on the same screen.
     */
    private static void sheet(LoginActivity a, int open, int sheet, int cancel) {
        View buttons = a.findViewById(R.id.button_layout_id);
        a.findViewById(open).performClick();
        assertEquals(View.VISIBLE, a.findViewById(sheet).getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());
        a.findViewById(cancel).performClick();
        assertEquals(View.GONE, a.findViewById(sheet).getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void loginAndSignUpSheetsOpenAndCancel() {
        LoginActivity a = open(LoginActivity.class);
        sheet(a, R.id.login_id, R.id.login_bottom_sheet_id, R.id.login_cancel_now_id);
        sheet(a, R.id.register_id, R.id.singup_bottom_sheet_id, R.id.singup_cancel_id);
    }

    @Test
    public void skipStoresSkipAndOpensHome() {
        LoginActivity a = open(LoginActivity.class);
        a.findViewById(R.id.skip_btn_id).performClick();
        started(HomeActivity.class, 1000);
        assertTrue(a.isFinishing());
        // Skip writes "Skip" under both "Skip" and "noty_id", the same values the home tests seed.
        assertEquals("Skip", prefs().getString("Skip", null));
        assertEquals("Skip", prefs().getString("noty_id", null));
    }

    @Test
    public void storedSingGoesStraightHomeButStoredSkipStays() {
        prefs().edit().putString("Skip", "Skip").commit();
        LoginActivity a = open(LoginActivity.class);
        // With a stored "Skip" nothing starts within 300 ms and the login screen stays open.
        assertNull(Device.nextStarted(300));
        assertFalse(a.isFinishing());
        prefs().edit().putString("Skip", "sing").commit();
        a = open(LoginActivity.class);
        started(HomeActivity.class, 1000);
        assertTrue(a.isFinishing());
    }

    private static AlertDialog back(LoginActivity a) {
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("You Want To Exit Application?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void backAsksToExitNoStaysYesFinishes() {
        LoginActivity a = open(LoginActivity.class);
        AlertDialog d = back(a);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // settle lets the dismissal finish before the checks.
        settle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        back(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }
}

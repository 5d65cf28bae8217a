/*
 * Signs in through the login sheet: the sample account stores "sing" and its email and opens home,
 * each bad field stops with its own toast before anything is sent, and a wrong password shows a
 * toast while the sheet stays open.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    /**
     * Opens the sheet first so that its fields and button are the ones filled and pressed.
     */
    static LoginActivity logIn(String email, String password) {
        LoginActivity a = open(LoginActivity.class);
        a.findViewById(R.id.login_id).performClick();
        ((TextView) a.findViewById(R.id.UserEmail_login_id_M)).setText(email);
        ((TextView) a.findViewById(R.id.UserPassword_Login_id_M)).setText(password);
        a.findViewById(R.id.login_now_id).performClick();
        return a;
    }

    @Test
    public void sampleAccountLogsInAndOpensHome() {
        LoginActivity a = logIn("demo@store.example", "demopass1");
        // The wait is up to 15 s because sign-in answers asynchronously.
        started(HomeActivity.class, 15000);
        assertTrue(a.isFinishing());
        assertEquals("sing", prefs().getString("Skip", null));
        assertEquals("demo@store.example", prefs().getString("email", null));
    }

    @Test
    public void fieldChecksToastAndSendNothing() {
        // Checked in order: an empty email, an address with no dot in its domain, an empty
        // password, and a six-character password below the minimum of seven.
        String[][] cases = {{"", "demopass1", "Please Type Email"}, {"demo@store", "demopass1", "Please Type a Valid Email"},
                {"demo@store.example", "", "Please Type Password"}, {"demo@store.example", "demopa", "Please Type Minimum 7 Digit Password"}};
        for (String[] c : cases) {
            LoginActivity a = logIn(c[0], c[1]);
            assertEquals(c[2], toast());
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(Device.nextStarted(200));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void wrongPasswordToastsAndStays() {
        // Eight characters pass the length check, so the failure comes from sign-in itself;
        // nothing is stored, not even "Skip".
        LoginActivity a = logIn("demo@store.example", "demopass");
        assertTrue(waitFor(() -> "Type Correct Email & Password".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Device.nextStarted(200));
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_bottom_sheet_id).getVisibility());
        assertFalse(prefs().contains("Skip"));
    }
}

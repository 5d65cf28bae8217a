/*
 * Drives the sign-up sheet of LoginActivity through its views: signUp fills the four fields and
 * submits, code types into the verification panel and submits, and each test checks the toast,
 * which panel is visible, what Mailer recorded and which activity starts. Field errors must stop
 * on the sheet with no dialog shown. A new email must reach the code panel, where only the mailed
 * code opens HomeActivity. An email that already has an account must stay on the sheet with no
 * mail sent.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvilin.wp_store.host.Device;
import com.melvilin.wp_store.host.Mailer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SignUpTest extends AppTest {

    /**
     * Takes a row of a cases table as it is: only fields[0..3] are used, filling name, email,
     * profession and password in that order, so a fifth entry holding the expected toast is
     * ignored here, while fewer than four entries throw.
     */
    private static LoginActivity signUp(String... fields) {
        LoginActivity a = open(LoginActivity.class);
        a.findViewById(R.id.register_id).performClick();
        int[] ids = {R.id.UserName_Singup_id_M, R.id.UserEmail_Singup_id_M, R.id.UserProf_singup_id_M, R.id.UserPassWord_Singup_id_M};
        for (int i = 0; i < 4; i++) ((TextView) a.findViewById(ids[i])).setText(fields[i]);
        a.findViewById(R.id.singup_now_id).performClick();
        return a;
    }

    private static void code(LoginActivity a, String code) {
        ((TextInputLayout) a.findViewById(R.id.code_txt_layout_id)).getEditText().setText(code);
        a.findViewById(R.id.submit_CODE_id).performClick();
    }

    @Test
    public void fieldChecksToastAndSendNothing() {
        String e = "new@store.example";
        String[][] cases = {{"", e, "Dev", "secret12", "Please Type Name"}, {"Ann", "", "Dev", "secret12", "Please Type Your  Email"},
                {"Ann", "new@store", "Dev", "secret12", "Please Type a Valid Email"}, {"Ann", e, "", "secret12", "Please Type Your Professions"},
                {"Ann", e, "Dev", "", "Please Type Password"}, {"Ann", e, "Dev", "secret", "Please Type Minimum"}};
        for (String[] c : cases) {
            LoginActivity a = signUp(c);
            assertTrue(toast(), toast().startsWith(c[4]));
            assertNull(ShadowDialog.getLatestDialog());
            settle();
            assertEquals(View.VISIBLE, a.findViewById(R.id.singup_bottom_sheet_id).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.code_layout_id).getVisibility());
        }
    }

    @Test
    public void newEmailGetsCodeAndTheRightCodeSignsUp() {
        // nanoTime makes the address new on each run, since the back end sends no code to an email
        // that already has an account, and accounts created earlier in the same JVM stay in its
        // memory.
        String email = "user" + System.nanoTime() + "@store.example";
        LoginActivity a = signUp("Ann", email, "Developer", "secret12");
        View panel = a.findViewById(R.id.code_layout_id);
        assertTrue(waitFor(() -> panel.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.singup_bottom_sheet_id).getVisibility());
        assertEquals(email, Mailer.lastTo());
        String right = Mailer.lastCode();
        code(a, "");
        assertEquals("Please Type Verification Code", toast());
        // Adding one modulo 1000000 gives a number that differs from the mailed one, e.g. 999999
        // becomes "0".
        code(a, String.valueOf((Integer.parseInt(right) + 1) % 1000000));
        assertEquals("Please Type Correct Verification Code", toast());
        // nextStarted runs the looper for up to 200 ms, and null means the wrong code opened no
        // screen.
        assertNull(Device.nextStarted(200));
        code(a, right);
        started(HomeActivity.class, 15000);
        assertTrue(a.isFinishing());
        assertEquals("Sing", prefs().getString("Skip", null));
        assertEquals(email, prefs().getString("email", null));

        // Stored state is cleared so that logging in with the new account starts from nothing;
        // sign-up leaves Skip as "Sing", login leaves it as "sing".
        prefs().edit().clear().commit();
        LoginTest.logIn(email, "secret12");
        started(HomeActivity.class, 15000);
        assertEquals("sing", prefs().getString("Skip", null));
    }

    @Test
    public void sampleAccountEmailIsAlreadyAnAccount() {
        // The last recipient is kept so the end of the test can show that no verification mail
        // went out for an existing address.
        String before = Mailer.lastTo();
        LoginActivity a = signUp("Demo", "demo@store.example", "Designer", "secret12");
        assertTrue(waitFor(() -> "You have Already an Account".equals(toast())));
        assertEquals(View.GONE, a.findViewById(R.id.code_layout_id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.singup_bottom_sheet_id).getVisibility());
        assertEquals(before, Mailer.lastTo());
        assertNull(Device.nextStarted(200));
    }
}

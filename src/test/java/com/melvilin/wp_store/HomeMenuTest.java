/*
 * Checks where each home-menu control leads: category shortcuts start MainActivity with an int
 * "kay" and a text "blogs" flag and close home, web buttons open view intents, the admin button
 * offers a mail chooser, and login wipes stored data.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;

public class HomeMenuTest extends AppTest {

    @Test
    public void shortcutsOpenTheirScreens() {
        // Each row is a button, the expected "kay" and a blogs flag where 1 means the string
        // "true"; for example cat5 must send kay 15 with blogs "true".
        int[][] table = {{R.id.cat1_btn_id, 1, 0}, {R.id.cat2_btn_id, 2, 0}, {R.id.cat3_btn_id, 0, 1},
                {R.id.cat4_btn_id, 4, 0}, {R.id.cat5_btn_id, 15, 1}, {R.id.android_id, 11, 0}, {R.id.androidSolve_id, 12, 1}};
        for (int[] row : table) {
            HomeActivity home = HomeTest.home("Skip");
            home.findViewById(row[0]).performClick();
            Intent intent = started(MainActivity.class, 1000);
            // The default of -1 makes a missing extra fail instead of passing as 0.
            assertEquals(row[1], intent.getIntExtra("kay", -1));
            assertEquals(row[2] == 1 ? "true" : "false", intent.getStringExtra("blogs"));
            assertTrue(home.isFinishing());
        }
        HomeTest.home("Skip").findViewById(R.id.programLearn_id).performClick();
        started(ProgramActivity.class, 1000);
    }

    @Test
    public void webPagesAndMailChooser() {
        HomeActivity home = HomeTest.home("Skip");
        String store = "http://play.google.com/store/apps/";
        Object[][] pages = {{R.id.privacy_btn_id, "https://docs.example/privacy-policy"},
                {R.id.rate_btn_id, store + "details?id=com.melvilin.wp_store"}, {R.id.more_btn_id, store + "dev?id="}};
        for (Object[] page : pages) {
            home.findViewById((int) page[0]).performClick();
            Intent intent = Device.nextStarted(1000);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Only the start is compared, because the developer-page URL continues after
            // "dev?id=".
            assertTrue(intent.getDataString().startsWith((String) page[1]));
        }
        home.findViewById(R.id.admin_btn_id).performClick();
        Intent chooser = Device.nextStarted(1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, so that is where the action and
        // recipient are checked.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void loginClearsStoredDataAndIsHiddenWhenSignedIn() {
        HomeActivity home = HomeTest.home("Skip");
        // These values are written after home is open, so the click must clear everything stored,
        // not only what home set.
        prefs().edit().putString("email", "a@b.example").putString("checking", "none").commit();
        View login = home.findViewById(R.id.login_hom_btn_id);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        started(LoginActivity.class, 1000);
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(home.isFinishing());
        // A "sing" user has the login button hidden.
        assertEquals(View.GONE, HomeTest.home("sing").findViewById(R.id.login_hom_btn_id).getVisibility());
    }
}

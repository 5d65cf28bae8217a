/*
 * Checks that each browser shortcut on the home screen starts BrowsActivity with the expected
 * "about" extra and page, and that the browser keeps followed links in its own view and uses
 * history before leaving.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BrowsTest extends AppTest {

    @Test
    public void homeOpensTheBrowserOnItsPage() throws Exception {
        // Each row holds a button, the expected extra and the expected URL; the browse buttons
        // send the string "null", which matches neither "about" nor "game", so the browser falls
        // back to the search page.
        Object[][] table = {{R.id.about_btn_id, "about", "https://docs.example/about"},
                {R.id.aboutHom_id, "about", "https://docs.example/about"},
                {R.id.brows_btn_id, "null", "https://search.example/"}, {R.id.browHom_id, "null", "https://search.example/"},
                {R.id.playHom_id, "game", "https://games.example/play"}};
        for (Object[] row : table) {
            HomeTest.home("Skip").findViewById((int) row[0]).performClick();
            Intent intent = started(BrowsActivity.class, 1000);
            assertEquals(row[1], intent.getStringExtra("about"));
            BrowsActivity brows = Device.open(intent);
            assertEquals(row[2], shadowOf((WebView) brows.findViewById(R.id.brows_webView_id)).getLastLoadedUrl());
        }
    }

    @Test
    public void linksStayInsideAndBackFinishesWithoutHistory() {
        BrowsActivity brows = open(BrowsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowsActivity.class).putExtra("about", "game"));
        WebView web = brows.findViewById(R.id.brows_webView_id);
        // A true result means the WebView does not hand the link to another app, and the shadow
        // shows that the view loaded it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://games.example/level2"));
        assertEquals("https://games.example/level2", shadowOf(web).getLastLoadedUrl());
        // The shadow's history flag picks the branch: with history the click goes back once and
        // the screen stays, without it the screen finishes.
        shadowOf(web).setCanGoBack(true);
        brows.findViewById(R.id.back_btn_id).performClick();
        assertFalse(brows.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        brows.findViewById(R.id.back_btn_id).performClick();
        assertTrue(brows.isFinishing());
    }
}

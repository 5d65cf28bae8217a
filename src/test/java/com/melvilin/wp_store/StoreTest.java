/*
 * Checks the store lists in MainActivity and the item screen MainActivity2 against the lists the
 * back end serves under API, read afresh by first so expectations follow the current data. store
 * builds the list intent from kay and blogs. rows waits for the adapter and lays the RecyclerView
 * out so its first row exists. pick opens the item screen from that row's click. Grid lists carry
 * download totals and a download button, while blog lists use a plain list and hide both. A
 * download must raise the total on the back end, and a skipped user gets a sign-up toast and no
 * link.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilin.wp_store.host.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;
import java.util.Scanner;

public class StoreTest extends AppTest {
    private static final String API = "https://store-api.example/Apps/";

    /**
     * Reads the whole body as one token, since \A matches only at the start of input, and returns
     * the first entry; any network or JSON failure, an empty list included, becomes an
     * AssertionError so the test fails there.
     */
    private static JSONObject first(String list) {
        try (Scanner in = new Scanner(new URL(API + list).openStream(), "UTF-8")) {
            return new JSONArray(in.useDelimiter("\\A").next()).getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * blogs travels as the text "true" or "false", not as a boolean, and kay selects which list
     * the screen loads.
     */
    private static Intent store(int kay, String blogs) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("kay", kay).putExtra("blogs", blogs);
    }

    static RecyclerView rows(android.app.Activity list) {
        RecyclerView rv = list.findViewById(R.id.reCycle_View_id);
        assertTrue(waitFor(() -> rv.getAdapter() != null));
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null; 1000 by 2000 px gives the first
        // row room to be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void themesShowAsGridWithTotalsAndARowOpensTheItem() throws Exception {
        JSONObject theme = first("wp_theme/AppThemeRetrive.php");
        MainActivity list = open(MainActivity.class, store(1, "false"));
        RecyclerView rv = rows(list);
        assertTrue(rv.getAdapter() instanceof jsonAdapter2);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(theme.getString("name"), text(row, R.id.text_name_id));
        assertEquals(theme.getString("down"), text(row, R.id.text_downTtal_id));
        row.performClick();
        Intent item = started(MainActivity2.class, 1000);
        assertEquals("1", item.getStringExtra("idsend"));
        assertEquals("false", item.getStringExtra("blogs"));
        assertEquals(1, item.getIntExtra("kay", -1));
        list.findViewById(R.id.back_btn_id).performClick();
        started(HomeActivity.class, 1000);
        assertTrue(list.isFinishing());
    }

    @Test
    public void eachKayLoadsItsListAsGridOrPlainList() throws Exception {
        // Columns are the kay sent, the blogs flag, the list it must show, whether that list is a
        // grid, and the kay the item screen receives; kay 3 shows the theme list yet passes kay 1
        // on.
        Object[][] cases = {
            {2, "false", "wp_theme/AppPluginsRetrive.php", true, 2},
            {4, "false", "blogspot/BlogspotTempRetrive.php", true, 4},
            {11, "false", "wp_android/AndroidRetrive.php", true, 11},
            {3, "false", "wp_theme/AppThemeRetrive.php", true, 1},
            {0, "true", "wp_theme/AppBlogRetrive.php", false, 0},
            {12, "true", "wp_android/AndroidSolveRetrive.php", false, 12},
            {15, "true", "blogspot/BlogspotBlogRetrive.php", false, 15},
        };
        for (Object[] c : cases) {
            String at = "kay " + c[0];
            JSONObject want = first((String) c[2]);
            RecyclerView rv = rows(open(MainActivity.class, store((Integer) c[0], (String) c[1])));
            boolean grid = (Boolean) c[3];
            assertEquals(at, grid, rv.getAdapter() instanceof jsonAdapter2);
            assertEquals(at, grid, rv.getLayoutManager() instanceof GridLayoutManager);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(at, want.getString("name"), text(row, R.id.text_name_id));
            row.performClick();
            Intent item = started(MainActivity2.class, 1000);
            assertEquals(at, c[4], item.getIntExtra("kay", -1));
            assertEquals(at, grid ? "false" : "true", item.getStringExtra("blogs"));
            // Grid rows pass their download total on, while plain list rows pass "0".
            assertEquals(at, grid ? want.getString("down") : "0", item.getStringExtra("downtot_send"));
        }
    }

    /**
     * The row click only records an intent, so the item screen is then built from that started
     * intent.
     */
    private static MainActivity2 pick(int kay, String blogs) {
        rows(open(MainActivity.class, store(kay, blogs))).findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(MainActivity2.class, started(MainActivity2.class, 1000));
    }

    @Test
    public void downloadRaisesTheTotalThenTheVideoOpensTheLink() throws Exception {
        // Skip is stored as "sing", the value a login leaves, so the download goes ahead.
        prefs().edit().putString("Skip", "sing").commit();
        Object[][] cases = {{1, "wp_theme/AppThemeRetrive.php"}, {2, "wp_theme/AppPluginsRetrive.php"},
            {11, "wp_android/AndroidRetrive.php"}};
        for (Object[] c : cases) {
            // The list is read before each case because the back end keeps updated totals in
            // memory, so counts may already differ from its data file.
            JSONObject it = first((String) c[1]);
            long before = it.getLong("down");
            MainActivity2 screen = pick((Integer) c[0], "false");
            View v = screen.getWindow().getDecorView();
            assertEquals(it.getString("name"), text(v, R.id.name_show_id));
            assertEquals(String.valueOf(before), text(v, R.id.text_down_total_id));
            assertEquals(it.getString("subtitle"), text(v, R.id.subtitle_show_id));
            WebView web = screen.findViewById(R.id.descripstion_show_id);
            // The description is loaded as HTML through loadDataWithBaseURL, which the WebView
            // shadow records.
            assertEquals(it.getString("description"), Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
            screen.findViewById(R.id.download_btn_id).performClick();
            Intent link = Device.nextStarted(5000);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(it.getString("link"), link.getDataString());
            assertEquals("Download Your File", toast());
            // The update may land after the link opens, so the list is re-read until down equals
            // the earlier value plus 7.
            assertTrue("kay " + c[0], waitFor(() -> first((String) c[1]).optLong("down") == before + 7));
        }
    }

    @Test
    public void skippedUserIsAskedToSignUpAndGetsNoLink() {
        // With Skip stored as "Skip", the subtitle must ask the user to log in or sign up instead
        // of showing the item's own subtitle.
        prefs().edit().putString("Skip", "Skip").commit();
        MainActivity2 screen = pick(4, "false");
        assertEquals("Login/SingUp & Download", text(screen.getWindow().getDecorView(), R.id.subtitle_show_id));
        screen.findViewById(R.id.download_btn_id).performClick();
        assertTrue(waitFor(() -> "Please SingUp Or Login First".equals(toast())));
        settle();
        // With 0 ms, Device.nextStarted still runs the looper once and checks once, so a link
        // queued by the click would show up here.
        assertNull(Device.nextStarted(0));
    }

    @Test
    public void userWithNoStoredStateGetsTheLinkAfterTheVideo() throws Exception {
        // No Skip value is put here, unlike the tests above, and the link must still open after
        // the click.
        JSONObject it = first("blogspot/BlogspotTempRetrive.php");
        pick(4, "false").findViewById(R.id.download_btn_id).performClick();
        Intent link = Device.nextStarted(5000);
        assertEquals(it.getString("link"), link.getDataString());
        assertEquals("Download Your File", toast());
    }

    @Test
    public void blogsHideDownloadAndBackFinishes() {
        MainActivity2 screen = pick(0, "true");
        // For blogs the download button, the subtitle and the total must all be hidden.
        for (int id : new int[] {R.id.download_btn_id, R.id.subtitle_show_id, R.id.text_down_total_id}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        screen.findViewById(R.id.back_btn_id).performClick();
        assertTrue(screen.isFinishing());
    }
}

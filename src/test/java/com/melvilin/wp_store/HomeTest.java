/*
 * Covers the home screen's notice feed from the database: the header message, the list sorted
 * newest first, the one-time alert sound tied to "noty_id", the notice panel and side menu, and a
 * home closed before the data arrives. home(skip) and loaded() are shared with the other home
 * tests.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class HomeTest extends AppTest {

    static HomeActivity home(String skip) {
        // With noty_id set to "Skip" the alert plays and home then stores "Done", so later
        // launches stay silent.
        prefs().edit().putString("Skip", skip).putString("noty_id", "Skip").commit();
        return open(HomeActivity.class);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView loaded(HomeActivity home) {
        ListView list = home.findViewById(R.id.listView_id);
        // Waits up to 15 s for an adapter with exactly three rows, the number of notices in the
        // original database.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        return list;
    }

    @Test
    public void noticeNewestFirstListAndOneAlert() {
        prefs().edit().putString("Skip", "Skip").putString("noty_id", "Skip").commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView list = loaded(home);
        assertEquals("Welcome to WordPress Store: new themes and plugins every week.",
                text(home.getWindow().getDecorView(), R.id.msg_txt_id));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Programming lessons", text(first, R.id.text_title_id));
        // Row 0 holds the newest notice and row 2 the oldest.
        assertEquals("2026-12-01", text(first, R.id.text_date_id));
        assertEquals("Store opened", text(list.getAdapter().getView(2, null, list), R.id.text_title_id));
        assertEquals(State.STARTED, shadowOf(home.play).getState());
        assertEquals("Done", prefs().getString("noty_id", null));
        home.play.pause();
        // A full pause, stop, restart and resume cycle must not restart a player the user paused.
        controller.pause().stop().restart().resume();
        settle();
        assertEquals(State.PAUSED, shadowOf(home.play).getState());
        HomeActivity again = open(HomeActivity.class);
        loaded(again);
        // The second home sees "Done" and only prepares the sound without playing it.
        assertEquals(State.PREPARED, shadowOf(again.play).getState());
    }

    @Test
    public void homeClosedBeforeTheDatabaseAnswersIsLeftAlone() {
        prefs().edit().putString("Skip", "Skip").putString("noty_id", "Skip").commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        HomeActivity home = controller.get();
        // The activity is destroyed before the database answers, so the late result must not fill
        // the list, set the message or mark the alert done.
        controller.pause().stop().destroy();
        settle();
        assertNull(((ListView) home.findViewById(R.id.listView_id)).getAdapter());
        assertEquals("", text(home.getWindow().getDecorView(), R.id.msg_txt_id));
        assertEquals("Skip", prefs().getString("noty_id", null));
    }

    @Test
    public void panelAndMenuOpenAndClose() {
        HomeActivity home = home("Skip");
        ListView list = loaded(home);
        View panel = home.findViewById(R.id.notify_layout_id), menu = home.findViewById(R.id.menu_layout_id);
        View anim = home.findViewById(R.id.animationView_id), menuBtn = home.findViewById(R.id.menu_btn_id);
        assertEquals(View.GONE, panel.getVisibility());
        // The panel is closed three ways: its close button, a tap on the panel itself, and 0,
        // which stands for a tap on list row 0; while it is open the menu button is disabled.
        for (int close : new int[] {R.id.closeNotify_btn_id, R.id.notify_layout_id, 0}) {
            anim.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertFalse(menuBtn.isEnabled());
            if (close == 0) list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            else home.findViewById(close).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(View.VISIBLE, anim.getVisibility());
            assertTrue(menuBtn.isEnabled());
        }
        assertEquals(View.GONE, menu.getVisibility());
        menuBtn.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, menuBtn.getVisibility());
        // Tapping the open menu hides it and brings the menu button back.
        menu.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, menuBtn.getVisibility());
    }

    @Test
    public void tappedNoticeOpensItsItemWithoutUpdate() {
        // A signed-in "sing" user taps the first notice, which opens its item screen by name.
        ListView list = loaded(home("sing"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent item = started(MainActivity2.class, 1000);
        assertEquals("Programming lessons", item.getStringExtra("namesend"));
        MainActivity2 screen = open(MainActivity2.class, item);
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.text_down_total_id));
        // The item screen opened from a notice shows a total of 0 and hides its back button;
        // download opens the item link and shows a toast.
        assertEquals(View.GONE, screen.findViewById(R.id.back_btn_id).getVisibility());
        screen.findViewById(R.id.download_btn_id).performClick();
        assertEquals("https://content-server.example/", Device.nextStarted(5000).getDataString());
        assertEquals("Download Your File", toast());
    }
}

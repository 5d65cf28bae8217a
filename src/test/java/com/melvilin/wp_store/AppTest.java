/*
 * Base for the screen tests. It reads the app's "store_value" preferences, points the
 * "stub.database" property at a test's own JSON file, builds activities up to the resumed state,
 * and waits for started activities and background work. After each test the original database path
 * is put back and stub.ads.nofill is cleared, so no setting leaks into the next test.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melvilin.wp_store.host.Device;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** What the tests share: stored state, the test's own database file, the screens the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Read once when the class loads, before any test changes it, so it keeps the path the build
     * set.
     */
    private static final String SHIPPED = System.getProperty("stub.database");

    @After
    public void shippedDatabase() {
        System.setProperty("stub.database", SHIPPED);
        System.clearProperty("stub.ads.nofill");
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("store_value", Activity.MODE_PRIVATE);
    }

    /** Points the database stand-in at a file holding json ('quotes' become "quotes"). */
    static void database(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // Every single quote becomes a double quote, so {'a':1} is written as {"a":1}; values
        // therefore cannot contain an apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        System.setProperty("stub.database", file.getPath());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views and listeners
        // are ready when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app starts within ms, which must be of type. */
    static Intent started(Class<?> type, long ms) {
        Intent intent = Device.nextStarted(ms);
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) {
        return Device.idleUntil(done, 15000);
    }

    static void settle() {
        // The condition never holds, so this only lets queued work run until the 300 ms limit
        // ends.
        Device.idleUntil(() -> false, 300);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

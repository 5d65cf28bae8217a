/*
 * Walks the lesson section: ProgramActivity rows start CssActivity with a language key,
 * CssActivity shows only that language's card and starts ProgramMainActivity with a topic key,
 * that list opens ProgramMain2Activity with the lesson's texts, and the lesson screen handles its
 * code editor, a back counter stored as "video Ads", and a no-network dialog.
 */
package com.melvilin.wp_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvilin.wp_store.host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LessonsTest extends AppTest {
    /**
     * The card ids are in the same order as the rows and keys below, so index i names one language
     * throughout.
     */
    private static final int[] CARDS = {R.id.card_html_option_id, R.id.card_css_option_id, R.id.card_java_option_id,
        R.id.card_sql_option_id, R.id.card_php_option_id, R.id.card_python_option_id, R.id.card_C_option_id};

    @Test
    public void languageRowsOpenTheirCardAlone() {
        ProgramActivity program = open(ProgramActivity.class);
        int[] rows = {R.id.html_linear_id, R.id.css_linear_id, R.id.java_linear_id, R.id.sql_linear_id,
            R.id.php_linear_id, R.id.python_linear_id, R.id.c_linear_id};
        // "C" is the only upper-case key, and the extra is compared exactly.
        String[] keys = {"html", "css", "java", "sql", "php", "python", "C"};
        for (int i = 0; i < rows.length; i++) {
            program.findViewById(rows[i]).performClick();
            Intent intent = started(CssActivity.class, 1000);
            assertEquals(keys[i], intent.getStringExtra("kay"));
            CssActivity css = open(CssActivity.class, intent);
            // Only the card at the matching index may be visible; for java (i = 2) the html, css,
            // sql, php, python and C cards must all be GONE.
            for (int j = 0; j < CARDS.length; j++) {
                assertEquals(keys[i] + " card " + j, i == j ? View.VISIBLE : View.GONE,
                        css.findViewById(CARDS[j]).getVisibility());
            }
        }
        // The screen's back button starts home explicitly and finishes, instead of only leaving
        // the screen.
        program.findViewById(R.id.back_btn_id).performClick();
        started(HomeActivity.class, 1000);
        assertTrue(program.isFinishing());
    }

    @Test
    public void topicButtonsLoadTheirLessonList() {
        // Every topic button is clicked on one html screen; performClick ignores visibility, so
        // buttons inside the other languages' GONE cards can still be reached.
        CssActivity css = open(CssActivity.class, new Intent(RuntimeEnvironment.getApplication(), CssActivity.class)
                .putExtra("kay", "html"));
        // Each row is a button, the expected topic key and the first lesson name; python and C
        // have no separate topic rows, so their card id itself is clicked.
        Object[][] topics = {{R.id.html_basic_linear_id, "html", "HTML Introduction"},
            {R.id.html_advanc_linear_id, "html2", "HTML Forms"}, {R.id.css_basic_linear_id, "css1", "CSS Introduction"},
            {R.id.css_advanc_linear_id, "css2", "CSS Flexbox"}, {R.id.css3_linear_id, "css3", "CSS3 Rounded Corners"},
            {R.id.java_basic_linear_id, "javabasic", "Java Introduction"},
            {R.id.java_Object_linear_id, "javaobj", "Java Classes and Objects"},
            {R.id.java_advanc_linear_id, "javaadv", "Java Collections"}, {R.id.sql_basic_linear_id, "sqlbasic", "SQL SELECT"},
            {R.id.sql_advanc_linear_id, "sqladv", "SQL JOIN"}, {R.id.php_basic_linear_id, "phpbasic", "PHP Introduction"},
            {R.id.php_function_linear_id, "phpfunc", "PHP Functions"},
            {R.id.php_advance_linear_id, "phpadv", "PHP and MySQL"},
            {R.id.card_python_option_id, "python", "Python Introduction"}, {R.id.card_C_option_id, "C", "C Introduction"}};
        for (Object[] t : topics) {
            css.findViewById((Integer) t[0]).performClick();
            Intent intent = started(ProgramMainActivity.class, 1000);
            assertEquals(t[1], intent.getStringExtra("kay"));
            ProgramMainActivity list = open(ProgramMainActivity.class, intent);
            RecyclerView rv = StoreTest.rows(list);
            // Each topic list holds two lessons in the original database, and row 0 must be the
            // lesson named in the table.
            assertEquals(2, rv.getAdapter().getItemCount());
            assertEquals(t[2], StoreTest.text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.text_name_id));
        }
        css.findViewById(R.id.back_css_btn_id).performClick();
        assertTrue(css.isFinishing());
    }

    @Test
    public void lessonRowOpensTheLessonAndOnlyTheBackButtonLeaves() {
        ProgramMainActivity list = open(ProgramMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgramMainActivity.class).putExtra("kay", "sqlbasic"));
        StoreTest.rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(ProgramMain2Activity.class, 1000);
        assertEquals("SQL SELECT", intent.getStringExtra("namesend"));
        assertEquals("SQL lesson 1", intent.getStringExtra("subtitlesend"));
        assertEquals("https://content-server.example/lessons/sql/1", intent.getStringExtra("linksend"));
        // System back is ignored on the list; only the on-screen back button finishes it.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        list.findViewById(R.id.back_btn_id).performClick();
        assertTrue(list.isFinishing());

        ProgramMain2Activity lesson = open(ProgramMain2Activity.class, intent);
        View v = lesson.getWindow().getDecorView();
        assertEquals("SQL SELECT", StoreTest.text(v, R.id.name_show_id));
        assertEquals("SQL lesson 1", StoreTest.text(v, R.id.subtitle_show_id));
        // The lesson body reaches the WebView through loadDataWithBaseURL exactly as given in the
        // "descriptionsend" extra.
        assertEquals(intent.getStringExtra("descriptionsend"),
                shadowOf(lesson.<android.webkit.WebView>findViewById(R.id.descripstion_show_id)).getLastLoadDataWithBaseURL().data);
        assertFalse(Device.texts(lesson).contains("No Internet Connection"));
        View editor = lesson.findViewById(R.id.codeLayout_editor_id), content = lesson.findViewById(R.id.liniyar_menu_id);
        // The code button swaps the lesson content for the editor, and the exit button swaps it
        // back.
        lesson.findViewById(R.id.code_btn_id).performClick();
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        lesson.findViewById(R.id.codeExit_btn_id).performClick();
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /**
     * Builds a lesson directly from extras, without a "linksend" extra.
     */
    private static ProgramMain2Activity lesson() {
        return open(ProgramMain2Activity.class, new Intent(RuntimeEnvironment.getApplication(), ProgramMain2Activity.class)
                .putExtra("namesend", "C Introduction").putExtra("subtitlesend", "C lesson 1")
                .putExtra("descriptionsend", "<h3>C</h3>").putExtra("imagesend", "https://content-server.example/img/c.png"));
    }

    @Test
    public void backCounterShowsAVideoEveryFifthBack() {
        // Each case is the stored count, the count expected after one back, and 1 if the screen
        // should finish in the end. Traced: 0 becomes 1 and finishes only after queued work runs;
        // 3 becomes 4 and finishes at once; 4 is the fifth back, so the count resets to 0 and the
        // screen stays.
        int[][] cases = {{0, 1, 1}, {3, 4, 1}, {4, 0, 0}};
        for (int[] c : cases) {
            prefs().edit().putInt("video Ads", c[0]).commit();
            ProgramMain2Activity lesson = lesson();
            lesson.findViewById(R.id.back_btn_id).performClick();
            // The screen finishes straight away only for a positive stored count that does not
            // trigger the video.
            assertEquals("stored " + c[0], c[0] > 0 && c[2] == 1, lesson.isFinishing());
            settle();
            assertEquals("stored " + c[0], c[2] == 1, lesson.isFinishing());
            assertEquals("stored " + c[0], c[1], prefs().getInt("video Ads", -1));
        }
    }

    @Test
    public void noNetworkShowsTheDialogAndBackClosesIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info, which the lesson treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProgramMain2Activity lesson = lesson();
        assertTrue(Device.texts(lesson).contains("No Internet Connection"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the dialog closes only the dialog and leaves the lesson open.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(lesson.isFinishing());
    }
}

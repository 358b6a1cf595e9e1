/*
 * Robolectric tests of the two best-time screens, Scores and Score, which show the three saved
 * times, reset them with key 0, and close with the back button. Before each test, bestTimes puts
 * the same values into StartActivity's static fields and into the "hello" preferences.
 * assertResetAndSaved then checks that a reset clears both copies. drawn renders Score's custom
 * view onto a bitmap and reads back the text it drew.
 */
package Com.Selsarix.AhZk.Sl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * One key-0 down event, shared by both tests.
     */
    static final KeyEvent ZERO = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0);
    SharedPreferences prefs;

    /** 65 s has seconds under 10, 659 s two-digit minutes, 6000 s minutes past 99. */
    @Before
    public void bestTimes() {
        StartActivity.low_HighScore = 65;
        StartActivity.mid_HighScore = 659;
        StartActivity.high_HighScore = 6000;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0);
        prefs.edit().putInt("low", 65).putInt("mid", 659).putInt("high", 6000).commit();
    }

    void assertResetAndSaved() {
        // Covers the values in memory and the stored ones, so a reset that skips saving fails.
        assertEquals(0, StartActivity.low_HighScore + StartActivity.mid_HighScore + StartActivity.high_HighScore);
        assertEquals(0, prefs.getInt("low", -1) + prefs.getInt("mid", -1) + prefs.getInt("high", -1));
    }

    @Test
    public void scoresShowsTimesZeroResetsAndBackFinishes() {
        Scores s = Robolectric.buildActivity(Scores.class).setup().get();
        // 65 s → 01:05, 659 s → 10:59, and 6000 s → 100:00.
        assertEquals("01:05", s.tv_low.getText().toString());
        assertEquals("10:59", s.tv_mid.getText().toString());
        assertEquals("100:00", s.tv_high.getText().toString());
        s.onKeyDown(KeyEvent.KEYCODE_0, ZERO);
        assertEquals("00:00", s.tv_low.getText().toString());
        assertEquals("00:00", s.tv_mid.getText().toString());
        assertEquals("00:00", s.tv_high.getText().toString());
        assertResetAndSaved();
        s.findViewById(1004).performClick();
        assertTrue(s.isFinishing());
    }

    /**
     * Set by drawn to the size of the first text drawn.
     */
    static float textSize;

    static List<String> drawn(ScoreView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        // Needs at least one drawn text; the size check assumes all three times use the same
        // paint.
        textSize = shadow.getDrawnTextEvent(0).paint.getTextSize();
        return texts;
    }

    @Test
    public void scoreViewDrawsTimesZeroResetsAndBackReturnsToMenu() {
        Score s = Robolectric.buildActivity(Score.class).setup().get();
        assertEquals(Arrays.asList("01:05", "10:59", "100:00"), drawn(s.scoreView));
        // The size must equal scale(47) exactly, with zero tolerance.
        assertEquals(s.scoreView.scale(47), textSize, 0);
        s.onKeyDown(KeyEvent.KEYCODE_0, ZERO);
        assertEquals(Arrays.asList("00:00", "00:00", "00:00"), drawn(s.scoreView));
        assertResetAndSaved();
        // Unlike Scores, which just finishes, Score's back starts StartActivity with CLEAR_TOP.
        s.findViewById(1004).performClick();
        Intent menu = shadowOf(s).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}

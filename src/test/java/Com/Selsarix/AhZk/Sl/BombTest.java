/*
 * Robolectric tests that drive the Bomb game activity with key events, screen taps and button
 * clicks, then check the board held in GameContrl, the selector, the clock text, which sounds
 * played and the best time saved. start builds the activity the way Level does and waits for the
 * board. wall then replaces the random mines with a fixed layout, so which cells open, and how
 * many, is known in advance. seconds advances the main looper one second at a time. A test must
 * call wall again after any replay, because each new board gets fresh random mines.
 */
package Com.Selsarix.AhZk.Sl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class BombTest {

    /**
     * Holds the controller from the latest start; each call overwrites it, and the recreate test
     * uses it to rebuild that activity.
     */
    static ActivityController<Bomb> game;

    /** Starts the game as Level does and waits for the board that BoardThread's message builds. */
    static Bomb start(int level, int bombs) throws InterruptedException {
        // Uses the same "level" and "bomb" extras that LevelTest shows Level sending.
        Intent intent = new Intent().putExtra("level", level).putExtra("bomb", bombs);
        game = Robolectric.buildActivity(Bomb.class, intent).setup();
        Bomb b = game.get();
        // The board arrives as a message, so the loop idles the main looper until gameView
        // appears, for at most 400 rounds of 5 ms (about 2 s); if it never appears, b is returned
        // with gameView still null.
        for (int i = 0; i < 400 && b.gameView == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return b;
    }

    /** Lays the ten level-1 mines as a wall at column 4 plus (8,8): 36 safe cells each side. */
    static GameContrl wall(Bomb b) {
        GameContrl gc = b.gameView.gc;
        // The && binds before the ||, so the mines are column 4 (nine cells) plus (8,8), ten in
        // all, leaving 71 safe cells; for example (3,0) touches (4,0) and (4,1), so it shows 2.
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++)
                gc.BoxArray[x][y].IsBomb = (x == 4 || x == 8 && y == 8) ? 1 : 0;
        return gc;
    }

    static void key(Bomb b, int code) {
        // Calls onKeyDown directly with a bare down event, without going through view focus or
        // dispatch.
        b.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void open(Bomb b, int x, int y) {
        // Enter acts on whatever cell the selector points to, so setting both coordinates first
        // picks the cell.
        b.gameView.selector_X = x;
        b.gameView.selector_Y = y;
        key(b, KeyEvent.KEYCODE_ENTER);
    }

    /** Lets the clock tick; each second is its own step, as the ticker reposts itself. */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void tap(GameView v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up use the same point 50 ms apart, so the view sees a tap rather than a move;
        // idle then runs any work the tap posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowSoundPool sounds(Bomb b) {
        return shadowOf(b.gameView.soundpool);
    }

    static String text(android.widget.TextView t) {
        return t.getText().toString();
    }

    @Test
    public void levelsGiveTheirBoardAndMineCount() throws Exception {
        // Each row is {level, mines, width, height}; the safe-cell count is width*height-mines,
        // e.g. 9*9-10 = 71.
        int[][] levels = {{1, 10, 9, 9}, {2, 40, 16, 16}, {3, 99, 30, 16}};
        for (int[] l : levels) {
            Bomb b = start(l[0], l[1]);
            GameContrl gc = b.gameView.gc;
            assertEquals(l[2], gc.x);
            assertEquals(l[3], gc.y);
            assertEquals(l[2], GameView.baseWidth);
            assertEquals(l[3], GameView.baseHeight);
            assertEquals(l[1], GameContrlTest.mines(gc));
            assertEquals(l[2] * l[3] - l[1], b.gameView.BoxCount);
            assertEquals("" + l[1], text(b.bombText));
        }
    }

    @Test
    public void dpadWrapsEnterOpensAndClockCountsSeconds() throws Exception {
        Bomb b = start(1, 10);
        GameView v = b.gameView;
        // From 0, left wraps to 8 and right wraps back to 0; up from row 0 wraps to 8, and two
        // downs go 8 → 0 → 1.
        key(b, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(8, v.selector_X);
        key(b, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, v.selector_X);
        key(b, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(8, v.selector_Y);
        key(b, KeyEvent.KEYCODE_DPAD_DOWN);
        key(b, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, v.selector_Y);
        GameContrl gc = wall(b);
        // (3,0) has two mine neighbours, so only that cell opens: one safe cell, the normal click
        // sound, and not the "more" sound.
        open(b, 3, 0);
        assertEquals(1, gc.BoxArray[3][0].BoxState);
        assertEquals(2, gc.BoxArray[3][0].BoxNumber);
        assertEquals(1, gc.noBombCount);
        assertTrue(sounds(b).wasResourcePlayed(R.raw.btnsound));
        assertFalse(sounds(b).wasResourcePlayed(R.raw.more));
        seconds(3);
        assertEquals("00:03", text(b.timeText));
        // selector_Y is still 0 from open(3,0), so DPAD_CENTER opens (0,0); it has no mine
        // neighbours, so the flood covers all 36 cells of columns 0–3 and plays "more".
        v.selector_X = 0;
        key(b, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(36, gc.noBombCount);
        assertTrue(sounds(b).wasResourcePlayed(R.raw.more));
        // Minutes are not capped at two digits: 6000 s gives 100 minutes and 0 seconds.
        assertEquals("100:00", b.formatTime(6000));
    }

    @Test
    public void tapOpensAndFlagModeTapFlags() throws Exception {
        Bomb b = start(1, 10);
        GameView v = b.gameView;
        GameContrl gc = wall(b);
        // scale(1) serves as one cell's size in pixels, so 3.5 and 2.5 cells land in the middle of
        // (3,2).
        int cell = v.scale(1);
        tap(v, cell * 3.5f, cell * 2.5f);
        assertEquals(3, v.selector_X);
        assertEquals(2, v.selector_Y);
        assertEquals(1, gc.BoxArray[3][2].BoxState);
        // View 10010 switches tap-to-flag mode, which is shown by the slbw background; a second
        // click restores state 0 and slbw2.
        b.findViewById(10010).performClick();
        assertEquals(R.drawable.slbw, shadowOf(b.flagModeButton.getBackground()).getCreatedFromResId());
        tap(v, cell * 5.5f, cell * 0.5f);
        assertEquals(2, gc.BoxArray[5][0].BoxState);
        b.findViewById(10010).performClick();
        assertEquals(0, b.state);
        assertEquals(R.drawable.slbw2, shadowOf(b.flagModeButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void keyOneCyclesFlagQuestionAndUnopened() throws Exception {
        Bomb b = start(1, 10);
        Box box = wall(b).BoxArray[0][0];
        // The selector starts at (0,0); key 1 goes 0 → 2 (flag) → 3 (question) → 0, and Enter
        // leaves a flagged cell shut.
        key(b, KeyEvent.KEYCODE_1);
        assertEquals(2, box.BoxState);
        key(b, KeyEvent.KEYCODE_ENTER);
        assertEquals(2, box.BoxState);
        key(b, KeyEvent.KEYCODE_1);
        assertEquals(3, box.BoxState);
        key(b, KeyEvent.KEYCODE_1);
        assertEquals(0, box.BoxState);
    }

    @Test
    public void hittingMineLosesShowsMinesAndHandsFocusToButtons() throws Exception {
        Bomb b = start(1, 10);
        GameView v = b.gameView;
        GameContrl gc = wall(b);
        key(b, KeyEvent.KEYCODE_1); // wrong flag on (0,0)
        v.selector_X = 4;
        key(b, KeyEvent.KEYCODE_1); // right flag on (4,0)
        // (1,1) and (7,0) touch no mines, so each floods its own side: 35 + 35 = 70 cells, one
        // less than BoxCount because the flagged (0,0) stays shut.
        open(b, 1, 1);
        open(b, 7, 0);
        assertEquals(v.BoxCount - 1, gc.noBombCount);
        open(b, 4, 4);
        assertTrue(gc.gameOver);
        assertEquals(-1, v.isWin);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // The first draw after the loss turns isWin from -1 to 0 and plays the mine sound.
        v.draw(canvas);
        assertEquals(0, v.isWin);
        assertTrue(sounds(b).wasResourcePlayed(R.raw.bomb_sound));
        v.draw(canvas);
        // The mine that was hit shows 10, the wrong flag opens with 9, the correct flag stays 2,
        // and the other mines open.
        assertEquals(10, gc.BoxArray[4][4].BoxNumber);
        assertEquals(1, gc.BoxArray[0][0].BoxState);
        assertEquals(9, gc.BoxArray[0][0].BoxNumber);
        assertEquals(2, gc.BoxArray[4][0].BoxState);
        assertEquals(1, gc.BoxArray[4][8].BoxState);
        // One second after the loss, play stops and focus goes to Rplay; key 0 does not bring play
        // back.
        seconds(1);
        assertFalse(b.isInTheGame);
        assertTrue(b.Rplay.isFocused());
        key(b, KeyEvent.KEYCODE_0);
        assertFalse(b.isInTheGame);
    }

    @Test
    public void winningSavesOnlyTheBestTimeForTheLevel() throws Exception {
        // The best time starts at 0, yet the first win stores 5, so 0 counts as no record; the
        // later 8 s win does not replace it.
        StartActivity.low_HighScore = 0;
        Bomb b = start(1, 10);
        for (int seconds : new int[] {5, 8}) {
            wall(b);
            // (0,0) floods the 36 left cells and (7,0) the 35 right cells, so all 71 safe cells
            // are open and the game is won after the given seconds.
            open(b, 0, 0);
            seconds(seconds);
            open(b, 7, 0);
            assertEquals(1, b.gameView.isWin);
            seconds(1);
            assertFalse(b.isInTheGame);
            // 1001 is replay, which gives a new random board for the next round.
            b.findViewById(1001).performClick();
        }
        assertEquals(5, StartActivity.low_HighScore);
        assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("hello", 0).getInt("low", 0));
    }

    @Test
    public void recreatedGameLeavesNoClockOrEffectRunning() throws Exception {
        Bomb b = start(1, 10);
        GameView v = b.gameView;
        wall(b);
        open(b, 0, 0);
        open(b, 7, 0);
        // After the win a board effect is queued; recreate must drop it and the clock ticker from
        // the old instances that b and v still point to.
        assertTrue(v.mhandler.hasCallbacks(v.effectRefresh));
        game.recreate();
        assertFalse(b.handler.hasCallbacks(b.clockTicker));
        assertFalse(v.mhandler.hasCallbacks(v.effectRefresh));
    }

    @Test
    public void replayAndKeyTwoStartFreshBoardAndClock() throws Exception {
        Bomb b = start(1, 10);
        GameContrl gc = wall(b);
        open(b, 0, 0);
        seconds(2);
        // Flag mode is on before replay, so state 0 afterwards shows that replay turns it off,
        // while key 2 below keeps state 1.
        b.findViewById(10010).performClick();
        b.findViewById(1001).performClick();
        assertNotSame(gc, b.gameView.gc);
        assertEquals(0, b.gameView.gc.noBombCount);
        assertEquals(0, b.state);
        assertEquals("00:00", text(b.timeText));
        // On the fresh board the clock stays at 00:00 while time passes and nothing has been
        // opened.
        seconds(2);
        assertEquals("00:00", text(b.timeText));
        gc = wall(b);
        open(b, 0, 0);
        seconds(2);
        b.findViewById(10010).performClick();
        key(b, KeyEvent.KEYCODE_2);
        assertNotSame(gc, b.gameView.gc);
        assertFalse(b.gameView.isStart);
        assertEquals(1, b.state);
        assertEquals("00:00", text(b.timeText));
    }

    @Test
    public void keyThreeTogglesSoundAndKeyZeroMovesFocus() throws Exception {
        Bomb b = start(1, 10);
        wall(b);
        // Key 3 mutes: opening (3,0) plays nothing; after unmuting, (3,1) (three mine neighbours,
        // one cell) plays the click.
        key(b, KeyEvent.KEYCODE_3);
        open(b, 3, 0);
        assertFalse(sounds(b).wasResourcePlayed(R.raw.btnsound));
        key(b, KeyEvent.KEYCODE_3);
        open(b, 3, 1);
        assertTrue(sounds(b).wasResourcePlayed(R.raw.btnsound));
        // Key 0 leaves play and focuses Rplay, right moves focus to Back, and a second 0 returns
        // to play with Rplay no longer focusable; 1002 then finishes the activity.
        key(b, KeyEvent.KEYCODE_0);
        assertFalse(b.isInTheGame);
        assertTrue(b.Rplay.isFocused());
        key(b, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(b.Back.isFocused());
        key(b, KeyEvent.KEYCODE_0);
        assertTrue(b.isInTheGame);
        assertFalse(b.Rplay.isFocusable());
        b.findViewById(1002).performClick();
        assertTrue(b.isFinishing());
    }
}

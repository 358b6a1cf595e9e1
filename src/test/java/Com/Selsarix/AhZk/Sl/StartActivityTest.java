/*
 * Robolectric tests of the start menu. They cover loading best times from the "hello" preferences
 * into StartActivity's static fields, and playing the looping title music only while the menu is
 * in front. They also cover the buttons that open Level and Scores, the help and about panel, and
 * the exit dialog. Views are found by fixed ids 1001–1005: start, high scores, help, about and
 * exit. The exit dialog's buttons are reached by walking its view tree rather than by id.
 */
package Com.Selsarix.AhZk.Sl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * A bare Back down event, passed straight to onKeyDown.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    static StartActivity menu() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static String started(android.app.Activity a) {
        // Takes the next started intent from the queue, so each call sees the next launch in
        // order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The exit dialog's row of buttons: OK first, then Cancel. */
    static ViewGroup dialogButtons(Dialog d) {
        ViewGroup content = d.findViewById(android.R.id.content);
        // The second child of the content's first child is the button row.
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void launcherIntentStartsMenuWithSavedBestTimes() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("hello", 0).edit().putInt("low", 12).putInt("mid", 34).putInt("high", 56).commit();
        // The package's launcher intent must resolve to StartActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity a = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // All five menu buttons, 1001 to 1005, must be on screen.
        for (int id = 1001; id <= 1005; id++) assertTrue(a.findViewById(id).isShown());
        // The values come from the preferences written before launch.
        assertEquals(12, StartActivity.low_HighScore);
        assertEquals(34, StartActivity.mid_HighScore);
        assertEquals(56, StartActivity.high_HighScore);
    }

    @Test
    public void titleThemeLoopsWhileInFrontReleasedOnPauseAndNewOnResume() {
        // Registers the title_theme resource URI with a 1000 ms duration and no preparation delay,
        // so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://Com.Selsarix.AhZk.Sl/" + R.raw.title_theme),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> made = new ArrayList<>();
        // Records every player created; the last one is the one in use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        MediaPlayer player = made.get(made.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        c.pause();
        // Pausing releases the player (END), and resuming creates a new one that starts again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        c.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(made.get(made.size() - 1)).getState());
    }

    @Test
    public void startAndHighScoresOpenTheirScreens() {
        StartActivity a = menu();
        a.findViewById(1001).performClick();
        assertEquals(Level.class.getName(), started(a));
        a.findViewById(1002).performClick();
        assertEquals(Scores.class.getName(), started(a));
    }

    @Test
    public void helpAndAboutShowTheirPanelAndBackClosesIt() {
        StartActivity a = menu();
        a.findViewById(1003).performClick();
        // Help shows the panel with the help image; about reuses the same panel with a new
        // background.
        assertEquals(View.VISIBLE, a.viewLayout.getVisibility());
        assertEquals(R.drawable.help, shadowOf(a.viewLayout.getBackground()).getCreatedFromResId());
        a.findViewById(1004).performClick();
        assertEquals(R.drawable.about, shadowOf(a.viewLayout.getBackground()).getCreatedFromResId());
        // Back is consumed while the panel is open: it hides the panel without showing the exit
        // dialog or finishing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(View.INVISIBLE, a.viewLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void exitAsksFirstAndOkEndsTheProcess() {
        StartActivity a = menu();
        a.findViewById(1005).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Child 1 is Cancel, which only closes the dialog.
        dialogButtons(asked).getChildAt(1).performClick();
        assertFalse(asked.isShowing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        Dialog again = ShadowDialog.getLatestDialog();
        // Back shows a new exit dialog rather than the earlier one.
        assertNotSame(asked, again);
        assertTrue(again.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Child 0 is OK, which kills the process.
        dialogButtons(again).getChildAt(0).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

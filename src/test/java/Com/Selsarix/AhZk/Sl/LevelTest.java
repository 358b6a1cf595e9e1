/*
 * Robolectric test of the Level screen: each of the three level buttons starts Bomb with its level
 * number and mine count, and the back button finishes the screen.
 */
package Com.Selsarix.AhZk.Sl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    @Test
    public void levelButtonsStartGameWithLevelAndMinesAndBackFinishes() {
        Level level = Robolectric.buildActivity(Level.class).setup().get();
        int[][] expected = {{1, 10}, {2, 40}, {3, 99}};
        for (int i = 0; i < 3; i++) {
            // Buttons 1001–1003 map to levels 1–3 with 10, 40 and 99 mines; each click leaves the
            // screen open.
            level.findViewById(1001 + i).performClick();
            Intent game = shadowOf(level).getNextStartedActivity();
            assertEquals(Bomb.class.getName(), game.getComponent().getClassName());
            assertEquals(expected[i][0], game.getIntExtra("level", 0));
            assertEquals(expected[i][1], game.getIntExtra("bomb", 0));
        }
        assertFalse(level.isFinishing());
        // 1004 is back.
        level.findViewById(1004).performClick();
        assertTrue(level.isFinishing());
    }
}

/*
 * Plain JUnit tests of GameContrl's board logic: flood opening from a cell with no neighbouring
 * mines, hitting a mine, revealing the board after a loss, and mine placement. oneMine builds a
 * level-1 board and overwrites its random mines so that only (4,4) is a mine, which makes every
 * count predictable. mines sums IsBomb over the board and is shared with BombTest.
 */
package Com.Selsarix.AhZk.Sl;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameContrlTest {

    /** A 9x9 board whose only mine is at (4,4). */
    static GameContrl oneMine() {
        // Built with one mine and then cleared, so the random placement does not matter.
        GameContrl gc = new GameContrl(1, 1);
        for (Box[] column : gc.BoxArray) for (Box box : column) box.IsBomb = 0;
        gc.BoxArray[4][4].IsBomb = 1;
        return gc;
    }

    static int mines(GameContrl gc) {
        int n = 0;
        for (Box[] column : gc.BoxArray) for (Box box : column) n += box.IsBomb;
        return n;
    }

    @Test
    public void zeroCellsOpenNeighboursStopAtNumbersAndLeaveFlagsShut() {
        GameContrl gc = oneMine();
        gc.BoxArray[8][8].BoxState = 2;
        gc.BoxArray[0][8].BoxState = 3;
        // The flood opens every cell except the mine and the flagged (8,8): 81-2 = 79; the
        // question-marked (0,8) is opened, and (3,3), a neighbour of the mine, shows 1 and stops
        // the spread.
        gc.openBox(0, 0);
        assertEquals(0, gc.BoxArray[4][4].BoxState);
        assertEquals(1, gc.BoxArray[3][3].BoxState);
        assertEquals(1, gc.BoxArray[3][3].BoxNumber);
        assertEquals(1, gc.BoxArray[0][8].BoxState);
        assertEquals(2, gc.BoxArray[8][8].BoxState);
        assertEquals(79, gc.noBombCount);
        assertFalse(gc.gameOver);
    }

    @Test
    public void openedMineEndsGameCountsItselfAndIsNoOpenedSafeCell() {
        GameContrl gc = oneMine();
        // Opening the mine ends the game and counts no safe cells.
        gc.openBox(4, 4);
        assertTrue(gc.gameOver);
        assertEquals(1, gc.BoxArray[4][4].BoxNumber);
        assertEquals(0, gc.noBombCount);
    }

    @Test
    public void updateToKnownOpensMinesAndMarksWrongFlagsAndTheHitMine() {
        GameContrl gc = oneMine();
        gc.BoxArray[0][0].IsBomb = 1;
        gc.BoxArray[8][0].IsBomb = 1;
        gc.BoxArray[0][0].BoxState = 2;
        gc.BoxArray[2][2].BoxState = 2;
        gc.BoxArray[6][6].BoxState = 3;
        // Flagged mines stay flagged and unflagged mines open; the wrong flag at (2,2) opens with
        // 9, the question mark on a safe cell stays 3, and the mine that was hit shows 10.
        gc.updateToKnown(4, 4);
        assertEquals(2, gc.BoxArray[0][0].BoxState);
        assertEquals(1, gc.BoxArray[8][0].BoxState);
        assertEquals(1, gc.BoxArray[2][2].BoxState);
        assertEquals(9, gc.BoxArray[2][2].BoxNumber);
        assertEquals(3, gc.BoxArray[6][6].BoxState);
        assertEquals(1, gc.BoxArray[4][4].BoxState);
        assertEquals(10, gc.BoxArray[4][4].BoxNumber);
    }

    @Test
    public void minesAreDistinctAndOtherLevelsKeepNineByNine() {
        // Mines can only fill all 81 cells if no cell is chosen twice; level 7, which is not a
        // known level, still gives a 9x9 board.
        GameContrl full = new GameContrl(1, 81);
        assertEquals(81, mines(full));
        assertEquals(81, full.bombsPlaced);
        GameContrl other = new GameContrl(7, 10);
        assertEquals(9, other.x);
        assertEquals(9, other.y);
        assertEquals(10, mines(other));
    }
}

/*
 * Plays the game through the emulator's keys: digging and emeralds, pause, the game menu's
 * continue, new game and main menu items, a level's end, and the win with its top-score entry. The
 * tests run in name order on one shared MIDlet, so each one starts where the test before left the
 * screen, the digger and the score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/* Playing, pause, the game menu, the level's end, winning and the top score. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends MidletTestCase
{
    /* every emerald of the map gone but the one at (c, r) */
    static void leaveOneEmerald(int c, int r)
    {
        for (int row = 0; row < 12; row++)
        {
            for (int col = 0; col < 11; col++)
            {
                if (game.map[row][col] == 'E')
                {
                    game.map[row][col] = ' ';
                }
            }
        }
        // The one kept may be a dirt cell, as long as one step of the digger reaches it.
        game.map[r][c] = 'E';
    }

    @Test
    public void a_startGameDigsAndEatsEmeralds()
    {
        startGame();
        assertSame(game, current());
        assertEquals(0, game.runScore);
        assertEquals(3, game.lives);
        assertEquals(1, game.level);
        // The level 1 start is column 5, so x 80.
        assertEquals(80, game.playerX);

        step(LEFT);
        assertEquals(64, game.playerX);
        // One step left digs cell (4, 11).
        assertEquals(' ', game.map[11][4]);
        step(RIGHT);
        // Back past the start to (6, 11), the emerald beside it: 25 points.
        step(RIGHT);
        assertEquals(96, game.playerX);
        assertEquals(25, game.runScore);
    }

    @Test
    public void b_gameDPausesAndResumes()
    {
        press(GAME_D);
        assertTrue(game.paused);
        // A paused game skips its ticks, so 300 ms of LEFT leave the digger at 96.
        hold(LEFT);
        sleep(300);
        release(LEFT);
        assertEquals(96, game.playerX);
        press(GAME_D);
        assertFalse(game.paused);
        step(LEFT);
        assertEquals(80, game.playerX);
    }

    @Test
    public void c_gameMenuContinuesOrStartsANewGameOnLevelOne()
    {
        // GAME_C opens the game menu; FIRE on its first item goes back with the score kept.
        press(GAME_C);
        assertSame(menu, current());
        assertEquals("submenu", menu.screen);
        press(FIRE);
        assertSame(game, current());
        assertEquals(25, game.runScore);

        press(GAME_C);
        // Changed so that the new game can be seen resetting them.
        game.level = 2;
        game.lives = 1;
        chooseMenuItem(1);
        assertSame(game, current());
        assertEquals(1, game.level);
        assertEquals(3, game.lives);
        assertEquals(0, game.runScore);
        // The emerald eaten in the first test is back.
        assertEquals('E', game.map[11][6]);
        assertEquals(80, game.playerX);

        press(GAME_C);
        // Item 2 leads to the main menu, whose first item now continues the game.
        chooseMenuItem(2);
        tick(1);
        assertEquals("menu", menu.screen);
        assertEquals("Continue", menu.menuItems[0]);
        press(FIRE);
        assertSame(game, current());
    }

    @Test
    public void d_lastEmeraldEndsTheLevelAndFireOpensTheNext()
    {
        press(GAME_C);
        // The only emerald left is the one to the right of the start.
        leaveOneEmerald(6, 11);
        press(FIRE);
        step(RIGHT);
        assertTrue(game.levelDone);
        // A FIRE after the level's end leads to the level screen and the next level.
        press(FIRE);
        tick(1);
        assertEquals("levelchange", menu.screen);
        assertEquals(2, game.level);
        press(FIRE);
        assertSame(game, current());
        assertFalse(game.levelDone);
        // Level 2's map is loaded, with an emerald at (1, 1).
        assertEquals('E', game.map[1][1]);
        assertEquals(80, game.playerX);
    }

    @Test
    public void e_lastLevelWinsAndATopScoreIsNamedAndListed() throws Exception
    {
        press(GAME_C);
        // Level 5, whose end wins the game; its start is x 80 too.
        game.level = 5;
        game.loadLevel();
        game.runScore = 900;
        // The emerald left at (4, 11) is one step to the left.
        leaveOneEmerald(4, 11);
        press(FIRE);
        step(LEFT);
        sleep(300); //the winning scene starts when the menu shows
        assertSame(menu, current());
        assertEquals("gamesuccess", menu.screen);
        // Ticks until the winning scene's digger lands, at most 200.
        for (int i = 0; i < 200 && !menu.diggerLanded; i++)
        {
            tick(1);
        }
        press(FIRE);
        assertTrue(current() instanceof TopScoreNameForm);
        // 900 plus the last emerald's 25.
        assertEquals(925, game.finalScore);

        // OK with no name typed shows an Alert.
        command("OK");
        assertTrue(current() instanceof Alert);
        // Waits for the Alert to give way to the form again.
        sleep(1300);
        type("ann");
        command("OK");
        assertEquals("wannacompete", menu.screen);
        press(SOFT2);
        // Item 3 of the main menu shows the top scores.
        chooseMenuItem(3);
        tick(1);
        assertEquals("ann", ScoreStore.names[0]);
        assertEquals(925, ScoreStore.scores[0]);
        press(SOFT2);
        tick(1);
        assertEquals("Play Again", menu.menuItems[0]);
    }

    @Test
    public void z_exitFromTheGameMenu()
    {
        // Item 0 of the menu left by the last test starts the game; item 3 of the game menu quits.
        chooseMenuItem(0);
        press(GAME_C);
        chooseMenuItem(3);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}

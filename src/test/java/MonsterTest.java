/*
 * Sets monsters, bags, tunnels and Power straight into the game's arrays while the game menu
 * shows, then resumes with FIRE and polls the running game to check the chase, deaths, shots, gold
 * and lives. The tests run in name order on one shared MIDlet; freshLevel reloads level 1 between
 * them, but the score and lives carry over, and some asserts count on that.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/* Nobbins and Hobbins, the shot, bags of gold, Power and lives. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MonsterTest extends MidletTestCase
{
    /**
     * GameCanvas2's bag states, which are private there.
     */
    static final int WOBBLING = 2, FALLING = 3, GOLD = 4;

    /* a fresh level 1 with no monster coming, set up while the game menu shows */
    static void freshLevel()
    {
        // GAME_C opens the game menu, so nothing ticks while the level is changed.
        press(GAME_C);
        game.level = 1;
        game.loadLevel();
        // From here ++spawnTicks would need about a billion ticks to reach 50, so no monster comes
        // out.
        game.spawnTicks = Integer.MIN_VALUE / 2;
    }

    static void monster(int i, int col, int row, int dir)
    {
        game.monX[i] = col * 16;
        game.monY[i] = row * 16;
        game.monDir[i] = dir;
        // Age 0 makes it a Nobbin for 200 ticks.
        game.monAge[i] = 0;
        game.monAlive[i] = true;
    }

    static void tunnel(int col, int row)
    {
        game.map[row][col] = ' ';
    }

    static void bag(int b, int col, int row)
    {
        game.bagX[b] = col * 16;
        game.bagY[b] = row * 16;
        // State 1 is a resting bag.
        game.bagState[b] = 1;
    }

    /* the way monster 0 takes from its cell */
    static int wayTaken()
    {
        // FIRE leaves the game menu; the direction is read once the monster has left its cell.
        press(FIRE);
        int x = game.monX[0], y = game.monY[0];
        waitFor(() -> game.monX[0] != x || game.monY[0] != y, 1000);
        return game.monDir[0];
    }

    /* monster 0 in the crossing of row 5 and column 5, the digger below, coming in dir */
    static int wayFromCrossing(int dir)
    {
        freshLevel();
        // Column 5 opens up and down from row 5's tunnel; the digger stands at its start, (5, 11).
        tunnel(5, 4);
        tunnel(5, 6);
        monster(0, 5, 5, dir);
        return wayTaken();
    }

    @Test
    public void a_nobbinsComeOutAndFollowTheDigger()
    {
        startGame();
        assertTrue(waitFor(() -> game.monAlive[0], 5000));
        assertTrue(game.monX[0] < 16 && game.monY[0] < 16);
        assertTrue(waitFor(() -> game.monX[0] >= 48 && game.monY[0] >= 48, 5000));
    }

    @Test
    public void b_theChaseTakesTheOpenWayNearestTheDiggerAndTurnsBackLast()
    {
        // Coming right it may not go left; right (6, 5) and up (5, 4) are 112 points from the
        // digger, down (5, 6) only 80, so it goes down, 4.
        assertEquals(4, wayFromCrossing(2));
        // Coming up, down is barred, and left, right and up are all 112 away; the tie goes to
        // left, 1.
        assertEquals(1, wayFromCrossing(3));

        freshLevel();
        // In the corner going left, right is the way back, down is dirt and the rest lies outside
        // the field, so it turns back, 2.
        monster(0, 0, 0, 1);
        assertEquals(2, wayTaken());
    }

    @Test
    public void c_aTouchCostsALifeAndFireBringsTheDiggerBack()
    {
        freshLevel();
        press(FIRE);
        step(LEFT);
        press(GAME_C);
        // The digger is at (4, 11) and the monster starts one cell to its right, in the start
        // cell's tunnel.
        monster(0, 5, 11, 0);
        press(FIRE);
        assertTrue(waitFor(() -> game.diggerDead, 2000));
        assertEquals(2, game.lives);

        // FIRE brings the digger back to its start and clears the monsters, but the dug cell
        // stays.
        press(FIRE);
        assertFalse(game.diggerDead);
        assertEquals(80, game.playerX);
        assertFalse(game.monAlive[0]);
        assertEquals(' ', game.map[11][4]);
    }

    @Test
    public void d_theShotKillsTheMonsterItMeetsAndEndsAtDirt()
    {
        freshLevel();
        for (int c = 6; c <= 9; c++)
        {
            tunnel(c, 11);
        }
        monster(0, 9, 11, 0);
        // One more kill makes the third, so Power shows at the entry, moved to (5, 10), just above
        // the digger's start.
        game.kills = 2;
        game.entryCol = 5;
        game.entryRow = 10;
        press(FIRE);
        sleep(400);
        // The first FIRE left the game menu; this one shoots right, down the tunnel at the coming
        // monster.
        press(FIRE);
        assertTrue(waitFor(() -> !game.monAlive[0], 2000));
        assertEquals(250, game.runScore);
        assertEquals(1, game.powerState);

        step(LEFT);
        assertEquals(1, game.digDirection);
        sleep(200);
        // The shot goes left into (3, 11), which is dirt, and stops there without digging.
        press(FIRE);
        assertTrue(waitFor(() -> !game.shotFlying, 1000));
        assertEquals('x', game.map[11][3]);
    }

    @Test
    public void e_powerLetsTheDiggerEatMonsters()
    {
        int lives = game.lives;
        // Right back to the start, then up onto Power at (5, 10).
        step(RIGHT);
        step(UP);
        assertEquals(2, game.powerState);
        assertTrue(game.powerTicks > 150);
        press(GAME_C);
        // The monster in row 10's tunnel runs into the powered digger.
        monster(0, 8, 10, 0);
        press(FIRE);
        assertTrue(waitFor(() -> !game.monAlive[0], 3000));
        // 250 from the earlier shot and 200 for the monster eaten.
        assertEquals(450, game.runScore);
        assertEquals(lives, game.lives);
        assertFalse(game.diggerDead);
    }

    @Test
    public void f_aBagDugUnderWobblesFallsAndBreaksIntoGold()
    {
        freshLevel();
        int score = game.runScore;
        // Column 8 is tunnel from row 5 down to row 10, with dirt at row 11.
        bag(0, 8, 4);
        // (4, 5) is tunnel and (4, 6) dirt: the bag drops one cell, 16 points, which is not more
        // than 16, so it stays a bag.
        bag(1, 4, 4);
        press(FIRE);
        assertTrue(waitFor(() -> game.bagState[0] == WOBBLING, 1000));
        assertTrue(waitFor(() -> game.bagState[0] == FALLING, 1000));
        assertTrue(waitFor(() -> game.bagState[0] == GOLD, 3000));
        // Landed on row 10, y 160, after 96 points of fall, so gold.
        assertEquals(160, game.bagY[0]);
        assertEquals(1, game.bagState[1]);
        assertEquals(80, game.bagY[1]);

        // Up to (5, 10), then along row 10 to the gold at (8, 10).
        step(UP);
        step(RIGHT);
        step(RIGHT);
        step(RIGHT);
        assertEquals(score + 500, game.runScore);
        assertEquals(0, game.bagState[0]);

        press(GAME_C);
        bag(2, 8, 10);
        game.bagState[2] = GOLD;
        // Two ticks short of the 150 after which gold vanishes.
        game.bagTicks[2] = 148;
        press(FIRE);
        assertTrue(waitFor(() -> game.bagState[2] == 0, 1000));
    }

    @Test
    public void g_aFallingBagKillsTheNobbinItLandsOn()
    {
        freshLevel();
        int score = game.runScore;
        bag(0, 8, 4);
        // Dirt at (8, 9) stops the bag on row 8, where the Nobbin is; the Nobbin's only open way
        // is up, into the bag's path.
        game.map[9][8] = 'x';
        monster(0, 8, 8, 0);
        press(FIRE);
        assertTrue(waitFor(() -> !game.monAlive[0], 3000));
        assertEquals(score + 250, game.runScore);
    }

    @Test
    public void h_theLastLifeLostEndsTheGameAndPlayAgainStartsOver() throws Exception
    {
        freshLevel();
        game.lives = 1;
        game.runScore = 300;
        // Column 5 is tunnel on rows 10 and 11, so the bag falls onto the digger at its start.
        bag(0, 5, 9);
        press(FIRE);
        assertTrue(waitFor(() -> "gameunsuccess".equals(menu.screen), 3000));
        sleep(300); //the losing scene starts when the menu shows
        assertSame(menu, current());
        assertEquals(0, game.lives);

        // Ticks until the losing scene's Nobbins stop, at most 1000.
        for (int i = 0; i < 1000 && !menu.nobbinsStopped; i++)
        {
            tick(1);
        }
        assertTrue(menu.nobbinsStopped);
        press(FIRE);
        assertTrue(current() instanceof TopScoreNameForm);
        // The score earned a name form; Cancel skips it.
        command("Cancel");
        press(SOFT2);
        tick(1);
        assertEquals("Play Again", menu.menuItems[0]);
        // Play Again starts a new game from level 1 with 3 lives and no score.
        press(FIRE);
        assertSame(game, current());
        assertEquals(1, game.level);
        assertEquals(3, game.lives);
        assertEquals(0, game.runScore);
    }
}

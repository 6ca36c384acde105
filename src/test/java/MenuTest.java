/*
 * Drives the title screen and the main menu with key presses and checks which screen shows and how
 * the menu's items and state change. The tests run in name order on one shared MIDlet, so each
 * begins on the screen the test before left, and the last one ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/* The title, the main menu and its screens. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends MidletTestCase
{
    @Test
    public void a_fireOpensTheMenuOnlyOnceTheTitleShowsAllFigures()
    {
        // FIRE is ignored until the title has shown all its figures; toMainMenu waits for that.
        tickUntil("diggermenu", 1000);
        assertEquals("diggermenu", menu.screen);
        press(FIRE);
        assertEquals("diggermenu", menu.screen);

        toMainMenu();
        assertEquals("menu", menu.screen);
    }

    @Test
    public void b_backSkipsTheTitleAndLeavesEachScreen()
    {
        // SOFT2 and GAME_D both skip the title and, taken in turn over the items, leave each
        // screen.
        int[] backKeys = { SOFT2, GAME_D };
        for (int i = 0; i < backKeys.length; i++)
        {
            menu.screen = "diggermenu";
            press(backKeys[i]);
            assertEquals("menu", menu.screen);
        }
        // Items 1, 3, 4 and 5 open the instructions, the top scores, the HOF screen and the about
        // screen.
        int[] items = { 1, 3, 4, 5 };
        String[] screens = { "instruction", "topscore", "HOF", "about" };
        for (int i = 0; i < items.length; i++)
        {
            chooseMenuItem(items[i]);
            assertEquals(screens[i], menu.screen);
            tick(2);
            press(backKeys[i % 2]);
            assertEquals("menu", menu.screen);
        }
    }

    @Test
    public void c_upAndDownMoveAndWrap()
    {
        // From 0, UP wraps to the last item, 6, and DOWN goes back to 0.
        menu.menuIndex = 0;
        press(UP);
        assertEquals(6, menu.menuIndex);
        press(DOWN);
        assertEquals(0, menu.menuIndex);
        press(DOWN);
        assertEquals(1, menu.menuIndex);
    }

    @Test
    public void d_instructionsScrollWithinTheirText()
    {
        chooseMenuItem(1);
        hold(DOWN);
        // 60 ticks are more than the scroll needs, so it stops at its limits: -105 at the bottom
        // and 0 at the top.
        tick(60);
        release(DOWN);
        assertEquals(-105, menu.scrollOffset);
        hold(UP);
        tick(60);
        release(UP);
        assertEquals(0, menu.scrollOffset);
        press(SOFT2);
    }

    @Test
    public void e_soundItemFlipsItsLabelAndTheSound()
    {
        // Sound starts on, so the first choice turns it off and FIRE turns it on again.
        chooseMenuItem(2);
        assertEquals("Sound(off)", menu.menuItems[2]);
        assertFalse(game.soundOn);
        press(FIRE);
        assertEquals("Sound(on)", menu.menuItems[2]);
        assertTrue(game.soundOn);
    }

    @Test
    public void f_aResumeKeepsThePlayersAndTheGameLoop() throws Exception
    {
        Player intro = midlet.introMusic;
        // Pausing and restarting the MIDlet keeps its players and brings back the game menu.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        assertSame(intro, midlet.introMusic);
        assertEquals("submenu", menu.screen);
        // Set back so that the next test starts from the main menu.
        menu.screen = "menu";
    }

    @Test
    public void z_exitEndsTheMidlet()
    {
        // Item 6 exits, so the emulator no longer holds this MIDlet.
        chooseMenuItem(6);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* Starts Digger_N60 in the host, as the emulator does, and presses its keys.
   Each test class runs in a JVM of its own (see pom.xml). */
abstract class MidletTestCase
{
    /**
     * Key codes as the emulator sends them; the digits are the game actions C and D.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
    static final int GAME_C = '7', GAME_D = '9';

    static Digger_N60 midlet;
    static MenuScreen menu;
    static GameCanvas2 game;
    private static Graphics graphics;

    @BeforeClass
    public static void startMidlet()
    {
        // With the system class loader, the MIDlet's classes are the test's own, so the cast and
        // the static fields work. Record stores live in memory, so no scores carry over.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "Digger_N60" });
        midlet = (Digger_N60) MIDletBridge.getCurrentMIDlet();
        menu = midlet.menu;
        game = midlet.gameCanvas;
        // 176 x 208 off-screen target for the paints the tests make.
        graphics = Image.createImage(176, 208).getGraphics();
        for (int i = 0; i < 45; i++)
        {
            tick(1); //the logo, while the menu's art loads
            sleep(20);
        }
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        return midlet.display.getCurrent();
    }

    /* one paint, one tick, of the canvas that shows; the host paints it every 50 ms too */
    static void tick(int n)
    {
        for (int i = 0; i < n; i++)
        {
            if (current() == menu)
            {
                menu.paint(graphics);
            }
            else if (current() == game)
            {
                // Painting the game runs one more tick, besides the host's.
                game.paint(graphics);
            }
        }
    }

    static void hold(int key)
    {
        display().keyPressed(key);
        // 150 ms lets the 50-ms loop see the key about three times.
        sleep(150);
    }

    static void release(int key)
    {
        display().keyReleased(key);
        sleep(150);
    }

    static void press(int key)
    {
        hold(key);
        release(key);
    }

    /* ticks until the screen shows, at most n */
    static void tickUntil(String screen, int n)
    {
        for (int i = 0; i < n && !menu.screen.equals(screen); i++)
        {
            tick(1);
        }
    }

    /* through the title to the main menu */
    static void toMainMenu()
    {
        tickUntil("diggermenu", 1000);
        for (int i = 0; i < 300 && menu.emeraldShown != 1; i++)
        {
            tick(1);
        }
        press(FIRE);
    }

    static void chooseMenuItem(int index)
    {
        // Seven items wrap, so 8 presses reach any one.
        for (int i = 0; i < 8 && menu.menuIndex != index; i++)
        {
            press(DOWN);
        }
        press(FIRE);
    }

    static void startGame()
    {
        toMainMenu();
        chooseMenuItem(0);
    }

    /* the digger's moves: the key held until it sets off, so that it goes one cell */
    static void step(int key)
    {
        int x = game.playerX, y = game.playerY;
        display().keyPressed(key);
        // Released once the digger sets off, it finishes that one cell and stops.
        waitFor(() -> game.playerX != x || game.playerY != y, 1000);
        release(key);
        waitFor(() -> game.playerX % 16 == 0 && game.playerY % 16 == 0, 1000);
    }

    /* polls the running game, which ticks every 50 ms by itself */
    static boolean waitFor(BooleanSupplier condition, long ms)
    {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                // false on timeout; the callers assert it.
                return false;
            }
            sleep(10);
        }
        return true;
    }

    static void type(String text)
    {
        ((TextField) ((Form) current()).get(0)).setString(text);
    }

    /* as the soft key that holds the command does */
    static void command(String label) throws Exception
    {
        Displayable d = current();
        // getCommands is not public in the emulator's Displayable.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for (int i = 0; i < commands.size(); i++)
        {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label))
            {
                display().commandAction(c, d);
                sleep(150);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.cldc.http.Connection;

/* Compete and Global Score, against the high-score stand-in set up as the README does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest extends MidletTestCase
{
    static Process server;
    static int port;

    @BeforeClass
    public static void startServer() throws Exception
    {
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "stubs/HighScoreServer.java", "" + port).inheritIO().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        final int listening = port;
        assertTrue(waitFor(() -> {
            try (Socket s = new Socket("127.0.0.1", listening))
            {
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }, 30000));
        toMainMenu();
    }

    @AfterClass
    public static void stopServer()
    {
        server.destroy();
    }

    static String text(Form form)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < form.size(); i++)
        {
            sb.append(((StringItem) form.get(i)).getText());
        }
        return sb.toString();
    }

    /* "wannacompete" as the name form leaves it after a game */
    static void wannaCompete(int score)
    {
        game.finalScore = score;
        menu.screen = "wannacompete";
        tick(1);
    }

    @Test
    public void a_competeSendsTheScoreAndReturnsToTheTitle() throws Exception
    {
        wannaCompete(700);
        press(SOFT1);
        assertTrue(current() instanceof NameEntryForm);
        command("Cancel");
        assertEquals("diggermenu", menu.screen);

        wannaCompete(700);
        press(SOFT1);
        command("OK");
        assertTrue(current() instanceof Alert);
        sleep(1300);
        type("neo");
        ((TextField) ((Form) current()).get(1)).setString("neo@example.org");
        command("OK");
        assertEquals("setcountry", menu.screen);
        press(RIGHT);
        press(DOWN);
        press(FIRE);
        assertTrue(current() instanceof ScoreSubmitForm);
        assertEquals("Name: neo\nEmail: neo@example.org\nCountry: Bangladesh\nScore : 700",
            text((Form) current()));
        command("OK");
        assertTrue(waitFor(() -> current() == menu, 5000));
        assertEquals("diggermenu", menu.screen);
    }

    @Test
    public void b_globalScoreListsTheScoresSentBestFirst() throws Exception
    {
        wannaCompete(900);
        press(SOFT1);
        type("ann");
        command("OK");
        press(FIRE);
        command("OK");
        waitFor(() -> current() == menu, 5000);

        press(SOFT2);
        chooseMenuItem(4);
        assertEquals("HOF", menu.screen);
        press(SOFT1);
        assertTrue(current() instanceof ScoreboardForm);
        assertTrue(waitFor(() -> text((Form) current()).startsWith("Top 10"), 5000));
        assertEquals("Top 10 scores\n1. ann - 900\n2. neo - 700\n", text((Form) current()));
        command("Back");
        assertSame(menu, current());
        assertEquals("menu", menu.screen);

        /* the same list, with its length, arriving in two pieces */
        ServerSocket twoPieces = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = twoPieces.accept())
            {
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 18\r\n\r\nann~~900~~".getBytes());
                s.getOutputStream().flush();
                sleep(300);
                s.getOutputStream().write("neo~~700".getBytes());
            }
            catch (Exception e)
            {
            }
        }).start();
        System.setProperty("http.proxyPort", "" + twoPieces.getLocalPort());
        chooseMenuItem(4);
        press(SOFT1);
        assertTrue(waitFor(() -> text((Form) current()).startsWith("Top 10"), 5000));
        assertEquals("Top 10 scores\n1. ann - 900\n2. neo - 700\n", text((Form) current()));
        command("Back");
        System.setProperty("http.proxyPort", "" + port);
        twoPieces.close();
    }

    @Test
    public void c_aSubmitWithoutNetworkAndAFetchWithTheServerGoneFail() throws Exception
    {
        Connection.setAllowNetworkConnection(false); //the phone denies the connection
        wannaCompete(100);
        press(SOFT1);
        type("cy");
        command("OK");
        press(FIRE);
        command("OK");
        assertTrue(waitFor(() -> text((Form) current()).equals("Connection Failed\n"), 5000));
        command("Cancel");
        assertEquals("diggermenu", menu.screen);

        Connection.setAllowNetworkConnection(true);
        server.destroy();
        server.waitFor();
        /* in its place a socket that hangs up after 0.3 s, so the fetch fails once the form shows:
           MicroEmulator queues setCurrent(form) but sets an Alert at once */
        ServerSocket gone = new ServerSocket(port);
        new Thread(() -> {
            try
            {
                while (true)
                {
                    Socket s = gone.accept();
                    sleep(300);
                    s.close();
                }
            }
            catch (Exception e)
            {
            }
        }).start();

        press(SOFT2);
        chooseMenuItem(4);
        press(SOFT1);
        assertTrue(waitFor(() -> current() instanceof Alert, 5000));
        assertTrue(waitFor(() -> current() instanceof ScoreboardForm, 3000));
        assertEquals("Press \"Back\" to go back to the Main Menu.", text((Form) current()));
        command("Back");
        assertEquals("menu", menu.screen);
        gone.close();
    }
}

/*
 * Runs the game's Compete and Global Score flows end to end over HTTP against a local high-score
 * server. Class setup starts HighScoreServer in a separate JVM on a free port and sets the JVM's
 * HTTP proxy to it, so every score request the game makes reaches that process whatever host it
 * names. The tests run in name order because they share its kept scores: a sends neo's 700, b
 * sends ann's 900 and expects both listed, and c destroys the server. answer() briefly moves the
 * proxy port to a scripted socket, and callers set it back to port afterwards.
 */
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
    /**
     * The server process and its port, shared by every test; test c destroys the process and
     * rebinds the same port itself.
     */
    static Process server;
    static int port;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Binding port 0 lets the OS pick a free port, which is closed again at once so the child
        // process can bind it.
        try (ServerSocket free = new ServerSocket(0))
        {
            port = free.getLocalPort();
        }
        // Starts the server source in single-file source mode with the same JDK that runs the
        // tests; inheritIO puts its output in the test log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "stubs/HighScoreServer.java", "" + port).inheritIO().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        final int listening = port;
        // Retries a plain TCP connect, where a refusal gives false, until one succeeds or
        // waitFor's 30000 limit passes.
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

    /**
     * Joins the texts of all items in order, so a whole form can be compared as one string; any
     * item that is not a StringItem throws ClassCastException.
     */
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
        // The game shows this score, and the reset offset makes scroll checks start from the top.
        game.finalScore = score;
        menu.scrollOffset = 0;
        menu.screen = "wannacompete";
        // One tick lets the menu take up the forced screen before any key is pressed.
        tick(1);
    }

    /* in the stand-in's place, a socket that answers each request with these pieces, 1 s apart */
    static ServerSocket answer(String... pieces) throws Exception
    {
        // Port 0 gives a free port; connections are served one after another until the socket is
        // closed, when accept throws and the thread ends.
        ServerSocket socket = new ServerSocket(0);
        new Thread(() -> {
            try
            {
                while (true)
                {
                    try (Socket s = socket.accept())
                    {
                        // A single read takes the request, which is never parsed.
                        s.getInputStream().read(new byte[4096]);
                        for (int i = 0; i < pieces.length; i++)
                        {
                            // The first piece goes out at once and each later one 1000 ms after
                            // the one before, flushed so the client gets a partial response.
                            sleep(i > 0 ? 1000 : 0);
                            s.getOutputStream().write(pieces[i].getBytes());
                            s.getOutputStream().flush();
                        }
                    }
                }
            }
            catch (Exception e)
            {
            }
        }).start();
        // From here on the game's requests go to this socket until the caller restores the proxy
        // port.
        System.setProperty("http.proxyPort", "" + socket.getLocalPort());
        return socket;
    }

    /* the Global Score list that an answer gives */
    static String fetched(ServerSocket answer) throws Exception
    {
        // Item 4 opens Global Score and SOFT1 starts the fetch; a form starting with "Top 10"
        // means the list has arrived.
        chooseMenuItem(4);
        press(SOFT1);
        assertTrue(waitFor(() -> text((Form) current()).startsWith("Top 10"), 5000));
        String list = text((Form) current());
        command("Back");
        // Closing ends the accept loop in answer's thread.
        answer.close();
        System.setProperty("http.proxyPort", "" + port);
        return list;
    }

    @Test
    public void a_competeSendsTheScoreAndReturnsToTheTitle() throws Exception
    {
        // wannaCompete set the offset to 0, so -20 is the distance scrolled from the top after ten
        // held ticks.
        wannaCompete(700);
        hold(DOWN);
        tick(10);
        release(DOWN);
        assertEquals(-20, menu.scrollOffset); //the last line comes into sight

        wannaCompete(700);
        press(SOFT1);
        assertTrue(current() instanceof NameEntryForm);
        // Cancel on the name form sends nothing and goes back to the title screen.
        command("Cancel");
        assertEquals("diggermenu", menu.screen);

        wannaCompete(700);
        press(SOFT1);
        // OK with an empty name raises an Alert, and the 1300 ms sleep lets it time out and the
        // name form come back before typing.
        command("OK");
        assertTrue(current() instanceof Alert);
        sleep(1300);
        type("neo");
        ((TextField) ((Form) current()).get(1)).setString("neo@example.org");
        command("OK");
        assertEquals("setcountry", menu.screen);
        // RIGHT, DOWN and FIRE pick the country the next assertion expects.
        press(RIGHT);
        press(DOWN);
        press(FIRE);
        assertTrue(current() instanceof ScoreSubmitForm);
        assertEquals("Name: neo\nEmail: neo@example.org\nCountry: Bangladesh\nScore : 700",
            text((Form) current()));
        // OK sends the score; control comes back to the menu on the title screen.
        command("OK");
        assertTrue(waitFor(() -> current() == menu, 5000));
        assertEquals("diggermenu", menu.screen);
    }

    @Test
    public void b_globalScoreListsTheScoresSentBestFirst() throws Exception
    {
        // Sends ann's 900 with no email, pressing FIRE on the country screen without moving first.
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
        // Best first: 900 from this test above 700 from test a, which only holds because test a
        // runs first.
        assertEquals("Top 10 scores\n1. ann - 900\n2. neo - 700\n", text((Form) current()));
        command("Back");
        assertSame(menu, current());
        assertEquals("menu", menu.screen);

        /* the same list, with its length, arriving in two pieces */
        assertEquals("Top 10 scores\n1. ann - 900\n2. neo - 700\n",
            fetched(answer("HTTP/1.0 200 OK\r\nContent-Length: 18\r\n\r\nann~~900~~", "neo~~700")));

        /* more rows than the 10 that show, and a list that ends in one '~' */
        String rows = "p1~~990";
        // Unlike the 18-byte answer above (10 bytes of ann~~900~~, then 8 of neo~~700 a second
        // later, so the game must read on past the pause), this builds p1 at 990 and p2 to p12 at
        // 980 down to 880, 12 rows in all.
        for (int i = 2; i <= 12; i++)
        {
            rows += "~~p" + i + "~~" + (1000 - i * 10);
        }
        // With no Content-Length the body ends when the socket closes after its one piece.
        String list = fetched(answer("HTTP/1.0 200 OK\r\n\r\n" + rows));
        // Only ten rows show: p10 at 1000 - 100 = 900 is last, and p11 and p12 are dropped.
        assertTrue(list, list.endsWith("\n10. p10 - 900\n"));
        // A single trailing '~' is not a separator, so it stays on the score as "900~".
        assertEquals("Top 10 scores\n1. ann - 900~\n", fetched(answer("HTTP/1.0 200 OK\r\n\r\nann~~900~")));

        /* Cancel while the list is on its way: the menu stays and takes its keys */
        ServerSocket slow = answer("HTTP/1.0 200 OK\r\n", "\r\nann~~900");
        // The header comes at once and the body 1 s later, so Cancel lands while the fetch is
        // still waiting.
        chooseMenuItem(4);
        press(SOFT1);
        command("Cancel");
        chooseMenuItem(5);
        // 1500 ms outlasts the 1000 ms delay, so the late body has arrived; the menu must still be
        // current and on the About screen.
        sleep(1500);
        assertSame(menu, current());
        assertEquals("about", menu.screen);
        // SOFT2 leaving About shows the menu still handles keys.
        press(SOFT2);
        assertEquals("menu", menu.screen);
        slow.close();
        System.setProperty("http.proxyPort", "" + port);
    }

    /* a submit that ends in "Connection Failed", then Cancel */
    static void submitFails() throws Exception
    {
        wannaCompete(100);
        press(SOFT1);
        type("cy");
        command("OK");
        press(FIRE);
        command("OK");
        // The form text changes to "Connection Failed" once the request fails, within 5000.
        assertTrue(waitFor(() -> text((Form) current()).equals("Connection Failed\n"), 5000));
        command("Cancel");
    }

    @Test
    public void c_aSubmitWithoutNetworkAndAFetchWithTheServerGoneFail() throws Exception
    {
        Connection.setAllowNetworkConnection(false); //the phone denies the connection
        submitFails();
        // After Cancel the failed submit leaves the game on the title screen.
        assertEquals("diggermenu", menu.screen);
        Connection.setAllowNetworkConnection(true);

        // A 500 status counts as a failed submit, with the same message.
        ServerSocket refusing = answer("HTTP/1.0 500 Internal Server Error\r\n\r\n"); //the score is not kept
        submitFails();
        refusing.close();
        System.setProperty("http.proxyPort", "" + port);

        server.destroy();
        // Waiting for the process to exit frees its port for the hanging-up socket bound next.
        server.waitFor();
        /* in its place a socket that hangs up after 0.3 s, so the fetch fails once the form shows:
           MicroEmulator queues setCurrent(form) but sets an Alert at once */
        ServerSocket gone = new ServerSocket(port);
        new Thread(() -> {
            try
            {
                while (true)
                {
                    // Each connection is held 300 ms, then closed with no reply.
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
        // An Alert shows first, then the scoreboard form with only the Back hint.
        assertTrue(waitFor(() -> current() instanceof Alert, 5000));
        assertTrue(waitFor(() -> current() instanceof ScoreboardForm, 3000));
        assertEquals("Press \"Back\" to go back to the Main Menu.", text((Form) current()));
        command("Back");
        assertEquals("menu", menu.screen);
        gone.close();
    }
}

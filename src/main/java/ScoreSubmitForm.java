/*
 * Sends the player's nick, score, e-mail and country to a high-score web service as one HTTP GET.
 * Pressing OK starts a background thread running run(), which clears the form, lists the data,
 * opens the connection and, on an HTTP 200 reply, returns to the game menu. Any exception instead
 * leaves a failure message on the form. Cancel returns to the menu without sending. The connection
 * field is shared between run's try block and its finally block, which closes it.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements Runnable, CommandListener
{
    Digger_N60 midlet;
    
    private Command  okCommand;
    private Command  cancelCommand;
    private Thread   submitThread;
    private HttpConnection connection;
    private Alert errorAlert;

    ScoreSubmitForm(Digger_N60 midlet)
    {
        super("Submit Points");

        this.midlet = midlet;
	errorAlert = new Alert("Submit Points");
	errorAlert.setString("Please enter mandatory fields marked with '*'.");
	errorAlert.setType(AlertType.ERROR);
	errorAlert.setTimeout(1000);

        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);

        this.setCommandListener(this);
    }//ScoreSubmitForm

    public final void commandAction(Command command, Displayable cur)
    {
	if(command == okCommand){

	    // Network I/O runs off the UI thread so commandAction returns at once; removing OK blocks
	    // a second submission while this one runs.
	    submitThread = new Thread(this);
	    submitThread.start();
	    this.removeCommand(okCommand);
	    return;
	    
	}//if ok command
	
	if (command == cancelCommand) {
	    okCommand = null;
	    cancelCommand = null;
	    midlet.menu.screen="diggermenu";
	    midlet.menu.menuIndex=0;
	    midlet.display.setCurrent(midlet.menu);
	}
	
    }

    /**
     * Percent-encodes the UTF-8 bytes, keeping letters, digits and - _ . * @ as they are: a space
     * (0x20) becomes %20, and é (UTF-8 C3 A9) becomes %C3%A9.
     */
    private static String encodeParam(String s) throws UnsupportedEncodingException {
	byte[] b = s.getBytes("UTF-8");
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < b.length; i++) {
	    // Masking turns a signed byte such as -61 back into 195, so c >> 4 and c & 0xf each give a
	    // hex digit index from 0 to 15.
	    int c = b[i] & 0xff;
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
		|| c == '-' || c == '_' || c == '.' || c == '*' || c == '@') {
		sb.append((char) c);
	    } else {
		sb.append('%');
		sb.append("0123456789ABCDEF".charAt(c >> 4));
		sb.append("0123456789ABCDEF".charAt(c & 0xf));
	    }
	}
	return sb.toString();
    }

    public final void run() {
	try {
	    System.out.println(this.size());
	    while(this.size() > 0) {
		this.delete(this.size()-1);
	    }
	    this.append("\nsubmitting your score...");
	    this.append("\nNick " + midlet.playerName + "\nScore " + midlet.gameCanvas.finalScore+ "\ne-mail Address " + midlet.playerEmail + "\nCountry " + midlet.country + "\n");
	   

	   // Spaces in the nick become underscores before encoding; String.valueOf turns a null e-mail
	   // or country into the text "null" instead of failing.
	   connection = (HttpConnection) Connector.open("http://www.highscores.example/hof/submitscore.asp?game=Digger&name=" + encodeParam(midlet.playerName.replace(' ', '_')) + "&score=" + midlet.gameCanvas.finalScore + "&series=60" + "&email=" + encodeParam(String.valueOf(midlet.playerEmail)) + "&country=" + encodeParam(String.valueOf(midlet.country)));

	    System.out.println("Connection accepted " + connection);
	    // Asking for the length makes the request go out
	    connection.getLength();
	    // A non-200 status is thrown so it ends in the same failure message as a network error.
	    if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
		throw new IOException("HTTP " + connection.getResponseCode()); //the score was not kept
	    }

	     // No need for form any more
	     while (this.size() > 0) this.delete(this.size() - 1);

	     removeCommand(okCommand);
	     okCommand = null;
	     cancelCommand = null;
	     midlet.menu.screen = "diggermenu";
	     midlet.display.setCurrent(midlet.menu);

	} catch (Exception e) {
	    System.out.println("Exception caught " + e );
	    e.printStackTrace();

	    while (this.size() >= 1) this.delete(this.size() - 1);

	    this.append("Connection Failed\n");
	} finally {
      
		// Stays null when Connector.open itself threw, so there is nothing to close.
		if (connection != null)
		{
		    try {
			
			connection.close();

		    }  catch (Exception e) {
			// Could not close the connection...  Never mind.
		    }
		}
	}
    }
}

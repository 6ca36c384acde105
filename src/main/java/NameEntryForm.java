/*
 * Asks for a required nick and an optional e-mail before a score is submitted. OK with an empty
 * nick shows a one-second error alert and then returns to this form. Otherwise both strings go to
 * the MIDlet and the menu moves to the country picker, where a FIRE press in GameLoop builds the
 * summary. Cancel returns to the "diggermenu" screen.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm extends Form implements CommandListener
{
	//~ Instance fields ========================================================

	private Digger_N60 midlet;
	private TextField nickField;
	private TextField emailField;
	private Command okCommand;
	private Command cancelCommand;
	private Alert alert;

	//~ Constructors ===========================================================

	NameEntryForm(Digger_N60 midlet)
	{
		super("Global Scorecard");
		this.midlet=midlet;
		alert = new Alert("Global Scorecard");
        alert.setString("Please enter mandatory fields marked with '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);

		// The nick is limited to 10 characters and the e-mail to 50; only the nick is checked for
		// being empty.
		nickField = new TextField("* Enter your nick:","" , 10,TextField.ANY);
		emailField = new TextField("Enter your e-mail address:",
		"" , 50,TextField.EMAILADDR);
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		append(nickField);
		append(emailField);

		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	//~ Methods ================================================================

	public final void commandAction(Command command,
		Displayable displayable)
	{
		if (command == okCommand)
		{
			if(nickField.getString().equals(""))
			 {
                // setCurrent with the alert and this form shows the alert, then comes back here
                // with the typed text kept.
                midlet.display.setCurrent(alert,this);
                
            }
            else{
			midlet.playerName = nickField.getString();
			midlet.playerEmail = emailField.getString();
			
			System.out.println("name : " +midlet.playerName);
			System.out.println("email : " +midlet.playerEmail);
                 midlet.menu.screen ="setcountry";
        midlet.menu.menuIndex =0;
        midlet.display.setCurrent(midlet.menu);

		}
		}
		else if (command == cancelCommand)
		{
			// GameLoop builds a new form each time it opens name entry.
			okCommand = null;
			cancelCommand = null;
			nickField = null;
			emailField = null;
			midlet.menu.screen = "diggermenu";
			midlet.menu.menuIndex =0;
    		midlet.display.setCurrent(midlet.menu);
		}
	}
}

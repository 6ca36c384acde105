/*
 * Collects a player's name for a top score on a form with OK and Cancel commands. OK with an empty
 * name shows a one-second error alert and then returns to the form; otherwise the name and the
 * canvas's final score are written into slot 5 of the ScoreStore arrays and saved. Both OK and
 * Cancel return to the menu on its "wannacompete" screen with the selection at index 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreNameForm extends Form implements CommandListener
{
    private Digger_N60 midlet;
    private TextField nameField;
    private Command  okCommand;
    private Command  cancelCommand;
    private Alert nameAlert;

    TopScoreNameForm(Digger_N60 midlet)
    {
        super("Top Score");

        this.midlet = midlet;
	nameAlert = new Alert("Top Score");
	nameAlert.setString("Please enter your name.");
	nameAlert.setType(AlertType.ERROR);
	nameAlert.setTimeout(1000);

        // The name is capped at 8 characters of any input type.
        nameField = new TextField("Enter your name", "", 8, TextField.ANY);

	okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        this.append(nameField);
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);

        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable cur)
    {
	if(c == okCommand){
	    if((nameField.getString()).equals("")){
		// The two-argument setCurrent shows the alert and, once it times out, returns to this form
		// so the player can retry.
		midlet.display.setCurrent(nameAlert, this);
	    }
	    else{
		// Slot 5 is overwritten on each save, and both arrays are stored together.
		ScoreStore.scores[5] = midlet.gameCanvas.finalScore;
		ScoreStore.names[5] = nameField.getString();
		ScoreStore.saveScores(ScoreStore.names, ScoreStore.scores);

		nameField = null;
		okCommand = null;
		midlet.display.setCurrent(midlet.menu);
		midlet.menu.screen = "wannacompete";
		midlet.menu.menuIndex=0;
	    }//else - a name was entered
	}//if ok command

	// Cancel leaves the stored scores untouched.
	if(c == cancelCommand){
	    okCommand = null;
	    cancelCommand = null;
	    nameField = null;
	    midlet.menu.screen = "wannacompete";
	    midlet.menu.menuIndex=0;
	    midlet.display.setCurrent(midlet.menu);
	}



    }
}

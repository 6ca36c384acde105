/*
 * Fetches and shows a top-10 score list over HTTP on its own thread, started from the constructor,
 * so the UI keeps running while the request is made. run reads the whole response as single-byte
 * characters, then formatScores splits it on "~~" into nick and score pairs and rebuilds the
 * form's items. Cancel or Back returns to the main menu and nulls cancelCommand, which run checks
 * so that it stops updating the screen once the user has left. On a failure run shows an error
 * alert and a prompt to go back.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreboardForm extends Form implements Runnable, CommandListener
{
	//~ Instance fields ========================================================

	private Digger_N60 midlet;
	private Command cancelCommand;
	private Command backCommand;
	private Thread loaderThread;
	private String[][] scoreRows; //nick, score
	private String responseText;
	private Alert errorAlert;
	private HttpConnection connection;

	//~ Constructors ===========================================================

	ScoreboardForm(Digger_N60 midlet)
	{
		super("Global Scorecard");
		this.midlet = midlet;
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		backCommand = new Command("Back", Command.BACK, 2);
		append("Retrieving top 10 scores ... ");
		addCommand(cancelCommand);
		setCommandListener(this);
		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Couldn't retrieve data from the " +
		"server.");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
		loaderThread = new Thread(this);
		loaderThread.start();
	}

	//~ Methods ================================================================

	public final void commandAction(Command command,
		Displayable displayable)
	{
		if ((command == cancelCommand) || (command == backCommand))
		{
			cancelCommand = null;
			errorAlert = null;
			backCommand = null;
			midlet.menu.screen = "menu";
			midlet.menu.menuIndex = 0;
			midlet.display.setCurrent(midlet.menu);
		}
	}

	public final void run()
	{
		InputStream is = null;

		try
		{
			// Eleven rows, not ten: when the tenth pair ends, formatScores moves to row 10 and
			// blanks its first cell before its loop stops.
			scoreRows = new String[11][2];
			responseText = "";

			
		
			
			connection =(HttpConnection)Connector.open("http://scores.example/hof/showscore.asp?game=Digger&series=60&top=10");
		    System.out.println("Connection established "+ connection);
            is =connection.openInputStream();
             System.out.println("line executed ");

            String type = connection.getType();
            // getLength gives -1 when the server sends no length, which takes the byte-by-byte
            // branch below.
            int length = (int)connection.getLength();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpConnection.HTTP_OK) throw new IOException("HTTP " + responseCode); //an error page holds no scores

            
           if(length>0) //if length found
           {
                byte[] data = new byte[length];
                int got = 0;
                int n;
                while(got < length && (n = is.read(data, got, length - got)) != -1) //it may come in pieces
                {
                    got += n;
                }

                
                // Each byte becomes one char, so the reply is read as one byte per character.
                for(int i=0;i<data.length;i++)
                {
                    
                    responseText = responseText+ (char)data[i];
                }
           }
           else  //if length not found
           {
                int ibyte=0;
                while((ibyte= is.read()) != -1)
                {
                    responseText = responseText + (char)ibyte;
                }
           }
			
           if (cancelCommand == null) return; //Cancel was pressed: the menu shows
           formatScores();

			// The Back command replaces Cancel once the list is shown.
			removeCommand(cancelCommand);
			addCommand(backCommand);
		}
		catch (Exception e)
		{  if (cancelCommand == null) return; //Cancel was pressed: the menu shows
		   midlet.menu.screen = "menu";
		 // The alert shows for one second and then returns to this form, which by then holds only
		 // the Back prompt.
		 midlet.display.setCurrent(errorAlert, this);
		
           while(size()>0)
           delete(size()-1);

             e.printStackTrace();
			removeCommand(cancelCommand);
			addCommand(backCommand);
			append("Press \"Back\" to go back to" +

			" the Main Menu.");
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e) {}
			}
			// The stream and the connection are closed whether the download worked, failed or was
			// cancelled.
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (Exception e) {}
			}
		}
	}

	/**
	 * Splits the reply on "~~" into alternating nick and score cells, so "ann~~500~~bob~~420"
	 * gives the rows (ann, 500) and (bob, 420).
	 */
	private void formatScores()
	{   try{
		delete(0);
		int row = 0;
		int col = 0;
		// Cells start as "" before characters are added, since adding to a null String would put
		// the text "null" in front.
		scoreRows[0][0] = "";

		//parse the responsetext string to fill scoreRows
		for (int i = 0; i < responseText.length() && row < 10; i++) //the 10 that show
		{
			if ((responseText.charAt(i) == '~') && (i+1 < responseText.length()) &&
			(responseText.charAt(i+1) == '~'))
			{
				if (col == 1)
				{
					//if you're on scoreRow
					row++;
					col = 0;
				}
				else
				{
					//first column value done
					col++;
				}
				scoreRows[row][col] = "";
				// Skips the second '~' of the pair.
				i++;
			}
			else
			{
				scoreRows[row][col] =
				scoreRows[row][col] +

				responseText.charAt(i);
			}
		}

		/* clear form and then form the scorecard*/
		try
		{
			// Clears every item, not just the one removed above, before the list is built.
			for(;size() > 0;)
			{
				delete(size()-1);
			}
		} //guard
		catch (Exception delayExc)
		{
		}

		append("Top 10 scores\n");

		for (int i = 0; i < 10; i++)
		{
			// Rows whose nick is empty or the text "null" are skipped; the number shown is the row
			// index plus one.
			if ((scoreRows[i][0].length() != 0) &&
			!scoreRows[i][0].equals("null"))
			{
				append("" + (i+1) + ". " +
				scoreRows[i][0] + " - " +
				scoreRows[i][1] + "\n");
			}
		}
		}
		catch(Exception ex)
		{
            System.out.println("cud not format");
		}
	}
}

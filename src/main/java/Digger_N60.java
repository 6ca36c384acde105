/*
 * Acts as the MIDlet that owns the Display, the menu canvas, the game canvas and the forms, which
 * the input thread and the forms reach through its package-level fields. The constructor builds
 * the menu, the input thread, the game canvas and a first submission form. startApp loads the
 * images and the four MIDI players, loads level data, starts the thread once and shows the menu.
 * pauseApp moves the menu to its in-game submenu, and destroyApp closes the players.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Digger_N60 extends MIDlet {
   Display display =Display.getDisplay(this);
   MenuScreen menu =new MenuScreen(this);



   private GameLoop gameLoop;
   GameCanvas2 gameCanvas;

   NameEntryForm nameForm;
   ScoreSubmitForm summaryForm;
   ScoreboardForm scoreForm;
   TopScoreNameForm topScoreForm;

   /**
    * Set by NameEntryForm and by the setcountry step in GameLoop, then printed into the score
    * summary form.
    */
   String playerName;
   String playerEmail;
   String country;
  Player introMusic, gameMusic, successMusic, failMusic;
  Image logoImage, mobiImage;



   //constructor
   public Digger_N60()
   {
      menu.setFullScreenMode(true);
     

      gameLoop=new GameLoop(this);
       gameCanvas =new GameCanvas2(this);
      gameCanvas.setFullScreenMode(true);
      summaryForm=new ScoreSubmitForm(this);

   }

   public void startApp()
   {
    try
        {
         logoImage = Image.createImage("/intro/logo.png");
            mobiImage = Image.createImage("/intro/mobi.png");
        }
        catch ( Exception e )
        {
            // A missing image leaves its field null, and startup goes on to the music, the level
            // data and the menu.
            System.out.println("Image Not Found" + e );
        }



        try
        {
          if (introMusic == null) //a resume keeps the players of the first start
          {
            introMusic = Manager.createPlayer( getClass().getResourceAsStream ("/intros.mid"), "audio/midi" );
            gameMusic = Manager.createPlayer( getClass().getResourceAsStream ("/ingame.mid"), "audio/midi" );
            successMusic = Manager.createPlayer( getClass().getResourceAsStream ("/levelsuc.mid"), "audio/midi" );
            failMusic = Manager.createPlayer( getClass().getResourceAsStream ("/levelunsuc.mid"), "audio/midi" );
          }

        }
        catch ( IOException e )
        {
            System.out.println("not created" + e );
        }
        catch ( MediaException e )
        {
            System.out.println("not created" + e );
        }



         catch ( Exception e )
        {
            System.out.println("created" + e );
        }
     ScoreStore.loadLevel();
     if (!gameLoop.isAlive()) //a resume finds it running
         gameLoop.start();
     display.setCurrent(menu);
   }

   public void pauseApp() {
       System.out.println("#############################");
       // On return the menu shows the submenu, whose entries GameLoop treats as resume, restart,
       // main menu and quit by index.
       menu.screen = "submenu";
       display.setCurrent(menu);
   }

   public void destroyApp(boolean unconditional)
   {
       if (introMusic != null)
       {
           introMusic.close(); gameMusic.close(); successMusic.close(); failMusic.close();
       }
   }

}

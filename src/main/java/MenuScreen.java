/*
 * Draws and animates the screens outside play itself: the logo and loading animation, the tunnel
 * intro, the character roll call, the main and pause menus, the text pages, the score table, the
 * country picker, the level banner and the win and lose scenes. The string in screen chooses which
 * one is shown. Each call to paint clears to white, bumps frameCount and hands off to the branch
 * for the current screen; the drawing routines advance their own counters as they draw, so motion
 * steps once per paint, and several branches set screen themselves to chain loading into intro
 * into the roll call. Sprites come from the sheet and frame tables held by midlet.gameCanvas,
 * while run() loads this class's own images on a thread that paint starts on the first logo frame.
 * showNotify resets the roll-call flags and seeds the end-scene nobbins, and keyPressed opens the
 * score forms or returns to the menu.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Most drawing state lives in fields rather than locals because each animation is spread over many
 * paint calls; whatever one frame leaves in a field is where the next frame continues from.
 */
public final class MenuScreen extends GameCanvas implements Runnable {
    ///////////////////////////////////////////////////////////
    String screen= "loading";
    /**
     * Highlighted row, shared by the main menu (rows 0 to 6) and the pause menu (rows 0 to 3); a
     * value above 3 highlights no row in the pause menu because the match is by equality only.
     */
    int menuIndex =0;
    /**
     * Only the length and entry 0 are read here: the length sets how many rows the main menu
     * draws, and entry 0 is rewritten to Continue or Play Again once a game has started. The rows
     * themselves are drawn from menuImages at the same index.
     */
    String menuItems[] = {
       "Start Game",
       "Instructions",
       "Sound(on)",
       "Top Score",
       "Global Score",
       "About",
       "Exit"
    };
    /**
     * Its length of four sets the pause menu's row count; the rows are drawn from submenuImages.
     */
    String submenuItems[] = {
      "Continue",
      "New Game",
      "Menu",
      "Exit"
    };
    
    /**
     * Letters for the country picker's top strip; letter i pairs with row i of countryNames, 26 of
     * each.
     */
    private String countryLetters[] = {
      "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m","n",
      "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"

    };
    
    /**
     * One list per initial letter, in the same order as countryLetters; every list ends with
     * "other", and the W and X rows hold only that entry. The longest, S, has 12 entries and
     * reaches y 182 when listed at 50 + i*12.
     */
    String countryNames[][]=
    {
        { 
            "Algeria",
            "Argentina",
            "Armenia",
            "Australia",
            "Austria",
            "Azerbaijan",
            "other"
        },
        {
            "Bahrain",
            "Bangladesh",
            "Belgium",
            "Bolivia",
            "Bosnia",
            "Botswana",
            "Brazil",
            "Brunei",
            "Bulgaria",
            "other"
        },
        {
            "Cambodia",
            "Canada",
            "Chile",
            "China",
            "Colombia",
            "Croatia",
            "Cuba",
            "Cyprus",
            "Czech Republic",
            "other"

        },
        {
            "Denmark",
            "other"
        },
        {
            "Ecuador",
            "Egypt",
            "Estonia",
            "Ethiopia",
            "other"
        },
        {
            "Finland",
            "France",
            "other"
        },
        {
            "Germany",
            "Ghana",
            "Greece",
            "other"
        },
        {
            "Hong Kong",
            "Hungary",
            "other"
        },
        {
            "India",
            "Indonesia",
            "Iran",
            "Ireland",
            "Israel",
            "Italy",
            "other"
        },
        {
            "Jamaica",
            "Japan",
            "Jordan",
            "other"
        },
        {
            "Kazakhstan",
            "Kenya",
            "Kuwait",
            "other"
        },
        {
            "Latvia",
            "Lebanon",
            "Libya",
            "Lithuania",
            "other"
        },
        {
            "Macao",
            "Macedonia",
            "Malaysia",
            "Mauritius",
            "Mexico",
            "Morocco",
            "other"
        },
        {
            "Namibia",
            "Nepal",
            "Netherlands",
            "New Zealand",
            "Nigeria",
            "Norway",
            "other"
        },
        {
            "Oman",
            "other"
        },
        {
            "Pakistan",
            "Paraguay",
            "Peru",
            "Philippines",
            "Poland",
            "Portugal",
            "other"
        },
        {
            "Qatar",
            "other"
        },
        {
            "Romania",
            "Russia",
            "other"
        },
        {
            "Saudi Arabia",
            "Serbia",
            "Singapore",
            "Slovakia",
            "Slovenia",
            "South Africa",
            "Spain",
            "Sri Lanka",
            "Sweden",
            "Switzerland",
            "Syria",
            "other"
        },
        {
            "Taiwan",
            "Tanzania",
            "Thailand",
            "Turkey",
            "other"
        },
        {
            "Uganda",
            "Ukraine",
            "United Arab Emirates",
            "United Kingdom",
            "United States",
            "Uruguay",
            "other"
        },
        {
            "Venezuela",
            "Vietnam",
            "other"
        },
        {
            "other"
        },
        {
            "other"
        },
        {
            "Yemen",
            "other"
        },
        {
            "Zambia",
            "Zimbabwe",
            "other"
        }
    };
    /**
     * Selected letter, 0 to 25; it picks the row of countryNames and drives the sliding letter
     * strip.
     */
    int countryIndex;
    /**
     * Selected entry within the chosen letter's list; it is only compared, never clamped here, so
     * it has to stay below that list's length to be lit.
     */
    int countryItemIndex;
    /**
     * Two lines, ending at y 95 when laid out like the instructions, so the about page never meets
     * its scrolling condition.
     */
    private String aboutLines[] = {
      "Digger On Mobile",
      "Version 1.0"
    };
    /**
     * Fourteen lines laid out 15 pixels apart from y 65, so the text ends at 275, well below the
     * 173 cutoff, and the page scrolls.
     */
    private String instructionLines[] = {
      "Join the search for", 
      "buried treasures of",
      "sparkling gold and",
      "shining emeralds. With",
      "chomping front jaws,",
      "your motorized Digger",
      "Mobile puts you in the",
      "driver's seat. Tunnerl",
      "out free form mazes,",
      "outsmart the wide-eyed",
      "Nobbins and race to",
      "collect precious gems.",
      "Count on your wits -",
      "you'll need them!",
    };
    /**
     * Six lines drawn 14 pixels apart with no cutoff or scrolling limits.
     */
    private String hallOfFameLines[] = {
        "Retrieval of",
        "Global Scorecard",
        "will depend on ",
        "carrier networks", 
        "and handset",
        "compatibility ."
    };
    private String competeLines[] = {
        "Submit your",
        "score to compete",
        "with gamers all", 
        "round the globe.",
        "( This feature",
        "will depend on",
        "carrier networks",
        "and handset",
        "compatibility . )"
    };
    ///////////////////////////////////////////////////////////
    
    ///////////////////////////////////////////////////////////
    private Random random;
    /**
     * Owning MIDlet; this screen reads its display, logo images, music players and gameCanvas,
     * whose sprite sheet, frame tables and game flags drive most of the drawing.
     */
    Digger_N60 midlet;

    /**
     * Fixed at 176 by 208 in the constructor; every hard-coded coordinate below assumes that size
     * rather than the canvas's real dimensions.
     */
    private int screenWidth;
    private int screenHeight;
    ///////////////////////////////////////////////////////////
   
    private int loadPhase; // 0 for logo display, 1 for loading screen display
    /**
     * Reaching 200 after 40 logo paints switches the loading screen to its animation.
     */
    private int loadTicks=0; //increases in steps of 5 for logo display
    /**
     * Vertical shift added to every line of the text pages; it only moves from 0 downward, so 0
     * shows the top of the text.
     */
    int scrollOffset ;
    /**
     * While set to 1 or 2, each paint of a scrolling page moves scrollOffset 5 pixels that way
     * until the text limit, so it behaves as a held direction rather than a single step.
     */
    int scrollDirection=0; //0 for Start, 1 for up, 2 for down
    /**
     * Incremented once per paint; every blink and frame rate is a modulus of it, e.g.
     * frameCount%2==0 advances the digger's walk every second paint.
     */
    private int frameCount=0;
    ////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////
    private  int diggerDirection=4; //1 for left, 2 for right, 3 for up, 4 for down
    /**
     * Walking frame 0 to 3 of the digger, shared by every screen that draws it, so a screen change
     * continues the cycle instead of restarting it.
     */
    private  int diggerFrame;
    /**
     * Intro digger position, starting at (15,0) and steered by drawIntro's phases.
     */
    private int diggerX=15, diggerY=0;
    /**
     * Intro stage: 0 to 4 are scripted moves above the tunnel, 5 follows tunnelMap, 6 drives off
     * towards the roll call.
     */
    private int diggerPhase;
    /**
     * Tunnel cell the intro digger occupies, and the count of 4-pixel moves since it entered,
     * which reaches 4 after one 16-pixel cell.
     */
    private int  tunnelRow,tunnelColumn,tunnelStep;
    /**
     * Counts paints after the intro digger passes mid-screen; above 25 the screen becomes the roll
     * call.
     */
    private int introEndTimer;
    /**
     * Walk frames 0 to 3 for the nobbin and hobbin sprites, advanced every fourth paint.
     */
    private  int nobbinFrame;
    private  int hobbinFrame;
    /**
     * Roll-call flags: once set, each character stays drawn on its own row with its name;
     * showNotify clears them so the roll call replays.
     */
    private  int  nobbinShown,hobbinShown,diggerShown,powerShown;
    /**
     * Set after the last roll-call item; it turns on the blinking prompt and hides the skip label.
     */
    int emeraldShown;
    /**
     * Counts paints while a roll-call item waits at x 30.
     */
    private  int titleTimer=0;
    /**
     * Position of the roll-call item currently sliding in from x 200.
     */
    private  int titleX=200,titleY=60;
    /**
     * Roll-call step: 0 nobbin, 1 hobbin, 2 digger, 3 power item, 4 emerald.
     */
    private int titleStage=0;
    ///////////////////////////////////////////////////////
    private int introX = 0, introY=84;
    /**
     * Position of the item that runs ahead of the loading digger and drops to rest at y 168.
     */
    private int introCharX=16 , introCharY=84;
    

    /**
     * Set once that item lands; it then blinks between two item images.
     */
    private boolean introDone;
    

    /////////////////////////////////////////////////////////
    private Image  arrowUpImage, arrowDownImage;
    /**
     * Background pieces loaded by run(); index 3 is the tile that drawLoading and drawIntro repeat
     * in 16-pixel steps.
     */
    private Image[] introImages= new Image[5];
    /**
     * Eight main-menu pictures; slots 0 and 2 get swapped at draw time, and slot 7 supplies the
     * Play Again picture for slot 0.
     */
    private Image[] menuImages=new Image[8];
    private Image[] submenuImages = new Image[4];
    /**
     * soundOnImage keeps the original slot 2 picture so the menu can swap back after showing the
     * off picture.
     */
    private Image soundOffImage,soundOnImage;
    private  Image selectorImage;
    private  Image backImage;
    private  Image continueImage;
    private  Image yesImage,noImage;
    private  Image youWinImage;
    private  Image youLoseImage;
    private  Image skipImage;

    /////////////////////////////////////////////////////////
    
    //for game over
    private int[] nobbinStartX={4,45,20,65,3,45,20,90,95,65,120,145,160,145,120};
    /**
     * Start layout of the 15 end-scene nobbins, one entry per nobbin across these arrays. The y
     * values run from 208 to 305, at or past the bottom of the 208-pixel screen, motion 3 sends
     * each one upward first, and delays alternate 4 and 8 with frames staggered 0 to 3 so
     * neighbours turn and animate out of step.
     */
    private int[] nobbinStartY={212,220,240,245,275,270,300,208,265,305,235,220,245,275,300};
    /**
     * Motion codes read by the end scenes: 1 left, 2 right, 3 up.
     */
    private int[] nobbinStartMotion= {3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
    /**
     * End-scene digger position, facing (1 left, 2 right, 3 up) and leg of its fixed path.
     */
    private int endX,endY,endDirection,endPhase;
    private int[] nobbinStartTimer={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    private int[] nobbinStartDelay={4,8,4,8,4,8,4,8,4,8,4,8,4,8,4};
    private int[] nobbinStartFrame={0,1,2,3,0,1,2,3,0,1,2,3,0,1,2};
    
    /**
     * Working copies that showNotify fills from the start arrays and the end scenes then move; the
     * start arrays stay untouched so each showing begins from the same layout.
     */
    private int[] endNobbinX = new int[15];
    private int[] endNobbinY = new int[15];
    private int[] endNobbinMotion = new int[15];
    private int[] endNobbinTimer = new int[15];
    private int[] endNobbinDelay = new int[15];
    private int[] endNobbinFrame = new int[15];
    /**
     * Lose scene only: set when any nobbin climbs above y 60, which freezes every nobbin in place.
     */
    boolean nobbinsStopped;
    /**
     * Win scene only: set when the digger reaches y 56, which ends its path and shows the win
     * picture.
     */
    boolean diggerLanded;
    
    
    
    /**
     * Three rows of eleven 16-pixel cells drawn from y 90. Values 0 to 4 draw a tile, and 1 to 4
     * also act as direction codes that turn the intro digger as it enters; 9 marks a dug cell and
     * draws nothing; 5, written at row 2 column 5, stops the digger. The array is changed in place
     * as the intro runs.
     */
    private  byte[][] tunnelMap ={ 
        { 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4},
        { 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}
               };
    /////////////////////////////////////////////////////
    boolean keyHandled =false;

 /////////////////////////////////////////////////////
    
    
    public final void showNotify() {
         GameCanvas2.clearKeys(this);
         // Returning the roll call to stage 0 with the slider at x 200 and all flags cleared makes
         // it replay from the first character each time the platform shows this canvas again.
         hobbinShown=0;nobbinShown=0 ;diggerShown=0;powerShown=0; emeraldShown=0;  titleTimer=0; titleX=200;  titleY=60; titleStage=0;

         // The end scenes only ever advance their actors, so their starting state is set here. The
         // win scene starts the digger at y 600, far below the screen, so it climbs into view; the
         // lose scene starts it at 175, just under its first turn at 165.
         if(screen.equals("gamesuccess")){
             endX = 40;
            endY = 600;
            endDirection = 3;
            endPhase = 0;

            diggerLanded = false;
             // Copy the start layout into the working arrays.
             for(int i=0; i<15; i++){
                 endNobbinX[i] = nobbinStartX[i];
                 endNobbinY[i] = nobbinStartY[i];
                 endNobbinMotion[i] = nobbinStartMotion[i];
                 endNobbinTimer[i] = nobbinStartTimer[i];
                 endNobbinDelay[i] = nobbinStartDelay[i];
                 endNobbinFrame[i] = nobbinStartFrame[i];
             }
             nobbinsStopped = false;
         }
         
         else if(screen.equals("gameunsuccess")){
            // The lose scene shifts every nobbin 50 pixels lower, to 258 through 355, so the pack
            // takes longer to climb to the y 60 line that freezes it.
            endX = 40;
            endY = 175;
            endDirection = 3;
            endPhase = 0;
            diggerLanded = false;

             for(int i=0; i<15; i++){
                 endNobbinX[i] = nobbinStartX[i];
                 endNobbinY[i] = nobbinStartY[i]+50;
                 endNobbinMotion[i] = nobbinStartMotion[i];
                 endNobbinTimer[i] = nobbinStartTimer[i];
                 endNobbinDelay[i] = nobbinStartDelay[i];
                 endNobbinFrame[i] = nobbinStartFrame[i];
             }
             nobbinsStopped = false;
         }
         
         
             try{
                System.out.println("images loaded");
            }catch(Exception e){
                System.out.println("Exception caught " + e);
            }
         
        
    } // end method

    /**
     * Nothing is paused or released when the canvas is hidden; counters and animation positions
     * stay where they were.
     */
    public final void hideNotify() {
    } // end method
    


    
    
    
    MenuScreen(Digger_N60 m) {
        // Passing true asks GameCanvas to suppress key events for game-action keys, so keyPressed
        // may not be called for those keys on platforms that honour it.
        super(true);
        this.midlet = m;
         
        // These font metrics are set on GameFont itself, so they apply to every GameFont.drawText
        // call, here and elsewhere.
        GameFont.charWidth=12;
        GameFont.charHeight=12;
        GameFont.spacing=1;
        // Only the green and white glyph sheets are stored in GameFont; a failing load prints a
        // message and the constructor carries on.
        try{
            Image.createImage("/diggerfont/brown.png");
            GameFont.greenImage=Image.createImage("/diggerfont/green.png");
            Image.createImage("/diggerfont/red.png");
            GameFont.whiteImage=Image.createImage("/diggerfont/white.png");

        }catch(Exception e){
            System.out.println("Exception while loading font images...");
        }
        
        
        
        // Fixed canvas size used for all layout instead of getWidth and getHeight.
        screenWidth = 176;
        screenHeight = 208;
        // Source of the random delays and turns in the end scenes.
        random = new Random();
        
  
    } // end method

  
    /**
     * Runs on the thread that paint starts at the first logo frame and loads every image these
     * screens use. All loads share one try, so the first failing resource stops the rest and
     * leaves those fields null. The logo phase lasts 40 paints, which is the time these loads get
     * before drawLoading first draws introImages[3].
     */
    public final void run() {
        try{
            arrowUpImage = Image.createImage("/arrup.png");
            arrowDownImage = Image.createImage("/arrdown.png");
            for(int i=0; i<5;i++){
              introImages[i] = Image.createImage("/intro/bg" + i + ".png");
            }
            for(int i=0; i<8; i++){
                menuImages[i]=Image.createImage("/menu/a" + i + ".png");
            }
            for(int i=0; i<4; i++){
                submenuImages[i]=Image.createImage("/menu/b" + i + ".png");
            }
            soundOffImage=Image.createImage("/menu/a31.png");
            // Keep the original sound picture before the menu overwrites slot 2 with the off
            // picture.
            soundOnImage=menuImages[2];
            selectorImage=Image.createImage("/menu/strip.png");
            backImage=Image.createImage("/menu/back.png");
            continueImage=Image.createImage("/menu/cont.png");
            yesImage=Image.createImage("/menu/yes.png");
            noImage=Image.createImage("/menu/no.png");
            youLoseImage = Image.createImage("/menu/youlose.png");
            youWinImage = Image.createImage("/menu/youwin.png");
            skipImage = Image.createImage("/menu/skip.png");
            System.out.println("images loaded");
        }catch(Exception e){
            System.out.println("Exception caught " + e);
        }
       
        
    } // end method

/**
 * Draws one frame of the loading animation: a row of tiles on black, a digger eating along them,
 * and an item running ahead of it. It ends the loading screen itself by setting screen to "intro"
 * once the digger has dropped off the bottom.
 */
private void drawLoading(Graphics g){
        g.setColor(0,0,0);
        g.fillRect(0,0,screenWidth,screenHeight);
        
        // Eleven 16-pixel tiles from x 5 at y 86, with slot 8 left out as a gap in the row.
        for(int i=0; i<11; i++){
            if(i == 8) continue;
            g.drawImage(introImages[3],5 + i*16, (screenHeight/2 -20 +2),Graphics.TOP|Graphics.LEFT);
        }
        GameFont.drawText(g,"Loading",screenWidth/2,
                188,0,0, GameFont.greenImage);
        // Dots cycle every 15 paints: one dot for 0 to 4, two for 5 to 9, three for 10 to 14.
        if(frameCount%15<5){
          GameFont.drawText(g,".",screenWidth/2 + 70,
                188,0,0, GameFont.greenImage);
        }
        else if(frameCount%15<10){
            GameFont.drawText(g,".",screenWidth/2 +70,
                188,0,0, GameFont.greenImage);
            GameFont.drawText(g,".",screenWidth/2 + 78,
                188,0,0, GameFont.greenImage);

        }
        else if(frameCount%15<15){
            GameFont.drawText(g,".",screenWidth/2 +70,
                188,0,0, GameFont.greenImage);
            GameFont.drawText(g,".",screenWidth/2 +78,
                188,0,0, GameFont.greenImage);
            GameFont.drawText(g,".",screenWidth/2 +86,
                188,0,0, GameFont.greenImage);

        }
        g.setClip(0,0,screenWidth, screenHeight);
        
        // diggerFrame runs 0, 1, 2, 3 and wraps, advancing every second paint.
        if(frameCount%2==0) {
            diggerFrame++;
            if(diggerFrame > 3) diggerFrame =0;
        }
        
        // First the digger moves right 2 pixels a paint, 66 paints from x 0 to 132; the black
        // strip from the left edge to 12 pixels past it covers the tiles it has passed, so they
        // look eaten.
        if(introX < 132){
            introX+=2;
            g.setColor(0,0,0);
            g.fillRect( 0,screenHeight/2 -20, introX +12, 20);
            //now draw digger
            g.setClip(introX, introY , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
            // Sprites are cut from the shared sheet by clipping to the frame's width and height
            // (columns 3 and 4) at the target point, then drawing the whole sheet shifted back by
            // the frame's sheet position (columns 1 and 2) so only that frame lands in the clip;
            // the clip is reset afterwards so later drawing is not cut.
            g.drawImage(midlet.gameCanvas.spriteSheet,
                        introX - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], introY - midlet.gameCanvas.diggerRightFrames[diggerFrame][2],
                        Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);

        }
        else {
            // After x 132 it falls 4 pixels a paint from y 84; after 32 paints it is at 212, past
            // the 208 bottom, and the intro takes over.
            introY+=4;
            if(introY>screenHeight) screen="intro";
            // The strip is still drawn while falling because the tiles are redrawn every paint and
            // would otherwise reappear.
            g.setColor(0,0,0);
            g.fillRect( 0,screenHeight/2 -20, introX +12, 20);
            //now draw digger
            g.setClip(introX, introY , midlet.gameCanvas.diggerDownFrames[diggerFrame][3], midlet.gameCanvas.diggerDownFrames[diggerFrame][4]);
            g.drawImage(midlet.gameCanvas.spriteSheet,
                        introX - midlet.gameCanvas.diggerDownFrames[diggerFrame][1], introY - midlet.gameCanvas.diggerDownFrames[diggerFrame][2],
                        Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);
            
        }
        // The item is drawn only while the digger is above y 160, which lasts for the first 18
        // falling steps.
        if(introY< 160){
            // Worked timing: the item moves 2 pixels a paint from x 16 and reaches 132 after 58
            // paints, then drops 8 a paint from 84; the eleventh drop would give 172, so it is
            // pinned at 168 and introDone is set.
            if(introCharX <132){
                introCharX+=2;
            }
            else if( introCharY < 168 ) {
                introCharY +=8;
                if(introCharY >= 168) {
                    introCharY=168;
                    introDone =true;
                }
            }
            if(!introDone){
               g.drawImage(midlet.gameCanvas.itemImages[0],introCharX,introCharY,Graphics.TOP|Graphics.LEFT);
            }
            else if(introDone) {
                // Once landed, the item swaps between two images every 3 paints.
                if(frameCount%6<3)
                   g.drawImage(midlet.gameCanvas.itemImages[4],introCharX,introCharY,Graphics.TOP|Graphics.LEFT);
                else
                   g.drawImage(midlet.gameCanvas.itemImages[5],introCharX,introCharY,Graphics.TOP|Graphics.LEFT);
            }
        }
} // end method drawLoading

/**
 * Draws one intro frame: the background, the tiles of tunnelMap and the digger, which follows a
 * scripted path down from the top and then steers by the direction codes in tunnelMap. It hands
 * over to the roll call by setting screen to "diggermenu" after the digger finishes and waits.
 */
private void drawIntro(Graphics g){
    g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
    g.drawImage(introImages[1],0,0, Graphics.TOP|Graphics.LEFT);
    g.drawImage(introImages[2],0,90, Graphics.TOP|Graphics.LEFT);
    // A tile is drawn at (column*16, 90 + row*16) only for values 0 to 4, so cells set to 9 or 5
    // appear dug out.
    for(int i=0; i<3; i++){
        for(int j=0; j<11; j++){
            switch(tunnelMap[i][j]){
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    g.drawImage(introImages[3],j<<4,90+(i<<4), Graphics.TOP|Graphics.LEFT);
                    break;
            }
        }
    }
    
    //digger
    if(diggerDirection==4 && diggerPhase==0){
        // Phases 0 to 4 are a fixed route at 4 pixels a paint: down to y 20, right to x 62, down
        // to 48, left to 45 and down to 90, each leg clamped to its target before the next
        // direction is set.
        diggerY+=4;
        if( diggerY > 20 ){
            diggerY=20; diggerPhase=1; diggerDirection=2;
        }
    }
    else if(diggerDirection==2 && diggerPhase==1){
        diggerX+=4;
        if( diggerX > 62   ){
            diggerX=62; diggerPhase=2; diggerDirection=4;
        }
    }
    else if(diggerDirection==4 && diggerPhase==2){
        diggerY+=4;
        if( diggerY > 48 ){
            diggerY=48; diggerPhase=3; diggerDirection=1;
        }
    }
    else if(diggerDirection==1 && diggerPhase==3){
        diggerX-=4;
        if( diggerX < 45 ){
            diggerX=45; diggerPhase=4; diggerDirection=4;
        }
    }
    else if(diggerDirection==4 && diggerPhase==4){
        diggerY+=4;
        if( diggerY > 90 ){
            // Entering the tunnel the digger jumps to x 50, starts in row 0 column 3 facing right,
            // and that first cell is marked dug.
            diggerY=90; diggerDirection=2; diggerX=50; diggerPhase=5; tunnelRow=0; tunnelColumn=3; tunnelMap[tunnelRow][tunnelColumn] =9;
        }
    }//end if
    //move in tunnel
    else if(diggerPhase==5){
        // Each paint moves 4 pixels; every fourth paint completes a cell, steps the row or column
        // and reads the new cell. A value other than 0 or 9 becomes the new direction, 5 instead
        // ends the run facing right, and the cell is then set to 9 so it is no longer drawn.
        tunnelStep++;
        if(diggerDirection==1){
            diggerX-=4;
            if(tunnelStep >=4){tunnelColumn--; tunnelStep=0;
                if(tunnelMap[tunnelRow][tunnelColumn]!=0 && tunnelMap[tunnelRow][tunnelColumn]!=9){ 
                    diggerDirection=tunnelMap[tunnelRow][tunnelColumn];
                    if(diggerDirection==5){ diggerPhase=6; diggerDirection=2;}
                }
                tunnelMap[tunnelRow][tunnelColumn]=9;
            }
        }//end if
        else if(diggerDirection==2){
            diggerX+=4;
            // Traced on the starting map: right along row 0 to column 10 (code 1, turn left), left
            // over dug cells to column 0 (code 4, down), row 1 column 0 (code 2, right) to column
            // 10 (code 4, down), row 2 column 10 (code 1, left) to column 0 (code 2, right), then
            // right until column 5, which now holds 5 and ends the run.
            if(tunnelStep >=4){tunnelColumn++; tunnelStep=0;
                if(tunnelMap[tunnelRow][tunnelColumn]!=0 && tunnelMap[tunnelRow][tunnelColumn]!=9){
                    diggerDirection=tunnelMap[tunnelRow][tunnelColumn];
                    if(diggerDirection==5){ diggerPhase=6; diggerDirection=2;}
                }
                tunnelMap[tunnelRow][tunnelColumn]=9;
            }
        }//end if
        else if(diggerDirection==3){
            diggerY-=4;
            if(tunnelStep >=4){tunnelRow--; tunnelStep=0;
                if(tunnelMap[tunnelRow][tunnelColumn]!=0  && tunnelMap[tunnelRow][tunnelColumn]!=9){
                    diggerDirection=tunnelMap[tunnelRow][tunnelColumn];
                    if(diggerDirection==5){ diggerPhase=6; diggerDirection=2;}
                }
                tunnelMap[tunnelRow][tunnelColumn]=9;
            }
        }//end if
        else if(diggerDirection==4){
            diggerY+=4;
            if(tunnelStep >=4){ tunnelRow++; tunnelStep=0;
                if(tunnelMap[tunnelRow][tunnelColumn]!=0  && tunnelMap[tunnelRow][tunnelColumn]!=9){
                    diggerDirection=tunnelMap[tunnelRow][tunnelColumn];
                    if(diggerDirection==5){ diggerPhase=6; diggerDirection=2;}
                }
                tunnelMap[tunnelRow][tunnelColumn]=9;
            }
        }//end if
     }//end phase 5 if
     else if(diggerPhase==6){
        // Phase 6 drives right until just past mid-screen at x 88, then waits 26 paints before the
        // roll call starts.
        if(diggerX<=screenWidth/2) diggerX+=4;
        else 
             {
                 introEndTimer++;
                 if(introEndTimer >25){
                      screen="diggermenu";
                 }
             }
     }//end phase 6 if
    // Row 2 column 5 is rewritten to 5 on every paint the digger spends there, so it passes the
    // cell heading left and stops on it when it comes back heading right.
    if(tunnelRow==2 && tunnelColumn==5) {
        tunnelMap[tunnelRow][tunnelColumn]=5;
    }
    
    if(frameCount%2==0) {
            diggerFrame++;
            if(diggerFrame > 3) diggerFrame =0;
        }
    
    //now draw digger
    if(diggerDirection==1){
        // The direction code picks the frame table: 1 left, 2 right, 3 up, 4 down.
        g.setClip(diggerX, diggerY , midlet.gameCanvas.diggerLeftFrames[diggerFrame][3], midlet.gameCanvas.diggerLeftFrames[diggerFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, diggerX - midlet.gameCanvas.diggerLeftFrames[diggerFrame][1], diggerY - midlet.gameCanvas.diggerLeftFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
    }
    else if(diggerDirection==2){
        g.setClip(diggerX, diggerY , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, diggerX - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], diggerY - midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
    }
    else if(diggerDirection==3){
        g.setClip(diggerX, diggerY , midlet.gameCanvas.diggerUpFrames[diggerFrame][3], midlet.gameCanvas.diggerUpFrames[diggerFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, diggerX - midlet.gameCanvas.diggerUpFrames[diggerFrame][1], diggerY - midlet.gameCanvas.diggerUpFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
    }
    else if(diggerDirection==4){
        g.setClip(diggerX, diggerY , midlet.gameCanvas.diggerDownFrames[diggerFrame][3], midlet.gameCanvas.diggerDownFrames[diggerFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, diggerX - midlet.gameCanvas.diggerDownFrames[diggerFrame][1], diggerY - midlet.gameCanvas.diggerDownFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
    }
    
} // end method


/**
 * Header for the instruction, top score, Global Score and about pages: the selector strip at y 31
 * with an animated digger on the left and nobbin on the right, and the page's title picture over
 * it at y 25. It steps diggerFrame and nobbinFrame itself, so those pages need no frame stepping
 * of their own.
 */
private void drawMenuHeader(Graphics g, Image image){
    
    if(frameCount%2==0) {
            diggerFrame++;
            if(diggerFrame > 3) diggerFrame =0;
        }
    
        if(frameCount%4==0) {
            nobbinFrame++;
            if(nobbinFrame > 3) nobbinFrame =0;
        }
        
        g.drawImage(selectorImage, screenWidth/2, 31, Graphics.TOP|Graphics.HCENTER);
        g.setClip(4, 16 , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, 4 - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], 16- midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
        
        g.setClip(158, 17 , midlet.gameCanvas.nobbinFrames[nobbinFrame][3], midlet.gameCanvas.nobbinFrames[nobbinFrame][4]);
        g.drawImage(midlet.gameCanvas.spriteSheet, 158 - midlet.gameCanvas.nobbinFrames[nobbinFrame][1], 17- midlet.gameCanvas.nobbinFrames[nobbinFrame][2], Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,screenWidth, screenHeight);
        
        g.drawImage(image, screenWidth/2, 25, Graphics.TOP|Graphics.HCENTER);
    
        
}

    /**
     * Each call draws one complete frame over a white fill, and the branch for the current screen
     * also steps its animation, so every animation's speed is set by how often paint is called.
     */
    public final void paint(Graphics g) {
        
        g.setColor(255,255,255);
        g.fillRect(0,0,screenWidth,screenHeight);
        frameCount++;
        // Loading: 40 logo paints while loadTicks goes 0 to 200 in fives, then drawLoading until
        // it switches to the intro.
        if(screen.equals("loading")){
             if(loadPhase==0){
                 g.setColor(255,255,255);
                 g.fillRect(0,0,screenWidth,screenHeight);
                g.drawImage(midlet.logoImage,screenWidth/2,screenHeight/2,
                        Graphics.VCENTER|Graphics.HCENTER);
                // loadTicks is 0 only on the first logo paint, so the image-loading thread is
                // started exactly once here.
                if(loadTicks == 0) {

                        (new Thread(this)).start();

                }
                // A black band the height of mobiImage sits behind it along the bottom edge.
                g.setColor(0,0,0);
                g.fillRect(0,screenHeight - midlet.mobiImage.getHeight(),
                        screenWidth, midlet.mobiImage.getHeight());
                g.drawImage(midlet.mobiImage,screenWidth/2,screenHeight,
                        Graphics.BOTTOM|Graphics.HCENTER);
                loadTicks+=5;
                if(loadTicks >=200) {
                    loadPhase=1;
                }//end if

              }//end if
             else if(loadPhase ==1) {
                 drawLoading(g);
             }
         }
        else if(screen.equals("intro")){
            // The logo images are dropped once the intro starts, so they are not kept while the
            // intro and menus run.
            midlet.logoImage=null;midlet.mobiImage=null;
             // start() is called on every intro paint while sound is on; an exception is printed
             // and the frame still draws.
             if(midlet.gameCanvas.soundOn){ 
                 try{
                     midlet.introMusic.start();
                 }
                 catch(Exception e){
                     System.out.println("exception caught");
                 }
             }//end if
            drawIntro(g);
            g.drawImage(skipImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);

        }
         else if(screen.equals("diggermenu")){
            // Roll call: each character slides in from x 200 at 6 pixels a paint, stops at x 30
            // after 29 paints, waits 11 more, and is then left on its own row while the next one
            // starts. The power item and emerald instead appear in place after 11 paints and are
            // committed after 21.
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            g.drawImage(introImages[2],0,5, Graphics.TOP|Graphics.LEFT);
            g.drawImage(introImages[4],screenWidth/2,screenHeight-5, Graphics.BOTTOM|Graphics.HCENTER);
            
            if(titleStage ==0){
                titleX -= 6;
                
                if(titleX<=30 ) {titleX=30;
                    titleTimer++;
                    // Committing the nobbin sets its flag, which draws it at (30,60) from then on,
                    // and starts the hobbin on row 85.
                    if(titleTimer>10) {nobbinShown=1; titleTimer=0; titleX=200; titleY=85; titleStage=1;}
                }
                if(frameCount%4==0) {
                    nobbinFrame++;
                    if(nobbinFrame > 3) nobbinFrame =0;
                }
                g.setClip(titleX , titleY  , midlet.gameCanvas.nobbinFrames[nobbinFrame][3], midlet.gameCanvas.nobbinFrames[nobbinFrame][4]);
                g.drawImage(midlet.gameCanvas.spriteSheet, titleX - midlet.gameCanvas.nobbinFrames[nobbinFrame][1], titleY- midlet.gameCanvas.nobbinFrames[nobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,screenWidth, screenHeight);
             }//end if
            else if(titleStage ==1){
                titleX -= 6;
                if(titleX<=30 ) {titleX=30;
                    titleTimer++;
                    if(titleTimer>10) {hobbinShown=1; titleTimer=0; titleX=200; titleY=110; titleStage=2;}
                }
                
                if(frameCount%4==0) {
                    hobbinFrame++;
                    if(hobbinFrame > 3) hobbinFrame =0;
                }
                
                // While moving, the hobbin uses its left-facing frames; parked at x 30 it faces
                // right, matching how it is drawn once committed.
                if(titleX>30) {
                    g.setClip(titleX, titleY , midlet.gameCanvas.hobbinLeftFrames[hobbinFrame][3], midlet.gameCanvas.hobbinLeftFrames[hobbinFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, titleX - midlet.gameCanvas.hobbinLeftFrames[hobbinFrame][1], titleY - midlet.gameCanvas.hobbinLeftFrames[hobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                }
                else {
                    g.setClip(titleX, titleY , midlet.gameCanvas.hobbinRightFrames[hobbinFrame][3], midlet.gameCanvas.hobbinRightFrames[hobbinFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, titleX - midlet.gameCanvas.hobbinRightFrames[hobbinFrame][1], titleY - midlet.gameCanvas.hobbinRightFrames[hobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                }
                
            }//end if
            else if(titleStage ==2){
                titleX -= 6;
                if(titleX<=30 ) {titleX=30;
                    titleTimer++;
                    if(titleTimer>10) {diggerShown=1; titleTimer=0; titleX=200; titleY=135; titleStage=3;}
                }
                if(frameCount%2==0) {
                    diggerFrame++;
                    if(diggerFrame > 3) diggerFrame =0;
                }
                if(titleX>30) {
                    g.setClip(titleX , titleY , midlet.gameCanvas.diggerLeftFrames[diggerFrame][3], midlet.gameCanvas.diggerLeftFrames[diggerFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, titleX - midlet.gameCanvas.diggerLeftFrames[diggerFrame][1], titleY - midlet.gameCanvas.diggerLeftFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                }
                else {
                    g.setClip(titleX , titleY  , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, titleX - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], titleY - midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                }
                
            }//end if
            else if(titleStage ==3){
                // Power item: drawn at (30,135) from the eleventh waiting paint and committed on
                // the twenty-first.
                titleX = 30; titleY = 135;
                titleTimer++;
                if(titleTimer>10) {  g.drawImage(midlet.gameCanvas.itemImages[0], titleX, titleY, Graphics.TOP|Graphics.LEFT);}
                
                if(titleTimer>20) {powerShown=1; titleTimer=0; titleX=200; titleY=360; titleStage=4;}
            }//end if
            else if(titleStage ==4){
                // Stage 4 never advances: emeraldShown is set after 21 paints and titleTimer
                // restarts, so the stage keeps counting while the finished roll call stays on
                // screen.
                titleX = 30; titleY = 160;
                titleTimer++;
                if(titleTimer>10) {  g.drawImage(midlet.gameCanvas.emeraldImage, titleX, titleY, Graphics.TOP|Graphics.LEFT);}
                
                if(titleTimer>20) {emeraldShown=1; titleTimer=0; titleX=200; titleY=360;}
            }//end if
            // The prompt blinks, drawn for 3 paints out of every 6.
            if(emeraldShown==1) {
                if(frameCount%6<3)
                 TextRenderer.drawText(g,"Press 5/Fire", screenWidth/2,screenHeight-20,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                g.setClip(0,0,screenWidth, screenHeight);
            }//end if
            
            
            // Committed characters are redrawn on every paint with their names, each on its fixed
            // row.
            if(nobbinShown==1){
                //draw nobbin motion
                if(frameCount%4==0) {
                    nobbinFrame++;
                    if(nobbinFrame > 3) nobbinFrame =0;
                }
                g.setClip(30, 60 , midlet.gameCanvas.nobbinFrames[nobbinFrame][3], midlet.gameCanvas.nobbinFrames[nobbinFrame][4]);
                g.drawImage(midlet.gameCanvas.spriteSheet, 30 - midlet.gameCanvas.nobbinFrames[nobbinFrame][1], 60 - midlet.gameCanvas.nobbinFrames[nobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,screenWidth, screenHeight);

              GameFont.drawText(g,"Nobbin",screenWidth/2 -10,63,0,0, GameFont.greenImage);
              g.setClip(0,0,screenWidth, screenHeight);
            }
            if(hobbinShown==1){
                   //draw hobbin motion
                   if(frameCount%4==0) {
                    hobbinFrame++;
                    if(hobbinFrame > 3) hobbinFrame =0;
                    }
                    g.setClip(30, 85 , midlet.gameCanvas.hobbinRightFrames[hobbinFrame][3], midlet.gameCanvas.hobbinRightFrames[hobbinFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, 30 - midlet.gameCanvas.hobbinRightFrames[hobbinFrame][1], 85 - midlet.gameCanvas.hobbinRightFrames[hobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);

                    GameFont.drawText(g,"Hobbin",screenWidth/2 -10,86,0,0, GameFont.greenImage);
                    g.setClip(0,0,screenWidth, screenHeight);
            }
            if(diggerShown==1){
                    //draw digger motion
                   if(frameCount%2==0) {
                    diggerFrame++;
                    if(diggerFrame > 3) diggerFrame =0;
                    }
                    //now draw digger
                    g.setClip(30, 110 , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet,
                            30 - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], 110 - midlet.gameCanvas.diggerRightFrames[diggerFrame][2],
                            Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);

                GameFont.drawText(g,"Digger",screenWidth/2 -10,113,0,0, GameFont.greenImage);
                g.setClip(0,0,screenWidth, screenHeight);
            }
            if(powerShown==1){
                //draw power
                g.drawImage(midlet.gameCanvas.itemImages[0], 30, 135, Graphics.TOP|Graphics.LEFT);

                GameFont.drawText(g,"Power",screenWidth/2 -10,138,0,0, GameFont.greenImage);
                g.setClip(0,0,screenWidth, screenHeight);
            }
            if(emeraldShown==1) {
                //digger emerald
                g.drawImage(midlet.gameCanvas.emeraldImage, 30, 160, Graphics.TOP|Graphics.LEFT);

                GameFont.drawText(g,"Emerald",screenWidth/2 +3 -10,164,0,0, GameFont.greenImage);
                g.setClip(0,0,screenWidth, screenHeight);
            }
            // The skip label shows until the roll call completes.
            if(!(emeraldShown==1))
                 g.drawImage(skipImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);

            // Intro music is started on every roll-call paint while sound is on.
            if(midlet.gameCanvas.soundOn){
                 try{
                    midlet.introMusic.start();
                 }catch(Exception e){
                     System.out.println("exception caught");
                 }//end catch
             }
         }//end if
        else if(screen.equals("submenu")){
             ////just for to make sure all music off 
              try{
                  // Both menus stop every music player on each paint so music from the intro or
                  // the game does not carry into them; the stops share one try, so a failure skips
                  // the players after it.
                  midlet.introMusic.stop();midlet.gameMusic.stop();midlet.successMusic.stop();midlet.failMusic.stop();
              }catch( Exception e2){
                  System.out.println("Exception in sound stop" +e2);
              }
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            if(frameCount%2==0) {
                diggerFrame++;
                if(diggerFrame > 3) diggerFrame =0;
            }
            if(frameCount%4==0) {
                nobbinFrame++;
                if(nobbinFrame > 3) nobbinFrame =0;
            }
            

            // Pause menu rows are 25 pixels apart from y 50; the lit row gets the selector strip 5
            // pixels lower plus an animated digger at x 4 and nobbin at x 158 beside it.
            for(int i=0; i< submenuItems.length; i++){
                
                if(i==menuIndex) {
                    g.drawImage(selectorImage, screenWidth/2, 50 + i*25 +5, Graphics.TOP|Graphics.HCENTER);
                    
                    g.setClip(4, 50 +i*25 -10 , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, 4 - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], 50 +i*25 +5 -15- midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                    
                    g.setClip(158, 50 +i*25 -9 , midlet.gameCanvas.nobbinFrames[nobbinFrame][3], midlet.gameCanvas.nobbinFrames[nobbinFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, 158 - midlet.gameCanvas.nobbinFrames[nobbinFrame][1], 50 +i*25 +5  -14- midlet.gameCanvas.nobbinFrames[nobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                } 
                    g.drawImage(submenuImages[i], screenWidth/2, 50 +i*25, Graphics.TOP |Graphics.HCENTER);

                    g.setClip(0,0,screenWidth, screenHeight);
           }//end for
        }//end if
        else if(screen.equals("menu")){
             ////just for to make sure all music off 
              try{
                  midlet.introMusic.stop();midlet.gameMusic.stop();midlet.successMusic.stop();midlet.failMusic.stop();
              }catch( Exception e2){
                  System.out.println("Exception in sound stop" +e2);
              }
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);

            // Row 0 becomes Continue while a game is in progress or Play Again after it ends; the
            // picture replaces slot 0 of menuImages, and nothing here puts the first picture back.
            if(midlet.gameCanvas.gameStarted ==1 && midlet.gameCanvas.gameOver==0) {
                menuItems[0]="Continue";
                menuImages[0]=submenuImages[0];
            }
            else if(midlet.gameCanvas.gameStarted ==1 && midlet.gameCanvas.gameOver==1){
                menuItems[0]="Play Again";
                menuImages[0] = menuImages[7];
            }
            // Slot 2 follows the current sound setting on every paint.
            if(!midlet.gameCanvas.soundOn) {
                menuImages[2]=soundOffImage;
            }
            if(midlet.gameCanvas.soundOn) {
                menuImages[2]=soundOnImage;
            }
            if(frameCount%2==0) {
                diggerFrame++;
                if(diggerFrame > 3) diggerFrame =0;

            }
            if(frameCount%4==0) {
                nobbinFrame++;
                if(nobbinFrame > 3) nobbinFrame =0;

            }
            // Main menu rows are 23 pixels apart from y 30, so row 6 sits at 168.
            for(int i=0; i< menuItems.length; i++){
                if(i==menuIndex) {
                    g.drawImage(selectorImage, screenWidth/2, 30 + i*23 +5, Graphics.TOP|Graphics.HCENTER);
                    
                    g.setClip(4, 30 +i*23 -10 , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, 4 - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], 30 +i*23 +5 -15- midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                    
                    g.setClip(158, 30 +i*23 -9 , midlet.gameCanvas.nobbinFrames[nobbinFrame][3], midlet.gameCanvas.nobbinFrames[nobbinFrame][4]);
                    g.drawImage(midlet.gameCanvas.spriteSheet, 158 - midlet.gameCanvas.nobbinFrames[nobbinFrame][1], 30 +i*23 +5  -14- midlet.gameCanvas.nobbinFrames[nobbinFrame][2], Graphics.TOP|Graphics.LEFT);
                    g.setClip(0,0,screenWidth, screenHeight);
                } 
                    g.drawImage(menuImages[i], screenWidth/2, 30 +i*23, Graphics.TOP |Graphics.HCENTER);

                    g.setClip(0,0,screenWidth, screenHeight);
           }//end for
        }//end if
        else if(screen.equals("instruction")){
             int cx=screenWidth/2;
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            drawMenuHeader(g, menuImages[1]);
            
            
            
            // Lines are drawn only while their top lies strictly between y 55 and 173
            // (screenHeight - 35), keeping them clear of the header and the back label.
            for(int i=0; i<instructionLines.length; i++){
                if(65+i*15 + scrollOffset < screenHeight - 35 && 65 + i*15 + scrollOffset >55)
                    TextRenderer.drawText(g, instructionLines[i],
                        cx, 65+i*15 + scrollOffset +5, Graphics.TOP|Graphics.LEFT,
                        0, TextRenderer.brightText);

            }
            g.setClip(0,0,screenWidth, screenHeight);
                
            // Scrolling applies only when the text runs past 173; with 14 lines ending at 275, up
            // stops at offset 0 and down stops at -105, where the end sits at 170.
            if(65+instructionLines.length*15 > screenHeight - 35){
                if(scrollDirection ==1){
                    if(scrollOffset  < 0)
                        scrollOffset+=5;
                }
                else if(scrollDirection ==2){
                    if(65+instructionLines.length*15 + scrollOffset > screenHeight - 35)
                            scrollOffset-=5;
                }            
            }//end if
            // Each arrow shows only while there is more text that way, and blinks off one paint in
            // eight.
            if(65+instructionLines.length*15 > screenHeight - 35){
                if(scrollOffset<0){
                    if(frameCount%8!=0 )
                        g.drawImage(arrowUpImage,screenWidth/2,53,Graphics.TOP|Graphics.HCENTER);
                }
                if(65+instructionLines.length*15 + scrollOffset > screenHeight - 35){
                    if(frameCount%8!=0)
                        g.drawImage(arrowDownImage,screenWidth/2,screenHeight -15,Graphics.BOTTOM|Graphics.HCENTER); 
                }
            }//end if
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            
            g.setClip(0,0,screenWidth, screenHeight);
            g.drawImage(backImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);
            

        }//end else if
        
        else if(screen.equals("topscore")){
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            drawMenuHeader(g, menuImages[3]);
            
            // The stored scores are reloaded into ScoreStore's arrays on every paint of this page.
            ScoreStore.loadScores( ScoreStore.names,  ScoreStore.scores);
            TextRenderer.drawText(g,"Name",60, 70, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
            TextRenderer.drawText(g,"Score",120, 70, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
            g.setClip(0,0,screenWidth, screenHeight);

            // One row per score except the last array entry, 15 pixels apart from y 85.
            for (int i=0; i<ScoreStore.scores.length -1; i++){
                TextRenderer.drawText(g,  "" + ScoreStore.names[i],60 , i*15 +85, 
                        Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                TextRenderer.drawText(g,  ScoreStore.scores[i] + "", 120, i*15 + 85 , 
                        Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                g.setClip(0,0,screenWidth, screenHeight);

            }//end for
            g.setClip(0,0,screenWidth, screenHeight);

            g.drawImage(backImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);

            
        }
        
            else if(screen.equals("wannacompete")){
            // Same scrolling scheme as the instructions with a window of 35 to 163; the nine lines
            // end at 180, so down stops at offset -20. The Yes and No labels mark the two soft-key
            // actions: left opens the name-entry form, right returns to the menu.
            int cx=screenWidth/2;
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            for(int i=0; i<competeLines.length; i++){
                if(45+i*15 + scrollOffset < screenHeight - 45 && 45 + i*15 + scrollOffset >35)
                    TextRenderer.drawText(g, competeLines[i],
                        cx, 45+i*15 + scrollOffset +5, Graphics.TOP|Graphics.LEFT,
                        0, TextRenderer.brightText);

            }
            g.setClip(0,0,screenWidth, screenHeight);
                
            if(45+competeLines.length*15 > screenHeight - 45){
                if(scrollDirection ==1){
                    if(scrollOffset  < 0)
                        scrollOffset+=5;
                }
                else if(scrollDirection ==2){
                    if(45+competeLines.length*15 + scrollOffset > screenHeight - 45)
                            scrollOffset-=5;
                }            
            }//end if
            if(45+competeLines.length*15 > screenHeight - 45){
                if(scrollOffset<0){
                    if(frameCount%8!=0 )
                        g.drawImage(arrowUpImage,screenWidth/2,35,Graphics.TOP|Graphics.HCENTER);
                }
                if(45+competeLines.length*15 + scrollOffset > screenHeight - 45){
                    if(frameCount%8!=0)
                        g.drawImage(arrowDownImage,screenWidth/2,screenHeight -25,Graphics.BOTTOM|Graphics.HCENTER); 
                }
            }//end if
            g.setClip(0,0,screenWidth, screenHeight);
            g.drawImage(yesImage,4,screenHeight-4,Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(noImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);
        }//end else if
            
        else if(screen.equals("HOF")){
            // No cutoff or limits here: the six lines are drawn at 75 + i*14 shifted by
            // scrollOffset, and the left action opens the score board.
            int cx=screenWidth/2;
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            drawMenuHeader(g, menuImages[4]);
            
            for(int i=0; i<hallOfFameLines.length; i++){
                    TextRenderer.drawText(g, hallOfFameLines[i],
                        cx, 70+i*14 + scrollOffset +5, Graphics.TOP|Graphics.LEFT,
                        0, TextRenderer.brightText);

            }
            g.setClip(0,0,screenWidth, screenHeight);
            g.drawImage(continueImage,4,screenHeight-4,Graphics.BOTTOM|Graphics.LEFT);
            g.drawImage(backImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);
                
        }//end else if
        else if(screen.equals("about")){
            // With two lines ending at 95, the scrolling tests below are never true, so no arrows
            // appear.
            int cx=screenWidth/2;
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            
            drawMenuHeader(g, menuImages[5]);
            
            
            
            for(int i=0; i<aboutLines.length; i++){
                if(65+i*15 + scrollOffset < screenHeight - 35 && 65 + i*15 + scrollOffset >55)
                    TextRenderer.drawText(g, aboutLines[i],
                        cx, 65+i*15 + scrollOffset +5, Graphics.TOP|Graphics.LEFT,
                        0, TextRenderer.brightText);

            }
            g.setClip(0,0,screenWidth, screenHeight);
                
            if(65+aboutLines.length*15 > screenHeight - 35){
                if(scrollDirection ==1){
                    if(scrollOffset  < 0)
                        scrollOffset+=5;
                }
                else if(scrollDirection ==2){
                    if(65+aboutLines.length*15 + scrollOffset > screenHeight - 35)
                            scrollOffset-=5;
                }            
            }//end if
            if(65+aboutLines.length*15 > screenHeight - 35){
                if(scrollOffset<0){
                    if(frameCount%8!=0 )
                        g.drawImage(arrowUpImage,screenWidth/2,53,Graphics.TOP|Graphics.HCENTER);
                }
                if(65+aboutLines.length*15 + scrollOffset > screenHeight - 35){
                    if(frameCount%8!=0)
                        g.drawImage(arrowDownImage,screenWidth/2,screenHeight -15,Graphics.BOTTOM|Graphics.HCENTER); 
                }
            }//end if
            g.setClip(0,0,screenWidth, screenHeight);
            g.drawImage(backImage,screenWidth-4,screenHeight-4,Graphics.BOTTOM|Graphics.RIGHT);
                
        }//end else if
        
        else if(screen.equals("setcountry")) {
            
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            
            TextRenderer.drawText(g,"select your country", screenWidth/2,10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
            TextRenderer.drawText(g,"{", 10, 30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
            TextRenderer.drawText(g,"}", screenWidth-9, 30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
            
            
            // The strip has room for 15 of the 26 letters. Up to index 14 it shows a to o with the
            // chosen letter lit; beyond that it slides so the chosen letter stays in the last
            // slot, e.g. countryIndex 20 shows letters 6 to 20, g to u, with u lit.
            for(int i=0; i<15; i++){
                if(countryIndex<15)
                {if(i==countryIndex)
                 TextRenderer.drawText(g,countryLetters[i], 3+i*12,30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                else TextRenderer.drawText(g,countryLetters[i], 3+i*12,30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
                }
                else 
                {if(i==14)
                TextRenderer.drawText(g,countryLetters[i+(countryIndex-14)], 3+i*12,30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                else TextRenderer.drawText(g,countryLetters[i+(countryIndex-14)], 3+i*12,30,Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);}
            }//end for
            
            // The chosen letter's countries are listed 12 pixels apart from y 50, with
            // countryItemIndex lit.
            for(int i=0; i<countryNames[countryIndex].length; i++){
                if(i==countryItemIndex)
                    TextRenderer.drawText(g,countryNames[countryIndex][i], screenWidth/2, 50+i*12, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.brightText);
                else TextRenderer.drawText(g,countryNames[countryIndex][i], screenWidth/2, 50+i*12, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.dimText);
                
            }//end for
            
        }//end if
        
        else if(screen.equals("levelchange")){
             // Level banner: a 20-pixel black band across the middle with gameCanvas.level in
             // green.
             g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
                 
            g.setColor(0,0,0);
            g.fillRect(0,screenHeight/2-15,screenWidth, 20);
            GameFont.drawText(g,"LEVEL " + midlet.gameCanvas.level,screenWidth/2-20,
                (screenHeight/2 -11 ) ,0,0, GameFont.greenImage);
            g.setClip(0,0,screenWidth, screenHeight);
        }//else if
        else if(screen.equals("gamesuccess")){
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            drawWinScene(g);
        }
        else if(screen.equals("gameunsuccess")){
            g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
            drawLoseScene(g);
        }
        
    }//end method

/**
 * One frame of the lose scene: 15 nobbins climb in a random stair-step walk until one rises above
 * y 60, which freezes the whole pack, while the digger follows a fixed path up and off the right
 * edge, after which the lose picture is shown.
 */
private void drawLoseScene(Graphics g){
        
        g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(introImages[2],0,0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(introImages[4],screenWidth/2,screenHeight-2,Graphics.BOTTOM|Graphics.HCENTER);
        
        //draw nobbins
            
        for(int i=0; i<15; i++){
            

            // Each nobbin moves 4 pixels a paint: motion 1 left, 2 right, 3 up.
            if(!nobbinsStopped){ //only while the nobbins have not stopped
             //nobbin motion

                endNobbinTimer[i]++;
                if(endNobbinMotion[i] == 1)
                {
                    endNobbinX[i] -= 4;
                } 
                else if( endNobbinMotion[i] == 2)
                {
                    endNobbinX[i] += 4;
                } 
                else if( endNobbinMotion[i] == 3)
                {
                    endNobbinY[i] -= 4;
                }

                // When its timer passes its delay, the next delay is 4 or 8 at random and the
                // motion alternates between up and a random left or right, so paths climb in
                // steps. Math.abs of nextInt()%2 gives 0 or 1 whatever the sign.
                if( endNobbinTimer[i] > endNobbinDelay[i])
                {
                    endNobbinTimer[i] = 0;

                    //set nobbin delay to random num
                    int dly = Math.abs(random.nextInt()%2);
                    if(dly == 0)
                        endNobbinDelay[i] = 4;
                    else if(dly ==1)
                        endNobbinDelay[i] = 8;

                    if( endNobbinMotion[i] == 1 || endNobbinMotion[i] ==  2)
                        endNobbinMotion[i] = 3;
                     else if( endNobbinMotion[i] ==  3)
                    {
                        //set nobbin motion as left or right
                        endNobbinMotion[i] = (Math.abs(random.nextInt()%2)) + 1;
                    } //end motion if

                } // end timer > delay if

                // One nobbin above y 60 sets the flag, so the nobbins after it in this loop skip
                // their move and all stay frozen from then on; their walk frames keep animating.
                if(endNobbinY[i] < 60)
                {
                    nobbinsStopped = true;

                } //end if

            } //end if for !nobbinsStopped
            
            if(frameCount%4==0) {
                endNobbinFrame[i]++;
                if(endNobbinFrame[i] >3)
                    endNobbinFrame[i]=0;
            }
            
            g.setClip(endNobbinX[i], endNobbinY[i] , midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][3], midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][4]);
            g.drawImage(midlet.gameCanvas.spriteSheet, endNobbinX[i] - midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][1], endNobbinY[i] - midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][2], Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);
        }//end for
            
        //draw digger
        if( endPhase ==0){ //up

           // Fixed path at 6 pixels a paint, each leg clamped to its target: up to 165, right to
           // 115, up to 115, left to 60, up to 60, right to 80, up to 30, then right without end.
           // From the lose start at y 175 the first leg takes 2 paints: 169, then 163 clamped to
           // 165.
           endY -= 6;
           if (endY < 165){
               endY = 165;
               endPhase = 1;
               endDirection = 2;
           }

        }

         else if( endPhase ==1){

           endX += 6;
           if (endX > 115){
               endX = 115;
               endPhase = 2;
               endDirection = 3;
           }

          }

         else if( endPhase ==2){

           endY -= 6;
           if (endY < 115){
               endY = 115;
               endPhase = 3;
               endDirection = 1;
           }

         }

         else if( endPhase ==3){

           endX -= 6;
           if (endX < 60){
               endX = 60;
               endPhase = 4;
               endDirection = 3;
           }

         }

         else if( endPhase ==4){

           endY -= 6;
           if (endY < 60){
               endY = 60;
               endPhase = 5;
               endDirection = 2;
            }

         }

         else if( endPhase ==5){

           endX += 6;
           if (endX > 80){
               endX = 80;
               endPhase = 6;
               endDirection = 3;
           }

         }

         else if( endPhase ==6){

           endY -= 6;
           if (endY < 30){
               endY = 30;
               endPhase = 7;
               endDirection = 2;
           }

         }

         else if( endPhase ==7){

           endX += 6;

         }

         if(frameCount%2==0) {
                diggerFrame++;
                if(diggerFrame > 3) diggerFrame =0;
            }
        
        // Facing picks the frame table: 1 left, 2 right, 3 up.
        if(endDirection==1){
            g.setClip(endX, endY , midlet.gameCanvas.diggerLeftFrames[diggerFrame][3], midlet.gameCanvas.diggerLeftFrames[diggerFrame][4]);
            g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerLeftFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerLeftFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);
        }
        else if(endDirection==2){
           g.setClip(endX, endY , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
           g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
           g.setClip(0,0,screenWidth, screenHeight);
       }
       else if(endDirection==3){
           g.setClip(endX, endY , midlet.gameCanvas.diggerUpFrames[diggerFrame][3], midlet.gameCanvas.diggerUpFrames[diggerFrame][4]);
           g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerUpFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerUpFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
           g.setClip(0,0,screenWidth, screenHeight);
       }
       
       // The lose picture appears once the digger is past x 180, off the 176-pixel screen.
       if(endX > 180){
           g.drawImage(youLoseImage,screenWidth/2,75,Graphics.TOP|Graphics.HCENTER);

       }        
    }

    /**
     * One frame of the win scene: the nobbins climb as in the lose scene but never freeze; each
     * one reaching y 30 is pinned there and runs sideways away from the middle. The digger follows
     * the same path until it lands, then the win picture is shown.
     */
    private void drawWinScene(Graphics g){
        g.drawImage(introImages[0],0,0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(introImages[2],0,0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(introImages[4],screenWidth/2,screenHeight-2,Graphics.BOTTOM|Graphics.HCENTER);
        
        //draw nobbins
        
        for(int i=0; i<15; i++){
            
            // Below the top line a nobbin uses the same random stair-step walk as the lose scene.
            if(endNobbinY[i] > 30)
            {
                endNobbinTimer[i]++;

                if(endNobbinMotion[i] == 1)
                {
                    endNobbinX[i] -= 4;
                }
                else if( endNobbinMotion[i] == 2)
                {
                    endNobbinX[i] += 4;
                }

                else if( endNobbinMotion[i] == 3)
                {
                    endNobbinY[i] -= 4;
                }

                if( endNobbinTimer[i] > endNobbinDelay[i])
                {
                    endNobbinTimer[i] = 0;

                    //set nobbin delay to random num
                    int dly = Math.abs(random.nextInt()%2);
                    if(dly == 0)
                        endNobbinDelay[i] = 4;
                    else if(dly ==1)
                        endNobbinDelay[i] = 8;

                    if( endNobbinMotion[i] == 1 || endNobbinMotion[i] ==  2)
                        endNobbinMotion[i] = 3;
                     else if( endNobbinMotion[i] ==  3)
                    {
                        //set nobbin motion as left or right
                        endNobbinMotion[i] = (Math.abs(random.nextInt()%2)) + 1;
                    } //end motion if

                } // end timer > delay if

          }//end upper if
            
          else if(endNobbinY[i] <=30){

               // At y 30 a nobbin left of x 88 heads left and any other heads right at 4 pixels a
               // paint, so the pack splits outward.
               endNobbinY[i] = 30;
               if(endNobbinX[i] < screenWidth/2){
                   endNobbinMotion[i] = 1;
               }
               else if(endNobbinX[i] >= screenWidth/2){
                   endNobbinMotion[i] = 2;
               }

               if(endNobbinMotion[i]==1){
                   endNobbinX[i] -= 4;
               }
               else if(endNobbinMotion[i]==2){
                   endNobbinX[i] += 4;
               }

          }
          
          if(frameCount%4==0) {
                endNobbinFrame[i]++;
                if(endNobbinFrame[i] >3)
                    endNobbinFrame[i]=0;
            }
            
            g.setClip(endNobbinX[i], endNobbinY[i] , midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][3], midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][4]);
            g.drawImage(midlet.gameCanvas.spriteSheet, endNobbinX[i] - midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][1], endNobbinY[i] - midlet.gameCanvas.nobbinFrames[endNobbinFrame[i]][2], Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);
            
          
        }//end for
        // The digger moves only until it lands; from y 600 the first leg takes 73 paints, since
        // 600 - 6*73 = 162 is the first value below 165.
        if(!diggerLanded){
         if( endPhase ==0){ //up

           endY -= 6;
           if (endY < 165){
               endY = 165;
               endPhase = 1;
               endDirection = 2;
           }

         }

         else if( endPhase ==1){

           endX += 6;
           if (endX > 115){
               endX = 115;
               endPhase = 2;
               endDirection = 3;
           }

          }

         else if( endPhase ==2){

           endY -= 6;
           if (endY < 115){
               endY = 115;
               endPhase = 3;
               endDirection = 1;
           }

         }

         else if( endPhase ==3){

           endX -= 6;
           if (endX < 60){
               endX = 60;
               endPhase = 4;
               endDirection = 3;
           }

         }

         else if( endPhase ==4){

           endY -= 6;
           if (endY < 60){
               endY = 60;
               endPhase = 5; endDirection = 2;
            }

         }

         else if( endPhase ==5){

           endX += 6;
           if (endX > 80){
               endX = 80;
               endPhase = 6;
               endDirection = 3;
           }

         }

         else if( endPhase ==6){

           endY -= 6;
           if (endY < 30){
               endY = 30;
               endPhase = 7;
               endDirection = 2;
           }

         }

         else if( endPhase ==7){

           endX += 6;

         }

         // Landing comes on the first upward step of leg 6: leg 4 clamps at 60, leg 5 ends at x
         // 80, and the next step to 54 is below 56, so the digger settles at (80,56) facing right
         // and legs 6 and 7 never finish here.
         if(endY < 56){
            endY = 56;
            diggerLanded = true;
            endDirection = 2;
    
         }
      }//end if

      if(frameCount%2==0) {
            diggerFrame++;
            if(diggerFrame > 3) diggerFrame =0;
        }
        
      if(endDirection==1){
            g.setClip(endX, endY , midlet.gameCanvas.diggerLeftFrames[diggerFrame][3], midlet.gameCanvas.diggerLeftFrames[diggerFrame][4]);
            g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerLeftFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerLeftFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
            g.setClip(0,0,screenWidth, screenHeight);
        }
      else if(endDirection==2){
           g.setClip(endX, endY , midlet.gameCanvas.diggerRightFrames[diggerFrame][3], midlet.gameCanvas.diggerRightFrames[diggerFrame][4]);
           g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerRightFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerRightFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
           g.setClip(0,0,screenWidth, screenHeight);
       }
     else if(endDirection==3){
           g.setClip(endX, endY , midlet.gameCanvas.diggerUpFrames[diggerFrame][3], midlet.gameCanvas.diggerUpFrames[diggerFrame][4]);
           g.drawImage(midlet.gameCanvas.spriteSheet, endX - midlet.gameCanvas.diggerUpFrames[diggerFrame][1], endY - midlet.gameCanvas.diggerUpFrames[diggerFrame][2], Graphics.TOP|Graphics.LEFT);
           g.setClip(0,0,screenWidth, screenHeight);
       }
       
      // The win picture shows from the landing onward.
      if(diggerLanded){
          g.drawImage(youWinImage,screenWidth/2,75,Graphics.TOP|Graphics.HCENTER);

       }
        
    } //end method
   
    /**
     * Handles only the left and right actions listed below; any other key code is ignored here.
     * The left action replaces this canvas on the display with the score board from the Global
     * Score page or the name-entry form from the compete page, and the right action returns the
     * listed screens to the main menu.
     */
    public final void keyPressed(int keyCode) {

        
         // A new form object is built on each press and stored in the midlet before it is shown.
         if(keyCode == -6 || keyCode == KEY_STAR || keyCode== -21 || keyCode== 21){//left soft key or * key
             //start selected
             if(screen.equals("HOF")){
                midlet.scoreForm = new ScoreboardForm(midlet);
                midlet.display.setCurrent(midlet.scoreForm);
                
                
             }
            else if(screen.equals("wannacompete")){
                midlet.nameForm = new NameEntryForm(midlet);
                midlet.display.setCurrent(midlet.nameForm);
            }
        }//end if
        else if(keyCode == -7 || keyCode == KEY_POUND || keyCode== -22|| keyCode== 22){//right softkey or # key
            //back selected, back to menu
             if(screen.equals("diggermenu")|| screen.equals("intro") || screen.equals("instruction") || screen.equals("topscore")|| screen.equals("wannacompete") || screen.equals("HOF") || screen.equals("about") || screen.equals("setcountry")) { 
                screen="menu";
                
             }
            
        }
        
    }//end method
    
    

    
    /**
     * destroyApp(false) runs the MIDlet's own shutdown first, then notifyDestroyed tells the
     * platform the MIDlet has finished, the order MIDP uses when a MIDlet ends itself.
     */
    final void quit() {
        midlet.destroyApp(false); 
        midlet.notifyDestroyed();
    } // end method
    
}//end class

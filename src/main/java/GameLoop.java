/*
 * Polls input for the whole MIDlet on an endless thread, one pass about every 50 ms. Each pass
 * repaints whichever of the menu or game canvas is current, reads that canvas's key states, writes
 * straight into fields of the MIDlet, MenuScreen and GameCanvas2, and switches screens through the
 * MIDlet's Display. On the menu it runs a state machine keyed by the screen string, and keyHandled
 * makes a held key act once. On the game canvas it turns key states into queued directions, move
 * requests, shots, the submenu and pause. An exception ends only the current pass.
 */
import javax.microedition.lcdui.game.GameCanvas;

final class GameLoop extends Thread
{
	//~ Instance fields ========================================================

	private Digger_N60 midlet;

	//~ Constructors ===========================================================

	GameLoop(Digger_N60 midlet)
	{
		this.midlet=midlet;
	}

	//~ Methods ================================================================

	public final void run()
	{
		// The loop never exits, so the thread stays alive across pause and resume; startApp checks
		// isAlive so that it is not started twice.
		for(;;)
			{
							// An exception in a pass jumps past the sleep to the catch, so the
							// next pass begins at once.
							try{

				if (midlet.display.getCurrent() == midlet.menu)

					midlet.menu.repaint();
				else if (midlet.display.getCurrent() == midlet.gameCanvas)
                    midlet.gameCanvas.repaint();

				// GameCanvas.getKeyStates reports keys held now as well as keys pressed since the
				// previous call. keyHandled is set by the first arrow or FIRE acted on and is
				// cleared only in a pass that reads no keys, so holding a key moves the selection
				// one step.
				if (midlet.display.getCurrent() == midlet.menu)
						{    MenuScreen ms=midlet.menu;
							int keyState = ms.getKeyStates();

							// UP steps the selection back and wraps, so index 0 becomes
							// menuItems.length - 1.
							if (((keyState & GameCanvas.UP_PRESSED) != 0) && (ms.keyHandled ==false))
							{
									ms.keyHandled = true;

								if ((ms.screen).equals("menu"))
								{
									ms.menuIndex--;

									if (ms.menuIndex < 0)
										{
												ms.menuIndex = ms.menuItems.length - 1;
									}
								}
								else if((ms.screen).equals("submenu"))
								{

									// menuIndex is shared by the main menu and the submenu, but
									// each wraps against its own array, which is why the switches
									// between them in this class set it back to 0.
									ms.menuIndex--;

									if (ms.menuIndex < 0)
									{
										ms.menuIndex =ms.submenuItems.length - 1;
									}

								}

								else if ((ms.screen).equals("setcountry"))
								{
									// In the country picker UP moves within the current group
									// countryNames[countryIndex], wrapping from the first name, or
									// any index at or below 0, to the last.
									if(ms.countryItemIndex <=0)
										ms.countryItemIndex =
									ms.countryNames[
									ms.countryIndex].length - 1;
									else
										--ms.countryItemIndex;

								}

								// These four screens scroll rather than select: scrollDirection is
								// 1 for up and 2 for down, and it keeps that value until a pass
								// reads no keys.
								if ((ms.screen).equals("instruction")||
								(ms.screen).equals("about") ||(ms.screen).equals("setcountry")||(ms.screen).equals("wannacompete"))
								{
									ms.scrollDirection = 1;
								}
							}

							else if (((keyState & GameCanvas.DOWN_PRESSED) != 0) && (ms.keyHandled ==false))
							{

								ms.keyHandled = true;

								if ((ms.screen).equals("menu"))
								{
									ms.menuIndex++;

									if (ms.menuIndex > (ms.menuItems.length - 1))
									{
                                       ms.menuIndex = 0;
									}

								}
								else if ((ms.screen).equals("submenu"))
								{

									ms.menuIndex++;

									if (ms.menuIndex > (ms.submenuItems.length- 1))
									{
										ms.menuIndex = 0;
									}
								}
								else if ((ms.screen).equals("setcountry"))
								{
									// DOWN in the picker wraps from the last name of the group
									// back to 0.
									if(ms.countryItemIndex >= ms.countryNames[ms.countryIndex].length - 1)
										ms.countryItemIndex = 0;
									else
										ms.countryItemIndex ++;

								}

								if ((ms.screen).equals("instruction") ||
								(ms.screen).equals("about")||(ms.screen).equals("setcountry")||(ms.screen).equals("wannacompete") )
								{
									ms.scrollDirection = 2;
								}
							}

							else if ((((keyState & GameCanvas.LEFT_PRESSED) != 0))&& (ms.keyHandled ==false))
							{
								ms.keyHandled = true;

								if((ms.screen).equals("setcountry"))
								{
									// LEFT and RIGHT step through 26 country groups, indexes 0 to
									// 25: LEFT from 0 goes to 25 and RIGHT from 25 goes to 0. The
									// count is written into both branches rather than read from
									// countryNames, so the two must match.
									if(ms.countryIndex <=0)
											ms.countryIndex = ms.countryIndex + 25;
									else
											ms.countryIndex = ms.countryIndex - 1;

								}

								// The name index resets on any LEFT press, even outside the
								// picker, so a new group opens at its first name.
								ms.countryItemIndex = 0;

							}
							else if ((((keyState & GameCanvas.RIGHT_PRESSED) != 0))&& (ms.keyHandled ==false))
							{
								ms.keyHandled = true;

								if((ms.screen).equals("setcountry"))
								{
									if(ms.countryIndex >= 25)
										ms.countryIndex = 0;
									else
										ms.countryIndex++;

								}

								ms.countryItemIndex = 0;
							}

							else if ((((keyState & GameCanvas.FIRE_PRESSED) != 0))&& (ms.keyHandled ==false))
							{

								ms.keyHandled = true;

								// On "diggermenu" FIRE leads to the main menu only once
								// emeraldShown is 1; before that the press is used up by
								// keyHandled and does nothing.
								if (((ms.screen).equals("diggermenu")))
								{
									if(ms.emeraldShown==1)
										ms.screen = "menu";
								}

								/* main menu selections */
								else if ((ms.screen).equals
								("menu"))
								{

									if (ms.menuIndex == 0)
									{
										// gameStarted 0 means no game yet, so Play just shows the
										// canvas; after a start, gameOver 0 resumes the game in
										// progress and gameOver 1 starts over at level 1 with 3
										// lives and zero scores.
										if(midlet.gameCanvas.gameStarted==0){

											midlet.gameCanvas.gameStarted = 1;
														midlet.display.setCurrent(midlet.gameCanvas);
								   		}
								   		else if(midlet.gameCanvas.gameStarted==1){
								   		    if(midlet.gameCanvas.gameOver==0){
                                                midlet.display.setCurrent(midlet.gameCanvas);
                                            }
                                            else if(midlet.gameCanvas.gameOver==1){
                                                // level and lives are set before resetLevel and
                                                // loadLevel run, and gameOver is cleared just before
                                                // the canvas is shown.
                                                midlet.gameCanvas.level=1;
                                                midlet.gameCanvas.lives=3;
                                                midlet.gameCanvas.resetLevel();
                                                midlet.gameCanvas.loadLevel();
                                                midlet.gameCanvas.runScore=0;
                                                midlet.gameCanvas.finalScore=0;
                                                midlet.gameCanvas.gameOver=0;
                                                midlet.display.setCurrent(midlet.gameCanvas);
                                           }
								   	   }
									}
									else if (ms.menuIndex == 1)
									{
										ms.scrollOffset = 0;
										ms.screen = "instruction";
									}

									else if(ms.menuIndex == 2)
									{
                                        // The menu label is the record of the sound setting here:
                                        // it is compared with "Sound(on)" or "Sound(off)",
                                        // rewritten in place, and soundOn on the game canvas is
                                        // set to match. A label equal to neither is left alone.
                                        if( (ms.menuItems[ms.menuIndex]).equals("Sound(on)"))
									    {
											ms.menuItems[ms.menuIndex] = "Sound(off)";
											midlet.gameCanvas.soundOn = false;
										}
										else if((ms.menuItems[ms.menuIndex]).equals("Sound(off)"))
										{
											ms.menuItems[ms.menuIndex] = "Sound(on)";
											midlet.gameCanvas.soundOn = true;
										}

									}

									else if (ms.menuIndex == 3)
									{

										ms.screen = "topscore";
									}

									else if (ms.menuIndex == 4)
									{
									   ms.scrollOffset = 0;
										ms.screen = "HOF";
									}
									
									else if (ms.menuIndex == 5)
									{
										ms.scrollOffset = 0;
									    ms.screen = "about";
									}

									else if (ms.menuIndex == 6)
									{
									ms.quit();
									}
								}

								/* game menu selections */

								else if ((ms.screen).equals("submenu"))
								{

									// Submenu entries by index: 0 resumes the current game, 1
									// restarts at level 1 with 3 lives and zero scores, 2 returns
									// to the main menu, 3 quits.
									if (ms.menuIndex == 0)
									{
										midlet.display.setCurrent(midlet.gameCanvas);
									}
									else if (ms.menuIndex == 1)
									{
										midlet.gameCanvas.level=1;
										midlet.gameCanvas.lives=3;
										midlet.gameCanvas.resetLevel();
										midlet.gameCanvas.loadLevel();
										midlet.gameCanvas.runScore=0;
										midlet.gameCanvas.finalScore=0;
										midlet.gameCanvas.gameOver=0;
										midlet.display.setCurrent(midlet.gameCanvas);
                                    }
									else if (ms.menuIndex == 2)
									{
									    ms.screen = "menu";
									    // Reset because the main menu shares menuIndex with the
									    // submenu and has a different length.
									    ms.menuIndex =0;
									}
									else if (ms.menuIndex == 3)
									{
									   ms.quit();
									}
								}

                                else if((ms.screen).equals("setcountry"))
								{

									// FIRE in the picker takes the highlighted name as the country
									// and builds a fresh summary form, so text appended to an
									// earlier form is not carried over. The summary uses the name
									// and e-mail stored by NameEntryForm and the final score set
									// when the game ended.
									midlet.country = ms.countryNames[ms.countryIndex][ms.countryItemIndex];
									midlet.summaryForm = new ScoreSubmitForm(midlet);
                                    midlet.summaryForm.append("Name: "
								+ midlet.playerName
								+ "\nEmail: " +

									midlet.playerEmail
								+ "\nCountry: " +

									midlet.country
								+ "\n" + "Score : " +

									midlet.gameCanvas.finalScore);

									midlet.display.setCurrent(midlet.summaryForm);
								}

								
								else if ((ms.screen).equals("levelchange"))
								{
	
								 // FIRE on "levelchange" loads the level number that the game
								 // branch below has already raised, then returns to the canvas.
								 midlet.gameCanvas.resetLevel();
								 midlet.gameCanvas.loadLevel();
								 midlet.display.setCurrent(midlet.gameCanvas);
								}
							
								else if ( ((ms.screen).equals("gamesuccess"))|| ((ms.screen).equals("gameunsuccess")))
								{
								
										// A FIRE press counts only after nobbinsStopped or
										// diggerLanded is set. The run score becomes the final
										// score, gameOver 1 makes the next Play start over, and
										// the stored table is read fresh before the comparison.
										if ((ms.nobbinsStopped)||(ms.diggerLanded))
										{
											midlet.gameCanvas.finalScore = midlet.gameCanvas.runScore;
											midlet.gameCanvas.gameOver=1;
										    midlet.menu.scrollOffset = 0;
                                            ScoreStore.loadScores(ScoreStore.names,ScoreStore.scores);
                                               // Beating any one of the five stored scores is
                                               // enough, whatever their order: with stored 900,
                                               // 700, 500, 300 and 100, a final score of 150 beats
                                               // only 100 and still opens the name form.
                                               if((midlet.gameCanvas.finalScore > ScoreStore.scores[0])|| (midlet.gameCanvas.finalScore > ScoreStore.scores[1])|| (midlet.gameCanvas.finalScore > ScoreStore.scores[2])|| (midlet.gameCanvas.finalScore >ScoreStore.scores[3])|| (midlet.gameCanvas.finalScore > ScoreStore.scores[4])){
										
											midlet.topScoreForm = new TopScoreNameForm(midlet);

										    midlet.display.setCurrent(midlet.topScoreForm);
										}else
										{
                                            midlet.menu.scrollOffset = 0;
											midlet.menu.screen ="diggermenu";
                                            midlet.display.setCurrent(midlet.menu);

                                        }

			                        }
									 
										
								}

							}
							else if ((((keyState & GameCanvas.GAME_C_PRESSED) != 0)))
							{

								// GAME_C and GAME_D are not gated by keyHandled. GAME_C opens a
								// new scoreboard form, which starts its own download, from "HOF",
								// or a new name entry form from "wannacompete".
								if ((ms.screen).equals("HOF"))
									{
    									midlet.scoreForm = new ScoreboardForm(midlet);
										midlet.display.setCurrent(midlet.scoreForm);
            						}
								else if ((ms.screen).equals("wannacompete"))
								{
										midlet.nameForm = new NameEntryForm(midlet);
										midlet.display.setCurrent(midlet.nameForm);
								}
							}
							
						
							else if ((((keyState & GameCanvas.GAME_D_PRESSED) != 0)))
							{

								// GAME_D backs out of these eight screens to the main menu; on
								// menu, submenu, levelchange and the result screens it does
								// nothing.
								if (((ms.screen).equals("diggermenu")) ||

								((ms.screen).equals("intro")) ||

								((ms.screen).equals("instruction")) ||

								((ms.screen).equals("topscore")) ||

									((ms.screen).equals("wannacompete")) ||

								((ms.screen).equals("HOF")) ||

								((ms.screen).equals("about")) ||

									((ms.screen).equals("setcountry"))
									)
								{
									ms.screen = "menu";
								}

							}

							// Only a pass with no keys at all clears keyHandled, so holding one
							// key and pressing another keeps the second arrow or FIRE from acting.
							if (keyState == 0)

							{

								ms.keyHandled =false;

								if ((ms.screen).equals("instruction")||
								(ms.screen).equals("about")||(ms.screen).equals("setcountry")||(ms.screen).equals("wannacompete") )
								{

								ms.scrollDirection = 0;
								}

								  


							}
							}

						    

							
							
							

							else if(midlet.display.getCurrent() ==midlet.gameCanvas)
                            {   GameCanvas2 gc=midlet.gameCanvas;
                                // Game input codes directions as 1 left, 2 right, 3 up and 4 down
                                // in pendingDirection, queuedDirection and moveRequest.
                                int keys = gc.getKeyStates();
                                int delta;
                                // Movement requires a fresh press, tracked by the previous state.
                                if (keys == GameCanvas.UP_PRESSED
                                        || keys == GameCanvas.DOWN_PRESSED
                                        || keys == GameCanvas.LEFT_PRESSED
                                        || keys == GameCanvas.RIGHT_PRESSED
                                        || keys == 0)
                                {
                                    // A state of exactly one direction, or of no key, is saved as
                                    // lastKeyStates. If a second direction was pressed on top of a
                                    // held one in an earlier pass, the direction still held now
                                    // goes to queuedDirection: with LEFT held, UP added and then
                                    // LEFT released, keys becomes UP alone and queuedDirection is
                                    // 3.
                                    gc.lastKeyStates = keys;
                                    if (gc.pendingDirection != 0)
                                    {
                                        if (keys == GameCanvas.UP_PRESSED)
                                        {
                                            gc.queuedDirection = 3;
                                        }
                                        else if (keys == GameCanvas.DOWN_PRESSED)
                                        {
                                            gc.queuedDirection = 4;
                                        }
                                        else if (keys == GameCanvas.LEFT_PRESSED)
                                        {
                                            gc.queuedDirection = 1;
                                        }
                                        else if (keys == GameCanvas.RIGHT_PRESSED)
                                        {
                                            gc.queuedDirection = 2;
                                        }
                                    }
                                    gc.pendingDirection = 0;
                                }
                                else
                                {
                                    // Any other state, such as two directions or a direction with
                                    // FIRE, is compared with the last plain state. With the
                                    // standard bit values LEFT is 4 and UP is 2, so holding LEFT
                                    // and adding UP gives 6 - 4 = 2, which is UP, and
                                    // pendingDirection becomes 3. lastKeyStates is not updated in
                                    // this branch.
                                    delta = keys - gc.lastKeyStates;

                                    if(delta == GameCanvas.UP_PRESSED)
                                    {
                                        gc.pendingDirection = 3;
                                    }
                                    else if(delta == GameCanvas.DOWN_PRESSED)
                                    {
                                        gc.pendingDirection = 4;
                                    }
                                    else if(delta == GameCanvas.LEFT_PRESSED)
                                    {
                                        gc.pendingDirection = 1;
                                    }
                                    else if(delta == GameCanvas.RIGHT_PRESSED)
                                    {
                                        gc.pendingDirection = 2;
                                    }
                                }
                                // A move request is made only while no direction is pending, the
                                // digger is alive, the level is not done and moveRequest is 0, so
                                // a request stays until something clears it, such as the release
                                // below. Tests run UP, DOWN, LEFT, RIGHT, so the first bit set
                                // wins.
                                if ((keys & GameCanvas.UP_PRESSED) != 0
                                        && gc.pendingDirection == 0)
                                {
                                    if (!gc.diggerDead && !gc.levelDone
                                            && gc.moveRequest == 0)
                                    {
                                        gc.moveRequest = 3;
                                    }
                                }
                                else if ((keys & GameCanvas.DOWN_PRESSED) != 0
                                        && gc.pendingDirection == 0)
                                {
                                    if (!gc.diggerDead && !gc.levelDone
                                            && gc.moveRequest == 0)
                                    {
                                        gc.moveRequest = 4;
                                    }
                                }
                                else if ((keys & GameCanvas.LEFT_PRESSED) != 0
                                        && gc.pendingDirection == 0)
                                {
                                    if (!gc.diggerDead && !gc.levelDone
                                            && gc.moveRequest == 0)
                                    {
                                        gc.moveRequest = 1;
                                    }
                                }
                                else if ((keys & GameCanvas.RIGHT_PRESSED) != 0
                                        && gc.pendingDirection == 0)
                                {
                                    if (!gc.diggerDead && !gc.levelDone
                                            && gc.moveRequest == 0)
                                    {
                                        gc.moveRequest = 2;
                                    }
                                }

                                // Any key state with the FIRE bit set enters here, including FIRE
                                // held with a direction.
                                if ((keys & GameCanvas.FIRE_PRESSED) != 0
                                        || keys == (GameCanvas.DOWN_PRESSED
                                            | GameCanvas.FIRE_PRESSED)
                                        || keys == (GameCanvas.LEFT_PRESSED
                                            | GameCanvas.FIRE_PRESSED)
                                        || keys == (GameCanvas.RIGHT_PRESSED
                                            | GameCanvas.FIRE_PRESSED)
                                        || keys == (GameCanvas.UP_PRESSED
                                            | GameCanvas.FIRE_PRESSED))
                                {
									/* fire a shot when fire is pressed */
                                    if (!gc.diggerDead)
                                    {
    									// A shot starts only if the digger is alive, none is in
    									// flight, ticksSinceShot is at least 2 and ticksSinceReset
    									// is above 5. It takes digDirection as its direction and
    									// starts at an offset from the player: for digDirection 2
    									// with the player at (40, 60) it starts at (56, 86).
    									if ((gc.digDirection == 1) && (gc.shotFlying==false) && (gc.ticksSinceShot >= 2) && (gc.ticksSinceReset > 5))
	                                     {
										gc.shotFlying =true;
										gc.shotDirection =1;
										gc.shotX = gc.playerX ;
										gc.shotY = gc.playerY + 16 +10;
										gc.ticksSinceShot = 0;
									}
									else if ((gc.digDirection == 2) && (gc.shotFlying==false) && (gc.ticksSinceShot >= 2) && (gc.ticksSinceReset > 5))
									{  
										gc.shotFlying =true;
										gc.shotDirection =2;
										gc.shotX = gc.playerX + 16 ;
										gc.shotY = gc.playerY + 16 +10;
										gc.ticksSinceShot = 0;
									}
									else if ((gc.digDirection == 3) && (gc.shotFlying==false) && (gc.ticksSinceShot >= 2) && (gc.ticksSinceReset > 5))
									{
										gc.shotFlying =true;
										gc.shotDirection =3;
										gc.shotX = gc.playerX +8;
										gc.shotY = gc.playerY +16; 
										gc.ticksSinceShot = 0;
									}
									else if ((gc.digDirection == 4) && (gc.shotFlying==false) && (gc.ticksSinceShot >= 2) && (gc.ticksSinceReset > 5))
									{
										gc.shotFlying =true;
										gc.shotDirection =4;
										gc.shotX = gc.playerX + 8;
										gc.shotY = gc.playerY + 25;  
										gc.ticksSinceShot = 0;
									}
									
									
                                    }
                                    else if (gc.diggerDead && gc.lives > 0)
                                    {
                                        // FIRE while dead with lives left restarts the level; with
                                        // 0 lives it does nothing here.
                                        gc.resetLevel();
                                    }

                                    // FIRE on a finished level raises the level by one up to 5, so
                                    // level 5 is followed by level 5 again, and hands over to the
                                    // "levelchange" menu screen, where the next FIRE loads it.
                                    if (gc.levelDone && !gc.levelDoneHandled)
                                    {
                                        if (gc.level < 5)
                                        {
                                            gc.level = gc.level + 1;
                                        }
                                        gc.midlet.menu.screen = "levelchange";
                                           gc.midlet.display.setCurrent(gc.midlet.menu);
                                       }

                                }
                                else if ((keys & GameCanvas.GAME_C_PRESSED) != 0)
                                {
                                    // GAME_C opens the submenu at entry 0 unless the game is
                                    // paused or inputLocked is set.
                                    if (!gc.paused && !gc.inputLocked)
                                    {
                                        gc.midlet.menu.menuIndex = 0;
                                           gc.midlet.menu.screen ="submenu";
                                        gc.midlet.display.setCurrent(gc.midlet.menu);
                                    }
                                }
                                else if ((keys & GameCanvas.GAME_D_PRESSED) != 0)
                                {
                                    // pauseKeyHeld makes one press toggle pause once: it is set
                                    // after the toggle and cleared only by the release below.
                                    if (!gc.pauseKeyHeld)
                                    {
                                        if (gc.paused)
                                        {
    									gc.paused = false;
    								}
                                        else if (!gc.paused)
                                        {
                                            gc.paused = true;
                                    }
                                    gc.pauseKeyHeld = true;
                                }
                            }

                                // With no keys down, the move request and move ticks are cleared,
                                // a latched fire and its tick count are reset, and the pending and
                                // last states return to 0, so the next press counts as fresh.
                                if (keys == 0)
                                {
                                    gc.moveTicks = 0;
                                    gc.moveRequest = 0;

                                    if (gc.fireLatched)
                                    {
                                        gc.fireLatched = false;
                                        gc.fireTicks = 0;
                                    }

                                    if (gc.pauseKeyHeld)
                                    {
                                        gc.pauseKeyHeld = false;
                                    }
                                    gc.lastKeyStates = 0;
                                    gc.pendingDirection = 0;
                                }
                            }

							
										 			
							
							// The sleep sets the pace: at most about 20 passes a second, fewer
							// when a pass itself takes time.
							Thread.sleep(50L);
                                 
							}
							catch(Exception e)
							{
							System.out.println("Exception caught "+e);
							}
			}//while(true)
   	}
}

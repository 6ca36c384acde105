/*
 * Runs and draws one game of digging. Each paint first advances the game by one tick, then draws
 * the status line, the field, the bags, Power, the monsters, the digger and the shot. A tick moves
 * the digger, then the shot, then the bags, then the monsters, and ends the level once no emerald
 * is left. The map, bag, monster and Power arrays are state that every move method reads and
 * changes, and loadLevel fills them. A death or the level's end stops the ticks until resetLevel
 * clears those flags; losing the last life or finishing level 5 hands over to the menu.
 */
import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

/* The game itself: a 16-px status line, then a field of 11 x 12 cells of 16 px.
   GameLoop repaints it every 50 ms and reads its keys; each paint is one tick. */
final class GameCanvas2 extends GameCanvas
{
	//~ Instance fields ========================================================

	Digger_N60 midlet;

	int gameStarted; //1 once a game began
	int gameOver;    //1 once a game ended, until a new one starts
	/**
	 * level picks MAPS[level - 1], so it has to stay from 1 to 5; runScore grows by 25 for an
	 * emerald, 500 for gold, 250 for a monster shot or crushed and 200 for one eaten.
	 */
	int level = 1, lives = 3, runScore, finalScore;
	boolean soundOn = true;

	//the digger: top-left in the field, directions 1 left, 2 right, 3 up, 4 down
	int playerX, playerY, digDirection = 2;
	/**
	 * At each cell moveDigger takes queuedDirection once, when it is set, in place of moveRequest,
	 * which then keeps the digger going; moveTicks counts the ticks it moved.
	 */
	int moveRequest, queuedDirection, lastKeyStates, pendingDirection, moveTicks;
	boolean diggerDead, levelDone, levelDoneHandled, paused, pauseKeyHeld, inputLocked, fireLatched;
	int fireTicks;

	//the shot, in screen points
	boolean shotFlying;
	/**
	 * The shot flies 8 points a tick; ticksSinceShot counts the ticks with no shot in flight,
	 * ticksSinceReset the ticks run since resetLevel.
	 */
	int shotDirection, shotX, shotY, ticksSinceShot, ticksSinceReset;

	//art, drawn by MenuScreen too; a frame is {number, x, y, width, height} in spriteSheet
	Image spriteSheet, emeraldImage;
	Image[] itemImages = new Image[6]; //0 Power, 1-3 bag, 4-5 gold
	/**
	 * Each set is the row of four 16 x 16 frames at that y of the sheet, shown one after the other
	 * every 2 ticks.
	 */
	int[][] diggerRightFrames = frames(0), diggerLeftFrames = frames(16),
		diggerUpFrames = frames(32), diggerDownFrames = frames(48), nobbinFrames = frames(64),
		hobbinLeftFrames = frames(80), hobbinRightFrames = frames(96);

	/**
	 * The field is 176 x 192 points, below the status line of TOP points.
	 */
	private static final int COLS = 11, ROWS = 12, TOP = 16;
	/**
	 * Indexed by direction, 0 being still: the step on each axis and the opposite way; BACK[0] is
	 * 0, so for a monster that stood no way counts as back.
	 */
	private static final int[] DX = { 0, -1, 1, 0, 0 }, DY = { 0, 0, 0, -1, 1 }, BACK = { 0, 2, 1, 4, 3 };
	/**
	 * A bagState of 0 marks a free slot.
	 */
	private static final int RESTING = 1, WOBBLING = 2, FALLING = 3, GOLD = 4;

	//x dirt, space tunnel, E emerald, B bag, S the digger's start, M the monsters' entry
	private static final String[][] MAPS = {
		{ "M    xxxxxx", "xxxx xxBxEx", "xEEx xxxxEx", "xEEx xBxxEx", "xxxx xxxxxx", "xBxx     xx",
		  "xxxxxxxx xx", "xxEExxBx xx", "xxEExxxx xx", "xxxxxxxx xx", "xxEEx    xx", "xxxxxSEExxx" },
		{ "xxxxx     M", "xEExx xxBxx", "xEExx xxEEx", "xxBxx xxEEx", "xxxxx xxxxx", "xEEx     xx",
		  "xEEx xBx xx", "xxxx xxx xx", "xBxx xEE xx", "xxxx xEE xx", "xEEx     Bx", "xxxxxSxxxxx" },
		{ "M         x", "xBxxEExxxBx", "xxxxEExxxxx", "xEEx xxEEx ", "xEEx xxEEx ", "xxxx xxxxx ",
		  "xBx      B ", "xxxxEExxxx ", "xEExEExxEE ", "xEExxxxxEE ", "xxxx     x ", "xxxxxS    x" },
		{ "xxxxxMxxxxx", "xBxxx xxxBx", "xEExx xxEEx", "xEEx   xEEx", "xxxx x xxxx", "xBxx x xxBx",
		  "xEEx x xEEx", "xEEx x xEEx", "xxxx   xxxx", "xxBxxxxxBxx", "xEExxxxxEEx", "xEExxSxxEEx" },
		{ "     x    M", "xEEx x xEEx", "xEEx x xEEx", "xBxx x xxBx", "xxxx x xxxx", "xxEE   EExx",
		  "xxEExxxEExx", "xBxxxBxxxBx", "xEExxxxxEEx", "xEExEEExEEx", "xxxxxxxxxxx", "xxxxxSxxxxx" }
	};

	/**
	 * Holds only 'x' dirt, 'E' emerald and ' ' tunnel; bags, the start and the entry are kept
	 * apart from it.
	 */
	char[][] map = new char[ROWS][COLS];
	int entryCol, entryRow;
	/**
	 * moveDir is the way of the step under way; ticks counts every paint, paused or not, and
	 * drives the animations.
	 */
	private int moveDir, ticks, startCol, startRow;

	/**
	 * 12 slots in field points; a bag's cell is its point divided by 16.
	 */
	int[] bagX = new int[12], bagY = new int[12], bagState = new int[12];
	int[] bagTicks = new int[12]; //wobble or gold ticks; while falling, the y it fell from

	/**
	 * 7 slots; monAge decides whether a monster is a Nobbin or a Hobbin.
	 */
	int[] monX = new int[7], monY = new int[7], monDir = new int[7], monAge = new int[7];
	boolean[] monAlive = new boolean[7];
	int spawnTicks, kills, powerState, powerTicks; //powerState 0 hidden, 1 waiting, 2 eaten

	//~ Constructors ===========================================================

	GameCanvas2(Digger_N60 midlet)
	{
		// true keeps keyPressed from being called for the game keys; they are read as key states
		// instead.
		super(true);
		this.midlet = midlet;
		// The first image that fails ends the loading; it and those after it stay null, which
		// drawImage and drawSprite skip.
		try
		{
			spriteSheet = Image.createImage("/game/sprites.png");
			emeraldImage = Image.createImage("/game/emerald.png");
			for (int i = 0; i < itemImages.length; i++)
			{
				itemImages[i] = Image.createImage("/game/item" + i + ".png");
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
		loadLevel();
	}

	//~ Methods ================================================================

	private static int[][] frames(int y)
	{
		int[][] f = new int[4][];
		for (int i = 0; i < 4; i++)
		{
			// { frame, x, y, 16, 16 }: frame 2 of the row at y 32 is cut from x 32.
			f[i] = new int[] { i, i * 16, y, 16, 16 };
		}
		return f;
	}

	/* the map of level; the digger at its start */
	void loadLevel()
	{
		String[] rows = MAPS[level - 1];
		int bags = 0;
		for (int r = 0; r < ROWS; r++)
		{
			for (int c = 0; c < COLS; c++)
			{
				char ch = rows[r].charAt(c);
				// A bag lies on dirt; the start and the entry are tunnel.
				map[r][c] = (ch == 'x' || ch == 'B') ? 'x' : (ch == 'E') ? 'E' : ' ';
				if (ch == 'B')
				{
					bagX[bags] = c * 16;
					bagY[bags] = r * 16;
					// Bags fill the slots from 0 in reading order.
					bagState[bags++] = RESTING;
				}
				else if (ch == 'S')
				{
					startCol = c;
					startRow = r;
				}
				else if (ch == 'M')
				{
					entryCol = c;
					entryRow = r;
				}
			}
		}
		// Slots left over from a level with more bags are freed.
		while (bags < bagState.length)
		{
			bagState[bags++] = 0;
		}
		// Kills and Power start over with each level; runScore and lives carry on.
		kills = 0;
		powerState = 0;
		resetLevel();
	}

	/* the digger back at its start, monsters and shot gone; the map stays as dug */
	void resetLevel()
	{
		playerX = startCol * 16;
		playerY = startRow * 16;
		digDirection = 2;
		// With no request or queued way the digger stands until a key sets one.
		moveDir = moveRequest = queuedDirection = pendingDirection = moveTicks = 0;
		diggerDead = levelDone = levelDoneHandled = paused = shotFlying = false;
		ticksSinceShot = ticksSinceReset = spawnTicks = powerTicks = 0;
		for (int i = 0; i < monAlive.length; i++)
		{
			monAlive[i] = false;
		}
	}

	/* MicroEmulator keeps the keys that were down when another screen took over, as their
	   release went to that screen: a canvas that shows starts with none held, as on the phone */
	static void clearKeys(GameCanvas canvas)
	{
		try
		{
			// actualKeyState is the emulator's GameCanvas field of held keys; where it is missing
			// the exception is printed and only the latched presses are dropped.
			Field held = GameCanvas.class.getDeclaredField("actualKeyState");
			held.setAccessible(true);
			held.setInt(canvas, 0);
		}
		catch (Exception e)
		{
			System.out.println("Exception caught " + e);
		}
		// Reading the states also drops the presses latched since the last read.
		canvas.getKeyStates();
	}

	public void showNotify()
	{
		// Runs each time the canvas shows, before the music starts again.
		clearKeys(this);
		if (soundOn)
		{
			try
			{
				midlet.gameMusic.start();
			}
			catch (Exception e)
			{
				System.out.println("exception caught");
			}
		}
	}

	public void hideNotify()
	{
		try
		{
			// The music stops whenever another screen shows, such as the menu set by showMenu.
			midlet.gameMusic.stop();
		}
		catch (Exception e)
		{
			System.out.println("Exception in sound stop" + e);
		}
	}

	public void paint(Graphics g)
	{
		// While paused the game stands, but ticks still counts, so wobbling bags, gold and the
		// figures keep moving their frames.
		if (!paused)
		{
			tick();
		}
		ticks++;
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// x 88 is half the 176-point field width.
		g.drawString(paused ? "PAUSED" : "SCORE " + runScore + "  LIVES " + lives + "  LEVEL " + level,
			88, 2, Graphics.TOP | Graphics.HCENTER);

		for (int r = 0; r < ROWS; r++)
		{
			for (int c = 0; c < COLS; c++)
			{
				if (map[r][c] != ' ')
				{
					// Emerald cells get dirt under them too.
					g.setColor(0x8B5A2B);
					g.fillRect(c * 16, TOP + r * 16, 16, 16);
				}
				if (map[r][c] == 'E')
				{
					drawImage(g, emeraldImage, c * 16, r * 16);
				}
			}
		}
		for (int b = 0; b < bagState.length; b++)
		{
			if (bagState[b] == GOLD)
			{
				// Gold flips between items 4 and 5 every 3 ticks.
				drawImage(g, itemImages[4 + (ticks / 3) % 2], bagX[b], bagY[b]);
			}
			else if (bagState[b] != 0)
			{
				// Falling shows item 3, wobbling flips between 1 and 2 each tick, resting shows 1.
				drawImage(g, itemImages[bagState[b] == FALLING ? 3 : (bagState[b] == WOBBLING ? 1 + ticks % 2 : 1)],
					bagX[b], bagY[b]);
			}
		}
		if (powerState == 1)
		{
			drawImage(g, itemImages[0], entryCol * 16, entryRow * 16);
		}
		// Each frame holds for 2 ticks, so a cycle of 4 takes 8.
		int frame = (ticks / 2) % 4;
		for (int i = 0; i < monAlive.length; i++)
		{
			if (monAlive[i])
			{
				// A Hobbin faces left only while going left.
				drawSprite(g, !isHobbin(i) ? nobbinFrames : (monDir[i] == 1 ? hobbinLeftFrames : hobbinRightFrames),
					frame, monX[i], monY[i]);
			}
		}
		// A digDirection of 2, or any value not matched, draws right.
		drawSprite(g, digDirection == 1 ? diggerLeftFrames : digDirection == 3 ? diggerUpFrames
			: digDirection == 4 ? diggerDownFrames : diggerRightFrames, frame, playerX, playerY);
		if (shotFlying)
		{
			g.setColor(255, 255, 255);
			// shotX and shotY are screen points, so no TOP is added.
			g.fillRect(shotX - 1, shotY - 1, 3, 3);
		}
	}

	private void drawImage(Graphics g, Image image, int x, int y)
	{
		if (image != null)
		{
			// Centres the image on the cell whose field top-left is (x, y).
			g.drawImage(image, x + 8, TOP + y + 8, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	private void drawSprite(Graphics g, int[][] frames, int frame, int x, int y)
	{
		if (spriteSheet != null)
		{
			// The clip lets only the frame's rectangle through, and the sheet is drawn shifted so
			// that the frame lands at (x, TOP + y): frame 2 of diggerUpFrames, { 2, 32, 32, 16, 16
			// }, puts the sheet at (x - 32, TOP + y - 32).
			g.setClip(x, TOP + y, frames[frame][3], frames[frame][4]);
			g.drawImage(spriteSheet, x - frames[frame][1], TOP + y - frames[frame][2], Graphics.TOP | Graphics.LEFT);
			// Restored so that later drawing is not cut.
			g.setClip(0, 0, getWidth(), getHeight());
		}
	}

	/* one step of everything */
	private void tick()
	{
		// resetLevel, which loadLevel also runs, clears both flags.
		if (diggerDead || levelDone)
		{
			return;
		}
		ticksSinceReset++;
		// The digger moves first, so it digs and eats before the bags and monsters look at the
		// map.
		moveDigger();
		moveShot();
		moveBags();
		moveMonsters();
		if (powerTicks > 0)
		{
			powerTicks--;
		}
		// Any emerald left ends the tick here.
		for (int r = 0; r < ROWS; r++)
		{
			for (int c = 0; c < COLS; c++)
			{
				if (map[r][c] == 'E')
				{
					return;
				}
			}
		}
		// A bag or a monster may have killed the digger in this same tick, and then the level does
		// not end.
		if (!diggerDead)
		{
			endLevel();
		}
	}

	private void moveDigger()
	{
		// A new way is taken only while the digger stands exactly on a cell.
		if (playerX % 16 == 0 && playerY % 16 == 0)
		{
			if (queuedDirection != 0)
			{
				moveRequest = queuedDirection;
				queuedDirection = 0;
			}
			moveDir = moveRequest;
			if (moveDir != 0)
			{
				// The digger turns to face the way even when the move is then refused.
				digDirection = moveDir;
				int c = playerX / 16 + DX[moveDir], r = playerY / 16 + DY[moveDir];
				int b = bagAt(c, r);
				// A bag in the target cell, unless it is gold, has to be pushed aside or it blocks
				// the move; gold is walked into and picked up.
				if (c < 0 || c >= COLS || r < 0 || r >= ROWS
					|| (b >= 0 && bagState[b] != GOLD && !pushBag(b, moveDir)))
				{
					moveDir = 0;
				}
				else
				{
					// The cell is dug, and its emerald, gold or Power taken, when the move starts,
					// not on arrival.
					enterCell(c, r);
				}
			}
		}
		if (moveDir != 0)
		{
			// 4 points a tick: a cell takes 4 ticks, twice as fast as a monster.
			playerX += DX[moveDir] * 4;
			playerY += DY[moveDir] * 4;
			moveTicks++;
		}
	}

	/* a bag from the side moves one cell if the cell beyond is in the field and holds no bag */
	private boolean pushBag(int b, int dir)
	{
		int c = bagX[b] / 16 + DX[dir];
		// Up or down always fails, so a bag above or below the digger blocks it; a falling bag
		// can't be pushed either.
		if (DY[dir] != 0 || bagState[b] == FALLING || c < 0 || c >= COLS || bagAt(c, bagY[b] / 16) >= 0)
		{
			return false;
		}
		// The bag jumps the whole cell at once, whatever the cell beyond holds.
		bagX[b] = c * 16;
		// A wobbling bag pushed aside stops wobbling; moveBags checks the cell below its new place
		// on its next pass.
		bagState[b] = RESTING;
		return true;
	}

	private void enterCell(int c, int r)
	{
		if (map[r][c] == 'E')
		{
			runScore += 25;
		}
		// The cell becomes tunnel whatever it held.
		map[r][c] = ' ';
		int b = bagAt(c, r);
		if (b >= 0 && bagState[b] == GOLD)
		{
			runScore += 500;
			bagState[b] = 0;
		}
		// Power lies on the monsters' entry cell; eating it gives 200 ticks, 10 seconds at the
		// 50-ms paint rate.
		if (powerState == 1 && c == entryCol && r == entryRow)
		{
			powerState = 2;
			powerTicks = 200;
		}
	}

	/* the bag, or gold, that overlaps cell (c, r); -1 if none */
	private int bagAt(int c, int r)
	{
		for (int b = 0; b < bagState.length; b++)
		{
			// Any overlap counts, so a bag part-way through a fall, say at y 40, is found in both
			// rows 2 and 3; the lowest slot wins.
			if (bagState[b] != 0 && Math.abs(bagX[b] - c * 16) < 16 && Math.abs(bagY[b] - r * 16) < 16)
			{
				return b;
			}
		}
		return -1;
	}

	private void moveShot()
	{
		if (!shotFlying)
		{
			ticksSinceShot++;
			return;
		}
		shotX += DX[shotDirection] * 8;
		shotY += DY[shotDirection] * 8;
		// y is taken into field points by removing the status line.
		int x = shotX, y = shotY - TOP;
		// Dirt or an emerald stops the shot and stays as it is.
		if (x < 0 || y < 0 || x >= COLS * 16 || y >= ROWS * 16 || map[y / 16][x / 16] != ' ')
		{
			shotFlying = false;
			return;
		}
		int b = bagAt(x / 16, y / 16);
		// A bag stops the shot; gold lets it through.
		if (b >= 0 && bagState[b] != GOLD)
		{
			shotFlying = false;
		}
		// The loop ends at the first monster hit, so one shot kills one monster.
		for (int i = 0; shotFlying && i < monAlive.length; i++)
		{
			if (monAlive[i] && x >= monX[i] && x < monX[i] + 16 && y >= monY[i] && y < monY[i] + 16)
			{
				kill(i, 250);
				shotFlying = false;
			}
		}
	}

	private void moveBags()
	{
		for (int b = 0; b < bagState.length; b++)
		{
			int c = bagX[b] / 16, r = bagY[b] / 16;
			if (bagState[b] == RESTING)
			{
				// Only a tunnel below with no bag in it starts the wobble; a bag on the bottom row
				// stays put.
				if (r + 1 < ROWS && map[r + 1][c] == ' ' && bagAt(c, r + 1) < 0)
				{
					bagState[b] = WOBBLING;
					bagTicks[b] = 0;
				}
			}
			else if (bagState[b] == WOBBLING)
			{
				// 8 ticks of wobble come before the fall.
				if (++bagTicks[b] >= 8)
				{
					bagState[b] = FALLING;
					// bagTicks keeps the starting height to judge the length of the fall.
					bagTicks[b] = bagY[b];
				}
			}
			else if (bagState[b] == FALLING)
			{
				// 4 points a tick; the bag falls only through tunnel and does not dig.
				bagY[b] += 4;
				for (int i = 0; i < monAlive.length; i++)
				{
					// Each monster it touches dies for 250.
					if (monAlive[i] && touches(bagX[b], bagY[b], monX[i], monY[i]))
					{
						kill(i, 250);
					}
				}
				if (!diggerDead && touches(bagX[b], bagY[b], playerX, playerY))
				{
					loseLife();
				}
				r = bagY[b] / 16;
				// Landing is checked only on a whole cell: at the bottom row, on dirt or an
				// emerald, or on another bag.
				if (bagY[b] % 16 == 0 && (r + 1 >= ROWS || map[r + 1][c] != ' ' || bagAt(c, r + 1) >= 0))
				{
					// More than one cell of fall breaks the bag: from y 64 down to 160 is 96 and
					// gives gold, from 64 to 80 is 16 and leaves a bag.
					bagState[b] = (bagY[b] - bagTicks[b] > 16) ? GOLD : RESTING;
					bagTicks[b] = 0;
				}
			}
			else if (bagState[b] == GOLD && ++bagTicks[b] >= 150)
			{
				bagState[b] = 0;
			}
		}
	}

	private boolean isHobbin(int i)
	{
		// Each monster is a Nobbin for 200 ticks, then a Hobbin for 100, over and over: age 250 is
		// a Hobbin, age 310 a Nobbin again.
		return monAge[i] % 300 >= 200;
	}

	private boolean open(int c, int r, boolean hobbin)
	{
		if (c < 0 || c >= COLS || r < 0 || r >= ROWS)
		{
			return false;
		}
		int b = bagAt(c, r);
		// A bag blocks every monster and gold none; a Hobbin goes through dirt, a Nobbin only
		// through tunnel, so an emerald cell is closed to it.
		return (b < 0 || bagState[b] == GOLD) && (hobbin || map[r][c] == ' ');
	}

	private void moveMonsters()
	{
		int alive = 0;
		for (int i = 0; i < monAlive.length; i++)
		{
			alive += monAlive[i] ? 1 : 0;
		}
		// Every 50 ticks at most one monster comes out at the entry, while fewer than level + 2
		// are alive: 3 on level 1, all 7 on level 5.
		if (++spawnTicks >= 50)
		{
			spawnTicks = 0;
			for (int i = 0; alive < level + 2 && i < monAlive.length; i++)
			{
				if (!monAlive[i])
				{
					monAlive[i] = true;
					monX[i] = entryCol * 16;
					monY[i] = entryRow * 16;
					monDir[i] = monAge[i] = 0;
					break;
				}
			}
		}
		// Once the digger dies, the remaining monsters stand for the rest of the tick.
		for (int i = 0; i < monAlive.length && !diggerDead; i++)
		{
			if (!monAlive[i])
			{
				continue;
			}
			monAge[i]++;
			if (monX[i] % 16 == 0 && monY[i] % 16 == 0)
			{
				//the open way nearest the digger, straight back only if nothing else is open
				int c = monX[i] / 16, r = monY[i] / 16, best = 0, bestDistance = Integer.MAX_VALUE;
				// The compare is strict, so a tie keeps the first way in the order left, right,
				// up, down.
				for (int d = 1; d <= 4; d++)
				{
					// Manhattan distance from the corner of the neighbouring cell to the digger's
					// corner.
					int distance = Math.abs((c + DX[d]) * 16 - playerX) + Math.abs((r + DY[d]) * 16 - playerY);
					if (d != BACK[monDir[i]] && open(c + DX[d], r + DY[d], isHobbin(i)) && distance < bestDistance)
					{
						best = d;
						bestDistance = distance;
					}
				}
				// With no forward way open the monster turns back; with that closed too, best
				// stays 0 and it stands.
				if (best == 0 && monDir[i] != 0 && open(c + DX[BACK[monDir[i]]], r + DY[BACK[monDir[i]]], isHobbin(i)))
				{
					best = BACK[monDir[i]];
				}
				monDir[i] = best;
				if (best != 0)
				{
					// The cell is cleared before the monster enters, so a Hobbin leaves tunnel
					// behind and any emerald it crosses is gone with no points.
					map[r + DY[best]][c + DX[best]] = ' ';
				}
			}
			// 2 points a tick, so 8 ticks a cell.
			monX[i] += DX[monDir[i]] * 2;
			monY[i] += DY[monDir[i]] * 2;
			if (touches(monX[i], monY[i], playerX, playerY))
			{
				// While Power lasts a touch eats the monster for 200; otherwise it costs a life.
				if (powerTicks > 0)
				{
					kill(i, 200);
				}
				else
				{
					loseLife();
				}
			}
		}
	}

	private static boolean touches(int x1, int y1, int x2, int y2)
	{
		// Closer than 12 points on both axes: two 16-point figures that overlap by more than 4.
		return Math.abs(x1 - x2) < 12 && Math.abs(y1 - y2) < 12;
	}

	private void kill(int i, int points)
	{
		monAlive[i] = false;
		runScore += points;
		// Shots, bags and eating all count; the third kill of a level shows Power, and only once
		// per level.
		if (++kills >= 3 && powerState == 0)
		{
			powerState = 1;
		}
	}

	private void loseLife()
	{
		lives--;
		diggerDead = true;
		play(midlet.failMusic);
		// With lives left the game stays frozen on diggerDead; with none the losing screen shows.
		if (lives <= 0)
		{
			showMenu("gameunsuccess");
		}
	}

	private void endLevel()
	{
		levelDone = true;
		play(midlet.successMusic);
		// Only level 5 ends the game with the winning screen; before it, levelDone holds the game
		// still.
		if (level >= 5)
		{
			levelDoneHandled = true;
			showMenu("gamesuccess");
		}
	}

	private void play(Player player)
	{
		if (soundOn)
		{
			try
			{
				// The game music stops first so that the two don't play at once.
				midlet.gameMusic.stop();
				player.start();
			}
			catch (Exception e)
			{
				System.out.println("exception caught");
			}
		}
	}

	private void showMenu(String screen)
	{
		// The screen name is set before the menu shows, so its first paint draws that screen.
		midlet.menu.screen = screen;
		midlet.display.setCurrent(midlet.menu);
	}
}

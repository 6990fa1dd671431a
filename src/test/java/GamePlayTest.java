/*
 * Drives level-one play through Phone, which stops the MIDlet's timer so each frame is an explicit
 * tick. The tests set GameCanvas fields directly to place bottles, doors, gang members, wires and
 * the exit under the player, then check the state that follows. Shared helpers finish a level up
 * to its credited bonus, scroll the exit under the player, check pausing, and leave for the main
 * menu and come back.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class GamePlayTest {

	Phone phone;
	GameCanvas game;

	@Before
	public void levelOnePlay() {
		// Deleting the record stores keeps anything an earlier test wrote out of this test's
		// start.
		Phone.wipeStore();
		phone = Phone.playing();
		game = phone.midlet.gameScreen;
	}

	@Test
	public void directionKeysScrollTheMapOrMoveThePlayerAndWallsStopIt() {
		// Three ticks of the held key move the map 12 pixels, 4 per tick, while playerX stays 88;
		// three ticks after release leave mapX alone, so movement lasts only while the key is
		// held.
		int mapX = game.mapX;
		phone.press(-4);
		phone.ticks(3);
		phone.release(-4);
		// The player stands on the scroll line, so the map moves under it.
		assertEquals(mapX - 12, game.mapX);
		assertEquals(88, game.playerX);
		phone.ticks(3);
		assertEquals(mapX - 12, game.mapX);
		// Down: the sprite walks until its feet meet the wall row at world y 141, and stays there.
		int wallY = game.hWallY[14];
		assertEquals(141, wallY);
		phone.press(-2);
		phone.ticks(10);
		phone.release(-2);
		// The foot line in world coordinates, playerY + 47 - mapY, must end in 133..140 after ten
		// ticks down: above wall row 141, and no more than 8 short of it.
		assertTrue(game.playerY + 43 + 4 - game.mapY < wallY);
		assertTrue(game.playerY + 43 + 4 - game.mapY >= wallY - 8);
	}

	@Test
	public void bottlesAndBulletsArePickedUpByWalkingOverThem() {
		// Subtracting mapX and mapY turns a point near the player's screen position into world
		// coordinates, so the next tick finds the item under the player.
		game.bottleX[0] = game.playerX + 2 - game.mapX;
		game.bottleY[0] = game.playerY + 34 - game.mapY;
		phone.tick();
		assertEquals(1, game.bottlesHeld);
		assertEquals(0, game.bottleState[0]);
		game.bulletX[0] = game.playerX + 2 - game.mapX;
		game.bulletY[0] = game.playerY + 34 - game.mapY;
		phone.tick();
		assertEquals(8, game.shotCount);
		game.pieceX[0] = game.playerX + 2 - game.mapX;
		game.pieceY[0] = game.playerY + 30 - game.mapY;
		phone.tick();
		assertEquals(1, game.pieceCount);
		assertTrue(phone.look().indexOf("1/5") >= 0);
		// Level 1's one helper: once taken, the second gang comes out.
		game.helperX[0] = game.playerX + 2 - game.mapX;
		game.helperY[0] = game.playerY + 34 - game.mapY;
		phone.tick();
		assertEquals(0, game.helperState);
		// Three more ticks with the items still in place must change no count, so an item taken
		// once is not collected again.
		phone.ticks(3);
		assertEquals(1, game.bottlesHeld);
		assertEquals(8, game.shotCount);
		assertEquals(1, game.pieceCount);
	}

	@Test
	public void keyZeroThrowsABottleThatBlastsTheDoorInItsPath() {
		// Without a bottle the key does nothing; with one the throw starts (attacking 1) and uses
		// the bottle up.
		phone.key('0');
		assertEquals(0, game.attacking);
		game.bottlesHeld = 1;
		phone.key('0');
		assertEquals(1, game.attacking);
		assertEquals(0, game.bottlesHeld);
		// Door 0 is set at (-5, -2) from the swing point; the next tick hits it (state 2), and
		// within 30 ticks it is cleared to 0 and parked at x -9000 as the throw ends.
		game.doorX[0] = game.swingX - 5;
		game.doorY[0] = game.swingY - 2;
		phone.tick();
		assertEquals(2, game.doorState[0]);
		phone.ticks(30);
		assertEquals(0, game.doorState[0]);
		assertEquals(-9000, game.doorX[0]);
		assertEquals(0, game.attacking);
		// The other doors were not in the path.
		assertEquals(1, game.doorState[1]);
	}

	@Test
	public void fireKnocksDownAGangMemberInReachWhileShotsLast() {
		// A member 12 pixels right of the player's reference point is in reach; ten ticks drain
		// energy below 50.
		game.sprayX[0] = game.playerX + 12 - game.mapX;
		game.sprayY[0] = game.playerY + 30 - game.mapY;
		phone.ticks(10);
		assertTrue("a member in reach drains energy", game.energy < 50);
		// No shots: fire does nothing to it.
		phone.press(-5);
		phone.ticks(2);
		phone.release(-5);
		assertEquals(1, game.sprayState[0]);
		// The press alone spends one of two shots, before any tick; the hit puts the member in
		// state 2, and 31 ticks later it is down and counted in gangBeaten.
		game.shotCount = 2;
		phone.press(-5);
		assertEquals(1, game.shotCount);
		phone.tick();
		phone.release(-5);
		assertEquals(2, game.sprayState[0]);
		assertEquals(0, game.gangBeaten);
		phone.ticks(31);
		assertEquals(0, game.sprayState[0]);
		assertEquals(1, game.gangBeaten);
		// A gang member that finds no energy left kills.
		game.sprayX[1] = game.playerX + 12 - game.mapX;
		game.sprayY[1] = game.playerY + 30 - game.mapY;
		game.energy = 1;
		phone.ticks(10);
		assertEquals(0, game.energy);
		assertTrue(game.dead && game.gameOver);
	}

	@Test
	public void exitWithTheGoalsMetGivesTheBonusThenLevelTwo() {
		// Held at the exit, two bottles and three shots make the bonus 1000 + 2*100 + 3*100 =
		// 1500.
		game.bottlesHeld = 2;
		game.shotCount = 3;
		// On the exit too early: it stays shut.
		standOnTheExit();
		phone.ticks(20);
		assertEquals(0, game.exitReached);
		// Level 1's goals: helper taken, 8 members beaten and 5 pieces; with them met, the same
		// exit opens within 20 ticks.
		game.helperState = 0;
		game.gangBeaten = 8;
		game.pieceCount = 5;
		phone.ticks(20);
		assertEquals(1, game.exitReached);
		assertEquals(1, game.levelDone);
		phone.ticks(20);
		assertEquals(1000 + 2 * 100 + 3 * 100, game.score);
		assertEquals(game.score, game.savedScore);
		assertTrue(phone.look().indexOf("BONUS   =  1000") >= 0);
		// Fire leaves the bonus for level 2's map screen (screenState 2), with level 2's walls and
		// fences copied in and 250 on the clock; fire again gives the intro (1), then play (0).
		phone.key(-5);
		assertEquals(2, game.level);
		assertEquals(2, game.screenState);
		assertArrayEquals(game.hWallX2, game.hWallX);
		assertArrayEquals(game.fenceY2, game.fenceY);
		assertEquals(game.fenceX.length, game.fenceY.length);
		assertEquals(250, game.timeLeft);
		assertTrue(phone.look().indexOf("Press FIRE") >= 0);
		phone.key(-5);
		assertEquals(1, game.screenState);
		assertTrue(phone.look().indexOf("You know the initial path to") >= 0);
		phone.key(-5);
		assertEquals(0, game.screenState);
		assertEquals(2, game.level);
	}

	@Test
	public void finishingLevelThreeShowsThePartyTheFullMapThenTheEnd() {
		finishLevel(8, 5);
		// Bonus, map, level intro, play.
		phone.key(-5);
		phone.key(-5);
		phone.key(-5);
		// Level 2 needs 11 members and 7 pieces; level 3 needs 12 and 10.
		finishLevel(11, 7);
		phone.key(-5);
		assertEquals(3, game.level);
		assertArrayEquals(game.hWallX3, game.hWallX);
		assertArrayEquals(game.bottleY3, game.bottleY);
		assertEquals(300, game.timeLeft);
		phone.key(-5);
		phone.key(-5);
		finishLevel(12, 10);
		int score = game.score;
		assertEquals(1000 + 2000 + 3000, score);
		// Fire after the last bonus opens level 4's party text, which gives way to screenState 2
		// within 70 ticks; fire there reaches state 10 on introScreen.
		phone.key(-5);
		assertEquals(4, game.level);
		assertTrue(phone.look().indexOf("You found the party. So much ") >= 0);
		phone.ticks(70);
		assertEquals(2, game.screenState);
		assertTrue(phone.look().indexOf("Press FIRE") >= 0);
		phone.key(-5);
		assertEquals(10, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
		// The bonus screen credited level 3 already: leaving the map adds nothing more.
		assertEquals(score, game.savedScore);
	}

	/** Meets the level's goals, walks onto the exit and waits for the bonus to be credited. */
	void finishLevel(int members, int pieces) {
		game.helperState = 0;
		game.gangBeaten = members;
		game.pieceCount = pieces;
		standOnTheExit();
		// Stops once levelDone is 1 and bonusDone is no longer 1, meaning the bonus was credited;
		// 100 ticks is the limit.
		for (int i = 0; i < 100 && (game.levelDone == 0 || game.bonusDone == 1); i++)
			phone.tick();
		assertEquals(1, game.levelDone);
		assertEquals(0, game.bonusDone);
		assertEquals(game.score, game.savedScore);
	}

	/** Scrolls the map so that the exit lies under the player. */
	void standOnTheExit() {
		// Solving exitX + 10 + mapX = playerX + 2 and exitY + mapY = playerY + 30 puts a point 10
		// pixels inside the exit under the player's pickup point.
		game.mapX = game.playerX + 2 - game.exitX - 10;
		game.mapY = game.playerY + 30 - game.exitY;
	}

	@Test
	public void aLiveWireKillsAndTheDeathTextGivesWayToGameOver() {
		// The same placement puts wire 0, 4 pixels in and 40 below the player's y, under the
		// player; one tick on it kills.
		game.mapX = game.playerX + 2 - game.wireX[0] - 4;
		game.mapY = game.playerY + 40 - game.wireY[0];
		phone.tick();
		assertTrue(game.dead);
		assertTrue(game.gameOver);
		phone.ticks(25);
		assertEquals(0, game.timeLeft);
		String screen = phone.look();
		assertTrue(screen, screen.indexOf("hoping to get a good") >= 0 || screen.indexOf("Evils of alcohol") >= 0);
		phone.tickUntilState(10, 200);
		assertSame(phone.midlet.introScreen, phone.current());
		assertTrue(phone.look().indexOf("GAME OVER") >= 0);
	}

	@Test
	public void theClockRunningOutShowsTheTimeOutText() {
		// With 1 left, 16 ticks take the clock to 0 and one of two time-out texts shows.
		game.timeLeft = 1;
		phone.ticks(16);
		assertEquals(0, game.timeLeft);
		String screen = phone.look();
		assertTrue(screen, screen.indexOf("What a pity!") >= 0 || screen.indexOf("At this pace") >= 0);
		phone.tickUntilState(10, 200);
		assertTrue(phone.look().indexOf("GAME OVER") >= 0);
	}

	@Test
	public void poundFreezesAndResumesFrames() {
		phone.key('#');
		assertTrue(game.paused);
		assertPausedUntilPound();
	}

	/** While paused no frame advances and PAUSED shows; '#' resumes. */
	void assertPausedUntilPound() {
		int frame = game.frameCounter;
		phone.ticks(5);
		assertEquals(frame, game.frameCounter);
		assertTrue(phone.look().indexOf("PAUSED") >= 0);
		phone.key('#');
		assertFalse(game.paused);
		phone.ticks(2);
		assertTrue(game.frameCounter > frame);
	}

	@Test
	public void starOpensThePauseMenuAndItsThreeItemsWork() {
		// Scrolling first moves mapX off its start, so each resume can be shown to keep the game's
		// position.
		phone.press(-4);
		phone.ticks(2);
		phone.release(-4);
		int mapX = game.mapX;
		// Continue2play
		phone.key('*');
		// '*' opens the pause menu, state 15, whose first item is Continue2play.
		assertEquals(15, BringYourOwnBooze_N60.state);
		assertTrue(phone.showsWithin("Continue2play", 5));
		phone.key(-5);
		assertSame(game, phone.current());
		assertEquals(mapX, game.mapX);
		// Main Menu, then the main menu's Continue2play resumes the same game.
		leaveToMainMenuAndResume(mapX);
		// New Game starts over from the level-1 intro.
		phone.key('*');
		// One step right selects New Game (item 1); select shows the motto (state 26), and the
		// next select gives the level intro with the map back at 0.
		phone.key(-4);
		assertEquals(1, phone.midlet.introScreen.selectedOption);
		phone.key(-5);
		assertEquals(26, BringYourOwnBooze_N60.state);
		phone.key(-5);
		assertSame(game, phone.current());
		assertEquals(1, game.screenState);
		assertEquals(0, game.mapX);
	}

	/**
	 * Pause-menu item 2 leads to the main menu (state 2); two steps left reach item 0, shown as
	 * Continue2play, and two selects return the same game in play with mapX kept.
	 */
	void leaveToMainMenuAndResume(int mapX) {
		phone.key('*');
		phone.key(-4);
		phone.key(-4);
		phone.key(-5);
		assertEquals(2, BringYourOwnBooze_N60.state);
		phone.key(-3);
		phone.key(-3);
		assertEquals(0, phone.midlet.introScreen.selectedOption);
		assertTrue(phone.showsWithin("Continue2play", 5));
		phone.key(-5);
		phone.key(-5);
		assertSame(game, phone.current());
		assertEquals(0, game.screenState);
		assertEquals(mapX, game.mapX);
	}

	@Test
	public void aSecondGameAlsoResumesFromTheMainMenu() {
		// Zeroing the clock ends the game; -6 and a tick open the submit prompt (state 13), and -7
		// declines it, cancelling the name form if one appears.
		game.timeLeft = 0;
		phone.tickUntilState(10, 200);
		phone.key(-6);
		phone.tick();
		assertEquals(13, BringYourOwnBooze_N60.state);
		phone.key(-7);
		if (phone.current() == phone.midlet.nameForm)
			phone.command("Cancel");
		assertEquals(2, BringYourOwnBooze_N60.state);
		// Left then right lands on an item that reads Play Again; two selects give the level-1
		// intro with the clock back at 160.
		phone.key(-3);
		phone.key(-4);
		assertTrue(phone.showsWithin("Play Again", 5));
		phone.key(-5);
		phone.key(-5);
		assertEquals(1, game.screenState);
		assertEquals(160, game.timeLeft);
		phone.key(-5);
		phone.press(-4);
		phone.ticks(2);
		phone.release(-4);
		leaveToMainMenuAndResume(game.mapX);
	}

	@Test
	public void theHostPausingTheMidletPausesTheGame() {
		// pauseApp arrives while the pause menu is open; select returns to the game, which stays
		// paused until '#'.
		phone.key('*');
		phone.host().pauseApp();
		assertTrue(game.paused);
		phone.key(-5);
		assertSame(game, phone.current());
		assertPausedUntilPound();
	}
}

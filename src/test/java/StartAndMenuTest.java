/*
 * Checks the way from a fresh start through the loading screen to the main menu, the menu's
 * seven-item wrap, its scrolling text pages, the score table written on first start, the way from
 * Start2play into play, and Exit. Each test runs on an emptied record store.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartAndMenuTest {

	@Before
	public void freshPhone() {
		Phone.wipeStore();
	}

	@Test
	public void loadingScreenThenIntroThenSelectOpensTheMenu() {
		Phone phone = new Phone();
		assertSame(phone.midlet.introScreen, phone.current());
		assertEquals(0, BringYourOwnBooze_N60.state);
		// Loading ends in state 1 within 60 ticks; select then opens the main menu, state 2.
		phone.tickUntilState(1, 60);
		assertTrue(phone.showsWithin("Press Joystick", 40));
		phone.key(-5);
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertTrue(phone.showsWithin("Start2play", 5));
	}

	@Test
	public void leftAndRightCycleTheSevenItemsWithWrap() {
		Phone phone = Phone.atMenu();
		GameScreen menu = phone.midlet.introScreen;
		// Left from item 0 wraps to 6, Exit; right from 6 wraps to 0, and six steps run through
		// 1..6 before the next wrap.
		phone.key(-3);
		assertEquals(6, menu.selectedOption);
		assertTrue(phone.showsWithin("Exit", 5));
		phone.key(-4);
		assertEquals(0, menu.selectedOption);
		for (int i = 1; i <= 6; i++) {
			phone.key(-4);
			assertEquals(i, menu.selectedOption);
		}
		phone.key(-4);
		assertEquals(0, menu.selectedOption);
	}

	@Test
	public void textPagesScrollAPageAtATimeAndSelectGoesBack() {
		Phone phone = Phone.atMenu();
		GameScreen menu = phone.midlet.introScreen;
		// Parallel arrays: the menu item, the state it opens, and the title its page shows.
		int[] items = { 1, 2, 5 };
		int[] states = { 3, 4, 8 };
		String[] titles = { "Game2play", "How2play", "About" };
		for (int i = 0; i < items.length; i++) {
			phone.menuItem(items[i]);
			assertEquals(states[i], BringYourOwnBooze_N60.state);
			assertTrue(phone.look().indexOf(titles[i]) >= 0);
			// At the top: no up arrow, so up does nothing.
			assertEquals(2, menu.scrollCondition);
			phone.key(-1);
			assertEquals(0, menu.scrollOffset);
			// Down scrolls one page, rowCount rows; after a repaint the top-of-text condition 2 no
			// longer holds, and up returns to offset 0.
			phone.key(-2);
			assertEquals(menu.rowCount, menu.scrollOffset);
			phone.look();
			assertNotEquals(2, menu.scrollCondition);
			phone.key(-1);
			assertEquals(0, menu.scrollOffset);
			phone.key(-5);
			assertEquals(2, BringYourOwnBooze_N60.state);
		}
	}

	@Test
	public void howToPlayShowsOnlyWholeWordsOnEveryPage() {
		// Reads the whole resource through the \A delimiter and pads the normalized words with
		// spaces, so indexOf(" w ") matches only whole words.
		String text = new java.util.Scanner(getClass().getResourceAsStream("/h2p.txt"), "UTF-8").useDelimiter("\\A").next();
		String words = " " + text.trim().replaceAll("\\s+", " ") + " ";
		Phone phone = Phone.atMenu();
		GameScreen menu = phone.midlet.introScreen;
		phone.menuItem(2);
		StringBuffer shown = new StringBuffer();
		// Pages down, gathering every painted line, until scrollCondition becomes 8.
		do {
			shown.append(phone.look());
			phone.key(-2);
		} while (menu.scrollCondition != 8);
		String[] lines = shown.toString().split("\n");
		for (int i = 0; i < lines.length; i++) {
			// Only lines taken from howToText are checked: each must fit from leftMargin within
			// screenWidth in smallFont, and each word must occur whole in the source, so no word
			// is split across lines.
			if (menu.howToText.indexOf(lines[i]) < 0)
				continue;
			assertTrue(lines[i], menu.leftMargin + phone.midlet.smallFont.stringWidth(lines[i]) <= phone.midlet.screenWidth);
			String[] lineWords = lines[i].trim().split(" +");
			for (int j = 0; j < lineWords.length; j++)
				assertTrue(lines[i], words.indexOf(" " + lineWords[j] + " ") >= 0);
		}
		assertTrue(shown.indexOf("pound key:") >= 0);
	}

	@Test
	public void hallOfFameInfoFitsOnOnePageAndBackReturns() {
		Phone phone = Phone.atMenu();
		phone.menuItem(4);
		assertEquals(7, BringYourOwnBooze_N60.state);
		String screen = phone.look();
		assertTrue(screen.indexOf("Continue") >= 0 && screen.indexOf("Back") >= 0);
		// Condition 1 goes with text that fits one page, so down leaves the offset at 0; -7 then
		// goes back.
		assertEquals(1, phone.midlet.introScreen.scrollCondition);
		phone.key(-2);
		assertEquals(0, phone.midlet.introScreen.scrollOffset);
		phone.key(-7);
		assertEquals(2, BringYourOwnBooze_N60.state);
	}

	@Test
	public void topScoreShowsTheDefaultTable() {
		Phone phone = Phone.atMenu();
		phone.menuItem(3);
		assertEquals(6, BringYourOwnBooze_N60.state);
		String screen = phone.look();
		// Rows A to E at 0 are shown and F is not, though savedData holds six entries.
		assertTrue(screen, screen.startsWith("Top Score\nPlayer               Score\nA\n0\nB\n0\nC\n0\nD\n0\nE\n0\n"));
		assertEquals(-1, screen.indexOf("F\n"));
		// The first start writes the default table and hands it on as the loaded one.
		assertEquals("A@0/B*0~C^0(D)0!E#0%F&0", phone.midlet.savedData);
		phone.key(-5);
		assertEquals(2, BringYourOwnBooze_N60.state);
	}

	@Test
	public void start2playGoesThroughTheMottoAndTheLevelIntroToPlay() {
		Phone phone = Phone.atMenu();
		GameScreen menu = phone.midlet.introScreen;
		phone.menuItem(0);
		assertEquals(26, BringYourOwnBooze_N60.state);
		assertTrue(phone.look().indexOf("Party Moto") >= 0);
		phone.key(-2);
		assertEquals(menu.rowCount, menu.scrollOffset);
		phone.look();
		phone.key(-1);
		assertEquals(0, menu.scrollOffset);
		phone.key(-5);
		GameCanvas game = phone.midlet.gameScreen;
		assertSame(game, phone.current());
		assertEquals(20, BringYourOwnBooze_N60.state);
		// One tick after GameCanvas takes over (state 20) the level intro is painted; fire starts
		// play, whose HUD shows 160 time, 0/5 pieces and EXIT.
		phone.tick();
		String screen = phone.look();
		assertTrue(screen, screen.indexOf("Collect the first section of ") >= 0 && screen.indexOf("Press FIRE") >= 0);
		phone.key(-5);
		assertEquals(0, game.screenState);
		screen = phone.look();
		assertTrue(screen, screen.indexOf("Time:160") >= 0 && screen.indexOf("0/5") >= 0 && screen.indexOf("EXIT") >= 0);
	}

	@Test
	public void exitEndsTheMidlet() {
		final Phone phone = Phone.atMenu();
		phone.key(-3);
		assertTrue(phone.showsWithin("Exit", 5));
		// Select only: the event thread ends with the MIDlet, so nothing waits on it afterwards.
		phone.ui(new Runnable() {
			public void run() {
				phone.access.keyPressed(-5);
			}
		});
		// Polls up to 100 times 50 ms, five seconds, for the emulator to drop this MIDlet.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == phone.midlet; i++)
			Phone.sleep(50);
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}

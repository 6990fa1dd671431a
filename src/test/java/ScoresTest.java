import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.http.Connection;

import com.sun.net.httpserver.HttpServer;

import scoreserver.ScoreServer;

public class ScoresTest {

	int port;
	HttpServer server;
	Phone phone;

	/**
	 * The game's requests go through the score-server stand-in on this machine, never to the
	 * address the code names. Each test takes a port of its own, so no connection kept alive from
	 * an earlier test reaches a server that this test has stopped.
	 */
	@Before
	public void serverUp() throws Exception {
		Phone.wipeStore();
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		server = ScoreServer.start(port);
	}

	@After
	public void serverDown() {
		if (server != null)
			server.stop(0);
	}

	/** Plays until GAME OVER with the score given, and opens the submit prompt. */
	void gameOverWith(int score) {
		phone = Phone.playing();
		GameCanvas game = phone.midlet.gameScreen;
		game.score = score;
		game.savedScore = score;
		game.timeLeft = 0;
		phone.tickUntilState(10, 200);
		assertTrue(phone.look().indexOf("GAME OVER") >= 0);
		phone.key(-6);
		phone.tick();
		assertEquals(13, BringYourOwnBooze_N60.state);
		assertTrue(phone.look().indexOf("Wanna compete with") >= 0);
	}

	void enterName(final String name) {
		phone.ui(new Runnable() {
			public void run() {
				phone.midlet.nameForm.nameField.setString(name);
			}
		});
		phone.command("OK");
	}

	static String text(Form form) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++)
			text.append(((StringItem) form.get(i)).getText());
		return text.toString();
	}

	@Test
	public void aNamedScoreIsSortedSavedAndShownAfterARestart() {
		gameOverWith(1500);
		phone.key(-7);
		assertSame(phone.midlet.nameForm, phone.current());
		// An empty name is refused.
		phone.command("OK");
		assertSame(phone.midlet.nameForm, phone.current());
		enterName("Ann");
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
		assertEquals("Ann", phone.midlet.introScreen.playerNames[0]);
		assertEquals(1500, phone.midlet.introScreen.playerScores[0]);

		Phone restarted = Phone.atMenu();
		restarted.menuItem(3);
		String screen = restarted.look();
		assertTrue(screen, screen.indexOf("Score\nAnn\n1500\nA\n0\n") >= 0);
	}

	@Test
	public void cancelAndLowScoresLeaveTheTableAsItIs() {
		gameOverWith(1500);
		phone.key(-7);
		phone.command("Cancel");
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
		assertEquals(0, phone.midlet.introScreen.playerScores[0]);

		int[] table = { 50, 40, 30, 20, 10, 0 };
		gameOverWith(5);
		System.arraycopy(table, 0, phone.midlet.introScreen.playerScores, 0, table.length);
		phone.key(-7);
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
	}

	@Test
	public void aSubmittedScoreIsListedInTheHallOfFame() {
		gameOverWith(1500);
		phone.key(-6);
		enterName("Bob");
		assertEquals(11, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.submitForm, phone.current());
		assertEquals("Name Bob\nScore 1500\n", text(phone.midlet.submitForm));
		phone.command("OK");
		// OK only shows the wait line: the request goes out on the next timer tick.
		assertEquals(11, BringYourOwnBooze_N60.state);
		assertEquals("Name Bob\nScore 1500\nSubmiting your score please wait...", text(phone.midlet.submitForm));
		phone.tick();
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertEquals("", text(phone.midlet.submitForm));

		assertEquals("1. Bob - 1500\n", hallOfFame());
		phone.command("Back");
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
	}

	/** Hall of Fame, Continue, the wait message, then the list it fetched. */
	String hallOfFame() {
		phone.menuItem(4);
		phone.key(-6);
		assertEquals(12, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.hallOfFameForm, phone.current());
		phone.tick();
		assertEquals("Please wait while retrieving online scores...", text(phone.midlet.hallOfFameForm));
		phone.ticks(10);
		String list = text(phone.midlet.hallOfFameForm);
		assertTrue(list, list.startsWith("Top 10 scores\n"));
		return list.substring("Top 10 scores\n".length());
	}

	@Test
	public void anEmptyServerListsNoRows() {
		phone = Phone.atMenu();
		assertEquals("", hallOfFame());
	}

	/**
	 * MicroEmulator's getLength() answers -1 instead of failing when the server is down (MIDP's
	 * getLength() throws nothing), so a failed submit is shown when the connection can't be
	 * opened: the emulator's "MIDlet Network access" switch turned off.
	 */
	@Test
	public void withoutNetworkSubmitFailsUntilTryAgainGetsThrough() {
		gameOverWith(1500);
		phone.key(-6);
		enterName("Cy");
		Connection.setAllowNetworkConnection(false);
		try {
			phone.command("OK");
			phone.tick();
			assertEquals("Connection Failed\n", text(phone.midlet.submitForm));
			assertSame(phone.midlet.submitForm, phone.current());
		} finally {
			Connection.setAllowNetworkConnection(true);
		}
		phone.command("Try Again");
		phone.tick();
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertSame(phone.midlet.introScreen, phone.current());
		assertEquals("1. Cy - 1500\n", hallOfFame());
	}

	@Test
	public void aHallOfFameReplyInPiecesIsReadWhole() throws Exception {
		server.stop(0);
		server = null;
		new OneReply(port, "Ann~~50~~", "Bob~~40");
		phone = Phone.atMenu();
		assertEquals("1. Ann - 50\n2. Bob - 40\n", hallOfFame());
	}

	@Test
	public void aSubmitClosesItsConnection() throws Exception {
		gameOverWith(1500);
		phone.key(-6);
		enterName("Di");
		server.stop(0);
		server = null;
		OneReply reply = new OneReply(port, "OK");
		phone.command("OK");
		phone.tick();
		reply.join(5000);
		assertTrue(reply.closed);
	}

	@Test
	public void withTheServerDownOrABrokenReplyTheHallOfFameShowsTheConnectionError() throws Exception {
		server.stop(0);
		server = null;
		hallOfFameFails();
		// A reply cut after a single tilde.
		new OneReply(port, "Ann~~50~");
		hallOfFameFails();
	}

	void hallOfFameFails() {
		phone = Phone.atMenu();
		phone.menuItem(4);
		phone.key(-6);
		phone.ticks(11);
		assertEquals(2, BringYourOwnBooze_N60.state);
		assertTrue(phone.current() instanceof Alert);
		assertEquals("Connection Error", phone.current().getTitle());
		assertEquals(0, phone.midlet.hallOfFameForm.size());
	}

	/**
	 * In place of the stand-in: answers one request on the port with the pieces given, 300 ms
	 * apart, under one Content-Length, then waits up to two seconds for the game to close the
	 * connection. The headers go out in one write with the first piece: were the body still on
	 * its way when the game closes, the JDK would drain it and keep the socket for keep-alive.
	 */
	static final class OneReply extends Thread {
		final ServerSocket listener;
		final String[] pieces;
		volatile boolean closed;

		OneReply(int port, String... pieces) throws Exception {
			listener = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
			this.pieces = pieces;
			start();
		}

		public void run() {
			try {
				Socket socket = listener.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
				while (in.readLine().length() > 0)
					;
				OutputStream out = socket.getOutputStream();
				String head = "HTTP/1.1 200 OK\r\nContent-Length: " + String.join("", pieces).length() + "\r\n\r\n";
				for (String piece : pieces) {
					out.write((head + piece).getBytes("ISO-8859-1"));
					out.flush();
					head = "";
					sleep(300);
				}
				socket.setSoTimeout(2000);
				closed = in.read() == -1;
				socket.close();
			} catch (Exception e) {
				// closed stays false.
			} finally {
				try {
					listener.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

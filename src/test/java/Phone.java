import java.io.File;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless host, the way the emulator hosts it,
 * and drives it on the emulator's event thread. The MIDlet's own timer is stopped so that each
 * tick is given by the test: tick() runs the MIDlet's GameTask once and lets the emulator paint.
 */
class Phone {
	final BringYourOwnBooze_N60 midlet;
	final Display display;
	final DisplayAccess access;

	/** A fresh start, as after the phone restarted the MIDlet: the class statics start over. */
	Phone() {
		BringYourOwnBooze_N60.state = 0;
		RecordStorage.loaded = false;
		RecordStorage.cachedData = null;
		TextRenderer.introFrames = 0;
		TextRenderer.reset();
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "BringYourOwnBooze_N60" });
		midlet = (BringYourOwnBooze_N60) MIDletBridge.getCurrentMIDlet();
		long end = System.currentTimeMillis() + 10000;
		while (midlet.timer == null && System.currentTimeMillis() < end)
			sleep(10);
		midlet.timer.cancel();
		access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		display = access.getDisplay();
		flush();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs r on the emulator's event thread and waits until it and what it queued are done. */
	void ui(final Runnable r) {
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failure = new Throwable[1];
		display.callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS))
				throw new AssertionError("event thread did not answer");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] instanceof RuntimeException)
			throw (RuntimeException) failure[0];
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	/**
	 * Waits until the events queued so far have run, and the events they queued in turn: a key
	 * event queues a screen change, which queues a paint.
	 */
	void flush() {
		for (int i = 0; i < 4; i++)
			ui(new Runnable() {
				public void run() {
				}
			});
	}

	/** One timer tick of the MIDlet, and the paint it asks for. */
	void tick() {
		ui(new Runnable() {
			public void run() {
				midlet.gameTask.run();
			}
		});
		flush();
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++)
			tick();
	}

	/** A key press and release, as the emulator delivers them. */
	void key(int code) {
		keyEvents(code, true, true);
	}

	void press(int code) {
		keyEvents(code, true, false);
	}

	void release(int code) {
		keyEvents(code, false, true);
	}

	private void keyEvents(final int code, final boolean pressed, final boolean released) {
		ui(new Runnable() {
			public void run() {
				if (pressed)
					access.keyPressed(code);
				if (released)
					access.keyReleased(code);
			}
		});
		flush();
	}

	Displayable current() {
		return access.getCurrent();
	}

	/** Chooses the command of that label on the current screen, as a soft key does. */
	void command(final String label) {
		ui(new Runnable() {
			public void run() {
				Vector commands = access.getCurrentUI().getCommandsUI();
				for (int i = 0; i < commands.size(); i++) {
					Command c = ((CommandUI) commands.elementAt(i)).getCommand();
					if (c.getLabel().equals(label)) {
						access.commandAction(c, access.getCurrent());
						return;
					}
				}
				throw new AssertionError("no command " + label + " on " + access.getCurrent());
			}
		});
		flush();
	}

	/** Ticks until the MIDlet's shared state is s. */
	void tickUntilState(int s, int max) {
		for (int i = 0; i < max && BringYourOwnBooze_N60.state != s; i++)
			tick();
		if (BringYourOwnBooze_N60.state != s)
			throw new AssertionError("state " + BringYourOwnBooze_N60.state + ", not " + s);
	}

	MIDletAccess host() {
		return MIDletBridge.getMIDletAccess(midlet);
	}

	/** Deletes the emulator's record stores, as on a phone the game was never run on. */
	static void wipeStore() {
		delete(new File(System.getProperty("user.home"), ".microemulator"));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		f.delete();
	}

	/** Paints the current screen once into an off-screen image and returns the text it drew. */
	String look() {
		final Screen screen = new Screen();
		ui(new Runnable() {
			public void run() {
				access.paint(screen);
			}
		});
		return screen.text.toString();
	}

	/** Paints up to max times until the text is drawn. */
	boolean showsWithin(String text, int max) {
		for (int i = 0; i < max; i++)
			if (look().indexOf(text) >= 0)
				return true;
		return false;
	}

	/** From the start to the main menu: the loading screen, the intro, select. */
	static Phone atMenu() {
		Phone phone = new Phone();
		phone.tickUntilState(1, 60);
		phone.key(-5);
		return phone;
	}

	void menuItem(int item) {
		for (int i = 0; i < 7 && midlet.introScreen.selectedOption != item; i++)
			key(-4);
		key(-5);
	}

	/** Start2play, the party motto, select, the level intro and FIRE: level-1 play. */
	static Phone playing() {
		Phone phone = atMenu();
		phone.menuItem(0);
		phone.key(-5);
		phone.tick();
		phone.key(-5);
		return phone;
	}

	/** Records the strings drawn and hands every call on to an off-screen image. */
	static final class Screen extends Graphics {
		final StringBuffer text = new StringBuffer();
		final Graphics g = Image.createImage(176, 208).getGraphics();

		public void drawString(String s, int x, int y, int anchor) {
			text.append(s).append('\n');
			g.drawString(s, x, y, anchor);
		}

		public void setColor(int rgb) {
			g.setColor(rgb);
		}

		public void setColor(int r, int gr, int b) {
			g.setColor(r, gr, b);
		}

		public int getColor() {
			return g.getColor();
		}

		public void setFont(Font font) {
			g.setFont(font);
		}

		public Font getFont() {
			return g.getFont();
		}

		public void setClip(int x, int y, int w, int h) {
			g.setClip(x, y, w, h);
		}

		public void clipRect(int x, int y, int w, int h) {
			g.clipRect(x, y, w, h);
		}

		public int getClipX() {
			return g.getClipX();
		}

		public int getClipY() {
			return g.getClipY();
		}

		public int getClipWidth() {
			return g.getClipWidth();
		}

		public int getClipHeight() {
			return g.getClipHeight();
		}

		public void translate(int x, int y) {
			g.translate(x, y);
		}

		public int getTranslateX() {
			return g.getTranslateX();
		}

		public int getTranslateY() {
			return g.getTranslateY();
		}

		public void drawImage(Image img, int x, int y, int anchor) {
			g.drawImage(img, x, y, anchor);
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
			g.drawLine(x1, y1, x2, y2);
		}

		public void drawRect(int x, int y, int w, int h) {
			g.drawRect(x, y, w, h);
		}

		public void fillRect(int x, int y, int w, int h) {
			g.fillRect(x, y, w, h);
		}

		public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
			g.fillRoundRect(x, y, w, h, aw, ah);
		}

		public void fillArc(int x, int y, int w, int h, int start, int arc) {
			g.fillArc(x, y, w, h, start, arc);
		}
	}
}

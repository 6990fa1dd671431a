/*
 * Entry point of the game. The constructor builds every screen and form once, and each keeps a
 * reference back to this MIDlet. startApp loads the saved score string, hands it to the intro
 * screen, starts a 40 ms timer that runs GameTask, loads the arrow images and shows the intro
 * screen. The static state field is shared by all classes: GameTask reads it on each tick to pick
 * which screen to drive, and the forms write it when they switch the display.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BringYourOwnBooze_N60 extends MIDlet
{
	Display display;	
	GameScreen introScreen;
	GameCanvas gameScreen;
	NameEntryForm nameForm;
	HighScoreForm hallOfFameForm;
	ScoreSubmitForm submitForm;	
	GameTask gameTask;
	Timer timer;
		
	/**
	 * Static, so every screen reads and writes the same value; the shown code uses 20 for the game
	 * canvas, 11 for score submission, 12 for the hall of fame and 2 for the intro, and any other
	 * value drives the intro screen.
	 */
	public static int state = 0;
	
	public int screenWidth;
	public int screenHeight;
	
	public int layoutVariant;

	Random random = new Random();
	
	Image arrowUpImage,arrowDownImage,arrowLeftImage,arrowRightImage;
	
	int textVariant = 0;
							
	String savedData;
	
	Font smallFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL );
	Font smallBoldFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL );
	Font mediumFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_MEDIUM );
	Font mediumBoldFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM );
	Font largeFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_LARGE );
	Font largeBoldFont= Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_LARGE );
	Font messageFont=Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL );
	
	public BringYourOwnBooze_N60()
	{				
		screenWidth = 176;
		screenHeight = 208;
		layoutVariant = 3;
		// Can be negative, because randomInt keeps the sign of nextInt(), so the range is -4 to 4.
		textVariant = randomInt( 5 );
		
			display = Display.getDisplay( this );
			// create game objects
			introScreen = new GameScreen( this );
			gameScreen = new GameCanvas( this );

			nameForm = new NameEntryForm( this );
			hallOfFameForm = new HighScoreForm( this );
			submitForm = new ScoreSubmitForm( this );

			gameTask = new GameTask( this );										
				
	}

	/**
	 * Returns a value in (-max, max); for example, nextInt() = -7 gives -7 % 5 = -2, and max = 0
	 * throws ArithmeticException.
	 */
	public final int randomInt( int max ) {
		return this.random.nextInt() % max;
	}

	protected final void startApp() {
		// A resume calls startApp again: the timer already ticks and the current screen stays.
		if ( this.timer != null ) return;
		try
		{
			// Opens the record store once, reads or creates the score string and closes the store
			// again.
			this.savedData = RecordStorage.loadData();
			this.introScreen.parseScores( this.savedData );
			this.timer = new Timer();
			// First run is immediate, then every 40 ms, which is about 25 ticks a second on the
			// timer's own thread.
			this.timer.schedule( this.gameTask, 0, 40 );
      this.arrowUpImage = Image.createImage("/intro/arrowu.png");							
      this.arrowDownImage = Image.createImage("/intro/arrowd.png");							
      this.arrowLeftImage = Image.createImage("/intro/arrowl.png");							
      this.arrowRightImage = Image.createImage("/intro/arrowr.png");																				
			this.display.setCurrent( this.introScreen );
		} catch ( Exception e ) {
			// An exception in any step above, such as a missing image resource, is only printed,
			// and the steps after it do not run.
			e.printStackTrace();
		}

	}

	protected final void pauseApp() {
		// The delay is set on every pause, but the paused flag is set only when the game canvas is
		// not the visible screen.
		this.gameScreen.pauseDelay = 5;
		if ( ! this.gameScreen.isShown() ) {
			this.gameScreen.paused = true;
		}
	}

	protected final void destroyApp( boolean unconditional ) {
		notifyDestroyed();
	}

	public final void exitApp() {
		destroyApp( true );
		notifyDestroyed();

	}
}

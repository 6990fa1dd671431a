/*
 * Sends one finished score to the online score service. prepareSubmit shows the name and score and
 * adds OK. OK or Try Again appends a wait message and sets pending to 1, and the next timer tick
 * runs submitScore. On success it returns to the intro screen. On failure it shows Try Again with
 * a failure message. Cancel clears the form, closes the connection and returns to the intro at any
 * point.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ScoreSubmitForm extends Form implements CommandListener {

	private Command cancelCommand;

	private Command okCommand;

	private Command retryCommand;

	int pending;

	/**
	 * Each OK or Try Again press adds one, and only the press that makes it 1 acts; it is reset on
	 * failure, cancel and prepareSubmit.
	 */
	int attempts;

	BringYourOwnBooze_N60 midlet;

	int score;

	String playerName;
	HttpConnection c = null;

	ScoreSubmitForm( BringYourOwnBooze_N60 midlet ) {
		super ( "Submit Points" );
		this.midlet = midlet;
		this.okCommand = new Command( "OK", Command.SCREEN, 1 );
		this.retryCommand = new Command( "Try Again", Command.SCREEN, 1 );
		this.cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
		this.addCommand( this.cancelCommand );
		this.setCommandListener( this );
	}

	/**
	 * pending counts ticks once a submit starts; zero means idle. The submit itself runs on the
	 * first tick, on the timer thread, so the command callback never waits on the network.
	 */
	public final void tick() {
		if ( this.pending == 1 ) {
			this.submitScore();
		}
		if ( this.pending > 0 ) {
			this.pending++;
		}
		 
	}

	public final void submitScore() {
		try {
			System.out.println( "Score 8in submit " + this.score );
			// Spaces in the name become underscores.
			this.c = ( HttpConnection ) Connector.open( 
						"http://203.0.113.10/wapsite/SubmitScore.asp?game=Bringyourownbooze&name=" 
					+ this.playerName.replace( ' ', '_' )
					+ "&score=" + this.score + "&series=" + "60" );

			// Asking for the length makes the connection send the request and read the reply
			// headers; the value itself is not used.
			c.getLength();
			while ( this.size() > 0 ) {
				this.delete( this.size() - 1 );
			}
			
			this.removeCommand( this.okCommand );
			this.removeCommand( this.retryCommand );
			BringYourOwnBooze_N60.state = 2;
			this.midlet.display.setCurrent( this.midlet.introScreen );
		} catch ( Exception e ) {
			e.printStackTrace();
			this.removeCommand( this.okCommand );
			this.addCommand( this.retryCommand );
			while ( this.size() >= 1 ) {
				this.delete( this.size() - 1 );
			}
			// Resetting to 0 lets the next Try Again press act.
			this.attempts = 0;
			this.append( "Connection Failed\n" );
		} finally {
			// Runs on both outcomes.
			if ( this.c != null ) {
				try {
					this.c.close();
				} catch ( Exception ce ) {}
			}
		}
	}

	public final void commandAction( Command c, Displayable d ) {
		if ( c == this.cancelCommand ) {
			while ( this.size() > 0 ) {
				this.delete( this.size() - 1 );
			}
			this.removeCommand( this.okCommand );
			this.removeCommand( this.retryCommand );
			if (this.c!=null)
			{			
				try {
				 this.c.close(); 
				} catch ( Exception ce ) {}
			}
			BringYourOwnBooze_N60.state = 2;
			this.midlet.display.setCurrent( this.midlet.introScreen );
			this.attempts = 0;
		} else {
			if ( c == this.okCommand ) {
				this.attempts++;
				if ( this.attempts == 1 ) {
					this.append( "Submiting your score please wait..." );
					// Set last: the timer thread submits as soon as it sees 1.
					this.pending = 1;
				}
			} else {
				if ( c == this.retryCommand ) {
					this.attempts++;
					if ( this.attempts == 1 ) {
						// Keeps the first item, the name and score summary, and removes the
						// failure text.
						while ( this.size() > 1 ) {
							this.delete( this.size() - 1 );
						}
						this.append( "Submiting your score please wait..." );
						this.pending = 1;
					}
				}
			}
		}
	}

	public final void prepareSubmit( int score, String name ) {
		this.score = score;
		this.pending = 0;
		this.attempts = 0;
		this.playerName = name;
		this.append( "Name " + name + "\nScore " + score + "\n" );
		// Cancel is already there from the constructor.
		this.addCommand( this.okCommand );
	}
}

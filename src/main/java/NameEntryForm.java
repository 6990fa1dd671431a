/*
 * Takes the player's name after a game and merges the finished score into the local top list. On
 * OK, the name and score go into the sixth slot of the intro screen's arrays, sortScores orders
 * all six by score, and the list is encoded into one delimited string and saved through
 * RecordStorage. Then either the submit form or the intro screen is shown, depending on the intro
 * screen's submitRequested flag, and the shared state is updated to match. Cancel returns to the
 * intro without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm extends Form implements CommandListener {
	TextField nameField;

	String playerName;

	private Command cancelCommand;

	private Command okCommand;

	BringYourOwnBooze_N60 midlet;

	String encodedScores;

	int tempScore;

	String tempName;

	int swapped;

	NameEntryForm( BringYourOwnBooze_N60 midlet ) {
		super ( "Enter Your Name" );
		this.midlet = midlet;
		this.okCommand = new Command( "OK", Command.SCREEN, 1 );
		this.cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );
		// At most seven characters.
		this.nameField = new TextField( "Your name:", "", 7, TextField.ANY );
		this.addCommand( this.okCommand );
		this.addCommand( this.cancelCommand );
		this.append( this.nameField );
		this.setCommandListener( this );
	}

	public final void commandAction( Command c, Displayable d ) {
		if ( c == this.okCommand ) {
			// An empty name does nothing, and the form stays up.
			if ( this.nameField.getString().length() != 0 ) {
				this.playerName = this.nameField.getString();
				// Slot 5 is the last of the six; the new score enters there and sortScores moves
				// it into place.
				this.midlet.introScreen.playerScores[ 5 ] = this.midlet.gameScreen.savedScore;
				this.midlet.introScreen.playerNames[ 5 ] = this.playerName;
				this.sortScores();
				// Six name and score pairs, each delimiter char used only once, in the order @ / *
				// ~ ^ ( ) ! # % &, as in "A@0/B*0~C^0(D)0!E#0%F&0".
				this.encodedScores = new StringBuffer().append( this.midlet.introScreen.playerNames[ 0 ] )

				.append( "@" ).append( this.midlet.introScreen.playerScores[ 0 ] ).append( "/" )

				.append( this.midlet.introScreen.playerNames[ 1 ] )

				.append( "*" ).append( this.midlet.introScreen.playerScores[ 1 ] ).append( "~" )

				.append( this.midlet.introScreen.playerNames[ 2 ] )

				.append( "^" ).append( this.midlet.introScreen.playerScores[ 2 ] ).append( "(" )

				.append( this.midlet.introScreen.playerNames[ 3 ] )

				.append( ")" ).append( this.midlet.introScreen.playerScores[ 3 ] ).append( "!" )

				.append( this.midlet.introScreen.playerNames[ 4 ] )

				.append( "#" ).append( this.midlet.introScreen.playerScores[ 4 ] ).append( "%" )

				.append( this.midlet.introScreen.playerNames[ 5 ] ).append( "&" )

				.append( this.midlet.introScreen.playerScores[ 5 ] ).toString();
				
				RecordStorage.saveData( this.encodedScores );
				
				// When submitRequested is set, the score is also sent online before returning to the intro.
				if ( this.midlet.introScreen.submitRequested ) 
				{
					// submit the scores
					BringYourOwnBooze_N60.state = 11;	
					midlet.submitForm.prepareSubmit( this.midlet.gameScreen.savedScore, this.playerName );
					this.midlet.display.setCurrent( this.midlet.submitForm );
				} else {
					BringYourOwnBooze_N60.state = 2;
					this.midlet.display.setCurrent( this.midlet.introScreen );
				}					
			}
		} else {
			if ( c == this.cancelCommand ) {
				BringYourOwnBooze_N60.state = 2;
				this.midlet.display.setCurrent( this.midlet.introScreen );
			}
		}
	}


	/**
	 * Bubble sort, descending, with names moving together with their scores; the strict < keeps
	 * tied entries in order. For example, [50,30,20,10,5,40] becomes [50,40,30,20,10,5] in one
	 * pass, and the second pass swaps nothing and stops.
	 */
	public final void sortScores() {
		for ( int i = 0; i < this.midlet.introScreen.playerScores.length; i++ ) {
			// Counted per pass; a pass with no swaps means the arrays are already sorted.
			this.swapped = 0;
			for ( int j = 0; j < this.midlet.introScreen.playerScores.length - i - 1; j++ ) {
				if ( this.midlet.introScreen.playerScores[ j ] < this.midlet.introScreen.playerScores[ j + 1 ] ) {
					this.tempScore = this.midlet.introScreen.playerScores[ j ];
					this.tempName = this.midlet.introScreen.playerNames[ j ];
					this.midlet.introScreen.playerScores[ j ] = this.midlet.introScreen.playerScores[ j + 1 ];
					this.midlet.introScreen.playerNames[ j ] = this.midlet.introScreen.playerNames[ j + 1 ];
					this.midlet.introScreen.playerScores[ j + 1 ] = this.tempScore;
					this.midlet.introScreen.playerNames[ j + 1 ] = this.tempName;
					this.swapped++;
				}
			}
			if ( this.swapped == 0 ) {
				break;
			}
		}
	}
}

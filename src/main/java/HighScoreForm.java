/*
 * Downloads and shows the online top-10 table. A caller starts loading by setting loadState to 1.
 * The timer's tick then shows a wait message and counts up, and at 10 it calls fetchScores, which
 * reads the whole HTTP body into one string. parseScores splits that string into name and score
 * rows and fills the form. Any failure sends the user back to the intro screen with an error
 * alert, and Back clears the form for the next visit.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class HighScoreForm extends Form implements CommandListener
{
	private String[][] scoreTable;

	private String totalString;

	private Command backCommand;

	private Alert errorAlert;
	BringYourOwnBooze_N60 midlet;
	/**
	 * 0 means idle; from 1 it rises by one per tick, so the fetch starts nine ticks (about 360 ms)
	 * after the wait message appears.
	 */
	int loadState;

	HighScoreForm(BringYourOwnBooze_N60 midlet)
	{
		super("Hall of fame");
		this.midlet = midlet;
		this.backCommand = new Command("Back", Command.BACK, 1);
		this.errorAlert = new Alert("Connection Error");
		this.errorAlert.setString("Couldn't retrieve data from the server.");
		this.errorAlert.setType(AlertType.ERROR);
		this.errorAlert.setTimeout(10000);
		setCommandListener(this);
	}

	public final void tick()
	{
		// The fetch runs on the timer thread and blocks that tick until the reply is read or
		// fails.
		if(loadState==10)
		{
			fetchScores();
		}
		if(loadState==1)
		{
			append("Please wait while retrieving online scores...");
		}
		if(loadState>0)
		{
			loadState++;
		}
	}

	public final void fetchScores()
	{
		HttpConnection c = null;
		InputStream is = null;
		try
		{
			// Eleven rows: ten for display and one spare that takes the field opened after the
			// tenth score's separator.
			this.scoreTable = new String[11][2];
			this.totalString = "";
			String url = "http://203.0.113.10/wapsite/ShowScore.asp?game=Bringyourownbooze&series=60&top=10";
			c = (HttpConnection) Connector.open(url);
			is = c.openInputStream();
			// getLength returns -1 when the server sends no length, which selects the
			// stream-to-end branch.
			int len = (int) c.getLength();
			// With a known length the body is read whole, however many pieces it arrives in,
			// otherwise byte by byte to the end of the stream. Each byte becomes one char.
			if (len > 0)
			{
				byte[] data = new byte[len];
				new DataInputStream(is).readFully(data);
				for (int i = 0; i < data.length; i++)
				{
					this.totalString += (char) data[i];
				}
			}
			else
			{
				int ch;
				while ((ch = is.read()) != -1)
				{
					this.totalString += (char) ch;
				}
			}
			this.parseScores();
		}
		catch (Exception e)
		{
			// Leaves loadState where it is, so tick never reaches 10 again and the fetch does not
			// repeat.
			BringYourOwnBooze_N60.state = 2;
			this.midlet.display.setCurrent(this.errorAlert, this.midlet.introScreen);
			while (this.size() > 0)
			{
				this.delete(this.size() - 1);
			}
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (is != null) is.close();
				if (c != null) c.close();
			}
			catch (Exception e)
			{}
		}
	}

	private final void parseScores()
	{
		try
		{
			// Removes the wait message appended at loadState 1.
			this.delete(0);
			int row = 0;
			int column = 0;
			this.scoreTable[0][0] = "";
			// fields are separated by "~~", alternating name and score
			for (int i = 0; i < this.totalString.length(); i++)
			{
				// Each "~~" closes a field, and both chars are consumed by the i++; "a~~5~~b~~3"
				// fills rows [a,5] and [b,3].
				if (this.totalString.charAt(i) == '~' && this.totalString.charAt(i + 1) == '~')
				{
					if (column == 1)
					{
						row++;
						column = 0;
					}
					else
					{
						column++;
					}
					this.scoreTable[row][column] = "";
					i++;
					continue;
				}
				this.scoreTable[row][column] += this.totalString.charAt(i);
			}
			try
			{
				while (this.size() > 0)
				{
					this.delete(this.size() - 1);
				}
				this.append("Top 10 scores\n");
				for (int u = 0; u < 10; u++)
				{
					// Skips rows that were never started, or that have an empty name and no score.
					if (scoreTable[u][0] == null || (scoreTable[u][0].length() == 0 && scoreTable[u][1] == null)) continue;
					this.append("" + (u + 1) + ". " + this.scoreTable[u][0] + " - " + this.scoreTable[u][1] + "\n");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Back appears only after a successful parse, and loadState 0 stops the tick counting.
			this.addCommand(this.backCommand);
			loadState=0;
		}
		catch (RuntimeException e)
		{
			// A reply that can't be parsed takes fetchScores' error path: the Connection Error alert.
			throw e;
		}
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == this.backCommand)
		{
			BringYourOwnBooze_N60.state = 2;
			this.midlet.display.setCurrent(this.midlet.introScreen);
			// Empties the form and drops Back so the next visit starts from the wait message.
			while (this.size() > 0)
			{
				this.delete(this.size() - 1);
			}
			this.removeCommand(this.backCommand);
		}
	}
}

/*
 * Timer task that, on every tick, reads the shared state and forwards the tick to exactly one
 * screen or form.
 */
import java.util.TimerTask;

final class GameTask extends TimerTask
{
	BringYourOwnBooze_N60 midlet;

	GameTask(BringYourOwnBooze_N60 midlet)
	{
		this.midlet = midlet;
	}

	public final void run()
	{
		if (BringYourOwnBooze_N60.state == 20)
		{
			this.midlet.gameScreen.refreshArea();
		} 
		else if (BringYourOwnBooze_N60.state == 11)
		{
			this.midlet.submitForm.tick();
		} 
		else if (BringYourOwnBooze_N60.state == 12)
		{
			this.midlet.hallOfFameForm.tick();
		} 
		else
		{
			this.midlet.introScreen.tick();
		}
	}
}

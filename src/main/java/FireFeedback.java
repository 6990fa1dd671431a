import com.nokia.mid.ui.DeviceControl;

/**
 * Short vibration given on every fire press.
 */
final class FireFeedback
{
	private FireFeedback()
	{}

	static final void play()
	{
		try
		{
			DeviceControl.startVibra( 50, 100 );
		}
		catch ( Exception e )
		{}
	}
}

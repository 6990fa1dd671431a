import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextRenderer {

	/**
	 * Typewriter progress lives in static fields, so only one text can be typed at a time; call
	 * reset() before starting a new one.
	 */
	static int drawnChars = 0;
	static int lineIndex = 0;
	static int visibleEnd = 0;
	static int startIndex = 0;
	static int introFrames = 0;
	static byte state;
	static boolean active = true;

	public static final void drawLine( Graphics g, String lines[], int x, int y, byte i, Image startUpLogo ) {

		// The first three calls draw the banner; after that the requested line is drawn.
		if ( introFrames <= 2 ) {
			introFrames++;
			g.setColor( 0x00ff0000 );
			g.drawString( "==ACME==", x, y, Graphics.TOP | Graphics.HCENTER );

		} else {
			g.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
			if ( lines.length == 2 ) {
				g.setColor( 0x00ff0000 );
			} else {
				g.setColor( 0x00ffffff );
			}
			g.drawString( lines[ i ], x, y, Graphics.TOP | Graphics.HCENTER );
		}

	}

	public static final void reset() {
		drawnChars = 0;
		lineIndex = 0;
		visibleEnd = 0;
		startIndex = 0;
		active = true;
	}

	/**
	 * lineEndIndex holds the end offset of each line in text, and line i runs from the end of line
	 * i-1, so ends 5 and 12 give text[0,5) and text[5,12). Returns 1 when all lines fit, 8 at the
	 * end, 2 at the start and 0 otherwise. Row i is placed at x, y + (i - firstLine) *
	 * lineHeight.
	 */
	public static final byte drawStatic( Graphics g, Vector lineEndIndex, String text, byte lineHeight, int x,
			int y, int firstLine, int visibleLines ) {
		int currentPoint = firstLine;
		int endValue = firstLine + visibleLines;
		int result;
		if ( lineEndIndex.size() <= visibleLines ) ///want to display all the lines
		{
			currentPoint = 0;
			endValue = lineEndIndex.size();
			result = 1;
		} else if ( endValue >= lineEndIndex.size() ) ///reached the end
		{
			endValue = lineEndIndex.size(); ///NOT < last index 
			result = 8;
		} else if ( currentPoint <= 0 ) ///reached the start
		{
			currentPoint = 0;
			// Resetting firstLine as well keeps the first line at y.
			firstLine = 0;
			endValue = 0 + visibleLines; ///NOT < visibleLines
			result = 2;
		} else {
			result = 0;
		}
		g.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );
		for ( int i = currentPoint; i < endValue; i++ ) {
			if ( i == 0 ) {
				g.drawString( text.substring( 0, ( ( Integer ) lineEndIndex.elementAt( i ) ).intValue() ), x,
						y + ( i - firstLine ) * lineHeight, Graphics.TOP | Graphics.LEFT );
			} else {
				g
						.drawString(
								text
										.substring( ( ( Integer ) lineEndIndex.elementAt( i - 1 ) ).intValue(), ( ( Integer ) lineEndIndex
												.elementAt( i ) ).intValue() ), x,
								y + ( i - firstLine ) * lineHeight, Graphics.TOP | Graphics.LEFT );
			}
		}
		
		return ( byte ) result;
	}

	/**
	 * Each call reveals one more character of the current line and redraws the finished lines; it
	 * returns 1 while typing.
	 */
	public static final byte drawTypewriter( Graphics g, Vector lineEndIndex, String text, byte lineHeight,
			int x, int y, int firstLine, int visibleLines ) {
		startIndex = firstLine;
		if ( lineEndIndex.size() <= visibleLines ) ///want to display all the lines
		{
			startIndex = 0;
			state = 1;
		} else if ( visibleEnd >= lineEndIndex.size() ) ///reached the end
		{
			visibleEnd = lineEndIndex.size();
			state = 8;
		} else if ( startIndex <= 0 ) ///reached the start
		{
			startIndex = 0;
			state = 2;
		} else {
			state = 0;
		}

		g.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );

		if ( active && lineIndex < lineEndIndex.size() ) {
			state = 1;
			if ( drawnChars < ( ( Integer ) lineEndIndex.elementAt( lineIndex ) ).intValue() ) {
				drawnChars++;
				if ( lineIndex == 0 ) {
					g.drawString( text.substring( 0, drawnChars ), x, y + ( lineIndex - firstLine ) * lineHeight,
							Graphics.TOP | Graphics.LEFT );
				} else {
					g
							.drawString(
									text
											.substring(
													( ( Integer ) lineEndIndex.elementAt( lineIndex - 1 ) ).intValue(), drawnChars ), x, y
													+ ( lineIndex - firstLine ) * lineHeight, Graphics.TOP | Graphics.LEFT );
				}
			} else {
				lineIndex++;
				visibleEnd++;
				// drawnChars is an offset into the whole text, so it jumps to the start of the
				// next line.
				drawnChars = ( ( Integer ) lineEndIndex.elementAt( lineIndex - 1 ) ).intValue();
				if ( visibleEnd >= lineEndIndex.size() ) {
					visibleEnd = lineEndIndex.size();
				}
				// Typing stops after the last visible row or the last line.
				if ( lineIndex >= firstLine + visibleLines || lineIndex >= lineEndIndex.size() ) {
					active = false;
				}
			}
		}

		for ( int i = startIndex; i < visibleEnd; i++ ) {
			if ( i == 0 ) {
				g.drawString( text.substring( 0, ( ( Integer ) lineEndIndex.elementAt( i ) ).intValue() ), x,
						y + ( i - firstLine ) * lineHeight, Graphics.TOP | Graphics.LEFT );
			} else {
				g
						.drawString(
								text
										.substring( ( ( Integer ) lineEndIndex.elementAt( i - 1 ) ).intValue(), ( ( Integer ) lineEndIndex
												.elementAt( i ) ).intValue() ), x, y + ( i - firstLine ) * lineHeight,
								Graphics.TOP | Graphics.LEFT );
			}
		}
		return state;
		
	}

}

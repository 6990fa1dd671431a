/*
 * Device stand-in for Nokia's full-screen canvas (Nokia UI API, com.nokia.mid.ui). The API is the
 * phone's own and no registry serves it, so this plain stand-in lets the game run in MicroEmulator:
 * an abstract MIDP Canvas in full-screen mode, nothing more.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}

/*
 * Device stand-in for Nokia's DeviceControl (Nokia UI API, com.nokia.mid.ui). The API is the
 * phone's own and no registry serves it. The emulator has no vibra motor, so this plain stand-in
 * accepts the call and does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	private DeviceControl() {
	}

	public static void startVibra(int freq, long duration) {
	}
}

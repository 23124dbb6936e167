/*
 * Callback taking a joystick position as pan and tilt integers.
 */
package kr.pellalix.fgamebox;

public interface OnJoystickMovedListener {

	public void onMoved(int pan, int tilt);
}

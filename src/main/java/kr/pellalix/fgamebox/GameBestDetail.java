/*
 * Game detail run inside tab one's group and its back stack.
 */
package kr.pellalix.fgamebox;

/** The game detail screen in tab one's group. */
public class GameBestDetail extends GameDetail {

	@Override
	protected TabGroupActivity group() {
		return OneGroupActivity.group;
	}
}

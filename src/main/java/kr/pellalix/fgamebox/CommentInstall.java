/*
 * Game detail run inside tab four's group, so back returns through FourGroupActivity.
 */
package kr.pellalix.fgamebox;

/** The game detail screen in tab four's group, opened by a game's comment screen. */
public class CommentInstall extends GameDetail {

	@Override
	protected TabGroupActivity group() {
		return FourGroupActivity.group;
	}
}

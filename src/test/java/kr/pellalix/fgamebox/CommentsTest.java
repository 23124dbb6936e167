/*
 * Runs the comment screens end to end against the local server. It covers the comment list in tab
 * four with its language filter, a game's comment screen that posts a comment and refuses an empty
 * one, and the comment screen opened from a playing game. loadsInBackground checks that loads
 * started by a language pick run off the main thread. Rows are found by their prodName text rather
 * than by position.
 */
package kr.pellalix.fgamebox;

import static kr.pellalix.fgamebox.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {


	/**
	 * Index of the first row whose prodName text equals comment, or -1 when no row matches.
	 */
	private static int rowOf(Activity screen, String comment) {
		for (int i = 0; i < rows(screen); i++)
			if (text(row(screen, i), R.id.prodName).equals(comment))
				return i;
		return -1;
	}

	@Test
	public void theCommentListShowsEachGamesCommentsByLanguage() throws Exception {
		Activity comments = showTab(start(), 3);
		assertTrue(comments instanceof CommentList);
		// langText reads "label : a/b"; counts[0] is a and counts[1] is b, and the list first
		// shows b rows.
		String[] counts = text(comments.getWindow().getDecorView(), R.id.langText).split(" : ")[1].split("/");
		assertEquals(Integer.parseInt(counts[1]), rows(comments));
		assertTrue(rowOf(comments, "The boss is too hard.") >= 0);
		assertEquals(-1, rowOf(comments, "재미있어요!"));

		click(comments.getWindow().getDecorView(), R.id.langBtn);
		// Picking item 2 leaves a single row, the Korean comment.
		loadsInBackground("simcommentlist.php", () -> dialog().getListView().performItemClick(null, 2, 2));
		assertEquals(1, rows(comments));
		assertEquals("재미있어요!", text(row(comments, 0), R.id.prodName));

		click(comments.getWindow().getDecorView(), R.id.langBtn);
		// Item 0 shows all counts[0] comments and sets both halves of the label to Total.
		dialog().getListView().performItemClick(null, 0, 0);
		settle();
		assertEquals(Integer.parseInt(counts[0]), rows(comments));
		assertEquals("Total/Total : " + counts[0] + "/" + counts[0], text(comments.getWindow().getDecorView(), R.id.langText));
	}

	@Test
	public void aGamesCommentScreenPostsACommentAndRefusesAnEmptyOne() throws Exception {
		Activity comments = showTab(start(), 3);
		loadsInBackground("simcommentlist.php", () -> row(comments, rowOf(comments, "Great puzzle, I played it all night.")).performClick());
		Activity game = screen(FourGroupActivity.group);
		assertTrue(game instanceof CommentGame);
		assertEquals("Block Puzzle", text(game.getWindow().getDecorView(), R.id.prodName));
		assertEquals(1, rows(game));
		// The view holds a 120-pixel-wide bitmap once the game's picture has loaded.
		assertEquals(120, ((BitmapDrawable) ((ImageView) game.findViewById(R.id.prodImg)).getDrawable()).getBitmap().getWidth());
		click(game.getWindow().getDecorView(), R.id.langBtn);
		loadsInBackground("simcommentlist.php", () -> dialog().getListView().performItemClick(null, 1, 1));
		// The game's one comment still shows after item 1 is picked.
		assertEquals(1, rows(game));

		click(game.getWindow().getDecorView(), R.id.ccwrite);
		AlertDialog write = dialog();
		((EditText) write.findViewById(R.id.gComment)).setText("Level 3 needs the corner block first.");
		write.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, rows(game));
		// The new comment is listed first, above the existing one.
		assertEquals("Level 3 needs the corner block first.", text(row(game, 0), R.id.prodName));

		click(game.getWindow().getDecorView(), R.id.ccwrite);
		write = dialog();
		((EditText) write.findViewById(R.id.gComment)).setText("");
		write.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// An empty comment gets the comment_key toast, and the list keeps its two rows.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_key), ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(game));
	}

	@Test
	public void aPlayingGamesCommentsTakeANewComment() throws Exception {
		Intent play = new Intent(RuntimeEnvironment.getApplication(), SWFViewer.class);
		play.putExtra("rowid", "106");
		play.putExtra("title", "축구왕");
		play.putExtra("titleen", "Soccer King");
		// filename names no real file; the test needs only the viewer's menu, not a running game.
		play.putExtra("filename", "/none.swf");
		start();
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class, play).setup().get();
		// Moves the main looper's clock eight seconds ahead so that pwfunc, read next, has been
		// set.
		ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		((PopupWindow) ReflectionHelpers.getField(viewer, "pwfunc")).getContentView().findViewById(R.id.gameComment).performClick();
		Intent open = Shadows.shadowOf(viewer).getNextStartedActivity();
		SimSimComment comments = Robolectric.buildActivity(SimSimComment.class, open).setup().get();
		settle();
		assertEquals("Soccer King Comments", text(comments.getWindow().getDecorView(), R.id.gameTitle));
		// This game has no comments yet.
		assertEquals(0, rows(comments));

		comments.findViewById(R.id.commentBtn).performClick();
		// Sending with an empty field shows comment_key and opens no dialog.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_key), ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.gameComment)).setText("Penalties are easy with the left key.");
		click(comments.getWindow().getDecorView(), R.id.screfresh);
		// Refreshing does not send the typed text, so there are still no rows.
		assertEquals(0, rows(comments));
		comments.findViewById(R.id.commentBtn).performClick();
		// Sending opens a confirmation dialog, and its positive button posts the comment.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, rows(comments));
		assertEquals("Penalties are easy with the left key.", text(row(comments, 0), R.id.prodName));
		// The field is cleared after a successful send.
		assertEquals("", ((EditText) comments.findViewById(R.id.gameComment)).getText().toString());

		comments.findViewById(R.id.langBtn).performClick();
		// A language pick here also reloads in the background, and the new comment remains listed.
		loadsInBackground("simcommentlist.php", () -> dialog().getListView().performItemClick(null, 1, 1));
		assertEquals(1, rows(comments));
	}
}

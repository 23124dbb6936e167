/*
 * Drives the game-list screens through the app's groups and checks their rows, headers and icons,
 * and the parameters of the requests the lists send to GameServer. Each test calls start() first
 * and then opens screens by clicking rows. lastRequest reads the newest script request from
 * GameServer.requests to check which page, sort, search word or series tag a screen asked for.
 * Lists that load in the background are driven through loadsInBackground with the script it waits
 * on, and settle() lets pending loads such as row images and the notice finish before they are
 * read.
 */
package kr.pellalix.fgamebox;

import static kr.pellalix.fgamebox.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.pellalix.fgamebox.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameListsTest {


	/**
	 * Walks GameServer.requests from the newest entry backwards and returns the first one whose
	 * script ends in .php, so other fetches are skipped. If there is no such entry, the index
	 * drops below zero and get throws, which fails the test.
	 */
	private static Map<String, String> lastRequest() {
		for (int i = GameServer.requests.size() - 1; ; i--)
			if (GameServer.requests.get(i).get("script").endsWith(".php"))
				return GameServer.requests.get(i);
	}

	@Test
	public void aBestCategoryListsItsGamesAndPagesWithinItsPages() throws Exception {
		start();
		// Row 3 of the group's current screen opens the Action category's best list, whose
		// requests must carry sort=Action, as checked further down.
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 3);
		assertTrue(best instanceof BestGameList);
		assertEquals("Action BEST", text(best.getWindow().getDecorView(), R.id.headerTitle));
		assertEquals(2, rows(best));
		View first = row(best, 0);
		assertEquals("Ninja Runner", text(first, R.id.prodName));
		assertEquals("Action", text(first, R.id.prodSort));
		assertEquals("5400", text(first, R.id.prodView));
		// The first game is new and belongs to a series, so both of its icons show. The second row
		// is not new.
		assertEquals(View.VISIBLE, first.findViewById(R.id.newicon).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.sricon).getVisibility());
		assertEquals(View.GONE, row(best, 1).findViewById(R.id.newicon).getVisibility());
		// settle lets the row image and the notice finish loading before they are read. The pixel
		// at (30, 30) must have the served image's colour, rgb(200, 120, 0).
		settle();
		Bitmap image = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.prodImg)).getDrawable()).getBitmap();
		assertEquals(Color.rgb(200, 120, 0), image.getPixel(30, 30));
		assertEquals("New games in Game Box this week", text(best.getWindow().getDecorView(), R.id.notiText));

		View footer = ((BestGameList) best).footer;
		// With only two games the list has a single page, so paging right and then left both
		// request page 1 and keep the category's sort on each request.
		click(footer, R.id.aright);
		assertEquals("1", lastRequest().get("page"));
		click(footer, R.id.aleft);
		assertEquals("1", lastRequest().get("page"));
		assertEquals("Action", lastRequest().get("sort"));
		// Paging reloads the list in place, so the group still shows the same two-row list.
		assertEquals(2, rows(screen(OneGroupActivity.group)));
	}

	@Test
	public void theTotalBestListsEveryGameMostViewedFirst() throws Exception {
		start();
		// Row 0 is the best list of all games. It loads through bestgame_listad.php and sends no
		// sort parameter at all, which the last assertion checks.
		loadsInBackground("bestgame_listad.php", () -> row(screen(OneGroupActivity.group), 0).performClick());
		Activity best = screen(OneGroupActivity.group);
		assertEquals(8, rows(best));
		// Most viewed comes first: Block Puzzle leads and Jewel Match is last of the eight.
		assertEquals("Block Puzzle", text(row(best, 0), R.id.prodName));
		assertEquals("Jewel Match", text(row(best, 7), R.id.prodName));
		assertNull(lastRequest().get("sort"));
	}

	@Test
	public void aSeriesOpensItsGames() throws Exception {
		start();
		loadsInBackground("game_serieslist.php", () -> row(screen(OneGroupActivity.group), 1).performClick());
		Activity seriesList = screen(OneGroupActivity.group);
		assertTrue(seriesList instanceof SeriesList);
		assertEquals(1, rows(seriesList));
		assertEquals("Ninja series", text(row(seriesList, 0), R.id.srTitle));
		loadsInBackground("game_srgame.php", () -> row(seriesList, 0).performClick());
		Activity games = screen(OneGroupActivity.group);
		assertTrue(games instanceof SeriesGameList);
		assertEquals(2, rows(games));
		assertEquals("Ninja Runner 2", text(row(games, 1), R.id.prodName));

		// Going back shows the series list again. With the server down, opening its row must
		// dismiss the progress dialog and toast network_fail rather than leave the dialog showing.
		OneGroupActivity.group.back();
		serverUnreachable();
		open(OneGroupActivity.group, seriesList, 0);
		assertFalse(dialog().isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEscapeTagListsItsEscapeGames() throws Exception {
		start();
		// Row 2 opens the escape tag list of three tags. Tag row 1 loads one escape game, and tag
		// row 0, opened after going back, lists two.
		Activity tags = open(OneGroupActivity.group, screen(OneGroupActivity.group), 2);
		assertTrue(tags instanceof CategoryEscapeList);
		assertEquals(3, rows(tags));
		loadsInBackground("bestgame_listes.php", () -> row(tags, 1).performClick());
		Activity room = screen(OneGroupActivity.group);
		assertTrue(room instanceof EscapeGameList);
		assertEquals(1, rows(room));
		assertEquals("Room Escape", text(row(room, 0), R.id.prodName));

		OneGroupActivity.group.back();
		Activity all = open(OneGroupActivity.group, tags, 0);
		assertEquals(2, rows(all));
	}

	@Test
	public void aRowWithAMissingOrUnreadableDateIsNotNew() throws Exception {
		start();
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		// The map imitates a parsed response: count is 3, wdate[0] is the current time, wdate[1]
		// cannot be parsed and wdate[2] is absent.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("count", "3");
		// The date is written in the yyyy-MM-dd HH:mm:ss form, and the current time must count as
		// new.
		hm.put("wdate[0]", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		hm.put("wdate[1]", "yesterday");
		// All three adapters must agree: only row 0 shows the new icon, and neither the unreadable
		// date nor the missing key throws.
		for (BaseAdapter adapter : new BaseAdapter[] {new bestGameListAdapter(best, hm), new sortGameListAdapter(best, hm),
				new escapeGameListAdapter(best, hm)}) {
			assertEquals(View.VISIBLE, adapter.getView(0, null, list(best)).findViewById(R.id.newicon).getVisibility());
			assertEquals(View.GONE, adapter.getView(1, null, list(best)).findViewById(R.id.newicon).getVisibility());
			assertEquals(View.GONE, adapter.getView(2, null, list(best)).findViewById(R.id.newicon).getVisibility());
		}
	}

	@Test
	public void theGameListFiltersByGenreAndBySearchWord() throws Exception {
		Activity games = showTab(start(), 1);
		assertEquals(8, rows(games));
		assertEquals("Ninja Runner", text(row(games, 0), R.id.prodName));

		View footer = ((SortGameList) games).footer;
		((SortGameList) games).ipp = "4";
		click(footer, R.id.aright);
		click(footer, R.id.aright);
		assertEquals("2", lastRequest().get("page"));

		click(games.getWindow().getDecorView(), R.id.btn_glist01);
		AlertDialog genre = dialog();
		// Genre item 2 filters the list to Puzzle and restarts at page 1, leaving two rows.
		loadsInBackground("game_listad.php", () -> genre.getListView().performItemClick(null, 2, 2));
		assertEquals("1", lastRequest().get("page"));
		assertEquals(2, rows(games));
		assertEquals("Puzzle", text(row(games, 0), R.id.prodSort));

		click(games.getWindow().getDecorView(), R.id.btn_glist05);
		AlertDialog search = dialog();
		((EditText) search.findViewById(R.id.prodKeyword)).setText("jewel");
		search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, rows(games));
		assertEquals("Jewel Match", text(row(games, 0), R.id.prodName));
		// Paging after a search keeps the search word, so the next request still carries
		// prodname=jewel.
		click(footer, R.id.aright);
		assertEquals("jewel", lastRequest().get("prodname"));

		// The request count is saved so the test can show that the empty search below sends
		// nothing. An empty keyword only toasts search_key.
		int requests = GameServer.requests.size();
		click(games.getWindow().getDecorView(), R.id.btn_glist05);
		((EditText) dialog().findViewById(R.id.prodKeyword)).setText("");
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_key), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, GameServer.requests.size());
	}

	@Test
	public void theSeriesIconListsTheSeriesAndBackReturns() throws Exception {
		Activity games = showTab(start(), 1);
		// The series icon opens SeriesSearchList in the second tab's group, which queries by the
		// row's series tag, staga=ninja.
		loadsInBackground("game_srgame.php", () -> row(games, 0).findViewById(R.id.sricon).performClick());
		Activity series = screen(TwoGroupActivity.group);
		assertTrue(series instanceof SeriesSearchList);
		assertEquals(2, rows(series));
		assertEquals("ninja", lastRequest().get("staga"));

		// The back key on the series list must put the games screen's decor view back as the
		// group's content child.
		series.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(games.getWindow().getDecorView(), ((ViewGroup) TwoGroupActivity.group.findViewById(android.R.id.content)).getChildAt(0));

		// With the server down, the series icon must still close its progress dialog.
		serverUnreachable();
		row(games, 0).findViewById(R.id.sricon).performClick();
		settle();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void theNoticeButtonShowsTheNotice() throws Exception {
		start();
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		// notidBtn opens a dialog whose message is the full notice text, which is longer than the
		// header line shown on the list.
		click(best.getWindow().getDecorView(), R.id.notidBtn);
		assertEquals("New games were added this week. Have fun!", text(dialog().getWindow().getDecorView(), R.id.message));
	}

	@Test
	public void theBannerLinksPlayAndDownloadAndItsErrorPageShows() throws Exception {
		start();
		BestGameList best = (BestGameList) open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		WebView banner = best.banWebview;
		// The banner loads its page, and its WebViewClient handles the custom schemes: play:
		// becomes an ACTION_VIEW intent for the redirect script, and webdown: starts the
		// WebDownloader activity.
		assertEquals("http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html", Shadows.shadowOf(banner).getLastLoadedUrl());
		WebViewClient client = Shadows.shadowOf(banner).getWebViewClient();

		client.shouldOverrideUrlLoading(banner, "play://game");
		Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://www.gamebox.example/simsimfree/pioong/redirect_fs.php", play.getDataString());

		client.shouldOverrideUrlLoading(banner, "webdown://games");
		Intent down = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebDownloader.class.getName(), down.getComponent().getClassName());

		// A load error (-2 is WebViewClient.ERROR_HOST_LOOKUP) replaces the banner with the error
		// page bundled in the app's assets.
		client.onReceivedError(banner, -2, "host lookup", "http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html");
		assertEquals("file:///android_asset/html/404err_en.html", Shadows.shadowOf(banner).getLastLoadedUrl());
	}

	@Test
	public void theCategoryListOpensTheGameListOfACategory() throws Exception {
		start();
		// No row opens CategoryList here, so the test starts it in the first group's local
		// activity manager and swaps its decor view in directly.
		View view = OneGroupActivity.group.getLocalActivityManager()
				.startActivity("category", new Intent(OneGroupActivity.group, CategoryList.class)).getDecorView();
		OneGroupActivity.group.replaceView(view);
		Activity categories = screen(OneGroupActivity.group);
		assertEquals(5, rows(categories));
		// Category row 3 lists one game, and category row 0 lists all eight.
		Activity games = open(OneGroupActivity.group, categories, 3);
		assertTrue(games instanceof SortGameList);
		assertEquals(1, rows(games));
		assertEquals("Space War", text(row(games, 0), R.id.prodName));
		assertEquals(8, rows(open(OneGroupActivity.group, categories, 0)));
	}
}

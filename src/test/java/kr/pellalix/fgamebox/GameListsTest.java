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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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


	private static Map<String, String> lastRequest() {
		for (int i = GameServer.requests.size() - 1; ; i--)
			if (GameServer.requests.get(i).get("script").endsWith(".php"))
				return GameServer.requests.get(i);
	}

	@Test
	public void aBestCategoryListsItsGamesAndPagesWithinItsPages() throws Exception {
		start();
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 3);
		assertTrue(best instanceof BestGameList);
		assertEquals("Action BEST", text(best.getWindow().getDecorView(), R.id.headerTitle));
		assertEquals(2, rows(best));
		View first = row(best, 0);
		assertEquals("Ninja Runner", text(first, R.id.prodName));
		assertEquals("Action", text(first, R.id.prodSort));
		assertEquals("5400", text(first, R.id.prodView));
		assertEquals(View.VISIBLE, first.findViewById(R.id.newicon).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.sricon).getVisibility());
		assertEquals(View.GONE, row(best, 1).findViewById(R.id.newicon).getVisibility());
		settle();
		Bitmap image = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.prodImg)).getDrawable()).getBitmap();
		assertEquals(Color.rgb(200, 120, 0), image.getPixel(30, 30));
		assertEquals("New games in Game Box this week", text(best.getWindow().getDecorView(), R.id.notiText));

		View footer = ((BestGameList) best).footer;
		click(footer, R.id.aright);
		assertEquals("1", lastRequest().get("page"));
		click(footer, R.id.aleft);
		assertEquals("1", lastRequest().get("page"));
		assertEquals("Action", lastRequest().get("sort"));
		assertEquals(2, rows(screen(OneGroupActivity.group)));
	}

	@Test
	public void theTotalBestListsEveryGameMostViewedFirst() throws Exception {
		start();
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		assertEquals(8, rows(best));
		assertEquals("Block Puzzle", text(row(best, 0), R.id.prodName));
		assertEquals("Jewel Match", text(row(best, 7), R.id.prodName));
		assertNull(lastRequest().get("sort"));
	}

	@Test
	public void aSeriesOpensItsGames() throws Exception {
		start();
		Activity seriesList = open(OneGroupActivity.group, screen(OneGroupActivity.group), 1);
		assertTrue(seriesList instanceof SeriesList);
		assertEquals(1, rows(seriesList));
		assertEquals("Ninja series", text(row(seriesList, 0), R.id.srTitle));
		Activity games = open(OneGroupActivity.group, seriesList, 0);
		assertTrue(games instanceof SeriesGameList);
		assertEquals(2, rows(games));
		assertEquals("Ninja Runner 2", text(row(games, 1), R.id.prodName));
	}

	@Test
	public void anEscapeTagListsItsEscapeGames() throws Exception {
		start();
		Activity tags = open(OneGroupActivity.group, screen(OneGroupActivity.group), 2);
		assertTrue(tags instanceof CategoryEscapeList);
		assertEquals(3, rows(tags));
		Activity room = open(OneGroupActivity.group, tags, 1);
		assertTrue(room instanceof EscapeGameList);
		assertEquals(1, rows(room));
		assertEquals("Room Escape", text(row(room, 0), R.id.prodName));

		OneGroupActivity.group.back();
		Activity all = open(OneGroupActivity.group, tags, 0);
		assertEquals(2, rows(all));
	}

	@Test
	public void theGameListFiltersByGenreAndBySearchWord() throws Exception {
		Activity games = showTab(start(), 1);
		assertEquals(8, rows(games));
		assertEquals("Ninja Runner", text(row(games, 0), R.id.prodName));

		click(games.getWindow().getDecorView(), R.id.btn_glist01);
		AlertDialog genre = dialog();
		genre.getListView().performItemClick(null, 2, 2);
		settle();
		assertEquals(2, rows(games));
		assertEquals("Puzzle", text(row(games, 0), R.id.prodSort));

		click(games.getWindow().getDecorView(), R.id.btn_glist05);
		AlertDialog search = dialog();
		((EditText) search.findViewById(R.id.prodKeyword)).setText("jewel");
		search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, rows(games));
		assertEquals("Jewel Match", text(row(games, 0), R.id.prodName));

		int requests = GameServer.requests.size();
		click(games.getWindow().getDecorView(), R.id.btn_glist05);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_key), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, GameServer.requests.size());
	}

	@Test
	public void theSeriesIconListsTheSeriesAndBackReturns() throws Exception {
		Activity games = showTab(start(), 1);
		row(games, 0).findViewById(R.id.sricon).performClick();
		settle();
		Activity series = screen(TwoGroupActivity.group);
		assertTrue(series instanceof SeriesSearchList);
		assertEquals(2, rows(series));
		assertEquals("ninja", lastRequest().get("staga"));

		series.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(games.getWindow().getDecorView(), ((ViewGroup) TwoGroupActivity.group.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void theNoticeButtonShowsTheNotice() throws Exception {
		start();
		Activity best = open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		click(best.getWindow().getDecorView(), R.id.notidBtn);
		assertEquals("New games were added this week. Have fun!", text(dialog().getWindow().getDecorView(), R.id.message));
	}

	@Test
	public void theBannerLinksPlayAndDownloadAndItsErrorPageShows() throws Exception {
		start();
		BestGameList best = (BestGameList) open(OneGroupActivity.group, screen(OneGroupActivity.group), 0);
		WebView banner = best.banWebview;
		assertEquals("http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html", Shadows.shadowOf(banner).getLastLoadedUrl());
		WebViewClient client = Shadows.shadowOf(banner).getWebViewClient();

		client.shouldOverrideUrlLoading(banner, "play://game");
		Intent play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://www.gamebox.example/simsimfree/pioong/redirect_fs.php", play.getDataString());

		client.shouldOverrideUrlLoading(banner, "webdown://games");
		Intent down = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebDownloader.class.getName(), down.getComponent().getClassName());

		client.onReceivedError(banner, -2, "host lookup", "http://www.gamebox.example/simsimfree/pioong/fsbanner_en.html");
		assertEquals("file:///android_asset/html/404err_en.html", Shadows.shadowOf(banner).getLastLoadedUrl());
	}

	@Test
	public void theCategoryListOpensTheGameListOfACategory() throws Exception {
		start();
		View view = OneGroupActivity.group.getLocalActivityManager()
				.startActivity("category", new Intent(OneGroupActivity.group, CategoryList.class)).getDecorView();
		OneGroupActivity.group.replaceView(view);
		Activity categories = screen(OneGroupActivity.group);
		assertEquals(5, rows(categories));
		Activity games = open(OneGroupActivity.group, categories, 3);
		assertTrue(games instanceof SortGameList);
		assertEquals(1, rows(games));
		assertEquals("Space War", text(row(games, 0), R.id.prodName));
		assertEquals(8, rows(open(OneGroupActivity.group, categories, 0)));
	}
}

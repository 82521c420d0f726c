/*
 * Drives the browser screen end to end under Robolectric, starting each test from a newly launched
 * MainActivity. Pages are loaded through the Browser, and the WebView client's start and finish
 * callbacks are replayed by hand, because the shadow WebView only records the URL it is asked to
 * load. The fields set in launch are shared by every helper. The menu helper and the row-tap
 * helper chain the bookmarks and history screens with the VIEW intent those screens send back.
 * That way a round trip through either screen ends in a page load, which is read from the shadow's
 * last loaded URL.
 */
package com.zalnorio.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnorio.AppLaunch;
import com.zalnorio.R;
import com.zalnorio.views.BookmarksActivity;
import com.zalnorio.views.HistoryActivity;
import com.zalnorio.views.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The browser's jobs through MainActivity and FragmentBrowser; the WebView's client stands for the engine. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	/**
	 * Kept so tests can deliver new intents to the running activity and pause or resume it.
	 */
	private ActivityController<MainActivity> main;
	private MainActivity activity;
	private WebView web;
	private EditText editUrl;

	/**
	 * Runs before each test, so every test works on a new activity and its views.
	 */
	@Before
	public void launch() {
		main = AppLaunch.launch(null);
		activity = main.get();
		web = activity.getFragBrowser().getWebView();
		editUrl = (EditText) activity.findViewById(R.id.edit_url);
	}

	/**
	 * Simulates a complete page visit: the load is recorded first, then the client's start and
	 * finish callbacks run in the order a real engine uses, with a null favicon.
	 */
	private void visit(String url) {
		activity.getFragBrowser().getBrowser().loadUrl(url);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
	}

	/**
	 * Whatever path triggered the load (address bar, suggestion, intent), this is the URL the
	 * WebView was last given.
	 */
	private String loaded() {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** Opens a menu entry, builds the screen it starts and returns it. */
	private <T extends Activity> ActivityController<T> openFromMenu(int entry, Class<T> screen) {
		// The menu is a popup window, so its entries are found in the latest popup's content view
		// rather than in the activity.
		activity.findViewById(R.id.showMenu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		// Clicking the entry only records the start request, so the target screen is built by hand
		// from that same intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// Idling lets anything the screen posts while starting finish before the caller inspects
		// its list.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Taps a row and hands the VIEW intent it starts to MainActivity, as the system does. */
	private void tapAndReturn(Activity screen, ListView list, int position) {
		// A real row view from the adapter is passed in, and the position is also used as the row
		// id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// newIntent hands the intent to the existing MainActivity, so the load happens in the same
		// WebView the test reads from.
		main.newIntent(intent);
	}

	@Test
	public void typedAddressLoadsOnEnter() {
		editUrl.setText("example.org/a");
		editUrl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("http://example.org/a", loaded());
	}

	@Test
	public void loadUrlKeepsSchemesAndSearchesOtherText() {
		Browser browser = activity.getFragBrowser().getBrowser();
		// Text that already has a scheme is loaded unchanged, query included.
		browser.loadUrl("https://example.org/x?y=1");
		assertEquals("https://example.org/x?y=1", loaded());
		// Text with a space is treated as a search: it goes into a Google query with the space
		// encoded as %20.
		browser.loadUrl("apple pie");
		assertEquals("http://www.google.com/search?q=apple%20pie", loaded());
	}

	@Test
	public void typingShowsSortedSuggestionsAndTappingOneLoadsIt() {
		// Three finished visits feed the store the suggestions draw on; the last visit becomes the
		// current URL.
		visit("http://example.org/apple");
		visit("http://example.org/apple-pie");
		visit("http://other.org/banana");
		assertEquals("http://other.org/banana", Browser.getCurrentUrl());

		// Setting the text is enough to show suggestions; "apple pi" matches the two example.org
		// pages, while other.org/banana holds neither term.
		editUrl.setText("apple pi");
		ListView suggestions = (ListView) activity.findViewById(R.id.autocomplete_listview);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals(2, suggestions.getAdapter().getCount());
		// sortSuggestions weighs "apple-pie" (both terms) above "apple".
		assertEquals("http://example.org/apple-pie", ((WebPageItem) suggestions.getAdapter().getItem(0)).getUrl());
		assertEquals("http://example.org/apple", ((WebPageItem) suggestions.getAdapter().getItem(1)).getUrl());

		// A null view works here, so the selection comes from the position, not the row view.
		suggestions.performItemClick(null, 1, 1);
		assertEquals("http://example.org/apple", loaded());
		assertEquals(View.GONE, suggestions.getVisibility());
	}

	@Test
	public void addressBarIconBookmarksThePageAndBookmarksScreenOpensIt() {
		visit("http://example.org/kept");
		// The second tap on the same page reports that the bookmark exists, so a page is
		// bookmarked at most once.
		View icon = activity.findViewById(R.id.imageView1);
		icon.performClick();
		assertEquals(activity.getString(R.string.web_browser_bookmark_added), ShadowToast.getTextOfLatestToast());
		icon.performClick();
		assertEquals(activity.getString(R.string.web_browser_bookmark_exists), ShadowToast.getTextOfLatestToast());
		// Moving away first means the later load of "kept" can only come from the bookmark row.
		visit("http://example.org/elsewhere");

		ActivityController<BookmarksActivity> screen = openFromMenu(R.id.menu_bookmarks, BookmarksActivity.class);
		ListView list = (ListView) screen.get().findViewById(R.id.bookmarks_list);
		// One entry despite two taps and two visits.
		assertEquals(1, list.getAdapter().getCount());
		tapAndReturn(screen.get(), list, 0);
		assertEquals("http://example.org/kept", loaded());

		// A long press deletes it once confirmed; the bookmarked page can then be bookmarked anew.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.bookmarks_delete_confirmation), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the deletion's posted work finish before the list is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		// With the bookmark gone, the icon reports a new bookmark again instead of an existing
		// one.
		icon.performClick();
		assertEquals(activity.getString(R.string.web_browser_bookmark_added), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finishedPagesAreInHistoryWhichOpensThemAndClears() {
		// History lists the newest first, so position 1 is the first page.
		visit("http://example.org/first");
		visit("http://example.org/second");

		ActivityController<HistoryActivity> screen = openFromMenu(R.id.menu_history, HistoryActivity.class);
		ListView list = (ListView) screen.get().findViewById(R.id.history_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("http://example.org/second", ((WebPageItem) list.getAdapter().getItem(0)).getUrl());
		tapAndReturn(screen.get(), list, 1);
		assertEquals("http://example.org/first", loaded());

		// Clearing asks for confirmation; the positive button empties both the screen's list and
		// the stored history, which a new History object reads back.
		screen.get().findViewById(R.id.history_clear_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.history_clear_confirm_msg), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(new History(activity).getItems().isEmpty());

		// Cleared pages are no longer suggested once the browser resumes.
		main.pause().resume();
		editUrl.setText("first");
		assertEquals(View.GONE, activity.findViewById(R.id.autocomplete_listview).getVisibility());
	}

	@Test
	public void privateBrowsingRecordsNoHistory() {
		// Private mode is set on the Browser before the visit, so the finished page never reaches
		// the store.
		activity.getFragBrowser().getBrowser().setPrivate(true);
		visit("http://example.org/secret");
		assertTrue(new History(activity).getItems().isEmpty());
	}

	@Test
	public void backGoesBackUntilTheFirstPageThenBringsTheQuitDialog() {
		// Two entries in the shadow's back list let the WebView go back exactly once.
		shadowOf(web).pushEntryToHistory("http://example.org/1");
		shadowOf(web).pushEntryToHistory("http://example.org/2");
		// The first press goes back in the WebView; some other dialog may exist, hence the
		// null-or-other-title check instead of requiring no dialog.
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown == null || !activity.getString(R.string.quit_app_title).equals(shadowOf(shown).getTitle()));

		// Now at the first entry, the goBack count stays at 1 and the quit dialog appears instead,
		// without finishing the activity.
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.quit_app_title), shadowOf(quit).getTitle());
		assertFalse(activity.isFinishing());
	}
}

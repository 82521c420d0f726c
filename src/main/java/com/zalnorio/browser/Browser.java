/*
 * The constructor and setters only store references. start() then opens the History and Bookmarks
 * stores, builds the index and installs listeners that read those references, so every setter,
 * browserEvents included, must be called before start(). Page events drive the widgets. New
 * history items and bookmarks are added to their store and to the InvertedIndex that search()
 * queries. Bookmark removal and resume() rebuild the index from both stores.
 */
package com.zalnorio.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnorio.utils.InvertedIndex;
import com.zalnorio.utils.ToastUtils;
import com.zalnorio.views.MainActivity;

import java.util.List;

/**
 * Joins a WebView to the browser screen: the address bar and its suggestions, the progress bar,
 * the refresh/stop icon and the favicon, which bookmarks the page shown (a long press removes the
 * bookmark). Finished pages are recorded in the history unless the browser is private. The setters
 * are called before start(), which wires everything.
 */
public class Browser {

	private static final String SEARCH_URL = "http://www.google.com/search?q=";

	/**
	 * Static, so it is shared by every Browser instance; it is set in onPageStarted.
	 */
	private static String currentUrl;

	private MainActivity home;
	private NoZoomControllWebView webView;
	private boolean isPrivate;
	private ImageView iFavicon;

	private ProgressBar progressBar;
	private EditText editUrl;
	private Drawable dDefaultFavicon;
	private ImageView iRefreshStop;
	private Drawable dRefresh;
	private Drawable dStop;
	private String bookmarkAddedMsg;
	private String bookmarkDuplicateMsg;
	private String bookmarkRemovedMsg;
	private String historyNoNextMsg;
	private String historyNoPrevMsg;
	private IBrowserEvents browserEvents;

	private History history;
	private Bookmarks bookmarks;
	private InvertedIndex index;
	/**
	 * True between onPageStarted and onPageFinished, and decides whether the refresh/stop icon
	 * stops or reloads.
	 */
	private boolean loading;

	public Browser(MainActivity home, NoZoomControllWebView webView, boolean isPrivate, ImageView iFavicon) {
		this.home = home;
		this.webView = webView;
		this.isPrivate = isPrivate;
		this.iFavicon = iFavicon;
	}

	/** The url of the last page that started loading. */
	public static String getCurrentUrl() {
		return currentUrl;
	}

	public void start() {
		// Both stores must exist before buildIndex reads their items.
		history = new History(home);
		bookmarks = new Bookmarks(home);
		buildIndex();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentUrl = url;
				loading = true;
				browserEvents.onPageStarted(url);
				editUrl.setText(url);
				// Starting at 0 keeps a new page from showing the previous page's progress.
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				iRefreshStop.setImageDrawable(dStop);
				if (favicon != null) {
					iFavicon.setImageBitmap(favicon);
				} else {
					// Without a favicon, the default drawable replaces the previous page's icon.
					iFavicon.setImageDrawable(dDefaultFavicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading = false;
				browserEvents.onPageFinished(url, Browser.this);
				editUrl.setText(url);
				progressBar.setVisibility(View.GONE);
				iRefreshStop.setImageDrawable(dRefresh);
				// When the view has no icon, the one set at page start or by onReceivedIcon stays.
				if (view.getFavicon() != null) {
					iFavicon.setImageBitmap(view.getFavicon());
				}
				// isPrivate is read at each page finish, so setPrivate takes effect from the next
				// finished page.
				if (!isPrivate) {
					History.HistoryItem item = history.add(titleOf(view, url), url);
					addToIndex(item);
					browserEvents.onHistoryItemCreated(item);
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				iFavicon.setImageBitmap(icon);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				home.onShowCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				home.onHideCustomView();
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				browserEvents.onDownload(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
		// A long press on an image offers to save it; its type comes from the url's extension.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = webView.getHitTestResult();
				if (result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
					String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(result.getExtra()));
					browserEvents.onSaveImageAs(result.getExtra(), mime != null ? mime : "image/*", -1);
					return true;
				}
				return false;
			}
		});

		editUrl.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// setText from the page events also fires this watcher, so onTextChanged hears
				// loaded urls as well as typing.
				browserEvents.onTextChanged(s.toString());
			}
		});
		editUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME Go action or a hardware Enter on key-down only, so one press
				// loads once.
				if (actionId == EditorInfo.IME_ACTION_GO
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					loadUrl(editUrl.getText().toString());
					return true;
				}
				return false;
			}
		});
		iRefreshStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loading) {
					webView.stopLoading();
				} else {
					webView.reload();
				}
			}
		});
		iFavicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = webView.getUrl();
				// Before any page has loaded the view has no url, and the tap does nothing.
				if (url == null) {
					return;
				}
				if (bookmarks.contains(url)) {
					// A url already bookmarked only shows a message and leaves the store as it is.
					ToastUtils.displayShort(home, bookmarkDuplicateMsg);
				} else {
					Bookmarks.BookmarkItem item = bookmarks.add(titleOf(webView, url), url);
					// The new bookmark is added to the index directly, without a rebuild.
					addToIndex(item);
					browserEvents.onBookmarkItemCreated(item);
					ToastUtils.displayShort(home, bookmarkAddedMsg);
				}
			}
		});
		iFavicon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String url = webView.getUrl();
				if (url != null && bookmarks.contains(url)) {
					// A WebPageItem with a null title is enough, because removal matches on the
					// url.
					bookmarks.remove(new WebPageItem(null, url));
					// Rebuilt from the stores so the removed bookmark drops out of search results.
					buildIndex();
					ToastUtils.displayShort(home, bookmarkRemovedMsg);
				}
				// Always consumed, so a long press is not also treated as a click.
				return true;
			}
		});
	}

	/**
	 * Text with "://" is loaded as it is; an address without a scheme (a dot, no space) gets
	 * http://; any other text becomes a web search.
	 */
	public void loadUrl(String url) {
		String address = url.trim();
		if (!address.contains("://")) {
			if (address.contains(".") && !address.contains(" ")) {
				address = "http://" + address;
			} else {
				address = SEARCH_URL + Uri.encode(address);
			}
		}
		webView.loadUrl(address);
	}

	/** The history and bookmarks may have changed on their own screens: they are indexed again. */
	public void resume() {
		buildIndex();
	}

	/** False, after the no-previous message, when there is no page to go back to. */
	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// The message is shown before returning false, so the caller only decides what else to do.
		ToastUtils.displayShort(home, historyNoPrevMsg);
		return false;
	}

	public void next() {
		if (webView.canGoForward()) {
			webView.goForward();
		} else {
			ToastUtils.displayShort(home, historyNoNextMsg);
		}
	}

	/** One HashSet of history and bookmark items per word of the query, as InvertedIndex finds them. */
	public List<Object> search(String query) {
		// Needs start() or resume() first, since the index is built there.
		return index.search(query);
	}

	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	private static String titleOf(WebView view, String url) {
		String title = view.getTitle();
		// A page with no title, or an empty one, is listed under its url.
		return title == null || title.length() == 0 ? url : title;
	}

	private void buildIndex() {
		// A fresh index replaces the old one and is filled from history first, then bookmarks.
		index = new InvertedIndex();
		for (WebPageItem item : history.getItems()) {
			addToIndex(item);
		}
		for (WebPageItem item : bookmarks.getItems()) {
			addToIndex(item);
		}
	}

	private void addToIndex(WebPageItem item) {
		try {
			// The index reads the named title and url fields from the item. If it throws
			// NoSuchFieldException or IllegalAccessException, the trace is only printed and
			// indexing goes on.
			index.add(item, new String[] { "title", "url" });
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// reset runs after every add, whether or not the add succeeded.
		index.reset();
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setEditUrl(EditText editUrl) {
		this.editUrl = editUrl;
	}

	public void setdDefaultFavicon(Drawable dDefaultFavicon) {
		this.dDefaultFavicon = dDefaultFavicon;
	}

	public void setiRefreshStop(ImageView iRefreshStop) {
		this.iRefreshStop = iRefreshStop;
	}

	public void setdRefresh(Drawable dRefresh) {
		this.dRefresh = dRefresh;
	}

	public void setdStop(Drawable dStop) {
		this.dStop = dStop;
	}

	public void setBookmarkAddedMsg(String bookmarkAddedMsg) {
		this.bookmarkAddedMsg = bookmarkAddedMsg;
	}

	public void setBookmarkDuplicateMsg(String bookmarkDuplicateMsg) {
		this.bookmarkDuplicateMsg = bookmarkDuplicateMsg;
	}

	public void setBookmarkRemovedMsg(String bookmarkRemovedMsg) {
		this.bookmarkRemovedMsg = bookmarkRemovedMsg;
	}

	public void setHistoryNoNextMsg(String historyNoNextMsg) {
		this.historyNoNextMsg = historyNoNextMsg;
	}

	public void setHistoryNoPrevMsg(String historyNoPrevMsg) {
		this.historyNoPrevMsg = historyNoPrevMsg;
	}

	public void setBrowserEvents(IBrowserEvents browserEvents) {
		this.browserEvents = browserEvents;
	}
}

package com.zalnorio.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser's WebView: pages zoom with two fingers, and the zoom buttons are never shown.
 */
public class NoZoomControllWebView extends WebView {

	public NoZoomControllWebView(Context context) {
		super(context);
		hideZoomControls();
	}

	public NoZoomControllWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideZoomControls();
	}

	public NoZoomControllWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hideZoomControls();
	}

	private void hideZoomControls() {
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDisplayZoomControls(false);
	}
}

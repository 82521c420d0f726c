package com.zalnorio.browser;

/**
 * A web page as the browser lists it: its title and url. The fields keep these names because the
 * suggestions' InvertedIndex reads them by name. Two items are equal when their urls are.
 */
public class WebPageItem {

	private String title;
	private String url;

	public WebPageItem(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WebPageItem && url.equals(((WebPageItem) o).url);
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}
}

/*
 * Launches the app and checks that the main screen shows the web view inside the pager and a
 * visible banner with an AdView.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zalnorio.AppLaunch;
import com.zalnorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsBrowserPageAndBannerForFreeUser() {
		MainActivity activity = AppLaunch.launch(null).get();

		View webview = activity.findViewById(R.id.pager).findViewById(R.id.webview);
		assertNotNull(webview);
		assertTrue(webview.isShown());

		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.bannerView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// With the stub AdView this only shows that an empty banner view was added, not that an ad
		// loaded.
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}

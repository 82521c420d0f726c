/*
 * Checks that the image viewer keeps its name label, pager and gallery on the same image whether
 * the user swipes or taps. It also checks that sharing starts a chooser wrapping an ACTION_SEND
 * intent whose stream is the current image. The viewer opens on the middle of three files. Each
 * share is read back from the started-activity queue of the activity that made it.
 */
package com.zalnorio.viewers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	@Test
	public void showsTheOpenedImageFollowsSwipesAndTapsAndShares() {
		FFile folder = AudioPlayerTest.folder(FFileType.IMAGE, "/sdcard/", "a.jpg", "b.jpg", "c.jpg");
		// Position 1 of the three-file folder, so all three widgets should start on "b.jpg".
		ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
				AudioPlayerTest.openFromFileManager(folder, 1)).setup().get();
		TextView name = (TextView) viewer.findViewById(R.id.imageName);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		Gallery gallery = (Gallery) viewer.findViewById(R.id.gallery);
		assertEquals("b.jpg", name.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, gallery.getSelectedItemPosition());

		// Moving the pager must carry both the label and the gallery selection along.
		pager.setCurrentItem(2); // where a swipe to the left ends
		assertEquals("c.jpg", name.getText().toString());
		assertEquals(2, gallery.getSelectedItemPosition());

		// Tapping gallery position 0 must move the pager back as well, not only the label.
		gallery.performItemClick(null, 0, 0);
		assertEquals("a.jpg", name.getText().toString());
		assertEquals(0, pager.getCurrentItem());

		// The share uses whatever image is current at the moment, here "a.jpg" after the gallery
		// tap, so the stream is a file URI of its full path.
		viewer.shareImage(null);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("file:///sdcard/a.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// an image opened from the browser is shared by its web address
		ImageViewerActivity remote = Robolectric.buildActivity(ImageViewerActivity.class,
				new Intent().putExtra("remoteUrl", "http://127.0.0.1:9/pic.jpg")).setup().get();
		remote.shareImage(null);
		// The chooser carries the real send intent in EXTRA_INTENT, so it is unwrapped before the
		// stream is read.
		send = (Intent) shadowOf(remote).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://127.0.0.1:9/pic.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}
}

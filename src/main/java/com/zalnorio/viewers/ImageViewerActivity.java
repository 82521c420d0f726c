/*
 * Shows images full screen in a swipeable pager above a strip of thumbnails. Both widgets read the
 * same images array and stay on one shared index, currentImage. onCreate fills that array in one
 * of two ways: from the listing of a passed file's parent folder, or from a single remote address.
 * It then picks a matching ImageLoader and wires the two widgets so that selecting in one moves
 * the other. Each page is an ImageFragment that fetches the loader back from this activity, so the
 * loader must exist before the pager asks for pages. Tapping a page fades the strip, header and
 * banner out or back in.
 */
package com.zalnorio.viewers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.SessionFragmentActivity;
import com.zalnorio.views.CheckPasscodeActivity;
import com.zalnorio.views.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;
import com.tansoframework.graphics.ImageLoader;

import java.util.ArrayList;

public class ImageViewerActivity extends SessionFragmentActivity implements View.OnClickListener {

	private Context context;

	private SharedPreferences prefs;

	private Gallery gallery;

	private LinearLayout bannerView;
	private AdView adView;

	private TextView imageName;
	/**
	 * Index into images of the picture on screen, read by the title, the share action and the cast
	 * icon's click handler.
	 */
	private int currentImage;

	private View header;

	private PagerAdapter mPagerAdapter;

	private ViewPager pager;

	private static final int GALLERY_ACTION = 1;
	private static final int PAGER_ACTION = 2;
	
	/**
	 * Chosen in onCreate to read local files or download from the internet, and shared by the
	 * thumbnail adapter and every ImageFragment.
	 */
	private ImageLoader imageLoader;

	/**
	 * One entry per image in display order, so position i means the same image in the strip, the
	 * pager and the title.
	 */
	private Image[] images;

	/**
	 * Stays PAGER_ACTION except while the gallery click handler moves the pager, so onPageSelected
	 * can tell a swipe from a gallery tap.
	 */
	private int actionSource = PAGER_ACTION;

	private ImageAdapter imageAdapter;

	/**
	 * Hidden until the remote configuration turns it on in onCreate.
	 */
	private ImageView castbox;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer_activity);
		Crittercism.initialize(getApplicationContext(), getResources()
				.getString(R.string.crittercism_app_id));

		context = getApplicationContext();

		prefs = getSharedPreferences("dm_preferences", MODE_PRIVATE);

		gallery = (Gallery) findViewById(R.id.gallery);
		header = findViewById(R.id.header);
		imageName = (TextView) findViewById(R.id.imageName);
		pager = (ViewPager) super.findViewById(R.id.pager);
		bannerView = (LinearLayout) findViewById(R.id.bannerView);
				
		// Keeps one page on each side of the current one alive, so a swipe finds its neighbour
		// already loaded.
		pager.setOffscreenPageLimit(1);

		currentImage = 0;

		Bundle args = getIntent().getExtras();
		// A "file" extra wins over "remoteUrl". With a file, the list is its folder's listing and
		// the start index is where that file sits in it, so opening the third of five entries
		// gives five images and currentImage 2.
		if ((args != null) && (args.containsKey("file"))) {
			imageLoader = new ImageLoader(context, ImageLoader.BitmapSource.LOCAL);
			imageLoader.setPlaceHolderBitmap(BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.background_download_fragment_2));
			FFile mFile = (FFile) args.get("file");
			try {
				if (mFile.getParent() != null) {
					ArrayList<FFile> list = mFile.getParent().ls(false,
							false);
					images = new Image[list.size()];
					int i = 0;
					// Copies the listing in order so index i here matches position i in both
					// adapters.
					for (FFile f : list) {
						images[i] = new Image(f);
						i++;
					}

					currentImage = list.indexOf(mFile);
				}
			} catch (Exception e) {
				// A failed listing is only printed; setup continues with whatever images and
				// currentImage held at that point.
				e.printStackTrace();
			}
		} else if ((args != null) && (args.containsKey("remoteUrl"))) {
			imageLoader = new ImageLoader(context, ImageLoader.BitmapSource.INTERNET);
			imageLoader.setPlaceHolderBitmap(BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.background_download_fragment_2));
			String imagePath = args.getString("remoteUrl");
			
			images = new Image[1];
			// The URL is passed for all three Image arguments, so name, page and thumbnail all
			// come from it.
			images[0] = new Image(imagePath, imagePath, imagePath);
			currentImage = 0;
		}

		// The listeners are attached further down, so the starting title, gallery selection and
		// page are all set by hand here.
		imageName.setText(images[currentImage].getName());
		gallery.setUnselectedAlpha((float) 0.75);
		gallery.setDrawingCacheEnabled(false);
		imageAdapter = new ImageAdapter(this, images);
		gallery.setAdapter(imageAdapter);
		gallery.setSelection(currentImage);
		mPagerAdapter = new ImagesPagerAdapter(getSupportFragmentManager());
		// Leaves a 30 dp gap between pages, converted to pixels for this screen.
		pager.setPageMargin(convertDip2Pixels(this, 30));
		pager.setAdapter(mPagerAdapter);
		pager.setCurrentItem(currentImage, true);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Runs for swipes and for moves made by setCurrentItem. Only a swipe (PAGER_ACTION)
			// updates the gallery, so a gallery tap is not sent back to the gallery.
			public void onPageSelected(int position) {
				currentImage = position;

				if (actionSource == PAGER_ACTION)
					gallery.setSelection(currentImage, true);

				imageName.setText(images[currentImage].getName());
				Log.i("OnPageChangeListener", "currentImage=" + currentImage);
				Log.i("OnPageChangeListener",
						"onPageSelected=" + pager.getCurrentItem());

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				currentImage = position;
				// The flag is raised only around setCurrentItem because ViewPager calls
				// onPageSelected from inside that call when the page changes; it is lowered right
				// after.
				actionSource = GALLERY_ACTION;
				pager.setCurrentItem(position, true);
				actionSource = PAGER_ACTION;

				// Set here as well because tapping the thumbnail of the page already shown changes
				// no page, so onPageSelected does not run.
				imageName.setText(images[currentImage].getName());
				
				Log.i("OnItemClickListener", "currentImage=" + currentImage);
			}
		});

		castbox = (ImageView) findViewById(R.id.castbox_icon);
		castbox.setVisibility(View.GONE);
		castbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the click, then opens the external app with the current image's path.
				Tracker t = ((DMApplication) getApplication()).getTracker();
				t.send(new HitBuilders.EventBuilder().setCategory("imageviewer")
						.setAction("castbox_app").setLabel("click").build());

				MainActivity.showCastboxApp(
						getApplicationContext(),
						images[currentImage].getPath(), "photo");

			}
		});
		// Non-premium users see the icon whenever the container's CASTBOX_ENABLED is "YES";
		// premium users also need the app installed. Each time the icon is shown, an impression
		// event is sent.
		if (!(DMApplication.isPremium())) {
			try {
				Container container = ContainerHolderSingleton
						.getContainerHolder().getContainer();
				if (container != null
						&& container.getString("CASTBOX_ENABLED").length() > 0
						&& container.getString("CASTBOX_ENABLED").equals("YES")) {
					castbox.setVisibility(View.VISIBLE);
					
					Tracker t = ((DMApplication) getApplication()).getTracker();
					t.send(new HitBuilders.EventBuilder().setCategory("imageviewer")
							.setAction("castbox_impressions").setLabel("click")
							.build());
				}
			} catch (Exception e) {
				// Any failure reading the container leaves the icon hidden.
				e.printStackTrace();
			}

		}else{
			try {
				Container container = ContainerHolderSingleton
						.getContainerHolder().getContainer();
				if (container != null
						&& container.getString("CASTBOX_ENABLED").length() > 0
						&& container.getString("CASTBOX_ENABLED").equals("YES")
						&& MainActivity.appInstalled(getApplicationContext(), "com.liquidum.castbox")) {
					castbox.setVisibility(View.VISIBLE);
					
					Tracker t = ((DMApplication) getApplication()).getTracker();
					t.send(new HitBuilders.EventBuilder().setCategory("imageviewer")
							.setAction("castbox_impressions").setLabel("click")
							.build());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		// One screen-view hit is sent per creation.
		Tracker t = ((DMApplication) getApplication()).getTracker();
		t.setScreenName("Image viewer");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	

	@Override
	protected void onResume() {
		// Re-reads "passcodeLock" on every resume, so a setting changed elsewhere applies on
		// return; this is decided before super.onResume runs.
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else {
			setLoginActivity(null);
		}

		super.onResume();

		if (!DMApplication.isPremium()) {
			bannerView.setVisibility(View.VISIBLE);
			// A new AdView is built on every resume. removeAllViews drops the previous one, which is
			// destroyed, so the banner holds at most one ad.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(getResources().getString(
					R.string.admob_banner_unit_id));
			// Adds 5 dp of space above the ad.
			adView.setPadding(0, convertDip2Pixels(this, 5), 0, 0);
			bannerView.removeAllViews();
			bannerView.addView(adView);

			// Create an ad request. Check logcat output for the hashed device ID
			// to
			// get test ads on a physical device.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(
							getResources().getString(R.string.adMobTestDeviceID))
					.build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} else {
			// Premium users get an empty, hidden banner, even if an ad was added on an earlier
			// resume.
			bannerView.setVisibility(View.GONE);
			bannerView.removeAllViews();
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	/**
	 * Truncates to whole pixels: at density 2.0, 30 dp gives 60 px; at 1.5, 5 dp gives 7.5 and
	 * becomes 7.
	 */
	public static int convertDip2Pixels(Context context, int _dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				_dip, context.getResources().getDisplayMetrics());
	}

	public void shareImage(View view) {
		Log.i("AA", "shareImage");
		
		Tracker t = ((DMApplication) getApplication()).getTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("imageviewer")
				.setAction("share").setLabel("image")
				.build());
		
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("image/*");

		// A stored file's path gets the file scheme; a remote image's URL is whole already.
		String path = images[currentImage].getPath();
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path.startsWith("/") ? "file://"
				+ path : path));
		

		startActivity(Intent.createChooser(share, getResources().getString(R.string.share_image)));
		lock = false;
	}

	/**
	 * Feeds the thumbnail strip from the images array; each cell is a square filled by the
	 * activity's imageLoader.
	 */
	private class ImageAdapter extends BaseAdapter {

		private Context mContext;

		private Image[] images;

		public ImageAdapter(Context c, Image[] images) {
			mContext = c;
			this.images = images;
		}

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return images.length;
		}

		public Image getItem(int position) {
			return images[position];
		}

		/**
		 * The position doubles as the id, as nothing else identifies an image here.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;

			// New cells are sized and styled once; recycled cells keep that setup and only get a
			// new bitmap.
			if (convertView == null) {
				imageView = new ImageView(mContext);

				// 50 dp per side, so 100 px at density 2.0.
				int widthAndHeight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 50,
						context.getResources().getDisplayMetrics());

				int padding = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources()
								.getDisplayMetrics());

				imageView
						.setLayoutParams(new Gallery.LayoutParams(
								widthAndHeight, widthAndHeight));
				imageView.setPadding(padding, padding, padding, padding);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				imageView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.gallery_selector));
			} else {
				imageView = (ImageView) convertView;
			}
			// Runs for new and recycled cells alike, so a reused cell is pointed at this
			// position's thumbnail.
			imageLoader.loadBitmap(images[position].getThumbnailPath(),
					imageView);
			return imageView;
		}
	}

	public void onClick(View v) {
		Log.i("ImageViewerActivity", "onClick");

		// Tapping the image toggles the gallery, header and banner together.
		if (gallery.getVisibility() == View.VISIBLE) {
			// The views are set GONE only when the fade ends so they stay drawn while fading; a
			// tap during the fade-out still finds the gallery VISIBLE and starts the fade-out
			// again.
			final Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					this, R.anim.fade_out_anim);
			gallery.startAnimation(fadeOutAnimation);
			header.startAnimation(fadeOutAnimation);
			bannerView.startAnimation(fadeOutAnimation);
			fadeOutAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							gallery.setVisibility(View.GONE);
							header.setVisibility(View.GONE);
							bannerView.setVisibility(View.GONE);
						}
					});
		} else if (gallery.getVisibility() == View.GONE) {
			// The views are made VISIBLE as the fade starts, since a GONE view would not show the
			// animation.
			final Animation fadeInAnimation = AnimationUtils.loadAnimation(
					this, R.anim.fade_in_anim);
			gallery.startAnimation(fadeInAnimation);
			header.startAnimation(fadeInAnimation);
			bannerView.startAnimation(fadeInAnimation);
			fadeInAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							gallery.setVisibility(View.VISIBLE);
							header.setVisibility(View.VISIBLE);
							bannerView.setVisibility(View.VISIBLE);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
						}
					});
		}
	}

	/**
	 * One full-screen page. Its path comes from the "path" argument, so a fragment rebuilt from
	 * its arguments shows the same image.
	 */
	public static class ImageFragment extends Fragment {
		ImageLoader imageLoader;
		String path;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			path = getArguments().getString("path");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup collection,
				Bundle savedInstanceState) {
			Log.e("Talmor", "Instantiate was called and position is ..." + path);

			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// Borrows the host's loader and asks for the bitmap at screen size, so this fragment
			// expects to live inside ImageViewerActivity.
			imageLoader = (ImageLoader) (((ImageViewerActivity) getActivity()).getImageLoader());
			imageLoader
					.loadBitmap(path, imageView, null,
							DMApplication.getScreenWidth(),
							DMApplication.getScreenHeight());
			// Page taps go to the host's onClick, which toggles the overlay.
			imageView
					.setOnClickListener((View.OnClickListener) (getActivity()));

			return imageView;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}
	}

	/**
	 * Creates a page only when the pager asks for one; with an offscreen limit of 1, at most three
	 * page fragments are attached at a time.
	 */
	private class ImagesPagerAdapter extends FragmentStatePagerAdapter {
		public ImagesPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ImageFragment f = new ImageFragment();

			Bundle b = new Bundle();
			b.putString("path", (images[position].getPath()));
			f.setArguments(b);
			return f;
		}

		@Override
		public int getCount() {
			return images.length;
		}

	}

	/**
	 * Read by each ImageFragment; it stays null if onCreate found neither extra.
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	public void onPause() {
		// Sets MainActivity's two static flags on every pause, before the banner is paused.
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {

		// Releases the banner's ad before the activity goes away.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();

	}
}

/*
 * Shows the download queue of a bound download service in a list, refreshes it once a second, and
 * offers upgrade buttons and a cleaner button configured from shared preferences and a Tag Manager
 * container. onStart starts and binds the service. The ServiceConnection then stores the binder in
 * the static mService and builds the list adapter from its files. After that the Handler loop
 * repaints the list and toggles the clear button while refresh is true, until onStop unbinds and
 * drops pending messages. Tapping a finished entry resolves it to an FFile through the id at the
 * end of its URL, and playFile then picks a viewer by file type.
 */
package com.zalnorio.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.download.DownloadService;
import com.zalnorio.download.DownloadingFile;
import com.zalnorio.download.DownloadingFileAdapter;
import com.zalnorio.download.IDownloadService;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.ToastUtils;
import com.zalnorio.viewers.AudioPlayerActivity;
import com.zalnorio.viewers.ImageViewerActivity;
import com.zalnorio.viewers.Song;
import com.zalnorio.viewers.VideoPlayerActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentDownloads extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener{
	private TextView mBuyButton;
	private TextView mSubscribeButton;
	private ViewGroup mBuyLayout;
	private SharedPreferences prefs;
	/**
	 * Static, so every instance of this fragment shares one service reference; it is set in
	 * onServiceConnected, cleared in onServiceDisconnected, and stays null until the first
	 * connection.
	 */
	public static IDownloadService mService;
	private ListView listView;
	private TextView clear;
	private MainActivity home;
	private View contentView;
	private DownloadingFileAdapter downloadingFileAdapter;
	/**
	 * Gates the Handler poll; it is false by default, so the loop runs only after
	 * setRefreshable(true) is called.
	 */
	private boolean refresh = false;
	/**
	 * Counts consecutive rebind attempts made by the poll while mService is null; a tick that
	 * finds a live service resets it to 0.
	 */
	private int retryCount=0;
	
	
	/**
	 * Backs getInstance; onDestroy clears it only when the destroyed fragment is this one.
	 */
	private static FragmentDownloads instance;
	
	/**
	 * The instance is created lazily on the first call, and every later call returns that same
	 * instance until it is destroyed.
	 */
	public static FragmentDownloads getInstance(){
		if (instance == null){
			instance = new FragmentDownloads();
		}
		return instance;
	}

	
	private RelativeLayout mainLayout, cleanerButton;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other activity throws
		// ClassCastException here. Later steps use home for preferences, resources, analytics and
		// dialogs.
		home = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on home from onAttach, which the fragment lifecycle runs before onCreate. The
		// listener registered here is removed in onDestroy.
		prefs = home.getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.download_manager_list_fragment, container, false);
		mainLayout = (RelativeLayout) contentView.findViewById(R.id.mainlayout);
		listView = (ListView) contentView.findViewById(R.id.dowloadsList);
		mBuyButton = (TextView)contentView.findViewById(R.id.buy_button);
		mSubscribeButton = (TextView)contentView.findViewById(R.id.subs_button);
		mBuyLayout = (ViewGroup)contentView.findViewById(R.id.buy_layout);
		cleanerButton = (RelativeLayout) contentView.findViewById(R.id.cleaner);
		cleanerButton.setVisibility(View.GONE);
		clear= (TextView) contentView.findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Polling is paused around the clear call. Turning it back on posts an immediate
				// message, so the list and clear button refresh right after the clear instead of
				// waiting for the next tick.
				setRefreshable(false);
				clearDownloaded();
				setRefreshable(true);
				
				Tracker tracker = ((DMApplication) FragmentDownloads.this.home.getApplication()).getTracker();
		        tracker.send(new HitBuilders.EventBuilder()
		            .setCategory("downloads")
		            .setAction("clear")
		            .setLabel("clear")
		            .build()); 
				
			}
		});
		
		home.setfDownloadsTag(getTag());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// Premium users get no bottom margin; otherwise an ad margin of 50 from getAdMargin gives
		// layout margins (0, 0, 0, 50), which keeps the list above the ad area.
		int margin;
		if (DMApplication.isPremium())
		{
			margin = 0;
		}else
		{
			margin = DMApplication.getAdMargin();
		}
		
		lp.setMargins(0, 0, 0, margin);
		mainLayout.setLayoutParams(lp);
		
		cleanerButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Tracker tracker = ((DMApplication) FragmentDownloads.this.home.getApplication()).getTracker();
		        tracker.send(new HitBuilders.EventBuilder()
		            .setCategory("downloads")
		            .setAction("cleaner_app")
		            .setLabel("click")
		            .build()); 
				
				MainActivity.showCleanerApp(home, "downloads");
			}
		});
		
		
		// In the non-premium branch, the cleaner button and its label follow the Tag Manager
		// container, and the buy and subscribe buttons are wired and styled. An exception from the
		// container lookup is printed and leaves the defaults, with the cleaner button still GONE.
		if(!DMApplication.isPremium())
		{
			
			try
			{
				Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
				
				if(containerTM != null)
				{
					if(containerTM.getString("CLEANER_SHOW_IN_DOWNLOADS_VIEW") != null && containerTM.getString("CLEANER_SHOW_IN_DOWNLOADS_VIEW").equals("YES"))
					{
						cleanerButton.setVisibility(View.VISIBLE);
					}
					
					if(containerTM.getString("CLEANER_BUTTON_TEXT") != null && containerTM.getString("CLEANER_BUTTON_TEXT").length() > 0)
					{
						TextView cleanerText = (TextView) cleanerButton.findViewById(R.id.cleaner_text);
						cleanerText.setText(containerTM.getString("CLEANER_BUTTON_TEXT"));
					}
				}
				
			}catch (Exception e){
				e.printStackTrace();
			}
			
			mBuyButton.setEnabled(true);
			
			mBuyButton.setOnClickListener(this);
			mSubscribeButton.setEnabled(true);
			mSubscribeButton.setOnClickListener(this);
			
			// The experiment title and color apply only when both are non-empty. For example, a
			// title with an empty color falls back to the resource strings for both buttons.
			String buyButtonTitleExperiments = "";
			String buyButtonBackgroundColorExperiments = "";
			
			try
			{
				Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
				if(containerTM != null)
				{
					if(containerTM.getString("BUY_BUTTON_TITLE").length()>0)
						buyButtonTitleExperiments = containerTM.getString("BUY_BUTTON_TITLE");
					
					if(containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR").length()>0)
						buyButtonBackgroundColorExperiments = containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR");
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			if(buyButtonTitleExperiments.length()>0 && buyButtonBackgroundColorExperiments.length()>0)
			{
				mBuyButton.setText(buyButtonTitleExperiments);
				// Color.parseColor accepts forms such as "#RRGGBB" and throws
				// IllegalArgumentException for an unknown color. This call sits outside the try
				// block above.
				mBuyButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));
				
				mSubscribeButton.setText(buyButtonTitleExperiments);
				mSubscribeButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));
			}else
			{
				mBuyButton.setText(getResources().getString(R.string.product_type_upgrade));
				mSubscribeButton.setText(getResources().getString(R.string.product_type_subscribe));
			}
			
			
			// 800: upgrade only, 801: subscription only, 802: both
			int mode=prefs.getInt("upgrade_choices_mode", 800);
			// An unknown mode value hits default and leaves both buttons with the visibility they
			// already have.
			switch (mode) {
				case 800:
					mSubscribeButton.setVisibility(View.GONE);
					mBuyButton.setVisibility(View.VISIBLE);
					break;
				case 801:
					mSubscribeButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.GONE);
					break;
				case 802:
					mSubscribeButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
		else
		{
			// Premium users never see the upgrade buttons. The cleaner button appears only when
			// the container says "YES" and MainActivity.appInstalled reports the checked package
			// as installed.
			mSubscribeButton.setVisibility(View.GONE);
			mBuyButton.setVisibility(View.GONE);
			
			try
			{
				Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
				
				if(containerTM!= null && containerTM.getString("CLEANER_SHOW_IN_DOWNLOADS_VIEW") != null && containerTM.getString("CLEANER_SHOW_IN_DOWNLOADS_VIEW").equals("YES") && MainActivity.appInstalled(home, "com.liquidum.thecleaner"))
				{
					cleanerButton.setVisibility(View.VISIBLE);
					if(containerTM.getString("CLEANER_BUTTON_TEXT") != null && containerTM.getString("CLEANER_BUTTON_TEXT").length() > 0)
					{
						TextView cleanerText = (TextView)cleanerButton.findViewById(R.id.cleaner_text);
						cleanerText.setText(containerTM.getString("CLEANER_BUTTON_TEXT"));
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			
		}
		return contentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Binding happens on every start and is undone in onStop, so the service connection lives
		// only while the fragment is started.
		bindDownloadService();
	}

	private void bindDownloadService(){
		// Starting the service before binding keeps it running after onStop unbinds. With
		// BIND_AUTO_CREATE alone, the service could stop once no client is bound.
		Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
		getActivity().startService(intent);
		getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // handleMessage does nothing while refresh is false, so this only restarts the loop that
	    // onStop cancelled when refreshing had already been enabled.
	    handler.sendMessage(handler.obtainMessage());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK for one of the two payment request codes reaches the activity's upgrade
		// or subscribe handler. The two MainActivity flags below are set after any result.
		if(requestCode == MainActivity.BUY_PREMIUM_REQ_CODE &&resultCode == Activity.RESULT_OK )
		{
			MainActivity.adColonyIsButtonUsed = false;
			home.upgradeButttonClicked();
		}
		else if(requestCode == MainActivity.SUBSCRIBE_TO_PREMIUM_REQ_CODE &&resultCode == Activity.RESULT_OK )
		{
			MainActivity.adColonyIsButtonUsed = false;
			home.subscribeButttonClicked();
		}
		
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Pairs with bindService in onStart. An explicit unbind does not trigger
		// onServiceDisconnected, so mService keeps its last value.
		getActivity().unbindService(mConnection);
		// The once-a-second poll stops with the binding; onResume starts it again.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		// Clearing the static field makes the next getInstance call build a new fragment. The
		// identity check keeps a different, newer instance from being dropped.
		if (instance == this) {
			instance = null;
		}
	}
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// asInterface turns the binder into the AIDL interface. Each connection, including
			// rebinds started by the poll, builds a fresh adapter from the service's current file
			// list.
			mService = IDownloadService.Stub.asInterface(service);
			if (mService != null) {
				initDownloadsList(mService);
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};
	
	/**
	 * Requires a connected service, because mService is null before onServiceConnected runs. A
	 * RemoteException is only printed, so a failed enqueue gives the caller no signal.
	 */
	public void enqueueUrl(String url, String contentType) {
		try {
			mService.downloadWithContentType(url, contentType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void enqueueUrl(String url, String name, String contentType) {
		try {
			mService.downloadWithNameAndContentType(url, name, contentType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Like enqueueUrl, this needs mService to be set, and a RemoteException is only printed.
	 */
	public void clearDownloaded() {
		try {
			mService.clear();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The handler polls once a second only while refresh is true and the fragment is
			// started. Setting it false ends the loop after the current tick, because no further
			// message is posted.
			if (refresh) {
				// Nothing is refreshed until initDownloadsList has built the adapter; the loop
				// keeps ticking meanwhile.
				if (downloadingFileAdapter != null) {
					downloadingFileAdapter.notifyDataSetChanged();

					// With mService null, ticks one to three each call bindDownloadService and
					// raise retryCount to 3. Later ticks try no more until a tick sees a service
					// and resets the count to 0.
					if (mService != null) {
						try {

							boolean showClearButton = false;
							List<DownloadingFile> downloadingFiles = mService.getAllFile();
							for (DownloadingFile downloadingFile : downloadingFiles) {
								int status = downloadingFile.getStatus();
								// The clear button shows if at least one file is canceled, done
								// or failed. It stays hidden for any other mix of statuses and
								// for an empty list.
								if (status == DownloadingFile.STATUS_CANCELED
										|| status == DownloadingFile.STATUS_DONE
										|| status == DownloadingFile.STATUS_FAILED) {
									showClearButton = true;
								}
							}

							clear.setVisibility(showClearButton ? View.VISIBLE : View.GONE);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						retryCount=0;
					}else{
						if (retryCount<3) {
							bindDownloadService();
							retryCount+=1;
						}
					}
				}
				// Reposting from inside handleMessage keeps the loop alive. It ends when onStop
				// removes all messages or when refresh is false at the next tick.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};
	
	public boolean isRefreshable() {
		return refresh;
	}
	
	/**
	 * Setting true posts an immediate message that starts a poll chain. Setting false only stops
	 * the chain at its next tick.
	 */
	public void setRefreshable(boolean refresh) {
		this.refresh = refresh;
		if (refresh) {
			handler.sendMessage(handler.obtainMessage());
		}
	}
	
	public void onClick(View v) {
		
		// Both buttons log their own analytics action, save "download" as purchase_source and open
		// the same payment dialog. commit() writes synchronously, so the source is stored before
		// the dialog opens.
		if(v.getId() == mBuyButton.getId())
		{
			Tracker tracker = ((DMApplication) FragmentDownloads.this.home.getApplication()).getTracker();
	        tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("ads")
	            .setAction("go_premium_download")
	            .setLabel("click")
	            .build());
	        
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString("purchase_source", "download");
	        editor.commit();
	        
			home.showPaymentOptionsDialog();
			
		}else if(v.getId() == mSubscribeButton.getId())
		{
			Tracker tracker = ((DMApplication) FragmentDownloads.this.home.getApplication()).getTracker();
	        tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("ads")
	            .setAction("go_subscription_download")
	            .setLabel("click")
	            .build());
	        
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString("purchase_source", "download");
	        editor.commit();
	        
			home.showPaymentOptionsDialog();
		}
	}
	
	public void initDownloadsList(IDownloadService iDownloadService){
		if (home != null) {
			try {
				// The adapter holds the list that getAllFile returned at connect time, and the
				// poll's notifyDataSetChanged redraws that list.
				downloadingFileAdapter = new DownloadingFileAdapter(home, R.layout.downloads_list_item, iDownloadService.getAllFile());
				listView.setAdapter(downloadingFileAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						DownloadingFile downloadingFile = downloadingFileAdapter.getItem(position);
						
						// Only finished entries respond to a tap. All others do nothing.
						if (downloadingFile.getStatus() == DownloadingFile.STATUS_DONE){
							// the last path segment of the url is the file id
							String url = downloadingFile.getUrl();
							// For example, "…/files/1234" splits after its last slash into fileId
							// 1234. The tail must be numeric, or Integer.parseInt throws
							// NumberFormatException, which this listener does not catch.
							int index = url.lastIndexOf("/");
							int fileId = Integer.parseInt(url.substring(index + 1));
							FFile f = FFile.Manager.getInstance(home).findFileById(fileId);
							if (f != null){
								// Archives open their parent instead of themselves.
								if (f.getType().value() == FFileType.ARCHIVE.value()){
									playFile(f.getParent());
								}
								else{
									playFile(f);
								}
							}else{
								ToastUtils.display(getActivity(), getResources().getString(R.string.download_manager_file_not_available));
							}
						}
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Changes are ignored until onCreateView has found both buttons, because the listener is
		// registered in onCreate before the view exists.
		if (mBuyButton != null && mSubscribeButton != null) {
			if(key.equals("product_name"))
			{
				// A product name change only reloads the fixed resource string, which replaces any
				// experiment title set in onCreateView.
				mBuyButton.setText(home.getResources().getString(R.string.product_type_upgrade));
			}else if(key.equals("subscription_name_prefs_name"))
			{
				mSubscribeButton.setText(home.getResources().getString(R.string.product_type_subscribe));
			}else if(key.equals("upgrade_choices_mode"))
			{
				// Mirrors the switch in onCreateView, so a mode change while the view exists
				// updates visibility without rebuilding the view.
				int mode=sharedPreferences.getInt("upgrade_choices_mode", 800);
				switch (mode) {
				case 800:
					mSubscribeButton.setVisibility(View.GONE);
					mBuyButton.setVisibility(View.VISIBLE);
					break;
				case 801:
					mSubscribeButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.GONE);
					break;
				case 802:
					mSubscribeButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Types other than audio, image, video and archive go to any app that handles ACTION_VIEW for
	 * the file's MIME type. If no app can, a toast appears.
	 */
	public void playFile(FFile f){
		if (f.getType() == FFileType.AUDIO){
			// The player receives every file in the parent folder as a Song list. "current" is the
			// position of f in that list, or -1 from indexOf if the listing lacks it.
			ArrayList<FFile> files = f.getParent().ls(false, false);
			ArrayList<Song> songs = new ArrayList<Song> (files.size());
			for (FFile file: files) {
				songs.add(new Song(file));
			}
			Intent intent = new Intent(home, AudioPlayerActivity.class);
			intent.putExtra("songs", songs);
			intent.putExtra("current", files.indexOf(f));
			// The collection name is the parent folder name of the first listed file, so this step
			// needs a non-empty listing.
			intent.putExtra("collectionName", files.get(0).getParent().getName());
			startActivity(intent);
		}else if (f.getType() == FFileType.IMAGE){
			Intent intent = new Intent(home, ImageViewerActivity.class);
			intent.putExtra("file", f);
			startActivity(intent);
		}else if (f.getType() == FFileType.VIDEO){
			Intent intent = new Intent(home, VideoPlayerActivity.class);
			intent.putExtra("file", f);
			startActivity(intent);
		}else if (f.getType() == FFileType.ARCHIVE){
			Intent intent = new Intent(home, FileManagerActivity.class);
			intent.putExtra("file", f);
			startActivity(intent);
		}else{
			try {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(f.getFullPath()));

				i.setDataAndType(uri, f.getMime());
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				ToastUtils.display(getActivity(), getResources().getString(R.string.external_app_to_open_not_found));
			}
		}
	}
}

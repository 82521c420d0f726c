/*
 * Hosts the in-app web browser screen. It inflates the browser layout, wires a Browser object to
 * the WebView and address bar, and takes that Browser's events through IBrowserEvents to show
 * search suggestions and to offer found files for download. Download requests flow from onDownload
 * through openDownloadDialog and showDownloadDialog to MainActivity.enqueueUrl. A bound
 * DownloadService pushes the active-download count into the toolbar badge. Non-premium users also
 * see upgrade buttons whose labels, colours and visibility come from tag manager values and shared
 * preferences, and onResume periodically reloads an ad home page for them. The activity reference
 * is stored in onAttach and used by the later lifecycle steps, so the host must be a MainActivity
 * that also implements OnFullScreenListener.
 */
package com.zalnorio.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.browser.Bookmarks;
import com.zalnorio.browser.Browser;
import com.zalnorio.browser.History;
import com.zalnorio.browser.IBrowserEvents;
import com.zalnorio.browser.NoZoomControllWebView;
import com.zalnorio.browser.WebPageItem;
import com.zalnorio.download.DownloadService;
import com.zalnorio.download.IDownloadService;
import com.zalnorio.download.IDownloadingCountChangeListener;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.filemanager.IFFile;
import com.zalnorio.utils.Animations;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.ToastUtils;
import com.zalnorio.viewers.ImageViewerActivity;
import com.zalnorio.viewers.VideoPlayerActivity;
import com.zalnorio.views.adapters.BrowserSearchSuggestionsAdapter;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as three listeners at once: for preference changes (registered in onCreate, removed in
 * onDestroy), for taps on the suggestion list, and for the Browser's page, text and download
 * events.
 */
public class FragmentBrowser extends Fragment implements OnSharedPreferenceChangeListener, AdapterView.OnItemClickListener, IBrowserEvents {

    /**
     * Implemented by the host activity. goFullScreenMode and goNormalMode report the new state
     * through it, and onAttach casts the activity to this type, so an activity without it fails
     * with ClassCastException on attach.
     */
    public interface OnFullScreenListener {
        void onFullScreen(boolean fullScreen);
    }

    /**
     * Shared instance handed out by getInstance. onDestroy clears it only while it still points at
     * the fragment being destroyed, so a newer instance created in between is kept.
     */
    private static FragmentBrowser instance;

    /**
     * Creates the instance lazily and returns that same one on every later call, until it is
     * destroyed.
     */
    public static FragmentBrowser getInstance() {
        if (instance == null) {
            instance = new FragmentBrowser();
        }

        return instance;
    }

    /**
     * Set in onAttach. onCreate and onCreateView read it, which works because the fragment
     * lifecycle runs attach before both.
     */
    private MainActivity home;

    private NoZoomControllWebView webView;
    private View coverRight;
    private View urlBar;

    /**
     * Suggestion list under the address bar; it is visible only while displayResults has matches
     * to show.
     */
    private ListView autocomplete;
    private Browser browser;

    private FFile.Manager filemanager;
    private EditText editUrl;
    private RelativeLayout mainView;
    private RelativeLayout browserView;
    /**
     * Opened in onCreate from the private "dm_preferences" file. It holds the upgrade mode, the
     * purchase source, the large-files-on-Wi-Fi flag and the ad reload timestamp.
     */
    private SharedPreferences prefs;
    /**
     * Last mode chosen by goFullScreenMode or goNormalMode. It changes as soon as the switch
     * starts, not when the full-screen animation ends.
     */
    private boolean fullScreen;
    private OnFullScreenListener fullScreenListener;

    private ProgressDialog progressDialog;

    public static final String TAG = FragmentBrowser.class.getSimpleName();
    public final static int REQ_CODE = 2;

    public final static int DIALOG_DOWNLOAD = 99;
    /**
     * Download icon and count badge in the toolbar, kept in step by updateCounter and by the
     * service count callback.
     */
    private ImageView downloadbtn;
    private TextView counter;

    /**
     * Upgrade and subscribe controls; onCreateView wires them only for non-premium users.
     */
    private ViewGroup mBuyLayout;
    private TextView mBuyButton;
    private TextView mSubscribeButton;

    /**
     * Static, so the binding outlives a single fragment instance. It is set when the download
     * service connects and cleared on an unexpected disconnect; updateCounter queries it only
     * while it is non-null.
     */
    public static IDownloadService mService;
    /**
     * Last known number of active downloads, written by the service callback and by updateCounter.
     * When the service is not bound, updateCounter falls back to this value.
     */
    private static int downloadsCount = 0;
    /**
     * True while the save/open list dialog is showing.
     */
    private boolean isDownloadDialogOpen;
    private ArrayList<String> audioFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses home rather than getActivity(); this works because onAttach has already stored the
        // activity by the time onCreate runs.
        prefs = home.getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
        // The listener is removed in onDestroy. Between onCreate and onCreateView the button
        // fields are still null, which onSharedPreferenceChanged checks for.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The dialog is built inside runOnUiThread; when onCreate already runs on the UI thread,
        // the Runnable executes at once.
        home.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                progressDialog = new ProgressDialog(home);
            }
        });
    }
    
    boolean indexLoaded = false;
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause exists only from API 11, so older devices skip it; onResume mirrors this
        // check for webView.onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = (RelativeLayout) inflater.inflate(R.layout.web_browser, container, false);

        // Supplies a seed callback to the file manager. When the manager calls onCreate with its
        // database, five top-level type folders are created, then one default subfolder inside
        // each.
        filemanager = FFile.Manager.getInstance(home, new IFFile() {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // A null parent id marks a top-level entry. The name comes from resources, and the
                // FFileType fixes which kind of files the folder is for.
                FFile vid = new FFile(null,
                        home.getResources().getString(R.string.file_manager_video), null, false, null, null,
                        FFileType.VIDEO).create(db);
                FFile img = new FFile(null,
                        home.getResources().getString(R.string.file_manager_images), null, false, null, null,
                        FFileType.IMAGE).create(db);
                FFile aud = new FFile(null,
                        home.getResources().getString(R.string.file_manager_audio), null, false, null, null,
                        FFileType.AUDIO).create(db);
                FFile arc = new FFile(null,
                        home.getResources().getString(R.string.file_manager_archives), null, false, null, null,
                        FFileType.ARCHIVE).create(db);
                FFile doc = new FFile(null,
                        home.getResources().getString(R.string.file_manager_documents), null, false, null, null,
                        FFileType.DOCUMENT).create(db);

                // Weights 1 to 5 go to audio, documents, images, archives and video in that order,
                // and each top folder is marked locked in the same database.
                aud.setWeight(1, db);
                aud.setLocked(true, db);

                doc.setWeight(2, db);
                doc.setLocked(true, db);

                img.setWeight(3, db);
                img.setLocked(true, db);

                arc.setWeight(4, db);
                arc.setLocked(true, db);

                vid.setWeight(5, db);
                vid.setLocked(true, db);

                // Each default subfolder takes its parent's id and type. It must be created after
                // the parent's create(db) call, because it reads the id back from the parent
                // object.
                FFile defVid = new FFile(vid.getId(), home.getResources().getString(R.string.file_manager_default),
                        null, false, null, null, vid.getType()).create(db);

                FFile defImg = new FFile(img.getId(), home.getResources().getString(R.string.file_manager_default),
                        null, false, null, null, img.getType()).create(db);

                FFile defAud = new FFile(aud.getId(), home.getResources().getString(R.string.file_manager_default),
                        null, false, null, null, aud.getType()).create(db);

                FFile defArc = new FFile(arc.getId(), home.getResources().getString(R.string.file_manager_default),
                        null, false, null, null, arc.getType()).create(db);

                FFile defDoc = new FFile(doc.getId(), home.getResources().getString(R.string.file_manager_default),
                        null, false, null, null, doc.getType()).create(db);

                // All five default subfolders get weight 0 and are locked, matching the locked
                // flag of their parents.
                defVid.setWeight(0, db);
                defVid.setLocked(true, db);

                defImg.setWeight(0, db);
                defImg.setLocked(true, db);

                defAud.setWeight(0, db);
                defAud.setLocked(true, db);

                defArc.setWeight(0, db);
                defArc.setLocked(true, db);

                defDoc.setWeight(0, db);
                defDoc.setLocked(true, db);
            }

        });

        webView = (NoZoomControllWebView) mainView.findViewById(R.id.webview);
        coverRight =  mainView.findViewById(R.id.browser_cover_right);
        urlBar = mainView.findViewById(R.id.bar);
        downloadbtn = (ImageView) mainView.findViewById(R.id.downloadsIcon);
        counter = (TextView) mainView.findViewById(R.id.downloadsCounter);

        //buy layout
        mBuyLayout = (ViewGroup) mainView.findViewById(R.id.buy_layout);
        mBuyButton = (TextView) mBuyLayout.findViewById(R.id.buy_button);
        mSubscribeButton = (TextView) mBuyLayout.findViewById(R.id.subs_button);

        mainView.findViewById(R.id.downloadsLayout).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // A click on the whole downloads area first forwards a click to the icon, then
                // switches the activity to the download manager and logs a tracker event.
                mainView.findViewById(R.id.downloadsIcon).performClick();
                ((MainActivity)getActivity()).goToDownloadManager();
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("gotodownloads").build());
            }
        });

        mainView.findViewById(R.id.showMenu).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                showBrowserMenuPopup(v);
            }
        });


        coverRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right-hand cover hides itself and asks the activity to bring the browser
                // forward; showRightGradient shows it again.
                v.setVisibility(View.GONE);
                home.goToBrowser();
            }
        });

        // For premium users the buy layout is simply hidden, and no listeners, experiment values
        // or mode switch are applied.
        if (!DMApplication.isPremium()) {
            mBuyLayout.setVisibility(View.VISIBLE);
            mBuyButton.setEnabled(true);
            mBuyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                    tracker.send(new EventBuilder().setCategory("ads").setAction("go_premium_mainmenu").setLabel("click").build());

                    //remember payment source
                    Editor editor = prefs.edit();
                    editor.putString("purchase_source", "mainmenu");
                    editor.commit();


                    home.showPaymentOptionsDialog();
                }
            });

            mSubscribeButton.setEnabled(true);
            mSubscribeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the buy button with its own tracker action; both buttons record
                    // the same purchase source and open the same payment dialog.
                    Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                    tracker.send(new EventBuilder().setCategory("ads").setAction("go_subscription_mainmenu").setLabel("click").build());

                    //remember payment source
                    Editor editor = prefs.edit();
                    editor.putString("purchase_source", "mainmenu");
                    editor.commit();

                    home.showPaymentOptionsDialog();
                }
            });

            // Tag manager overrides apply only when both the title and the background colour are
            // non-empty. With only one set, both buttons fall back to the resource labels and keep
            // their layout colour.
            String buyButtonTitleExperiments = "";
            String buyButtonBackgroundColorExperiments = "";
            // Any exception while reading the container is printed and the empty defaults stay,
            // which leads to the resource labels below.
            try {
                Container  containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
                if (containerTM != null) {
                    if (containerTM.getString("BUY_BUTTON_TITLE").length() > 0) {
                        buyButtonTitleExperiments = containerTM.getString("BUY_BUTTON_TITLE");
                    }
                    if (containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR").length() > 0) {
                        buyButtonBackgroundColorExperiments = containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR");
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (buyButtonTitleExperiments.length() > 0 && buyButtonBackgroundColorExperiments.length() > 0) {
                mBuyButton.setText(buyButtonTitleExperiments);
                // The colour string is parsed by Color.parseColor, which accepts forms such as
                // #RRGGBB or #AARRGGBB. Both buttons get the same title and colour.
                mBuyButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));

                mSubscribeButton.setText(buyButtonTitleExperiments);
                mSubscribeButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));
            }
            else {
                mBuyButton.setText(getResources().getString(R.string.product_type_upgrade));
                mSubscribeButton.setText(getResources().getString(R.string.product_type_subscribe));
            }

            // The upgrade mode picks the visible buttons, defaulting to 800 when the key is
            // absent. 800 shows only buy, 801 only subscribe, and 802 both; any other value leaves
            // them as inflated. onSharedPreferenceChanged repeats this switch on later changes.
            int mode = prefs.getInt("upgrade_choices_mode", 800);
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
            }
        }
        else {
            mBuyLayout.setVisibility(View.GONE);
        }


        browserView = (RelativeLayout) mainView.findViewById(R.id.web_browser_layout);
        autocomplete = (ListView) mainView.findViewById(R.id.autocomplete_listview);
        // Suggestion taps are handled by this fragment in onItemClick.
        autocomplete.setOnItemClickListener(this);

        home.setfBrowserTag(getTag());

        // The Browser drives the WebView and the favicon view. The setters that follow hand it the
        // progress bar, the address bar, the refresh/stop icon with its two drawables, and the
        // toast texts for bookmark and history actions.
        browser = new Browser(home, webView, false, (ImageView) mainView.findViewById(R.id.imageView1));

        browser.setProgressBar((ProgressBar) mainView.findViewById(R.id.page_progress));
        editUrl = (EditText) mainView.findViewById(R.id.edit_url);
        browser.setEditUrl(editUrl);
        browser.setdDefaultFavicon(getResources().getDrawable(R.drawable.ic_launcher));
        browser.setiRefreshStop((ImageView) mainView.findViewById(R.id.refreshstop));
        browser.setdRefresh(getResources().getDrawable(R.drawable.icon_browser_reload));
        browser.setdStop(getResources().getDrawable(R.drawable.icon_browser_load_cancel));

        browser.setBookmarkAddedMsg(getResources().getString(R.string.web_browser_bookmark_added));
        browser.setBookmarkDuplicateMsg(getResources().getString(R.string.web_browser_bookmark_exists));
        browser.setBookmarkRemovedMsg(getResources().getString(R.string.web_browser_bookmark_removed));

        browser.setHistoryNoNextMsg(getResources().getString(R.string.history_no_next));
        browser.setHistoryNoPrevMsg(getResources().getString(R.string.history_no_previous));
        // From here on the Browser calls back into this fragment for text changes, page start and
        // finish, image saves and downloads.
        browser.setBrowserEvents(this);

        editUrl.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting gestures that start in the address bar.
                // Returning false lets the EditText still handle the touch itself.
                editUrl.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        editUrl.setOnFocusChangeListener( new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the address bar widens across the row, the favicon and clear button are
                // repositioned, and the refresh/stop, downloads and menu controls hide. Losing
                // focus restores them. Margins are given in dp and converted to pixels, for
                // example 3 dp left and 10 dp right for the text field.
                if (hasFocus) {
                    RelativeLayout.LayoutParams focusedEdittext = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    focusedEdittext.setMargins(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 3), 0, ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 10), 0);
                    editUrl.setLayoutParams(focusedEdittext);

                    RelativeLayout.LayoutParams focusedIcon = new RelativeLayout.LayoutParams(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 18), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 18));
                    focusedIcon.setMargins(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 10), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5));
                    focusedIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    focusedIcon.addRule(RelativeLayout.CENTER_VERTICAL);
                    mainView.findViewById(R.id.imageView1).setLayoutParams(focusedIcon);

                    RelativeLayout.LayoutParams focusedClearUrlButton = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    focusedClearUrlButton.setMargins(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 15), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5));
                    focusedClearUrlButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    focusedClearUrlButton.addRule(RelativeLayout.CENTER_VERTICAL);
                    mainView.findViewById(R.id.clearUrl).setLayoutParams(focusedClearUrlButton);

                    //only show "clear" button if there's input in edittext
                    if (editUrl.getText().length() > 0) {
                        mainView.findViewById(R.id.clearUrl).setVisibility(View.VISIBLE);
                    }
                    else {
                        mainView.findViewById(R.id.clearUrl).setVisibility(View.GONE);
                    }
                    //handler for "clear" button
                    mainView.findViewById(R.id.clearUrl).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editUrl.setText("");
                        }
                    });

                    mainView.findViewById(R.id.refreshstop).setVisibility(View.GONE);
                    mainView.findViewById(R.id.downloadsLayout).setVisibility(View.GONE);
                    mainView.findViewById(R.id.showMenu).setVisibility(View.GONE);

                } else {
                    // Unfocused layout: the text field has no margins, and the favicon and
                    // refresh/stop icon get 5 dp on every side. Refresh/stop sits at the right
                    // edge, where the clear button was while focused.
                    RelativeLayout.LayoutParams unfocusedEdittext =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    unfocusedEdittext.setMargins(0, 0, 0, 0);
                    editUrl.setLayoutParams(unfocusedEdittext);

                    RelativeLayout.LayoutParams unfocusedIcon = new RelativeLayout.LayoutParams(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 18), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 18));
                    unfocusedIcon.setMargins(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5));
                    unfocusedIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    unfocusedIcon.addRule(RelativeLayout.CENTER_VERTICAL);
                    mainView.findViewById(R.id.imageView1).setLayoutParams(unfocusedIcon);

                    RelativeLayout.LayoutParams unfocusedRefreshStop = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    unfocusedRefreshStop.setMargins(ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5), ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 5));
                    unfocusedRefreshStop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    unfocusedRefreshStop.addRule(RelativeLayout.CENTER_VERTICAL);
                    mainView.findViewById(R.id.refreshstop).setLayoutParams(unfocusedRefreshStop);


                    mainView.findViewById(R.id.clearUrl).setVisibility(View.GONE);
                    mainView.findViewById(R.id.refreshstop).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.downloadsLayout).setVisibility(View.VISIBLE);
                    mainView.findViewById(R.id.showMenu).setVisibility(View.VISIBLE);

                }
            }
        });


        // start runs before any loadUrl below, and private mode is switched off for this browser.
        browser.start();
        browser.setPrivate(false);
        // Arguments take precedence. When arguments exist, the saved URL is ignored even if they
        // carry no "url", so saved state is only read for a fragment created without arguments.
        if (getArguments() != null) {
            String externalUrl = null;
            externalUrl = getArguments().getString("url");
            if (externalUrl != null) {
                browser.loadUrl(externalUrl);
            }
        } else if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
            browser.loadUrl(savedInstanceState.getString("url"));
        }

        return mainView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the address bar text, which may be typed but not yet loaded. onCreateView loads it
        // back when the fragment is recreated without arguments.
        outState.putString("url", editUrl.getText().toString());
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onResume();
        // The download badge is refreshed on every resume: from the service when bound, otherwise
        // from the last stored count.
        browser.resume();
        updateCounter();

        // periodically reload the home page for non-premium users, passing the installed apps
        long loadAdsUrlTime = prefs.getLong("load_ads_url",-1);
        long curDate = new Date().getTime();
        // Example: with the time stored at t and a resume at t plus 5 hours, the difference of
        // 18,000,000 ms exceeds 14,400,000 ms, so the page reloads.
        if (loadAdsUrlTime > 0 && (curDate - loadAdsUrlTime) > LOAD_ADS_URL_INTERVAL_TIME
                && !"http://ads.example/dpb".equals(Browser.getCurrentUrl())
                && !DMApplication.isPremium()) {

            String praisedAppsList = "";
            try {
                Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
                // The package list is built only when the container has USE_HOMEPAGE_SETTINGS
                // equal to "YES" and a non-empty INSTALLED_APPS value.
                if (containerTM != null
                        && containerTM.getString("USE_HOMEPAGE_SETTINGS").length() > 0
                        && containerTM.getString("USE_HOMEPAGE_SETTINGS").equals("YES")
                        && containerTM.getString("INSTALLED_APPS").length() > 0) {

                    // INSTALLED_APPS is a semicolon-separated list of package names. Each
                    // installed one is appended with a trailing ";", and the last one is cut off
                    // after the loop: "a.b;c.d;e.f" with a.b and e.f installed yields "a.b;e.f".
                    String appPackages[] = containerTM.getString("INSTALLED_APPS").split(";");

                    for (int i = 0; i < appPackages.length; i++) {
                        if(MainActivity.appInstalled(home, appPackages[i])){
                            praisedAppsList += appPackages[i] + ";";
                        }
                    }

                    if (praisedAppsList.length() > 0) {
                        praisedAppsList = praisedAppsList.substring(0, praisedAppsList.length() - 1);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // URL-encoding turns the separator into %3B, so "a.b;e.f" is sent as
            // installed=a.b%3Be.f. If no listed app is installed, or the container gave none, the
            // page loads without the parameter.
            if(praisedAppsList.length() > 0){
                try {
                    praisedAppsList = URLEncoder.encode(praisedAppsList, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                browser.loadUrl("http://ads.example/dpb" + "?installed=" +praisedAppsList);
            }
            else {
                browser.loadUrl("http://ads.example/dpb");
            }
            // The timestamp is written after either load, so the next reload waits another full
            // interval from now.
            updateLoadAdsTime(curDate);
        }
        else if (loadAdsUrlTime == -1) {
            updateLoadAdsTime(curDate);
        }
    }

    /**
     * Commits synchronously to the "load_ads_url" key that onResume compares against.
     */
    private void updateLoadAdsTime(long curDate){
        Editor editor = prefs.edit();
        editor.putLong("load_ads_url",  curDate);
        editor.commit();
    }

    public NoZoomControllWebView getWebView() {
        return webView;
    }

    /**
     * Delegates to Browser.goBack and returns its result. The popup menu's previous item also goes
     * through here.
     */
    public boolean onBackPressed() {
        return browser.goBack();
    }

    public void goForward() {
        browser.next();
    }

    /**
     * Toggles the right-hand cover, which hides itself again and returns to the browser when
     * tapped.
     */
    public void showRightGradient(boolean state) {
        coverRight.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    public Browser getBrowser() {
        return browser;
    }

    /**
     * History and bookmarks open as separate activities. startActivity goes through the fragment,
     * so the fragment must be attached.
     */
    public void showHistory() {
        final Intent intent = new Intent(home, HistoryActivity.class);
        startActivity(intent);
    }

    public void showBookmarks() {
        final Intent intent = new Intent(home, BookmarksActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host is not a MainActivity implementing
        // OnFullScreenListener.
        home = (MainActivity) activity;
        fullScreenListener = (OnFullScreenListener) activity;

    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The URL bar is hidden and the browser area stretched only when the 200 ms slide-out ends,
     * but fullScreen is set and the listener told right away.
     */
    public void goFullScreenMode() {
        // These full-screen params carry no rules or margins, so they drop the BELOW rule and the
        // ad margin that goNormalMode sets.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        AnimationListener animationListener = new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                urlBar.setVisibility(View.GONE);
                browserView.setLayoutParams(lp);
            }
        };

        Animations.slideOutToBottom(browserView, animationListener, 200);

        RelativeLayout.LayoutParams imvLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imvLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (!DMApplication.isPremium()) {
            imvLp.setMargins(0, 0, 0, DMApplication.getAdMargin());
        }
        fullScreen = true;
        fullScreenListener.onFullScreen(fullScreen);

    }

    /**
     * Restores the normal layout: the browser area sits under the buy layout, with a bottom margin
     * equal to the ad margin for non-premium users and 0 for premium.
     */
    public void goNormalMode() {
        int value = 0;
        if (DMApplication.isPremium()) {
            value = 0;
        } else {
            value = DMApplication.getAdMargin();
        }
        // The URL bar is shown again before the layout change, undoing both steps that
        // goFullScreenMode takes when its animation ends.
        urlBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.buy_layout);
        lp.setMargins(0, 0, 0, value);
        browserView.setLayoutParams(lp);

        fullScreen = false;
        fullScreenListener.onFullScreen(fullScreen);

    }

    @Override
    public void onSaveImageAs(String imageUrl, String mimeType, long length){
        hideSearchResults(null);
        String title = String.format("%s %s",home.getResources().getString(R.string.web_browser_file_type_image),home.getResources().getString(R.string.web_browser_file_found));
        openDownloadDialog(title, imageUrl,mimeType,length);
    }

    /**
     * Maps a MIME type through FFileType.getFileType to the localized type word used in dialog
     * titles. Any type outside the five listed cases gives null.
     */
    private String getFileTypeString(String mime){
        FFileType ftype = FFileType.getFileType(mime);
        Resources resources = home.getResources();

        String typeString=null;
        switch (ftype) {
            case VIDEO:
                typeString = resources.getString(R.string.web_browser_file_type_video);
                break;
            case IMAGE:
                typeString = resources.getString(R.string.web_browser_file_type_image);
                break;
            case AUDIO:
                typeString = resources.getString(R.string.web_browser_file_type_audio);
                break;
            case ARCHIVE:
                typeString = resources.getString(R.string.web_browser_file_type_archive);
                break;
            case DOCUMENT:
                typeString = resources.getString(R.string.web_browser_file_type_document);
                break;
            default:
                break;
        }
        return typeString;
    }

    @Override
    public void onDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        previousSearch = url;
        hideSearchResults(null);
        String title = "";
        String found = home.getResources().getString(R.string.web_browser_file_found);
        String typeLocalString = getFileTypeString(mimeType);
        title = String.format("%s %s",typeLocalString, found);

        Log.i("onDownload FFileType.getFileType(mimeType)", FFileType.getFileType(mimeType) + "");

        if(FFileType.getFileType(mimeType) != FFileType.UNKNOWN) {
            if(!isDownloadDialogOpen)
                openDownloadDialog(title, url,mimeType,contentLength);
        }else {

            ToastUtils.displayShort(home,getResources().getString(R.string.web_browser_unsupported_mime, mimeType));
        }
        hideSearchResults(null);
    }


    /**
     * Does nothing while MainActivity.openXIsUsed is set, for unknown types, or when the activity
     * is gone or finishing, since the dialog needs a live window.
     */
    public void openDownloadDialog(String title, final String url,final String mimeType, final long contentLength) {
        if (MainActivity.openXIsUsed) {
            return;
        }
        if(FFileType.getFileType(mimeType) != FFileType.UNKNOWN
                && home != null && !home.isFinishing()) {
            // Set only when the dialog shows. It is cleared by choosing an item or cancelling the
            // list dialog, and onDownload opens nothing while it is set.
            isDownloadDialogOpen = true;
            //create array with dialog options
            String[] options = new String[3];
            // The option order defines the which values handled in showDownloadDialog: 0 save, 1
            // save as, 2 open.
            options[0] = home.getResources().getString(R.string.web_browser_save);
            options[1] = home.getResources().getString(R.string.saveAs);
            options[2] = home.getResources().getString(R.string.web_browser_open);

            showDownloadDialog(title, url, mimeType, contentLength, options);
        }
    }

    /**
     * Builds the list dialog. Each choice first resets previousSearch to the URL, hides
     * suggestions and clears isDownloadDialogOpen, then acts by its index.
     */
    private void showDownloadDialog(String title, final String url, final String mimeType,final long contentLength, String[] options){
        hideSearchResults(null);

        AlertDialog downloadDialog = new AlertDialog
                .Builder(home).setTitle(title)
                .setItems(options,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                previousSearch = url;
                                hideSearchResults(null);
                                isDownloadDialogOpen = false;
                                switch (which) {
                                    case 0:
                                        Tracker downloadTracker = ((DMApplication) home.getApplication()).getTracker();
                                        downloadTracker.send(new EventBuilder().setCategory("browser").setAction("file_found").setLabel("download").build());
                                        // A prompt appears only on a mobile network, with the
                                        // large-files-on-Wi-Fi setting on, and for a file of 20
                                        // MiB or more (20 × 1024 × 1024 = 20,971,520 bytes). In
                                        // every other case the file is enqueued at once.
                                        if(DownloadService.isInMobileNetwork(home)){
                                            boolean largeFilesOnWifi = prefs.getBoolean("largeFilesOnWifi", false);

                                            if(largeFilesOnWifi && contentLength >= 20*1024*1024){
                                                // The positive button is labelled "no" and does
                                                // nothing. The negative one, labelled "yes",
                                                // enqueues and turns the setting off, so later large
                                                // files on mobile data are not asked about. The
                                                // break skips the direct enqueue below.
                                                new AlertDialog
                                                        .Builder(home)
                                                        .setMessage(home.getResources().getString(R.string.cellular_data_file_over_20)+"\n"+home.getResources().getString(R.string.cellular_data_continue))
                                                        .setPositiveButton(home.getResources().getString(R.string.cellular_data_no), null)
                                                        .setNegativeButton(home.getResources().getString(R.string.cellular_data_yes), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                home.enqueueUrl(url, mimeType);
                                                                Editor editor = prefs.edit();
                                                                editor.putBoolean("largeFilesOnWifi",false);
                                                                editor.commit();
                                                            }
                                                        })
                                                        .create().show();
                                                break;
                                            }
                                        }
                                        // Reached on Wi-Fi, with the setting off, or for files
                                        // under the threshold.
                                        home.enqueueUrl(url, mimeType);
                                        break;
                                    case 1:
                                        Tracker downloadTrackerAs = ((DMApplication) home.getApplication()).getTracker();
                                        downloadTrackerAs.send(new EventBuilder().setCategory("browser").setAction("file_found").setLabel("download_as").build());
                                        LayoutInflater li = LayoutInflater.from(home);
                                        // Reuses the new-folder dialog layout as a file name
                                        // prompt. It is prefilled with the name DownloadService
                                        // derives from the URL and fully selected, so typing
                                        // replaces it.
                                        final View renameLayout = li.inflate(R.layout.dialog_new_folder, null);
                                        final EditText renameText = (EditText) renameLayout.findViewById(R.id.new_folder_name);
                                        renameText.setText(DownloadService.getFileNameFromUrl(url));
                                        renameText.selectAll();
                                        Dialog rename = new AlertDialog.Builder(home).setTitle(R.string.saveAs)
                                                .setView(renameLayout)
                                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        String renameNewName = renameText.getText().toString();
                                                        // A name made only of space characters counts as
                                                        // empty and shows a toast instead of enqueuing. Only
                                                        // ' ' is removed for this test.
                                                        if(renameNewName.equals("") || renameNewName.replace(" ","").length() == 0) {
                                                            ToastUtils.displayShort(home, R.string.file_manager_name_cannot_be_empty);
                                                        } else {
                                                            home.enqueueUrl(url,renameNewName, mimeType);
                                                        }
                                                    }
                                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                    }
                                                }).create();
                                        // The keyboard is requested once the dialog is showing, so
                                        // the prefilled name can be edited straight away.
                                        rename.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialog) {
                                                DMApplication.showKeyboard(renameText, true);
                                            }
                                        });

                                        rename.show();
                                        break;
                                    case 2:

                                        Tracker openTracker = ((DMApplication) home.getApplication()).getTracker();
                                        openTracker.send(new EventBuilder().setCategory("browser").setAction("file_found").setLabel("open").build());


                                        // Sets three static MainActivity flags before opening the
                                        // file; their effect is decided in MainActivity.
                                        MainActivity.isAdShowenNewLogic = true;
                                        MainActivity.isAdShowen = true;
                                        MainActivity.isInterruptionThirdLogic = true;
                                        // Video first takes transient audio focus, with a listener
                                        // that ignores focus changes, and then offers an open-with
                                        // dialog. Every other type goes straight to a system
                                        // ACTION_VIEW handler.
                                        if(FFileType.getFileType(mimeType) == FFileType.VIDEO) {

                                            try {
                                                AudioManager m_amAudioManager = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
                                                m_amAudioManager.requestAudioFocus(
                                                        new AudioManager.OnAudioFocusChangeListener() {

                                                            @Override
                                                            public void onAudioFocusChange(int focusChange) {

                                                            }
                                                        },
                                                        AudioManager.STREAM_MUSIC,
                                                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            LayoutInflater inflater = home.getLayoutInflater();
                                            View dialoglayout = inflater.inflate(R.layout.browser_openwith_dialog, null);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(home);
                                            builder.setView(dialoglayout);
                                            builder.setTitle(R.string.browser_openvideo_title);
                                            builder.setCancelable(true);
                                            // findViewById on an AlertDialog finds the custom
                                            // layout's views only after show(), which is why the
                                            // row listeners are attached after alertDialog.show().
                                            final AlertDialog alertDialog = builder.create();

                                            alertDialog.show();

                                            alertDialog.findViewById(R.id.downloader_layout).setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                    Tracker downloaderTracker = ((DMApplication) home.getApplication()).getTracker();
                                                    downloaderTracker.send(new EventBuilder().setCategory("open_with_dialog").setAction("downloader_app").setLabel("click").build());
                                                    // The in-app player receives the URL under the
                                                    // "remoteUrl" extra.
                                                    Intent intent=new Intent(home, VideoPlayerActivity.class);
                                                    intent.putExtra("remoteUrl", url);
                                                    startActivity(intent);
                                                }
                                            });


                                            alertDialog.findViewById(R.id.castbox_layout).setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                    Tracker castboxTracker = ((DMApplication) home.getApplication()).getTracker();
                                                    castboxTracker.send(new EventBuilder().setCategory("open_with_dialog").setAction("castbox_app").setLabel("click").build());

                                                    // The other row hands the URL to a MainActivity
                                                    // helper, with media type "video".
                                                    MainActivity.showCastboxApp(home, url, "video");
                                                }
                                            });

                                        } else {
                                            try {
                                                final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                                // When no activity handles this URI and MIME type
                                                // pair, ActivityNotFoundException is caught, logged,
                                                // and the list dialog is dismissed.
                                                viewIntent.setDataAndType(Uri.parse(url), mimeType);
                                                startActivity(viewIntent);
                                            } catch (final ActivityNotFoundException e) {
                                                Log.w(TAG, "Couldn't find activity to view mimetype: " + mimeType);
                                                dialog.dismiss();
                                            }
                                        }
                                        break;
                                    case 3:
                                        //download all audios
                                        for(String aUrl : audioFiles)
                                            home.enqueueUrl(aUrl,mimeType);

                                        break;

                                }
                            }
                        }).create();
        downloadDialog.show();
        // A cancel runs no item handler, so this listener is the only place the flag resets on
        // that path. Without it, onDownload would refuse every later dialog.
        downloadDialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isDownloadDialogOpen = false;
            }
        });
    }

    @Override
    public void onHistoryItemCreated(History.HistoryItem i) {
    }

    @Override
    public void onBookmarkItemCreated(Bookmarks.BookmarkItem i) {
    }

    /**
     * Last text searched or URL loaded. onTextChanged skips the search when new text equals it
     * ignoring case, so loaded URLs and repeated text do not query again.
     */
    private String previousSearch = "";

    @Override
    public void onTextChanged(String addressBarString) {

        if (addressBarString.length() == 0
                || editUrl.getText().toString().equalsIgnoreCase(home.getResources().getString(R.string.web_browser_url_hint))
                || editUrl.getText().toString().length() == 0) {
            hideSearchResults(null);
            mainView.findViewById(R.id.clearUrl).setVisibility(View.GONE);

        }
        else {
            mainView.findViewById(R.id.clearUrl).setVisibility(View.VISIBLE);
            if (!addressBarString.equalsIgnoreCase(previousSearch)) {
                // Parentheses are removed before searching, so "news (today)" becomes "news
                // today", while previousSearch keeps the text as typed.
                String query = addressBarString.replaceAll("[()]", "");
                displayResults(browser.search(query), query);
                previousSearch = addressBarString;
            }
        }
    }

    /**
     * Created on the first non-empty result list and reused after that. hideSearchResults drops
     * it, so the next results build a fresh adapter.
     */
    private BrowserSearchSuggestionsAdapter adapter;

    @Override
    public void onPageStarted(String url) {
        previousSearch = url;
        hideSearchResults(null);
        DMApplication.showKeyboard(mainView.findViewById(R.id.edit_url), false);

    }

    @Override
    public void onPageFinished(String url, Browser browser) {
        // Recording the finished URL keeps any final address bar update for that page from opening
        // suggestions.
        previousSearch = url;
        hideSearchResults(browser);
    }

    public void showSearchResults() {
        autocomplete.setVisibility(View.VISIBLE);
    }

    public void hideSearchResults(Browser browser) {
        autocomplete.setVisibility(View.GONE);
        adapter = null;
    }

    /**
     * Each element of the search list is a HashSet of WebPageItem. They are merged into one set,
     * so items repeated across the sets appear once, by WebPageItem's own equality.
     */
    private void displayResults(List<Object> list, String query) {
        if (list == null)
            return;
        ArrayList<WebPageItem> results = null;
        HashSet<WebPageItem> set = new HashSet<WebPageItem>();
        for (Object itemSet : list) {
            for (WebPageItem item : ((HashSet<WebPageItem>) itemSet)
                    ) {
                set.add(item);
            }
        }
        results = new ArrayList<WebPageItem>(set);
        // Results show only when there is at least one item and the address bar holds real text
        // rather than the hint. Otherwise the list hides and the adapter is dropped.
        if (results.size() > 0 && !editUrl.getText().toString().equalsIgnoreCase(home.getResources().getString(R.string.web_browser_url_hint))
                && editUrl.getText().toString().length() != 0) {
            results = sortSuggestions(results, query);
            showSearchResults();
            if (adapter == null) {
                adapter = new BrowserSearchSuggestionsAdapter(home, results);
                adapter.setPattern(query);
                autocomplete.setAdapter(adapter);
            } else {
                adapter.setItems(results);
                adapter.setPattern(query);
                adapter.notifyDataSetChanged();
            }
        } else {
            hideSearchResults(null);
        }
    }

    /**
     * Scores each suggestion, then reorders by descending score. Each search term longer than one
     * character adds its occurrence count plus its length for a hit in the lower-cased title, and
     * again for the URL. For query "cat video", title "Cat video page" gives 1+3 and 1+5, URL
     * "m.site/cats" gives 1+3, total 14.
     */
    public ArrayList<WebPageItem> sortSuggestions(ArrayList<WebPageItem> results, String query) {
        int[] weightsArray = null;
        weightsArray = new int[results.size()];
        int weight = 0;
        // Terms are split on runs of whitespace, and a one-character term never adds to a score.
        String[] terms = query.split("\\s+");
        for (int i = 0; i < results.size(); i++) {
            weight = 0;
            for (String term : terms) {
                // Title and URL are compared in lower case against a lower-cased term, so matching
                // ignores case.
                if (results.get(i).getTitle().toString().toLowerCase().indexOf(term.toLowerCase()) != -1 && term.length() > 1) {
                    weight = weight + matchCount(results.get(i).getTitle().toString().toLowerCase(), term.toLowerCase()) + term.length();
                }
                if (results.get(i).getUrl().toString().toLowerCase().indexOf(term.toLowerCase()) != -1 && term.length() > 1) {
                    weight = weight + matchCount(results.get(i).getUrl().toString().toLowerCase(), term.toLowerCase()) + term.length();
                }
            }
            weightsArray[i] = weight;
        }
        // An exchange sort on the scores, swapping the results list in step so each item stays
        // paired with its score. Equal scores are never swapped with each other directly. The
        // passed list is reordered in place and returned, in O(n²) comparisons.
        int t = 0;
        for (int j = 0; j < weightsArray.length - 1; j++) {
            for (int i = j + 1; i < weightsArray.length; i++) {
                if (weightsArray[i] > weightsArray[j]) {
                    t = weightsArray[i];
                    weightsArray[i] = weightsArray[j];
                    weightsArray[j] = t;
                    Collections.swap(results, j, i);
                }
            }
        }
        return results;
    }

    /**
     * Counts occurrences of findStr, restarting each search findStr.length() - 1 past a hit, so
     * matches that overlap by one character both count: "aba" in "ababa" gives 2. The start only
     * moves forward for strings of two or more characters, which sortSuggestions ensures.
     */
    public int matchCount(String str, String findStr) {
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1) {
            lastIndex = str.indexOf(findStr, lastIndex);
            if (lastIndex != -1) {
                count++;
                lastIndex += findStr.length() - 1;
            }
        }
        return count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            ArrayList<WebPageItem> items = adapter.getItems();
            if (items != null) {
                String url = items.get(position).getUrl();
                if (url != null) {
                    browser.loadUrl(url);
                }
                hideSearchResults(null);
            }
        }

    }

    public void hideKeyboard() {
        DMApplication.showKeyboard(urlBar, false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        if (mSubscribeButton != null || mBuyButton != null) {
            if (key.equals("product_name")) {
                mBuyButton.setText(home.getResources().getString(R.string.product_type_upgrade));
            }
            else if (key.equals("subscription_name_prefs_name")) {
                mSubscribeButton.setText(home.getResources().getString(R.string.product_type_subscribe));
            }
            else if (key.equals("upgrade_choices_mode")) {
                int mode = sharedPreferences.getInt("upgrade_choices_mode", 800);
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
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        connectDownloadService();
    }

    @Override
    public void onStop() {
        super.onStop();
        disconnectDownloadService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the preference listener that onCreate added, so no callbacks reach a destroyed
        // fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * One field shared by connect and disconnect, so unbindService gets the same connection object
     * that bindService received.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Stub.asInterface wraps the binder in the AIDL proxy, or returns the local object
            // when the service runs in this process. The count listener is registered right away.
            mService = IDownloadService.Stub.asInterface(service);
            initCountListener(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
        }
    };

    private void connectDownloadService() {
        // Starting the service before binding keeps it running after the unbind in onStop, until
        // it is stopped.
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        getActivity().startService(intent);
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void disconnectDownloadService() {
        // Unbinding alone does not end the service, because connectDownloadService also started
        // it.
        getActivity().unbindService(mConnection);
    }

    /**
     * Registers a callback that the service calls with each new count, then refreshes the badge
     * once from the service so it is correct before the first callback.
     */
    private void initCountListener(IDownloadService service) {
        try {
            service.setOnDownloadCountChangeListener(new IDownloadingCountChangeListener.Stub() {
                @Override
                public void onCountChange(int count) throws RemoteException {
                    // A positive count shows the badge with the number and the highlighted icon.
                    // Zero or below hides the badge and restores the plain icon. Either way the
                    // count is stored for updateCounter.
                    if (count > 0) {
                        if (counter.getVisibility() == View.GONE)
                            counter.setVisibility(View.VISIBLE);
                        downloadbtn.setImageResource(R.drawable.button_icon_dl2_pressed);
                        counter.setText(Integer.toString(count));
                        downloadsCount = count;
                    } else {
                        downloadbtn.setImageResource(R.drawable.button_icon_dl);
                        counter.setText(Integer.toString(count));
                        counter.setVisibility(View.GONE);
                        downloadsCount = count;

                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        updateCounter();
    }

    /**
     * Reads the count from the service when bound; a RemoteException keeps the previous value. It
     * then applies the same badge rules as the service callback.
     */
    private void updateCounter() {
        if (mService != null) {
            try {
                downloadsCount = mService.getActiveDownloadsCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (downloadsCount > 0) {
            if (counter.getVisibility() == View.GONE)
                counter.setVisibility(View.VISIBLE);
            downloadbtn.setImageResource(R.drawable.button_icon_dl2_pressed);
            counter.setText(Integer.toString(downloadsCount));
        } else {

            downloadbtn.setImageResource(R.drawable.button_icon_dl);
            counter.setText(Integer.toString(downloadsCount));
            counter.setVisibility(View.GONE);


        }
    }

    public void showAddressBar(boolean visible){
        if(visible){
            urlBar.setVisibility(View.VISIBLE);
        }else{
            urlBar.setVisibility(View.GONE);
        }
    }

    private void showBrowserMenuPopup(View view) {
        // Builds a fresh popup each time the menu button is tapped. Each item logs its tracker
        // event where it has one, acts, then dismisses the popup.
        LayoutInflater inflater = LayoutInflater.from(home);
        View viewMenu = inflater.inflate(R.layout.browser_popup_menu, null);

        final PopupWindow menuPopUp = new PopupWindow(home);
        menuPopUp.setContentView(viewMenu);

        // The popup is 60 percent of the screen width, for example 648 px on a 1080 px screen. A
        // background drawable is set, and focusable lets the popup take key input such as back to
        // dismiss.
        menuPopUp.setWidth((int) (DMApplication.getScreenWidth() * 0.60));
        menuPopUp.setHeight(LayoutParams.WRAP_CONTENT);
        Drawable dWallpaper = getResources().getDrawable(R.drawable.listview_item_background);
        menuPopUp.setBackgroundDrawable(dWallpaper);
        menuPopUp.setFocusable(true);

        viewMenu.findViewById(R.id.previous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("historyback").build());
                onBackPressed();
                menuPopUp.dismiss();
            }
        });


        viewMenu.findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("refresh").build());
                // Refresh loads whatever the address bar holds, which can differ from the shown
                // page if text was typed but not loaded.
                browser.loadUrl(editUrl.getText().toString());
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("historynext").build());
                goForward();
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.menu_history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("openhistory").build());
                showHistory();
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.menu_bookmarks).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("menu").setLabel("openbookmarks").build());
                showBookmarks();
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.menu_files).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Files and settings both start with request code 41414.
                startActivityForResult(new Intent(home, FilesActivity.class), 41414);
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.menu_settings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(home, SettingsActivity.class), 41414);
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("settings_from_menu").setLabel("settings_from_menu").build());
                menuPopUp.dismiss();
            }
        });

        viewMenu.findViewById(R.id.menu_review).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("rate_app").setLabel("rate_app").build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's store details page through a market URI built from the package
                // name.
                String urlMarket = "market://details?id=" + home.getPackageName();
                intent.setData(Uri.parse(urlMarket));
                startActivity(intent);
                menuPopUp.dismiss();
            }
        });


        // The cleaner entry starts hidden and appears only when the container's
        // CLEANER_SHOW_IN_BROWSER_MENU is exactly "YES". A non-empty CLEANER_BUTTON_TEXT replaces
        // its label. An exception while reading is printed, and the menu still shows.
        LinearLayout cleanerview = (LinearLayout) viewMenu.findViewById(R.id.menu_cleaner);
        cleanerview.setVisibility(View.GONE);
        cleanerview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new EventBuilder().setCategory("browser").setAction("cleaner_app").setLabel("click").build());

                MainActivity.showCleanerApp(home, "browser");

                menuPopUp.dismiss();
            }
        });

        try {
            Container  containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
            if (containerTM != null) {
                if (containerTM.getString("CLEANER_SHOW_IN_BROWSER_MENU") != null && containerTM.getString("CLEANER_SHOW_IN_BROWSER_MENU").equals("YES")) {
                    cleanerview.setVisibility(View.VISIBLE);
                }
                if (containerTM.getString("CLEANER_BUTTON_TEXT") != null && containerTM.getString("CLEANER_BUTTON_TEXT").length() > 0) {
                    TextView cleanerTextView = (TextView) cleanerview.findViewById(R.id.menu_cleaner_textview);
                    cleanerTextView.setText(containerTM.getString("CLEANER_BUTTON_TEXT"));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        final int OFFSET_X = 0, OFFSET_Y = 0;
        // Anchors the popup below the tapped menu button with no offset.
        menuPopUp.showAsDropDown(view, OFFSET_X, OFFSET_Y);
    }

    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000, compared in onResume against
     * the time since the last ad page load.
     */
    private static final long LOAD_ADS_URL_INTERVAL_TIME = 4 * 60 * 60 * 1000; //4 hours
}

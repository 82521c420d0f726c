/*
 * Lists the root level of the file manager, with a search box over an inverted index, upgrade and
 * subscribe buttons, an ad banner and an optional cleaner footer for users who are not premium.
 * onAttach stores the host FilesActivity first, onCreate reads preferences through it,
 * onCreateView inflates and wires the views, and onResume re-lists the folder and rebuilds the
 * index in the background. Between onStart and onStop, a "new_file" broadcast triggers refresh.
 * Taps on the folder list and on search suggestions both reach onItemClick, which opens folders or
 * hands files to a viewer chosen by type. Tag Manager container values can replace the buy button
 * text and colour and can show the cleaner footer.
 */
package com.zalnorio.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileDB;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.InvertedIndex;
import com.zalnorio.utils.archive.Archive;
import com.zalnorio.utils.archive.Entry;
import com.zalnorio.viewers.AudioPlayerActivity;
import com.zalnorio.viewers.ImageViewerActivity;
import com.zalnorio.viewers.Song;
import com.zalnorio.viewers.VideoPlayerActivity;
import com.zalnorio.views.adapters.FileManagerAdapter;
import com.zalnorio.views.adapters.FileManagerListAdapter;
import com.zalnorio.views.adapters.FilemanagerSearchSuggestionsAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the preference listener, so button labels and visibility follow purchase-related keys.
 * It is also the click listener for the buy and subscribe buttons, and the item-click listener for
 * both the folder list and the search results list.
 */
public class FragmentFiles extends AbstractFilesFragment implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = FragmentFiles.class.getSimpleName();

    public static final int DIALOG_NEW_FOLDER = 0;
    public static final int DIALOG_RENAME = 1;
    public static final int DIALOG_MOVE = 2;
    public static final int DIALOG_CONFIRM_DELETE = 3;

    /**
     * Backs getInstance; onDestroy clears it only while it still points at the fragment being
     * destroyed, so a newer instance is not dropped.
     */
    private static FragmentFiles instance;
    private EditText headerSearch;
    private FileManagerAdapter adapter;
    private FilesActivity home;
    private View viewer;
    private ListView folderList;

    /**
     * Taken from the application in onCreateView, so the index object is shared through
     * DMApplication; InitSearchIndexTask fills it and every keystroke in the search box queries
     * it.
     */
    private InvertedIndex searchIndex;
    private ListView searchResults;
    private FilemanagerSearchSuggestionsAdapter searchAdapter;
    private RelativeLayout headerBar;

    private ImageButton closeButton;
    private DMApplication app;
    private FFile.Manager filemanager;

    private ViewGroup mBuyLayout;
    private TextView mBuyButton;
    private TextView mSubscribeButton;

    private SharedPreferences prefs;
    /**
     * Created in onCreate and registered only between onStart and onStop; every broadcast with
     * action new_file re-lists the current folder.
     */
    private BroadcastReceiver newFileReceiver;

    private AdView adView;
    private LinearLayout bannerView;

    private RelativeLayout cleanerButton;
    private View cleanerView;

    /**
     * Every call returns the same instance, created on the first call, until that one is destroyed.
     */
    public static FragmentFiles getInstance() {
        if (instance == null) {

            instance = new FragmentFiles();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // home was set in onAttach, which the framework calls before onCreate, so it is usable
        // here; the listener stays registered until onDestroy.
        prefs = home.getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);

        newFileReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the manager's current folder, so changes made in other screens appear when the
        // user comes back.
        refresh();
        // The index is built anew each time the screen shows, as the file manager may have
        // changed the files.
        // From API 11 execute() runs tasks one after another on a single shared thread, so the
        // pool executor keeps indexing from queuing behind other AsyncTasks. Below 11, execute()
        // already uses a pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new InitSearchIndexTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new InitSearchIndexTask().execute();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewer = inflater.inflate(R.layout.file_manager_home, container, false);
        // Inflated without a parent because initView adds it as a footer of the folder list rather
        // than placing it in the layout.
        cleanerView = inflater.inflate(R.layout.cleaner_button, null);
        // Must run before the code below, since it looks up mBuyLayout, the two buttons and
        // folderList, which later steps use.
        initView();

        filemanager = FFile.Manager.getInstance(home);
        // If the current folder is not the root, this starts FileManagerActivity instead of
        // filling the list.
        displayFolderContent(filemanager.current());

        app = ((DMApplication) home.getApplication());
        searchIndex = app.getFileManagerIndex();

        // Billing UI is shown exactly when the user is not premium.
        boolean billingSupported = !DMApplication.isPremium();
        if (billingSupported) {
            mBuyLayout.setVisibility(View.VISIBLE);
            adaptLayoutForAdds(true);

            // Both values start empty and are applied only when title and colour are both
            // non-empty, so a container that supplies just one of them leaves the string-resource
            // labels in place.
            String buyButtonTitleExperiments = "";
            String buyButtonBackgroundColorExperiments = "";
            // Any exception thrown while reading the container is printed and ignored, leaving the
            // default labels.
            try {
                Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
                if (containerTM != null) {
                    if (containerTM.getString("BUY_BUTTON_TITLE").length() > 0) {
                        buyButtonTitleExperiments = containerTM.getString("BUY_BUTTON_TITLE");
                    }

                    if (containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR").length() > 0) {
                        buyButtonBackgroundColorExperiments = containerTM.getString("BUY_BUTTON_BACKGROUND_COLOR");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (buyButtonTitleExperiments.length() > 0 && buyButtonBackgroundColorExperiments.length() > 0) {
                mBuyButton.setText(buyButtonTitleExperiments);
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; for example
                // "#FF8800" gives an orange background on both buttons.
                mBuyButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));
                mSubscribeButton.setText(buyButtonTitleExperiments);
                mSubscribeButton.setBackgroundColor(Color.parseColor(buyButtonBackgroundColorExperiments));
            } else {
                mBuyButton.setText(this.getResources().getString(R.string.product_type_upgrade));
                mSubscribeButton.setText(this.getResources().getString(R.string.product_type_subscribe));
            }

            // Chooses the visible buttons: 800 (also the default when the key is unset) shows buy
            // only, 801 subscribe only, 802 both; any other value keeps the layout's visibility.
            // onSharedPreferenceChanged repeats this mapping when the key changes later.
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
        } else {
            mBuyLayout.setVisibility(View.GONE);
            // With false, the buy layout is hidden and folderList is re-laid to take the space
            // below the header bar.
            adaptLayoutForAdds(false);
        }

        bannerView = (LinearLayout) viewer.findViewById(R.id.bannerView);
        boolean isPremium = DMApplication.isPremium();
        if (!isPremium) {
            bannerView.setVisibility(View.VISIBLE);
            // A new AdView is made on every view creation; removeAllViews drops any earlier child,
            // so the banner holds a single ad.
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(this.getResources().getString(R.string.admob_banner_unit_id));

            bannerView.removeAllViews();
            bannerView.addView(adView);

            // Requests from the device whose ID is in adMobTestDeviceID are marked as test
            // requests.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.adMobTestDeviceID))
                    .build();

            adView.loadAd(adRequest);

        } else {
            bannerView.setVisibility(View.GONE);
        }


        // The footer starts hidden and becomes visible only when the container's
        // CLEANER_SHOW_IN_FILES_VIEW is exactly "YES".
        cleanerButton = (RelativeLayout) cleanerView.findViewById(R.id.cleaner_layout);
        cleanerButton.setVisibility(View.GONE);
        cleanerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap as a main_menu event before handing off to the cleaner app with
                // "main_menu" as its source.
                Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("main_menu")
                        .setAction("cleaner_app")
                        .setLabel("click")
                        .build());
                MainActivity.showCleanerApp(home,
                        "main_menu");
            }
        });

        try {
            Container containerTM = ContainerHolderSingleton.getContainerHolder().getContainer();
            if (containerTM != null) {
                if (containerTM.getString("CLEANER_SHOW_IN_FILES_VIEW") != null && containerTM.getString("CLEANER_SHOW_IN_FILES_VIEW").equals("YES")) {
                    cleanerButton.setVisibility(View.VISIBLE);
                }
                // The default footer text from the layout is replaced only by a non-empty
                // container string.
                if (containerTM.getString("CLEANER_BUTTON_TEXT") != null && containerTM.getString("CLEANER_BUTTON_TEXT").length() > 0) {
                    TextView cleanerText = (TextView) cleanerButton.findViewById(R.id.cleaner_text);
                    cleanerText.setText(containerTM.getString("CLEANER_BUTTON_TEXT"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closing finishes the whole host activity, not just this fragment.
        closeButton = (ImageButton) viewer.findViewById(R.id.files_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.finish();
            }
        });

        return viewer;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FilesActivity, or this cast throws ClassCastException.
        home = (FilesActivity) activity;
    }

    private void initView() {
        headerBar = (RelativeLayout) viewer.findViewById(R.id.header_bar);
        headerSearch = (EditText) viewer.findViewById(R.id.search_box);
        searchResults = (ListView) viewer.findViewById(R.id.filemanager_search_results_listview);

        mBuyButton = (TextView) viewer.findViewById(R.id.buy_button);
        mSubscribeButton = (TextView) viewer.findViewById(R.id.subs_button);
        mBuyLayout = (ViewGroup) viewer.findViewById(R.id.buy_layout);

        folderList = (ListView) viewer.findViewById(R.id.list_folders);
        folderList.setFooterDividersEnabled(false);
        // Added before setAdapter is first called; older Android releases reject addFooterView
        // once an adapter is set.
        folderList.addFooterView(cleanerView);

        headerSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter is consumed on both key down and key up, so it inserts nothing; results
                // already update as the text changes.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    return true;
                }
                return false;
            }
        });

        searchResults.setOnItemClickListener(this);

        headerSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                searchIndex.reset();
                // Every character outside ASCII letters, digits, underscore and space is removed,
                // so "my-song.mp3" is searched as "mysongmp3" and a query of only punctuation
                // becomes empty.
                String searchQuery = headerSearch.getText().toString().replaceAll("[^A-Za-z0-9_ ]", "");
                displayResults(searchIndex.search(searchQuery), searchQuery);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the manager if onCreateView has not yet set it, so refresh can run before the view
     * is built.
     */
    public void refresh() {
        if (filemanager == null) {
            filemanager = FFile.Manager.getInstance(home);
        }
        displayFolderContent(filemanager.current());
    }

    public void displayFolderContent(FFile f) {
        // Only the root is listed here; any other folder opens in its own activity
        if (!f.isRoot()) {
            Intent intent = new Intent(home, FileManagerActivity.class);
            intent.putExtra("file", f);
            startActivity(intent);
        } else {
            setAdapter(f);
            folderList.setVisibility(View.VISIBLE);
            folderList.setOnItemClickListener(this);
        }
    }

    /**
     * Each element of search is cast to a set of FFile. The sets are flattened in order into one
     * list, with no step that removes a file already added from an earlier set.
     */
    private void displayResults(List<Object> search, String query) {

        // Results are shown first, then hidden again when the list is empty, so a query with no
        // matches brings the folder list back.
        showSearchResults(true);
        ArrayList<FFile> results = new ArrayList<FFile>();
        if (search != null) {
            for (Object matches : search) {
                @SuppressWarnings("unchecked")
                HashSet<FFile> files = (HashSet<FFile>) matches;
                for (FFile file : files) {
                    results.add(file);
                }
            }
        }

        showSearchResults(results.size() > 0);
        // The adapter is created on the first search and reused after that, with its items and
        // highlight pattern swapped in place.
        if (searchAdapter == null) {
            searchAdapter = new FilemanagerSearchSuggestionsAdapter(home, results);
            searchAdapter.setPattern(query);
            searchResults.setAdapter(searchAdapter);

        } else {
            searchAdapter.setItems(results);
            searchAdapter.setPattern(query);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void setAdapter(FFile f) {
        int depth = f.depth();
        ArrayList<FFile> files;
        // The root (depth 0) is sorted ascending by the WEIGHT column; other depths use the order
        // that ls returns.
        if (depth == 0) {
            files = f.ls(false, FFileDB.WEIGHT, FFile.Sort.ASC);
        } else {
            files = f.ls(false);
        }
        // The empty set is the adapter's selection set; this fragment never enters selection mode,
        // so it stays empty.
        adapter = new FileManagerListAdapter(this, files, new HashSet<>());
        folderList.setAdapter(adapter);
    }

    public void showParentFolder() {
        FFile f = filemanager.current().getParent();
        // At the root getParent returns null and nothing happens.
        if (f != null) {
            displayFolderContent(f);
        }
    }

    public void notifyDataSetChanged() {
        // adapter is only set by setAdapter, so this relies on the root having been listed first.
        adapter.notifyDataSetChanged();
    }

    private void showSearchResults(boolean state) {

        // The two lists are always toggled as opposites, so exactly one of them is visible.
        searchResults.setVisibility(state ? View.VISIBLE : View.GONE);
        folderList.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * Screen height minus the header bar, minus the bottom-menu and ad margins for users who are
     * not premium, minus 80 dp in pixels (80 × density / 160). At density 320 the last term is 160
     * px, so 1920 − 150 − 100 − 160 = 1510.
     */
    public int getListViewRowHeight() {
        boolean isPremium = DMApplication.isPremium();
        int additionalSpace = 0;
        if (!isPremium) {
            additionalSpace += DMApplication.getBottomMenuMargin() + DMApplication.getAdMargin();
        }

        int adaptiveMargins = additionalSpace;

        return (int) ((DMApplication.getScreenHeight() - headerBar.getLayoutParams().height -
                adaptiveMargins - (80.0 * (DMApplication.getScreenDensity() / 160.0))));
    }

    @Override
    public boolean isSelectionMode() {

        // Selection is never active here, so the two update callbacks below do nothing.
        return false;
    }

    @Override
    public void updateMultipleItemsSelection(FFile file) {

    }

    @Override
    public void updateMultipleItemsSelection(Archive archive, Entry entry) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("onStart", "onStart");
        if (home != null) {
            // The null check skips registration when the fragment has no host; onStop makes the
            // same check before unregistering.
            home.registerReceiver(newFileReceiver, new IntentFilter("new_file"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (home != null) {
            home.unregisterReceiver(newFileReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the preferences no longer call back into a
        // destroyed fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view ID. Both paths log an analytics event and commit
        // purchase_source "mainmenu" synchronously before opening the payment options dialog.
        if (v.getId() == mBuyButton.getId()) {
            Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ads")
                    .setAction("go_premium_mainmenu")
                    .setLabel("click")
                    .build());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("purchase_source", "mainmenu");
            editor.commit();
            home.showPaymentOptionsDialog();
        } else if (v.getId() == mSubscribeButton.getId()) {
            Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ads")
                    .setAction("go_subscription_mainmenu")
                    .setLabel("click")
                    .build());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("purchase_source", "mainmenu");
            editor.commit();
            home.showPaymentOptionsDialog();
        }

        // These two MainActivity flags are set on every click routed here, whichever view was
        // clicked.
        MainActivity.isAdShowenNewLogic = true;
        MainActivity.isInterruptionThirdLogic = true;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // Search results are hidden first, so the folder list is what remains visible after the
        // tap.
        showSearchResults(false);
        // Only taps on search suggestions are tracked; taps on the folder list are not.
        if (listView.getAdapter() instanceof FilemanagerSearchSuggestionsAdapter) {
            Tracker tracker = ((DMApplication) home.getApplication()).getTracker();
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("main_menu")
                    .setAction("search_from_main_menu")
                    .setLabel("search_from_main_menu")
                    .build());
        }

        // For folderList the adapter wraps the footer, whose item is null, so a tap on the footer
        // row yields null and is skipped below.
        FFile f = (FFile) listView.getAdapter().getItem(position);

        Log.i("file.getFullPath();", "" + (f != null ? f.getFullPath() : null));

        if (f != null) {
            // Entries at depth 2 or less go to displayFolderContent whatever their type; below
            // that, folders are opened and files are passed to playFile.
            if (f.depth() <= 2) {
                displayFolderContent((FFile) listView.getAdapter().getItem(position));
            } else {
                if (f.isDirectory()) {
                    displayFolderContent(f);
                } else {
                    playFile(f);
                }
            }
        }
    }

    public void playFile(FFile file) {
        if (file.getType() == FFileType.AUDIO) {
            // The file's siblings become the playlist. The starting index comes from indexOf, and
            // the collection name is the parent's name as seen through the first sibling.
            ArrayList<FFile> files = file.getParent().ls(false, false);
            ArrayList<Song> songs = new ArrayList<Song>(files.size());
            for (FFile f : files) {
                songs.add(new Song(f));
            }
            Intent intent = new Intent(home, AudioPlayerActivity.class);
            intent.putExtra("songs", songs);
            intent.putExtra("current", files.indexOf(file));
            intent.putExtra("collectionName", files.get(0).getParent().getName());
            startActivity(intent);
        } else if (file.getType() == FFileType.IMAGE) {
            // Images, videos and archives are handed to the app's own screens, each receiving the
            // FFile itself as the "file" extra.
            Intent intent = new Intent(home, ImageViewerActivity.class);
            intent.putExtra("file", file);
            startActivity(intent);
        } else if (file.getType() == FFileType.VIDEO) {
            Intent intent = new Intent(home, VideoPlayerActivity.class);
            intent.putExtra("file", file);
            startActivity(intent);
        } else if (file.getType() == FFileType.ARCHIVE) {
            Intent intent = new Intent(home, FileManagerActivity.class);
            intent.putExtra("file", file);
            startActivity(intent);
        } else {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // Any other type goes to an external app through ACTION_VIEW, using a file URI and the
            // MIME type the FFile reports.
            Uri uri = Uri.fromFile(new File(file.getFullPath()));
            i.setDataAndType(uri, file.getMime());
            startActivity(i);
        }
    }

    /**
     * Returns true when back was handled here. A non-empty result list is cleared first; otherwise
     * a folder below the root moves up one level. False at the root lets the activity handle back.
     */
    public boolean onBackPressed() {
        boolean consumed;
        if (searchResults.getAdapter() != null && searchResults.getAdapter().getCount() > 0) {
            // Clearing the text fires onTextChanged, which searches the empty query and updates
            // the lists.
            headerSearch.setText("");
            consumed = true;
        } else {
            if (filemanager.current().depth() > 0) {
                consumed = true;
            } else {
                consumed = false;
            }

            if (consumed) {
                showParentFolder();
            }
        }

        return consumed;
    }

    /**
     * Clears the index, then adds every file from the manager except the root under the name,
     * title, artist and album fields. The reflection exceptions from add are swallowed per file,
     * so one file that fails does not stop the rest.
     */
    private class InitSearchIndexTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            searchIndex.clear();
            ArrayList<FFile> files = filemanager.getAll();
            for (FFile file : files) {
                if (!file.isRoot()) {
                    try {
                        searchIndex.add(file, new String[]{"name", "title", "artist", "album"});
                    } catch (SecurityException | IllegalArgumentException | NoSuchFieldException | IllegalAccessException e) {
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // views are touched on the main thread only
            headerSearch.setFocusable(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The block runs if either button exists. A change to product_name or
        // subscription_name_prefs_name resets that button to its string resource, not to the
        // stored value.
        if (mSubscribeButton != null || mBuyButton != null) {
            if (key.equals("product_name")) {
                mBuyButton.setText(home.getResources().getString(R.string.product_type_upgrade));
            } else if (key.equals("subscription_name_prefs_name")) {
                mSubscribeButton.setText(home.getResources().getString(R.string.product_type_subscribe));
            } else if (key.equals("upgrade_choices_mode")) {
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

    /**
     * True makes both buttons enabled and routed to onClick, and shows the buy layout only for
     * users who are not premium. False hides the layout and re-lays folderList below the header
     * bar, aligned to the parent bottom with a margin from convertDip2Pixels for 40.
     */
    public void adaptLayoutForAdds(boolean billingSupported) {
        if (billingSupported) {
            mBuyLayout.setVisibility(DMApplication.isPremium() ? View.GONE : View.VISIBLE);

            mBuyButton.setEnabled(true);
            mBuyButton.setOnClickListener(this);
            mSubscribeButton.setEnabled(true);
            mSubscribeButton.setOnClickListener(this);
        } else {
            mBuyLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, ImageViewerActivity.convertDip2Pixels(home.getApplicationContext(), 40));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            params.addRule(RelativeLayout.BELOW, R.id.header_bar);
            folderList.setLayoutParams(params);
        }
    }
}

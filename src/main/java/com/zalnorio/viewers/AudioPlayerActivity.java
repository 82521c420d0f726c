/*
 * Plays audio through a bound AudioPlayerService and mirrors its state on screen. The launching
 * intent carries either a local song list with a selected index and collection name, or a single
 * remote URL. onStart starts and binds the service, and on connection the activity either hands
 * that list to the service and plays the chosen song, or shows whatever the service is already
 * playing. From then on the service drives the seek bar, time labels, play/pause buttons and song
 * details through listener callbacks, while seek-bar drags flow back to it. Repeat and shuffle
 * modes are kept in the "dm_preferences" shared preferences, and the screen also manages a castbox
 * button, an ad banner for non-premium users, analytics hits and setting the current file as the
 * ringtone.
 */
package com.zalnorio.viewers;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.ContainerHolderSingleton;
import com.zalnorio.utils.SessionActivity;
import com.zalnorio.views.CheckPasscodeActivity;
import com.zalnorio.views.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.Container;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Listens both to its own seek bar and to the service's progress, song-change, play, finish and
 * stop events.
 */
public class AudioPlayerActivity extends SessionActivity implements
        SeekBar.OnSeekBarChangeListener, AudioPlayerService.OnAudioValuesChangeListener {

    /**
     * Static, so it is shared by every instance; it is assigned only in onServiceConnected, and
     * the button and seek-bar handlers call it directly.
     */
    private static AudioPlayerService mService;
    /**
     * True from onServiceConnected until onStop or onServiceDisconnected; onStop checks it before
     * asking the service about its paused state.
     */
    private boolean mBound = false;

    // Audio player component
    private ImageView play;
    private ImageView pause;
    private SeekBar seekBar;
    private TextView songName;
    private TextView playlistName;
    private TextView duration;
    private TextView currentTime;
    private ImageView repeatModeButton;
    private CheckBox shuffleModeButton;
    private TextView collectionNameTextView;
    private ImageView thumbImageView;
    private ImageView castbox;

    /**
     * Filled from the intent in onCreate; left null when the activity is recreated or started
     * without song extras, which makes onServiceConnected adopt the service's current song
     * instead.
     */
    private List<Song> songs;
    private Song currentSong;
    private String collectionName;
    private SimpleDateFormat timeFormat;
    /**
     * Cycles 0, 1, 2 in editRepeatMode; each value picks one of three icons in
     * updateRepeatModeButton.
     */
    private int repeatMode;
    private boolean isInShuffleMode;
    private SharedPreferences prefs;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so seek-bar updates made by
     * the service's progress callbacks do not feed back into a seek.
     */
    private boolean isEditingSeekBar;

    /**
     * Sent with the playlist request; onActivityResult does not compare it, so any result marks
     * the return from the playlist.
     */
    private static final int PLAYLIST_REQUEST_CODE = 1221;

    /**
     * Overwritten in onCreate; decides whether back pops this screen or opens MainActivity.
     */
    private boolean fromRemoteView = true;
    /**
     * Set in onActivityResult and never cleared, so every later connection shows the service's
     * current song rather than replaying the intent's song.
     */
    private boolean comeFromPlayList = false;

    /**
     * Passed to the service together with the song list in onServiceConnected.
     */
    private boolean isRemoteSong = false;

    private AdView adView;
    private LinearLayout bannerView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any non-null saved bundle makes onCreate skip both intent branches on recreation, so the
        // list and song stay null and the reconnection picks up the song already playing.
        outState.putBoolean("isSet", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player_activity);

        prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

        // crittercism
        Crittercism.initialize(getApplicationContext(),
                getResources().getString(R.string.crittercism_app_id));

        Intent intent = getIntent();
        // All three extras must be present; "current" is an index into the "songs" list.
        if (savedInstanceState == null && intent != null
                && intent.getExtras() != null
                && intent.getExtras().containsKey("songs")
                && intent.getExtras().containsKey("current")
                && intent.getExtras().containsKey("collectionName")) {
            // local song list with the selected song
            Bundle bundle = intent.getExtras();
            isRemoteSong = false;
            // Unchecked cast of the list carried in the extras; currentSong is taken from this
            // same list, so songs.indexOf(currentSong) later finds it.
            songs = (List<Song>) bundle.get("songs");
            currentSong = songs.get(bundle.getInt("current"));
            collectionName = intent.getExtras().getString(
                    "collectionName");
        } else if (savedInstanceState == null && intent != null
                && intent.getExtras() != null
                && intent.getExtras().containsKey("remoteUrl")) {
            // single remote audio file
            String remoteAudioUrl = intent.getExtras().getString(
                    "remoteUrl");
            isRemoteSong = true;

            // A one-element list, so the service plays the URL at index 0.
            songs = new ArrayList<Song>(1);
            currentSong = new Song(0, remoteAudioUrl,
                    remoteAudioUrl, false, false, false, null, FFileType.AUDIO);
            songs.add(currentSong);
            // Empty rather than null, so onServiceConnected takes the branch that hands this
            // one-song list to the service.
            collectionName = "";
        }
        // Only the key's presence counts; its value is never read.
        if (intent != null
                && intent.getExtras() != null
                && intent.getExtras().containsKey(
                        "from_remoteview")) {
            fromRemoteView = true;
        } else {
            fromRemoteView = false;
        }

        // Formats elapsed milliseconds as minutes and seconds, e.g. 65,000 ms gives "01:05". A song
        // of an hour or more gets the hours in front (onAudioFileChangeListener), e.g. "1:02:05".
        timeFormat = new SimpleDateFormat("mm:ss");
        // times are durations, not wall-clock times
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);
        // Defaults apply on first run: repeat mode 0 and shuffle off.
        repeatMode = prefs.getInt(
                "audioplayer_repeat_mode_prefrences_name", 0);
        isInShuffleMode = prefs.getBoolean(
                "shuffle_mode_prefrences_name", false);

        play = (ImageView) findViewById(R.id.play);
        pause = (ImageView) findViewById(R.id.pause);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        songName = (TextView) findViewById(R.id.songName);
        playlistName = (TextView) findViewById(R.id.playlistName);
        duration = (TextView) findViewById(R.id.duration);
        currentTime = (TextView) findViewById(R.id.currentTime);
        repeatModeButton = (ImageView) findViewById(R.id.repeatModeButton);
        shuffleModeButton = (CheckBox) findViewById(R.id.shuffleModeButton);
        collectionNameTextView = (TextView) findViewById(R.id.collectionNametextView);
        thumbImageView = (ImageView) findViewById(R.id.thumbImageView);
        // If the layout has no such view or the call throws, the exception is swallowed; onResume
        // checks bannerView for null before using it.
        try {
            bannerView = (LinearLayout) findViewById(R.id.bannerView);
            bannerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        seekBar.setOnSeekBarChangeListener(this);
        // The buttons are set from the stored modes before any user input.
        updateRepeatModeButton();
        updateShuffleModeButton();

        castbox = (ImageView) findViewById(R.id.castbox_icon);
        // Hidden until the tag manager container check below turns it on.
        castbox.setVisibility(View.GONE);
        castbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a click event, then opens the castbox app with the path of the song shown
                // at the time of the click.
                Tracker t = ((DMApplication) getApplication()).getTracker();

                // Build and send an Event.
                t.send(new HitBuilders.EventBuilder().setCategory("audioplayer")
                        .setAction("castbox_app").setLabel("click").build());

                MainActivity.showCastboxApp(getApplicationContext(), 
                		currentSong.getFullPath(), "music");
            }
        });

        // Both branches need the container value CASTBOX_ENABLED to equal "YES"; premium users
        // also need the castbox package installed. Any exception leaves the button hidden.
        if (DMApplication.isPremium() == false) {
            // free user
            try {
                Container container = ContainerHolderSingleton
                        .getContainerHolder().getContainer();
                if (container != null
                        && container.getString("CASTBOX_ENABLED").length() > 0
                        && container.getString("CASTBOX_ENABLED").equals("YES")) {
                    castbox.setVisibility(View.VISIBLE);

                    Tracker t = ((DMApplication) getApplication()).getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("audioplayer")
                            .setAction("castbox_impressions").setLabel("click")
                            .build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // premium user
            try {
                Container container = ContainerHolderSingleton
                        .getContainerHolder().getContainer();
                if (container != null
                        && container.getString("CASTBOX_ENABLED").length() > 0
                        && container.getString("CASTBOX_ENABLED").equals("YES")
                        && MainActivity.appInstalled(
                                getApplicationContext(),
                                "com.liquidum.castbox")) {
                    // only shown when the castbox app is installed
                    castbox.setVisibility(View.VISIBLE);

                    Tracker t = ((DMApplication) getApplication()).getTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("audioplayer")
                            .setAction("castbox_impressions").setLabel("click")
                            .build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sends one screen-view hit each time the activity is created.
        Tracker t = ((DMApplication) getApplication()).getTracker();
        t.setScreenName("Audio player");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void onResume() {
        // Chosen on every resume, so a change to the passcodeLock preference takes effect the next
        // time this screen comes forward; it is set before super.onResume runs.
        if (prefs.getBoolean("passcodeLock", false)) {
            setLoginActivity(new CheckPasscodeActivity());
        } else {
            setLoginActivity(null);
        }
        super.onResume();

        if (!DMApplication.isPremium() && bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            // A new AdView is built on each resume, and the last one destroyed. removeAllViews
            // below keeps the banner container at one ad view.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(
                    R.string.admob_banner_unit_id));
            bannerView.removeAllViews();
            bannerView.addView(adView);
            // Registers the test device ID from resources with the request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(
                            getResources().getString(R.string.adMobTestDeviceID))
                    .build();
            adView.loadAd(adRequest);
        } else if (bannerView != null) {
            bannerView.removeAllViews();
        }
    }

    /**
     * Opens the playlist for a result; the chosen index comes back through onActivityResult.
     */
    public void showPplaylist(View view) {
        Intent intent = new Intent(AudioPlayerActivity.this,
                PlaylistActivity.class);
        startActivityForResult(intent, PLAYLIST_REQUEST_CODE);
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");
        // Started as well as bound, so the service keeps running after onStop unbinds, which lets
        // playback continue in the background.
        Intent intent = new Intent(this, AudioPlayerService.class);
        startService(intent);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onStop");
        if (mBound) {
            // The foreground notification appears only while audio is playing; onServiceConnected
            // removes it when the screen comes back.
            if (!mService.isPaused()) {
                mService.startForgroundNotification();
            }
        }
        // The binding made in onStart is dropped even when it has not connected yet.
        unbindService(mConnection);
        mBound = false;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            System.out.println("onServiceConnected");
            // Lets this screen show over the lock screen and dismiss the keyguard.
            AudioPlayerActivity.this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            AudioPlayerService.AudioPlayerBinder binder = (AudioPlayerService.AudioPlayerBinder) service;
            mService = binder.getService();
            mBound = true;

            // Adopts the service's song when returning from the playlist or when no complete song
            // set came from the intent; otherwise it gives the intent's list to the service.
            if (comeFromPlayList || songs == null || currentSong == null
                    || collectionName == null) {
                currentSong = mService.getCurrentPlayingSong();

                if (currentSong != null) {
                    // Fills the title, artist, duration and thumbnail for the adopted song.
                    onAudioFileChangeListener(currentSong);
                } else {
                    // nothing is playing: go back to the main screen
                    startActivity(new Intent(AudioPlayerActivity.this,
                            MainActivity.class));
                }
            } else {
                // Order matters: the list, collection name and remote flag are set before play(),
                // which receives the selected song's position in that list.
                mService.init(songs);
                mService.setCollectionName(collectionName);
                mService.setRemoteSong(isRemoteSong);
                mService.play(songs.indexOf(currentSong));
            }

            // From here the activity receives progress and song-change callbacks.
            mService.setOnAudioProgressListener(AudioPlayerActivity.this);
            if (collectionNameTextView != null) {
                collectionNameTextView.setText(mService.getCollectionName());
            }

            // The progress is the position as a percentage of the duration; e.g. 30,000 of 120,000
            // ms gives 0.25 × 100 = 25. The float cast keeps the fraction that integer division
            // would drop.
            if (mService.isPaused()) {
                currentTime.setText(timeFormat.format(new Date(mService
                        .getCurrentPlayingTimePosition())));
                seekBar.setProgress((int) ((float) mService
                        .getCurrentPlayingTimePosition()
                        / mService.getCurrentPlayingSongDuration() * 100));
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
            } else {
                // While playing, the position is shown only if the service has a current song.
                if (mService.getCurrentPlayingSong() != null) {
                    currentTime.setText(timeFormat.format(new Date(mService
                            .getCurrentPlayingTimePosition())));
                    seekBar.setProgress((int) ((float) mService
                            .getCurrentPlayingTimePosition()
                            / mService.getCurrentPlayingSongDuration() * 100));
                }
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
            }

            // Falls back to the default art when the file cannot be decoded; with no thumb path
            // the image is left as it is.
            if (currentSong != null && currentSong.getThumbPath() != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(currentSong
                        .getThumbPath());
                if (bitmap != null) {
                    thumbImageView.setImageBitmap(bitmap);
                } else {
                    thumbImageView
                            .setImageResource(R.drawable.audioplayer_default_album_art);
                }
            }

            // The screen is visible again, so the notification started in onStop is removed.
            mService.stopForgroundNotification();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; mService keeps its last reference.
            mBound = false;
            System.out.println("onServiceDisconnected");
        }
    };

    public void back(View view) {
        onBackPressed();
    }

    /**
     * When opened from the remote view, back opens MainActivity instead, and this activity is not
     * finished.
     */
    @Override
    public void onBackPressed() {
        if (fromRemoteView == false) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /**
     * The buttons swap before the service resumes.
     */
    public void play(View view) {
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);
        mService.resume();
    }

    public void pause(View view) {
        pause.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
        mService.pause();
    }

    /**
     * No views change here; the activity updates only through the service's callbacks.
     */
    public void previous(View view) {
        mService.previous();
    }

    public void next(View view) {
        mService.next();
    }

    public void editRepeatMode(View view) {
        System.out.println("editRepeatMode");
        // Cycles 0→1→2→0; e.g. 2 + 1 = 3, and 3 % 3 = 0.
        repeatMode++;
        repeatMode %= 3;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("audioplayer_repeat_mode_prefrences_name",
                repeatMode);
        // commit writes synchronously, so onCreate on the next launch reads the new mode.
        editor.commit();

        updateRepeatModeButton();
    }

    private void updateRepeatModeButton() {
        System.out.println("repeatMode=" + repeatMode);
        // Values outside 0–2 leave the icon as the layout set it.
        switch (repeatMode) {
        case 0:
            repeatModeButton.setImageResource(R.drawable.audioplayer_trackmode_repeat);
            break;
        case 1:
            repeatModeButton.setImageResource(R.drawable.audioplayer_trackmode_repeat_active);
            break;
        case 2:
            repeatModeButton.setImageResource(R.drawable.audioplayer_trackmode_repeatone_active);
            break;

        default:
            break;
        }

    }

    public void editShuffleMode(View view) {
        System.out.println("editShuffleMode");
        // Toggled and stored here; the checkbox is then set to match.
        isInShuffleMode = !isInShuffleMode;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shuffle_mode_prefrences_name",
                isInShuffleMode);
        editor.commit();

        updateShuffleModeButton();
    }

    private void updateShuffleModeButton() {
        shuffleModeButton.setChecked(isInShuffleMode);
    }

    /**
     * The service's percentage goes straight to the seek bar, on the same 0–100 scale used in
     * onServiceConnected and onProgressChanged.
     */
    @Override
    public void onAudioProgressListener(int playProgressPercent,
            int currentTimePositionMillisecond) {
        seekBar.setProgress(playProgressPercent);
        currentTime.setText(timeFormat.format(new Date(
                currentTimePositionMillisecond)));
    }

    @Override
    public void onAudioFileChangeListener(Song song) {
        // A new song is treated as playing, with the progress and the elapsed time reset.
        pause.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
        seekBar.setProgress(0);

        currentSong = song;
        String title = currentSong.getTitle();
        if (title == null) {
            title = getResources().getString(R.string.unknown);
        }
        songName.setText(title);

        // Artist "X" with album "Y" shows "X-Y"; either one alone shows by itself; with neither,
        // the unknown string is shown.
        String artistAlbum = currentSong.getArtist();
        String album = currentSong.getAlbum();
        if (album != null && artistAlbum != null) {
            artistAlbum += "-" + album;
        } else if (album != null) {
            artistAlbum = album;
        } else if (artistAlbum == null) {
            artistAlbum = getResources().getString(R.string.unknown);
        }
        playlistName.setText(artistAlbum);
        // Songs of 3,600,000 ms (one hour) or longer switch to the hour pattern; the pattern then
        // stays in effect for the currentTime updates as well.
        timeFormat.applyPattern(song.getDurationMilliSeconds() >= 3600000 ? "H:mm:ss" : "mm:ss");
        duration.setText(timeFormat
                .format(new Date(song.getDurationMilliSeconds())));
        currentTime.setText("00:00");

        System.out.println("onAudioFileChangeListener");
        if (currentSong != null && currentSong.getThumbPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(currentSong.getThumbPath());
            if (bitmap != null) {
                thumbImageView.setImageBitmap(bitmap);
            } else {
                thumbImageView
                        .setImageResource(R.drawable.audioplayer_default_album_art);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The service is told the drag ended before the flag is cleared.
        mService.stopEditingPlayingPosition();
        isEditingSeekBar = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is raised so that onProgressChanged forwards the drag positions to the service.
        mService.startEditingPlayingPosition();
        isEditingSeekBar = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Converts the percent back to milliseconds for the label; e.g. a duration of 200,000 ms
        // at progress 40 gives 80,000 ms, shown as "01:20".
        if (currentSong != null && isEditingSeekBar) {
            mService.setPlayingProgress(progress);
            currentTime.setText(timeFormat.format(new Date(currentSong
                    .getDurationMilliSeconds()
                    * progress / 100)));
        }
    }

    @Override
    public void onFinishPlaying() {
        // On finish the play button returns, so the user can restart.
        pause.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaying() {
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);

    }

    @Override
    public void onServiceStop() {
        // The activity closes whenever the service reports that it stopped.
        finish();
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode,
            Intent returnedIntent) {
        super.onActivityResult(requestcode, resultcode, returnedIntent);
        System.out.println("onActivityResult");

        // Set whether or not a song was picked, so the next connection adopts the service's
        // current song.
        comeFromPlayList = true;

        if (returnedIntent != null && returnedIntent.getExtras() != null
                && returnedIntent.getExtras().containsKey("current")) {
            // The returned index is handed to the service's play().
            mService.play(returnedIntent.getExtras().getInt("current"));
            play.setVisibility(View.GONE);
            pause.setVisibility(View.VISIBLE);
        }
    }

    public void setAsRingtone(View view) {

        // The path comes from the service's current song, while the title and duration come from
        // currentSong.
        String songPath = mService.getCurrentPlayingSong().getFullPath();
        File source = new File(songPath);
        // Set the flag to indicate ringtone
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, source.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, currentSong.getName());
        values.put(MediaStore.MediaColumns.SIZE, source.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "ARTIST");
        values.put(MediaStore.Audio.Media.DURATION, currentSong.getDurationMilliSeconds() / 1000);
        // The row is marked only as a ringtone, not as a notification, alarm or music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Replace any existing entry for this file, then insert it
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(source.getAbsolutePath());
        // Matching on the exact absolute path removes earlier rows for this file, so the insert
        // does not add a second one.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                new String[] { source.getAbsolutePath() });
        Uri newUri = getContentResolver().insert(uri, values);
        // If the insert returns null, the default ringtone is left unchanged and no message is
        // shown.
        if (newUri != null) {
        	Log.e("AudioRingtone", "Ringtone set and newURI value is: " + newUri.toString());
	        RingtoneManager.setActualDefaultRingtoneUri(this,
	                RingtoneManager.TYPE_RINGTONE, newUri);
	        Toast.makeText(this,
	                getResources().getString(R.string.audio_player_ringtone_success),
	                Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        // Set on every pause, whether this screen is being covered or is leaving.
        MainActivity.isAdShowenNewLogic = true;
        MainActivity.isInterruptionThirdLogic = true;
        // The ad is paused before the superclass pause runs.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the last AdView that onResume created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

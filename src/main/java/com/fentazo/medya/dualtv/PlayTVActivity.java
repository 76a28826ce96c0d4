/*
 * Plays one or two live TV channels at once with LibVLC, each tuner having its own LibVLC engine,
 * player, video frame and overlay icons; tuner 1 plays the singleton's channel to play, and tuner
 * 2, created on demand, plays a second channel picked from the favorites list. activeTuner decides
 * which tuner is heard (volume 100, the other 0), which one shows its speaker icon, which frame
 * fills the screen in landscape and which URL is handed to BackgroundTVPlayerService. Tapping a
 * frame shows a pause or play overlay, tracked by MEDIA_CONTROLLER_STATE, which hides itself after
 * CONTROLLER_SLEEP_TIME while playing. onStart stops any background service, lays out the frames
 * and starts the players that exist, and onStop stops and detaches them but keeps the objects.
 * onPause may start the background service with the active tuner's URL when play-in-background is
 * set and the pause is not caused by finishing, rotation or multi-window.
 */
package com.fentazo.medya.dualtv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class PlayTVActivity extends AppCompatActivity {

    /**
     * Passed as the subtitles argument of attachViews for both players.
     */
    private static final boolean ENABLE_SUBTITLES = true;
    /**
     * Delay in milliseconds before a pause overlay shown on a playing frame hides itself: 5 * 1000
     * = 5000.
     */
    private static final long CONTROLLER_SLEEP_TIME = 5 * 1000L;// 5 seconds

    /**
     * One value for all four caching options of each Media, e.g. it builds the option string
     * ":network-caching=1000".
     */
    private static final int CACHE_SIZE = 1000;

    /**
     * Height share of the first frame in portrait with one tuner; setMainFrameRatio gives the
     * second frame the rest, so 0.8 leaves 0.2 for the add-channel area.
     */
    private static final float SINGLE_PLAY_RATIO = 0.8f;
    /**
     * Portrait share with both tuners: 0.5 for the first frame and 1.0 - 0.5 = 0.5 for the second.
     */
    private static final float DUAL_RATIO = 0.5f;
    /**
     * Landscape share when tuner 2 is active: the first frame gets 0.0 and the second frame 1.0.
     */
    private static final float ZERO_RATIO = 0.0f;
    private static final float FULL_RATIO = 1.0f;

    /**
     * Passed as the texture-view argument of attachViews, so the players draw on surface views.
     */
    private static final boolean USE_TEXTURE_VIEW = false;
    /**
     * Tuner 1 objects are created in onCreate and released only in onDestroy, so the code treats
     * them as present for the whole life of the activity.
     */
    protected LibVLC mLibVLC1 = null;
    protected MediaPlayer mMediaPlayer1 = null;
    protected VLCVideoLayout mVideoLayout1 = null;
    protected FrameLayout mVideoFrameLayout1 = null;
    protected ImageView mPausePlayImage1 = null;
    /**
     * Tuner 2 objects stay null until a second channel is picked and return to null in
     * removeSecondTV; mMediaPlayer2 != null is the test for dual mode throughout.
     */
    protected VLCVideoLayout mVideoLayout2 = null;
    protected LibVLC mLibVLC2 = null;
    protected MediaPlayer mMediaPlayer2 = null;
    protected FrameLayout mVideoFrameLayout2 = null;
    protected ImageView mPausePlayImage2 = null;
    /**
     * The add icon is visible only while no second channel plays or its overlay is showing; the
     * remove icon only while that overlay is showing.
     */
    private ImageView mAddSecondTVImage2 = null;
    private ImageView mRemoveSecondTVImage2 = null;
    /**
     * Speaker icons; switchSound keeps exactly one of the two visible, marking the heard tuner.
     */
    protected ImageView soundImage1 = null;
    protected ImageView soundImage2 = null;


    /**
     * Shared by both LibVLC instances, so tuner 2 gets the same "-vvv" argument as tuner 1.
     */
    protected ArrayList<String> vlcArgs;
    private Context context;

    /**
     * previousOrientation and newOrientation are compared in isPausedForRotation; onCreate and
     * onConfigurationChanged keep them equal.
     */
    private int previousOrientation = 0;
    private int newOrientation = 0;

    /**
     * The heard tuner; it also picks the landscape frame and the stream the background service
     * continues.
     */
    protected TUNER_ID activeTuner;

    protected enum TUNER_ID{
        TUNER_1,
        TUNER_2
    }

    /**
     * NONE means the overlay is hidden; PAUSE_BUTTON_SHOWING means the tuner plays and a hide
     * timer is pending; PLAY_BUTTON_SHOWING means the tuner was stopped and the play icon stays
     * until tapped.
     */
    private enum MEDIA_CONTROLLER_STATE{
        NONE,
        PAUSE_BUTTON_SHOWING,
        PLAY_BUTTON_SHOWING;
    }

    /**
     * mediaControllerState belongs to tuner 1 and mediaControllerState2 to tuner 2; onStart resets
     * both to NONE.
     */
    private MEDIA_CONTROLLER_STATE mediaControllerState = MEDIA_CONTROLLER_STATE.NONE;
    private MEDIA_CONTROLLER_STATE mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;

    /**
     * Shown in onStart and cancelled by MyMediaEventListener when tuner 1 reaches Playing or
     * either tuner reports an error.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.play_tv_activity_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setTitle(TVDataSingleton.getInstance().getChannelToPlay().getName());

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.yukleniyor));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it; only the event listener closes it.
        progressDialog.setCancelable(false);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        vlcArgs = new ArrayList<>();
        vlcArgs.add("-vvv");
        // The engine and player for tuner 1 are built once here; onStart only reattaches views and
        // sets new media on them.
        mLibVLC1 = new LibVLC(this, vlcArgs);
        mMediaPlayer1 = new MediaPlayer(mLibVLC1);

        mVideoLayout1 = findViewById(R.id.video_layout);
        mVideoFrameLayout1 = findViewById(R.id.video_frame1);

        mVideoLayout2 = findViewById(R.id.video_layout2);
        mVideoFrameLayout2 = findViewById(R.id.video_frame2);

        mVideoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLayoutOnClickListener();
            }
        });
        mVideoLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLayout2OnClickListener(v);
            }
        });

        mPausePlayImage1 = findViewById(R.id.pausePlayImage);
        // Overlays start hidden and appear only when their frame is tapped.
        mPausePlayImage1.setVisibility(View.INVISIBLE);
        mPausePlayImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayImageOnClickListener(view);
            }
        });

        mPausePlayImage2 = findViewById(R.id.pausePlayImage2);
        mPausePlayImage2.setVisibility(View.INVISIBLE);
        mPausePlayImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayImage2OnClickListener(view);
            }
        });

        mAddSecondTVImage2 = findViewById(R.id.addSecondTVImage);
        mAddSecondTVImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSecondTVImageOnClickListener(view);
            }
        });

        mRemoveSecondTVImage2 = findViewById(R.id.removeSecondTVImage);
        mRemoveSecondTVImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSecondTVImageOnClickListener(view);
            }
        });
        // Hidden until the overlay of a running second tuner is shown.
        mRemoveSecondTVImage2.setVisibility(View.INVISIBLE);

        soundImage1 = findViewById(R.id.soundImage);
        soundImage2 = findViewById(R.id.soundImage2);

        // Only the icon is switched here; no volume is set because no second player exists yet to
        // mute.
        switchSound(TUNER_ID.TUNER_1);

        // Both start equal, and onConfigurationChanged sets both, because a rotation handled in
        // place brings no pause for isPausedForRotation to report.
        newOrientation = previousOrientation = getResources().getConfiguration().orientation;
        // Set after the layout is built; onStart reads it through checkAndPrepareRotation to pick
        // the landscape frame.
        activeTuner = TUNER_ID.TUNER_1;
    }

    /**
     * Changes icons only; callers pair it with a volume change to keep icon and sound in step.
     */
    private void switchSound(TUNER_ID tid) {
        if(TUNER_ID.TUNER_1 == tid){
            soundImage1.setVisibility(View.VISIBLE);
            soundImage2.setVisibility(View.INVISIBLE);
        }
        else{
            soundImage2.setVisibility(View.VISIBLE);
            soundImage1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs both players to exist; activeTuner becomes TUNER_2 only while mMediaPlayer2 is set, so
     * the callers reach this only in dual mode.
     */
    private void switchVolume(TUNER_ID tid) {
        if(TUNER_ID.TUNER_1 == tid){
            mMediaPlayer1.setVolume(100);
            mMediaPlayer2.setVolume(0);
        }else{
            mMediaPlayer1.setVolume(0);
            mMediaPlayer2.setVolume(100);
        }
    }

    private void removeSecondTVImageOnClickListener(View view) {
        removeSecondTV();
    }

    /**
     * Does nothing when no second tuner runs. The player is released before its own engine, and
     * both fields are nulled so later null checks see single mode.
     */
    private void removeSecondTV() {
        if(mMediaPlayer2 != null){
            mMediaPlayer2.stop();
            mMediaPlayer2.release();
            mMediaPlayer2 = null;
            mLibVLC2.release();
            mLibVLC2 = null;
            // Set before the layout call, which reads activeTuner and the now null mMediaPlayer2,
            // so landscape shows frame 1 and portrait uses 0.8.
            activeTuner = TUNER_ID.TUNER_1;
            // The single-tuner layout of the orientation: 0.8/0.2 in portrait, the first frame
            // alone in landscape.
            checkAndPrepareRotation();
            // Tuner 1 may have been muted while tuner 2 was heard, so its volume is restored here.
            mMediaPlayer1.setVolume(100);
            switchSound(TUNER_ID.TUNER_1);
            setTitle(TVDataSingleton.getInstance().getChannelToPlay().getName());

            mAddSecondTVImage2.setVisibility(View.VISIBLE);
            mPausePlayImage2.setVisibility(View.INVISIBLE);
            mRemoveSecondTVImage2.setVisibility(View.INVISIBLE);

            // Reset so a later second tuner starts with a hidden overlay.
            mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;
        }
    }

    /**
     * An empty favorites list ends with a toast and no dialog. Otherwise a dialog lists the
     * favorites; the picked channel becomes the second channel to play, the second tuner is
     * (re)started with it and the layout switches to dual mode.
     */
    private void addSecondTVImageOnClickListener(View view) {

        List<TVInfo> favoriteChannelList = TVDataSingleton.getInstance().getFavoriteChannelList();
        if(favoriteChannelList.isEmpty()){
            Toast.makeText(context, "Favorites is empty. Please first select favorites.", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.selectChannel);

        KanalSelectionAdapter kanalSelectionAdapter = new KanalSelectionAdapter(context, favoriteChannelList);

        builder.setAdapter(kanalSelectionAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TVInfo tvInfo = kanalSelectionAdapter.getItem(i);
                // Names are compared ignoring case, so picking the channel tuner 1 already plays,
                // e.g. "Trt" against "TRT", is refused with a toast and nothing changes.
                if(0 == tvInfo.getName().compareToIgnoreCase(TVDataSingleton.getInstance().getChannelToPlay().getName())){
                    //Toast aynı kanal seçilmiş
                    Toast.makeText(PlayTVActivity.this.context, R.string.channelAlreadyPlaying, Toast.LENGTH_SHORT).show();
                    return;
                }
                TVDataSingleton.getInstance().setSecondChannelToPlay(tvInfo);
                // An existing second player is reused: it is stopped and detached here because
                // startMediaPlayer2 attaches the views again and sets the new media.
                if(mMediaPlayer2 != null) {
                    mMediaPlayer2.stop();
                    mMediaPlayer2.detachViews();
                }
                startMediaPlayer2();
                // Runs after startMediaPlayer2 so mMediaPlayer2 is non-null and portrait picks the
                // 0.5 split.
                checkAndPrepareRotation();
                mAddSecondTVImage2.setVisibility(View.INVISIBLE);
                mPausePlayImage2.setVisibility(View.INVISIBLE);
                mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;
                mMediaPlayer2.updateVideoSurfaces();
            }
        });

        // With cancel disabled, only a list row or the Cancel button closes the dialog.
        builder.setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Acts only in dual mode. With the pause icon showing it stops tuner 2 and leaves the play and
     * add icons visible; with the play icon showing it restarts tuner 2, hides the overlay and
     * makes tuner 2 the heard tuner. In the NONE state only the surfaces are updated.
     */
    private void pausePlayImage2OnClickListener(View view) {
        if(mMediaPlayer2 != null){
            //play/pause düğmesine basılmış
            if(MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING == mediaControllerState2){
                mMediaPlayer2.stop();
                mPausePlayImage2.setImageResource(R.drawable.play);
                mediaControllerState2 = MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING;
                mPausePlayImage2.setVisibility(View.VISIBLE);
                mAddSecondTVImage2.setVisibility(View.VISIBLE);
            }
            else if(MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING == mediaControllerState2){
                mMediaPlayer2.play();
                mPausePlayImage2.setVisibility(View.INVISIBLE);
                mAddSecondTVImage2.setVisibility(View.INVISIBLE);
                mRemoveSecondTVImage2.setVisibility(View.INVISIBLE);
                mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;

                // Tuner 2 becomes the active tuner, heard and with the speaker icon. Tuner 1 is
                // muted only when it is playing at that moment.
                activeTuner = TUNER_ID.TUNER_2;
                mMediaPlayer2.setVolume(100);
                switchSound(TUNER_ID.TUNER_2);

                if((mMediaPlayer1 != null) && (mMediaPlayer1.isPlaying())){
                    mMediaPlayer1.setVolume(0);
                }
            }
            mMediaPlayer2.updateVideoSurfaces();
        }
    }

    /**
     * Same as the tuner 2 handler for tuner 1, without the add and remove icons: stop and show
     * play, or play again and take the sound.
     */
    private void pausePlayImageOnClickListener(View view) {
        if(mMediaPlayer1 != null){
            //play/pause düğmesine basılmış
            if(MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING == mediaControllerState){
                mMediaPlayer1.stop();
                mPausePlayImage1.setImageResource(R.drawable.play);
                mediaControllerState = MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING;
                mPausePlayImage1.setVisibility(View.VISIBLE);
            }
            else if(MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING == mediaControllerState){
                mMediaPlayer1.play();
                mPausePlayImage1.setVisibility(View.INVISIBLE);
                mediaControllerState = MEDIA_CONTROLLER_STATE.NONE;

                activeTuner = TUNER_ID.TUNER_1;
                mMediaPlayer1.setVolume(100);
                switchSound(TUNER_ID.TUNER_1);

                // Tuner 2 is muted only when it exists and is playing at that moment.
                if((mMediaPlayer2 != null) && (mMediaPlayer2.isPlaying())){
                    mMediaPlayer2.setVolume(0);
                }
            }
            mMediaPlayer1.updateVideoSurfaces();
        }
    }

    /**
     * Tapping a playing frame 2 while tuner 1 is heard moves the sound to tuner 2. Then, if the
     * overlay is hidden, it shows pause for a playing tuner (and schedules its hide) or play for a
     * stopped one, together with the add and remove icons.
     */
    private void videoLayout2OnClickListener(View view) {
        if((mMediaPlayer2 != null) && (mMediaPlayer2.isPlaying())){
            if(TUNER_ID.TUNER_1 == activeTuner){
                activeTuner = TUNER_ID.TUNER_2;
                switchVolume(TUNER_ID.TUNER_2);
                switchSound(TUNER_ID.TUNER_2);
            }
        }
        if((mMediaPlayer2 != null) && (MEDIA_CONTROLLER_STATE.NONE == mediaControllerState2)){

            if(mMediaPlayer2.isPlaying()){
                mPausePlayImage2.setImageResource(R.drawable.pause);
                mediaControllerState2 = MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING;
                // The no-argument Handler binds to the looper of the calling UI thread, so the
                // hide posted from the Timer thread runs on the UI thread where views may be
                // touched.
                final Handler handler = new Handler ();
                // Example: tap at 0 ms, state PAUSE_BUTTON_SHOWING; at 5000 ms the hide runs only
                // if the state is still that, so a stop pressed at 2000 ms (state
                // PLAY_BUTTON_SHOWING) keeps the play icon visible.
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                if(MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING == mediaControllerState2) {
                                    mPausePlayImage2.setVisibility(View.INVISIBLE);
                                    if(mMediaPlayer2 != null)
                                        mAddSecondTVImage2.setVisibility(View.INVISIBLE);
                                    mRemoveSecondTVImage2.setVisibility(View.INVISIBLE);
                                    mMediaPlayer2.updateVideoSurfaces();
                                    mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;
                                }

                            }
                        });
                    }
                }, CONTROLLER_SLEEP_TIME);
            }
            else{
                // A stopped tuner gets a play icon with no timer, so it stays until the user acts.
                mPausePlayImage2.setImageResource(R.drawable.play);
                mediaControllerState2 = MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING;
            }
            mPausePlayImage2.setVisibility(View.VISIBLE);
            mAddSecondTVImage2.setVisibility(View.VISIBLE);
            mRemoveSecondTVImage2.setVisibility(View.VISIBLE);
            mMediaPlayer2.updateVideoSurfaces();
        }
    }

    /**
     * Mirror of the frame 2 handler for tuner 1: a tap on a playing frame 1 while tuner 2 is heard
     * moves the sound back, then a hidden overlay is shown with a hide timer or a persistent play
     * icon.
     */
    private void videoLayoutOnClickListener() {
        if((mMediaPlayer1 != null) && (mMediaPlayer1.isPlaying())){
            if(TUNER_ID.TUNER_2 == activeTuner){
                activeTuner = TUNER_ID.TUNER_1;
                switchVolume(TUNER_ID.TUNER_1);
                switchSound(TUNER_ID.TUNER_1);
            }
        }
        if((mMediaPlayer1 != null) && (MEDIA_CONTROLLER_STATE.NONE == mediaControllerState)){

            if(mMediaPlayer1.isPlaying()){
                mPausePlayImage1.setImageResource(R.drawable.pause);
                mediaControllerState = MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING;
                final Handler handler = new Handler ();
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                // Same state check as tuner 2: the hide is dropped when the user
                                // stopped the tuner before the 5000 ms passed.
                                if(MEDIA_CONTROLLER_STATE.PAUSE_BUTTON_SHOWING == mediaControllerState) {
                                    mPausePlayImage1.setVisibility(View.INVISIBLE);
                                    mMediaPlayer1.updateVideoSurfaces();
                                    mediaControllerState = MEDIA_CONTROLLER_STATE.NONE;
                                }
                            }
                        });
                    }
                }, CONTROLLER_SLEEP_TIME);
            }
            else{
                mPausePlayImage1.setImageResource(R.drawable.play);
                mediaControllerState = MEDIA_CONTROLLER_STATE.PLAY_BUTTON_SHOWING;
            }
            mPausePlayImage1.setVisibility(View.VISIBLE);
            mMediaPlayer1.updateVideoSurfaces();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar Up arrow behaves as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each player is released before its engine; tuner 1 objects exist from onCreate on, tuner 2
     * objects only in dual mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer1.release();
        mLibVLC1.release();

        if(null != mMediaPlayer2)
            mMediaPlayer2.release();
        if(null != mLibVLC2)
            mLibVLC2.release();
    }

    /**
     * Every return to the screen resets both overlays, ends any background playback, relays the
     * frames for the current orientation and restarts playback; tuner 2 is restarted only if its
     * player survived onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        progressDialog.show();

        mPausePlayImage1.setVisibility(View.INVISIBLE);
        mediaControllerState = MEDIA_CONTROLLER_STATE.NONE;

        mPausePlayImage2.setVisibility(View.INVISIBLE);
        mediaControllerState2 = MEDIA_CONTROLLER_STATE.NONE;
        // The background service is stopped here before the activity's own players start, so the
        // stream does not play twice.
        if(TVDataSingleton.getInstance().isBackgroundServicePlaying()){
            Intent stopIntent = new Intent(PlayTVActivity.this, BackgroundTVPlayerService.class);
            stopService(stopIntent);
            TVDataSingleton.getInstance().setBackgroundServicePlaying(false);
        }
        //doing also in onConfigurationChanged
        checkAndPrepareRotation();

        startMediaPlayer();
        if(mMediaPlayer2 != null){
            startMediaPlayer2();
        }
    }

    /**
     * Any orientation other than portrait, including undefined, gets the landscape layout.
     */
    protected void checkAndPrepareRotation() {
        int orientation = getResources().getConfiguration().orientation;
        if(Configuration.ORIENTATION_PORTRAIT == orientation){
            preparePortraitView();
        }else{
            prepareLandscapeView();
        }
    }

    /**
     * Reads the second channel, creates the tuner 2 engine and player on first use, sets the
     * "first - second" title and starts the stream muted; afterwards the volumes and icons follow
     * activeTuner.
     */
    private void startMediaPlayer2() {
        TVInfo tvInfo = TVDataSingleton.getInstance().getSecondChannelToPlay();
        boolean restartChannel = getRestartChannelFlag(tvInfo.getName());
        String mediaStr = tvInfo.getUrl();


        if(null == mLibVLC2){
            mLibVLC2 = new LibVLC(this, vlcArgs);
            mMediaPlayer2 = new MediaPlayer(mLibVLC2);
        }

        setTitle(TVDataSingleton.getInstance().getChannelToPlay().getName() + " - " + TVDataSingleton.getInstance().getSecondChannelToPlay().getName());

        mMediaPlayer2.attachViews(mVideoLayout2, null, ENABLE_SUBTITLES, USE_TEXTURE_VIEW);

        try {
            // The Media carries the same caching and codec options as tuner 1; the local reference
            // is released once it has been handed to the player.
            final Media media = new Media(mLibVLC2, Uri.parse(mediaStr));
            media.addOption(":network-caching="+CACHE_SIZE);
            media.addOption(":file-caching="+CACHE_SIZE);
            media.addOption(":live-caching="+CACHE_SIZE);
            media.addOption(":sout-mux-caching="+CACHE_SIZE);
            media.addOption(":codec=mediacodec,iomx,all");
            mMediaPlayer2.setMedia(media);
            // Starts silent so the new stream is not heard before switchVolume below applies
            // activeTuner.
            mMediaPlayer2.setVolume(0);
            media.release();
        } catch (Exception e) {
            throw new RuntimeException("Oynatma sırasında hata oluştu :" + e.getMessage());
        }
        // The listener is built after setMedia because its constructor reads the player's media
        // URI.
        mMediaPlayer2.setEventListener(new MyMediaEventListener(TUNER_ID.TUNER_2, mMediaPlayer2, restartChannel));
        mMediaPlayer2.play();
        if(TUNER_ID.TUNER_1 == activeTuner){
            switchVolume(TUNER_ID.TUNER_1);
            switchSound(TUNER_ID.TUNER_1);
        }
        else{
            switchVolume(TUNER_ID.TUNER_2);
            switchSound(TUNER_ID.TUNER_2);
        }

    }

    /**
     * Tuner 1 gets the same media setup as tuner 2 but no volume change, so it keeps its last
     * volume; the singleton is marked as playing once play is called.
     */
    private void startMediaPlayer() {
        mMediaPlayer1.attachViews(mVideoLayout1, null, ENABLE_SUBTITLES, USE_TEXTURE_VIEW);

        TVInfo tvInfo = TVDataSingleton.getInstance().getChannelToPlay();
        boolean restartChannel = getRestartChannelFlag(tvInfo.getName());
        String mediaStr = tvInfo.getUrl();
        try {
            Media media = new Media(mLibVLC1, Uri.parse(mediaStr));
            media.addOption(":network-caching="+CACHE_SIZE);
            media.addOption(":file-caching="+CACHE_SIZE);
            media.addOption(":live-caching="+CACHE_SIZE);
            media.addOption(":sout-mux-caching="+CACHE_SIZE);
            media.addOption(":codec=mediacodec,iomx,all");
            mMediaPlayer1.setMedia(media);
            media.release();
        } catch (Exception e) {
            throw new RuntimeException("Oynatma sırasında hata oluştu :" + e.getMessage());
        }

        // Built after setMedia for the same reason as for tuner 2: the listener reads the media
        // URI at construction.
        mMediaPlayer1.setEventListener(new MyMediaEventListener(TUNER_ID.TUNER_1, mMediaPlayer1, restartChannel));

        mMediaPlayer1.play();
        TVDataSingleton.getInstance().setPlaying(true);
    }

    /**
     * The channel name is not used; every channel gets the singleton's auto-recovery setting,
     * which enables the listener's stall restart.
     */
    private boolean getRestartChannelFlag(String channelName) {
        return TVDataSingleton.getInstance().isAutoRecovery();
    }

    /**
     * Short toast centred on the screen, taking a string resource.
     */
    private void toastMessage(int stringId){
        Toast toast = Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }
    /**
     * Same centred toast for literal text.
     */
    private void toastMessage(String str){
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }

    /**
     * Players are stopped and detached from their views but kept, so onStart can reattach and
     * restart them; a kept mMediaPlayer2 is what makes onStart restart tuner 2.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mMediaPlayer1 != null) {
            mMediaPlayer1.stop();
            mMediaPlayer1.detachViews();
        }
        if(mMediaPlayer2 != null) {
            mMediaPlayer2.stop();
            mMediaPlayer2.detachViews();
        }
    }

    /**
     * Returns true once per orientation change and consumes it by copying the new value. Example:
     * previous 1, new 2 gives true and previous 2; a second call gives false.
     */
    private boolean isPausedForRotation(){
        if((previousOrientation != newOrientation)){
            previousOrientation = newOrientation;
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The rotation is handled here in place, with no pause, so it is taken as seen at once:
        // the next onPause is a real one.
        previousOrientation = newOrientation = config.orientation;
        // Unlike checkAndPrepareRotation, anything other than landscape gets the portrait layout
        // here.
        if(Configuration.ORIENTATION_LANDSCAPE == newOrientation) {
            prepareLandscapeView();
        }
        else{
            preparePortraitView();
        }
    }

    /**
     * In landscape only the active tuner is shown, also when an earlier landscape layout hid its
     * frame. The first frame gets 1.0 for tuner 1, or 0.0 for tuner 2, which gives the second
     * frame 1.0.
     */
    private void prepareLandscapeView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getSupportActionBar().hide();
        if(TUNER_ID.TUNER_1 == activeTuner){
            mVideoFrameLayout1.setVisibility(View.VISIBLE);
            mVideoFrameLayout2.setVisibility(View.INVISIBLE);
            setMainFrameRatio(FULL_RATIO);
        }else{
            mVideoFrameLayout1.setVisibility(View.INVISIBLE);
            mVideoFrameLayout2.setVisibility(View.VISIBLE);
            setMainFrameRatio(ZERO_RATIO);
        }
        // The flag change on the fetched attributes takes effect only when they are set back on
        // the window.
        getWindow().setAttributes(attrs);
    }

    /**
     * Clears fullscreen and shows the action bar again; both frames are visible, so in single mode
     * the second frame shows its add icon in the remaining 0.2.
     */
    private void preparePortraitView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getSupportActionBar().show();
        if(null == mMediaPlayer2)
            setMainFrameRatio(SINGLE_PLAY_RATIO);
        else
            setMainFrameRatio(DUAL_RATIO);

        mVideoFrameLayout1.setVisibility(View.VISIBLE);
        mVideoFrameLayout2.setVisibility(View.VISIBLE);
        getWindow().setAttributes(attrs);
    }

    /**
     * The two heights always sum to 1.0: a ratio of 0.8 gives the second frame 1.0 - 0.8.
     */
    private void setMainFrameRatio(float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mVideoFrameLayout1.getLayoutParams();
        params.matchConstraintPercentHeight = ratio;
        mVideoFrameLayout1.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) mVideoFrameLayout2.getLayoutParams();
        params.matchConstraintPercentHeight = FULL_RATIO - ratio;
        mVideoFrameLayout2.setLayoutParams(params);
    }

    /**
     * The first matching branch decides; only the last one asks for the background service, and
     * the service starts only if the active tuner is playing at that moment.
     */
    @Override
    protected void onPause() {
        super.onPause();

        boolean startBackgroundService = false;

        // Multi-window passes in pairs: the pause on entering sets the flag, the next pause clears
        // it; neither starts the service.
        if(TVDataSingleton.getInstance().isInMultiWindow()) {
            Log.v("onPause", "Paused from Multiwindow. No need for background player service");
            TVDataSingleton.getInstance().setInMultiWindow(false);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()){
            Log.v("onPause", "Multiwindow started. No need for background player service");
            TVDataSingleton.getInstance().setInMultiWindow(true);
        }
        //if finishing do nothing
        else if(isFinishing()){
            Log.v("onPause", "Finishing activity or in multiwindow No need for background player service");
        }
        //if paused for rotation do nothing: means rotate has started
        else if(isPausedForRotation()) {
            Log.v("onPause", "Rotating. No need for background player service");
        }
        //if entering background to continue to play
        else if(TVDataSingleton.getInstance().isPlayInBackground()){
            Log.v("onPause", "App goes on pause. Start background player service");
            startBackgroundService = true;
        }

        if(startBackgroundService){
            if(TUNER_ID.TUNER_1 == activeTuner){
                if(mMediaPlayer1 != null && mMediaPlayer1.isPlaying()) {
                    Intent startIntent = new Intent(PlayTVActivity.this, BackgroundTVPlayerService.class);
                    // Only the URL of tuner 1's channel is sent, under the "CHANNEL_TO_PLAY"
                    // extra.
                    startIntent.putExtra("CHANNEL_TO_PLAY", TVDataSingleton.getInstance().getChannelToPlay().getUrl());
                    ContextCompat.startForegroundService(this, startIntent);
                    TVDataSingleton.getInstance().setBackgroundServicePlaying(true);
                }
                else{
                    // Nothing is left to do when the active tuner is not playing; no service is
                    // started.
                    return;
                }
            }
            else if(TUNER_ID.TUNER_2 == activeTuner){
                 if(mMediaPlayer2 != null && mMediaPlayer2.isPlaying()){
                    Intent startIntent = new Intent(PlayTVActivity.this, BackgroundTVPlayerService.class);
                    // For tuner 2 the second channel's URL is sent under the same extra.
                    startIntent.putExtra("CHANNEL_TO_PLAY", TVDataSingleton.getInstance().getSecondChannelToPlay().getUrl());
                    ContextCompat.startForegroundService(this, startIntent);
                    TVDataSingleton.getInstance().setBackgroundServicePlaying(true);
                }
                else{
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same stop as in onStart; whichever runs first stops the service and clears the flag, so
        // the other finds nothing to do.
        if(TVDataSingleton.getInstance().isBackgroundServicePlaying()){
            Intent stopIntent = new Intent(PlayTVActivity.this, BackgroundTVPlayerService.class);
            stopService(stopIntent);
            TVDataSingleton.getInstance().setBackgroundServicePlaying(false);
        }
    }

    /**
     * One listener per player start, bound to its tuner, player and media URI; restartChannelFlag
     * comes from the auto-recovery setting.
     */
    public class MyMediaEventListener implements MediaPlayer.EventListener {

        TUNER_ID tunerId;
        MediaPlayer mediaPlayer;
        Uri uri;
        boolean restartChannelFlag;
        /**
         * previousTime and count track how many TimeChanged events in a row reported the same
         * playback time.
         */
        long previousTime = 0;
        long count = 0;
        MyMediaEventListener(TUNER_ID tuner, MediaPlayer mediaPlayer, boolean restartFlag){
            this.tunerId = tuner;
            this.mediaPlayer = mediaPlayer;
            // Requires the player to already hold media, otherwise there is no URI to read.
            Media myMedia = this.mediaPlayer.getMedia();
            this.uri = myMedia.getUri();
            this.restartChannelFlag = restartFlag;
        }
        @Override
        public void onEvent(MediaPlayer.Event event) {
            switch (event.type) {

                case MediaPlayer.Event.Playing:
                    // Only tuner 1's first Playing event closes the loading dialog; tuner 2
                    // starting has no effect on it.
                    if(tunerId == TUNER_ID.TUNER_1)
                        progressDialog.cancel();
                    // Without auto-recovery the listener removes itself after the first Playing,
                    // so later events, errors included, are no longer handled.
                    if (!restartChannelFlag)
                        mediaPlayer.setEventListener(null);
                    break;
                case MediaPlayer.Event.EncounteredError:
                    // Handle VLC-generated errors
                    progressDialog.cancel();
                    toastMessage(R.string.errorOnLoading);
                    // The listener is removed so one failing stream toasts once; an error on tuner
                    // 2 also tears down the second tuner, while tuner 1 keeps its player.
                    mediaPlayer.setEventListener(null);
                    if(tunerId == TUNER_ID.TUNER_2)
                        removeSecondTV();
                    break;
                case MediaPlayer.Event.TimeChanged:
                    // restart the stream when the playback time stays frozen
                    if(restartChannelFlag) {
                        // Example: getTime stays at 4000 ms; the first equal event makes count 1,
                        // and the eleventh makes it 11 > 10, so the stream restarts from its URI
                        // and both counters start over.
                        long currentTime = mediaPlayer.getTime();
                        if(previousTime == currentTime){
                            count++;
                            if(count > 10){
                                previousTime = 0;
                                count = 0;
                                mediaPlayer.play(uri);
                            }
                        }
                        else{
                            // Any advance of the time resets the count, so only consecutive frozen
                            // events lead to a restart.
                            count = 0;
                            previousTime = currentTime;
                        }
                    }
                    break;
            }
        }
    };
}

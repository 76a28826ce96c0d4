/*
 * Drives the player screen end to end under Robolectric. Most tests start the main screen, add
 * channels served by a local test server, and open the player from the intent the main screen
 * starts. They then check the title, dialogs, controls, frame sizes, sound and background
 * playback. openPlayer fills the main, controller and player fields, so it must run before any
 * check on player, and the @After step reads player to release what is still playing. Real sleeps
 * give the media player's own threads time to act, while main-looper idling runs the delayed
 * callbacks the screen posts.
 */
package com.fentazo.medya.dualtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase {

    private MainActivity main;
    /**
     * Kept so a test can pause, stop, restart or rotate the same player instance it opened.
     */
    private ActivityController<PlayTVActivity> controller;
    private PlayTVActivity player;

    /**
     * From the main screen: adds the channels as user channels (the first is set to play), sets a
     * switch, and opens the player with a tap on the first one's row.
     */
    private void openPlayer(String setting, String... nameUrlPairs) {
        main = startMain();
        if (setting != null) {
            // commit writes synchronously, so the switch is stored before the player screen reads
            // its settings.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(setting, true).commit();
        }
        TVDataSingleton data = TVDataSingleton.getInstance();
        for (int i = 0; i < nameUrlPairs.length; i += 2) {
            data.addCustomChannel(nameUrlPairs[i], nameUrlPairs[i + 1]);
        }
        // Row 3 is the first added channel; the favorites test reads the added channels back as
        // items 3 and 4, with item 3 being the first.
        channelList(main).performItemClick(null, 3, 3);
        // The player is built from the exact intent the main screen started, so it receives the
        // same extras, and setup runs it through create, start and resume.
        controller = Robolectric.buildActivity(PlayTVActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        player = controller.get();
    }

    /** Stops what the test left playing, so that no event of it reaches the next test. */
    @After
    public void releasePlayers() {
        if (player != null) {
            player.mMediaPlayer1.release();
            // The second player exists only while a second tuner is open, so it is null in
            // single-tuner tests.
            if (player.mMediaPlayer2 != null) {
                player.mMediaPlayer2.release();
            }
        }
    }

    /**
     * Reads the fraction of the parent's height the frame takes, for example 0.8 and 0.2 for one
     * tuner in portrait, 0.5 each for two, and 1.0 in landscape.
     */
    private static float heightShare(View frame) {
        return ((ConstraintLayout.LayoutParams) frame.getLayoutParams()).matchConstraintPercentHeight;
    }

    @Test
    public void aChannelPlaysWithItsNameAndAProgressDialogUntilItPlays() throws Exception {
        String url = startServer(null) + "/live";
        // Raised before opening so the stream cannot start yet while the progress dialog is
        // checked; lowering it below lets playback begin, which must close the dialog.
        stalled = true;
        openPlayer(null, "Local", url);

        assertEquals("Local", player.getTitle().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        stalled = false;
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        assertFalse(progress.isShowing());
        assertEquals(url, player.mMediaPlayer1.getMedia().getUri().toString());
        assertEquals(player.findViewById(R.id.video_layout), player.mMediaPlayer1.getVideoLayout());

        // Up returns.
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
    }

    @Test
    public void aChannelThatCannotBeOpenedGivesTheErrorToast() throws Exception {
        // An empty address cannot be opened, so the error toast must come and the progress dialog
        // must be closed.
        openPlayer(null, "Empty", "");
        waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.errorOnLoading)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapShowsPauseWhichHidesAfterFiveSecondsAndPauseThenPlay() throws Exception {
        openPlayer(null, "Local", startServer(null) + "/live");
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        View pausePlay = player.findViewById(R.id.pausePlayImage);

        player.findViewById(R.id.video_layout).performClick();
        assertEquals(View.VISIBLE, pausePlay.getVisibility());
        assertEquals(R.drawable.pause, drawableOf(player.getWindow().getDecorView(), R.id.pausePlayImage));
        // Moves the looper clock five seconds ahead so the posted hide runs; the wait then covers
        // the visibility change landing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> pausePlay.getVisibility() == View.INVISIBLE);

        player.findViewById(R.id.video_layout).performClick();
        pausePlay.performClick();
        assertFalse(player.mMediaPlayer1.isPlaying());
        assertEquals(R.drawable.play, drawableOf(player.getWindow().getDecorView(), R.id.pausePlayImage));
        // Stopped, the play button stays up.
        Thread.sleep(5200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, pausePlay.getVisibility());
        pausePlay.performClick();
        // Pressing play hides the button at once, with no five-second delay.
        assertEquals(View.INVISIBLE, pausePlay.getVisibility());
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
    }

    @Test
    public void aSecondTunerComesFromFavoritesTakesTheSoundOnATapAndGoesAgain() throws Exception {
        String base = startServer(null);
        openPlayer(null, "First", base + "/one", "Second", base + "/two");
        View addSecond = player.findViewById(R.id.addSecondTVImage);
        addSecond.performClick();
        assertEquals("Favorites is empty. Please first select favorites.", ShadowToast.getTextOfLatestToast());

        TVDataSingleton data = TVDataSingleton.getInstance();
        // Items 3 and 4 are First and Second, so list entry 0 is the channel already on tuner 1
        // and must be refused with no second player.
        data.addToFavorites(data.getTVInfoItem(3));
        data.addToFavorites(data.getTVInfoItem(4));
        addSecond.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.channelAlreadyPlaying), ShadowToast.getTextOfLatestToast());
        assertNull(player.mMediaPlayer2);

        addSecond.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("First - Second", player.getTitle().toString());
        assertEquals(0.5f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
        assertEquals(0.5f, heightShare(player.findViewById(R.id.video_frame2)), 0.001f);
        waitUntil(() -> player.mMediaPlayer1.isPlaying() && player.mMediaPlayer2.isPlaying());
        // The first tuner starts with full volume and the added one is muted.
        assertEquals(100, player.mMediaPlayer1.getVolume());
        assertEquals(0, player.mMediaPlayer2.getVolume());

        player.findViewById(R.id.video_layout2).performClick();
        assertEquals(0, player.mMediaPlayer1.getVolume());
        assertEquals(100, player.mMediaPlayer2.getVolume());
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundImage2).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.soundImage).getVisibility());

        // A stopped tuner played again takes the sound, as does tuner 1 after tuner 2 had it.
        View pausePlay1 = player.findViewById(R.id.pausePlayImage);
        View pausePlay2 = player.findViewById(R.id.pausePlayImage2);
        // Tuner 2 is paused, tuner 1's frame is tapped, and tuner 2 is played again; the asserts
        // below require that tuner 2 ends up with the sound after this sequence.
        pausePlay2.performClick();
        player.findViewById(R.id.video_layout).performClick();
        pausePlay2.performClick();
        assertEquals(0, player.mMediaPlayer1.getVolume());
        assertEquals(100, player.mMediaPlayer2.getVolume());
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundImage2).getVisibility());
        waitUntil(() -> player.mMediaPlayer2.isPlaying());
        // A pause then a play on tuner 1 hands the sound back to it.
        pausePlay1.performClick();
        pausePlay1.performClick();
        assertEquals(100, player.mMediaPlayer1.getVolume());
        assertEquals(0, player.mMediaPlayer2.getVolume());
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundImage).getVisibility());

        // Removed in landscape while it has the sound, tuner 2 leaves tuner 1 full screen.
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        // Tuner 2 gets the sound first, so in landscape it is the one shown and frame 1 is hidden.
        player.findViewById(R.id.video_layout2).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.INVISIBLE, player.findViewById(R.id.video_frame1).getVisibility());
        player.findViewById(R.id.removeSecondTVImage).performClick();
        assertNull(player.mMediaPlayer2);
        assertEquals("First", player.getTitle().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_frame1).getVisibility());
        // With one tuner left, frame 1 fills the screen in landscape and keeps full volume; back
        // in portrait it returns to the 0.8 single-tuner share.
        assertEquals(1.0f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
        assertEquals(100, player.mMediaPlayer1.getVolume());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0.8f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
    }

    @Test
    public void landscapeShowsTheActiveTunerFullScreenAndPortraitSplitsAgain() throws Exception {
        openPlayer(null, "Local", startServer(null) + "/live");
        assertEquals(0.8f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
        assertEquals(0.2f, heightShare(player.findViewById(R.id.video_frame2)), 0.001f);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Landscape hides the action bar and gives frame 1 the whole height.
        assertFalse(player.getSupportActionBar().isShowing());
        assertEquals(1.0f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.video_frame2).getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Lets posted work run before the action bar is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getSupportActionBar().isShowing());
        assertEquals(0.8f, heightShare(player.findViewById(R.id.video_frame1)), 0.001f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_frame2).getVisibility());
    }

    @Test
    public void withAutoRecoveryAFrozenStreamIsOpenedAgain() throws Exception {
        openPlayer("auto_recovery", "Local", startServer(null) + "/live");
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        stalled = true;
        // The real sleep gives the player's threads time to notice the stream has frozen, and the
        // four looper seconds run any delayed recovery check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A second request to the server means the stream was opened again.
        waitUntil(() -> requests.get() == 2);
    }

    @Test
    public void withoutAutoRecoveryAFrozenStreamStaysAsItIs() throws Exception {
        openPlayer(null, "Local", startServer(null) + "/live");
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        stalled = true;
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A further real sleep gives any reopen time to reach the server before the count is
        // checked.
        Thread.sleep(200);
        assertEquals(1, requests.get());
    }

    @Test
    public void leavingThePlayerPlaysInTheBackgroundWhichFollowsFocusAndCalls() throws Exception {
        String url = startServer(null) + "/live";
        openPlayer("play_background", "Local", url);
        waitUntil(() -> player.mMediaPlayer1.isPlaying());

        // Leaving the screen with the background switch on must start the service with the playing
        // address in CHANNEL_TO_PLAY.
        controller.pause().stop();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(url, start.getStringExtra("CHANNEL_TO_PLAY"));
        assertTrue(TVDataSingleton.getInstance().isBackgroundServicePlaying());

        ServiceController<BackgroundTVPlayerService> service = Robolectric.buildService(BackgroundTVPlayerService.class, start).create().startCommand(0, 1);
        assertEquals(url, shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.text"));
        // The service keeps its player in a private field, so reflection is used to watch its
        // playing state.
        Field field = BackgroundTVPlayerService.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer background = (MediaPlayer) field.get(service.get());
        waitUntil(background::isPlaying);

        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // Losing audio focus pauses the background player, and regaining it resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(background.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitUntil(background::isPlaying);

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // An off-hook call pauses playback, and an idle call state resumes it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(background.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitUntil(background::isPlaying);

        // Started again, it plays the new stream alone, and a restart after a kill brings its intent.
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(start, 0, 2));
        // A second start command stops the old player and puts a new one in the field, which is
        // read again before waiting.
        assertFalse(background.isPlaying());
        background = (MediaPlayer) field.get(service.get());
        waitUntil(background::isPlaying);

        // Coming back to the screen stops the service and clears the shared background flag;
        // destroying the service then stops its player.
        controller.restart().resume();
        assertEquals(BackgroundTVPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(TVDataSingleton.getInstance().isBackgroundServicePlaying());
        service.destroy();
        assertFalse(background.isPlaying());
    }

    @Test
    public void onlyAPlainLeaveStartsTheBackgroundPlayer() throws Exception {
        openPlayer("play_background", "Local", startServer(null) + "/live");
        waitUntil(() -> player.mMediaPlayer1.isPlaying());

        // Entering multi-window, then the pause that leaves it.
        TVDataSingleton.getInstance().setInMultiWindow(true);
        // The pause that ends multi-window clears the flag and starts no service.
        controller.pause().resume();
        assertFalse(TVDataSingleton.getInstance().isInMultiWindow());
        assertNull(shadowOf(app).getNextStartedService());
        // A rotation is handled in place, so the pause after it is a plain leave.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.pause().resume();
        assertTrue(shadowOf(app).getNextStartedService() != null);
        // Finishing.
        player.finish();
        // A pause while finishing starts no service.
        controller.pause();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutTheSettingLeavingStartsNothing() throws Exception {
        openPlayer(null, "Local", startServer(null) + "/live");
        waitUntil(() -> player.mMediaPlayer1.isPlaying());
        controller.pause().stop();
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(TVDataSingleton.getInstance().isBackgroundServicePlaying());
    }

    @Test
    public void theLivePageLoadsInAWebView() {
        PlayInWebView page = Robolectric.buildActivity(PlayInWebView.class).setup().get();
        // The page screen must load its fixed live page address into the web view.
        assertEquals("https://www.cnnturk.com/canli-yayin", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

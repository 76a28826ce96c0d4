package com.fentazo.medya.dualtv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Foreground service that plays one stream through LibVLC, stopping and resuming playback as audio
 * focus is lost or regained.
 */
public class BackgroundTVPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    public static final String CHANNEL_ID = "BackgroundTVPlayerServiceChannel";
    private LibVLC mLibVLC = null;
    private MediaPlayer mMediaPlayer = null;
    private AudioManager mAudioManager;
    private TelephonyManager mTelephonyManager;
    private PhoneCallListener mPhoneCallListener;

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once per service instance; onAudioFocusChange then drives stop and
        // play.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String channelToPlay = intent.getStringExtra("CHANNEL_TO_PLAY");
        if (channelToPlay == null) {
            Log.d("Service", "Nothing given for playing in BackgroundTVPlayerService");
        }
        // The channel has to exist before startForeground posts a notification on it on API 26 and
        // up.
        createNotificationChannel();

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Reklamsiz TV Service")
                .setContentText(channelToPlay)
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // The notification text is the stream string passed in the intent.
        startForeground(1, notification);

        // A start while running plays the new stream instead, so the player so far is stopped and
        // freed first, and its call listener unregistered.
        if (mMediaPlayer != null) {
            releasePlayer();
        }

        ArrayList<String> options = new ArrayList<>();
        options.add("-vvv");
        mLibVLC = new LibVLC(this, options);
        // Create a new media player
        mMediaPlayer = new MediaPlayer(mLibVLC);

        Media mediaURIStream = new Media(mLibVLC, Uri.parse(channelToPlay));
        mMediaPlayer.setMedia(mediaURIStream);
        // The player keeps the media it was given, so the local reference is released right after
        // setMedia.
        mediaURIStream.release();
        mMediaPlayer.play();

        // A call pauses the player and hanging up resumes it.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneCallListener = new PhoneCallListener(mMediaPlayer);
        mTelephonyManager.listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);

        // After the system kills the process, the service is started again with this intent, so
        // it plays the same stream; a sticky restart would bring no intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Focus is abandoned first so no focus callback restarts the player while it is being
        // stopped. LibVLC is released last because the player was built from it.
        mAudioManager.abandonAudioFocus(this);
        releasePlayer();
    }

    /**
     * Unregisters the call listener, then stops and frees the player and the LibVLC it was built
     * from.
     */
    private void releasePlayer() {
        mTelephonyManager.listen(mPhoneCallListener, PhoneStateListener.LISTEN_NONE);
        mMediaPlayer.stop();
        // Free up media player
        mMediaPlayer.release();
        mLibVLC.release();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss codes are negative and gains positive, so every kind of loss, including a
        // duckable one, stops playback. The null checks cover callbacks that arrive before
        // onStartCommand has built the player.
        if (focusChange <= 0) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.play();
            }
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Reklamsiz TV Service Channel", importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}

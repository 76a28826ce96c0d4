package com.fentazo.medya.dualtv;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.videolan.libvlc.MediaPlayer;

/**
 * Listener class to handle phone call states.
 */
class PhoneCallListener extends PhoneStateListener {

    private MediaPlayer mMediaPlayer;

    /**
     * Set only after an off-hook state is seen, so an idle state with no earlier call, such as the
     * first callback after registering, doesn't resume playback.
     */
    private boolean isPhoneCalling = false;

    String TAG = "PhoneCallListener";

    public PhoneCallListener(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Off-hook covers answered and outgoing calls; ringing alone doesn't pause.
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            // Set a flag
            isPhoneCalling = true;
            TVDataSingleton.getInstance().setIsPhoneCalling(true);
            // Pause the player if it's not null
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }


        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            Log.i(TAG, "IDLE");
            if (isPhoneCalling) {
                // Reset the flag and resume if media player is not null
                isPhoneCalling = false;
                TVDataSingleton.getInstance().setIsPhoneCalling(false);
                if (mMediaPlayer != null) {
                    mMediaPlayer.play();
                }
            }
        }
    }
}

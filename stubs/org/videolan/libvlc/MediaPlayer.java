/*
 * Stand-in for LibVLC's MediaPlayer. The real one decodes and shows video natively; this one does
 * the part a JVM can do: play() opens the media's address and reads it on a background thread.
 * The first bytes report Playing, an address that cannot be opened reports EncounteredError, and
 * while playing TimeChanged comes at a steady pace, the time advancing only while bytes keep
 * arriving. Events reach the listener on the main thread. Not LibVLC (see LibVLC.java).
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicLong;

public class MediaPlayer {

    /** Milliseconds between two TimeChanged events. */
    private static final long TIME_STEP = 250;

    public static class Event {
        public static final int Playing = 0x104;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong bytesRead = new AtomicLong();
    private Media media;
    private EventListener listener;
    private VLCVideoLayout videoLayout;
    private int volume = 100;
    private boolean playing = false;
    private long time = 0;
    private long bytesAtLastStep = 0;
    /** The connection being read; a new play or a stop replaces it, which ends its reader. */
    private volatile URLConnection connection;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean subtitles, boolean textureView) {
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public VLCVideoLayout getVideoLayout() {
        return videoLayout;
    }

    public void updateVideoSurfaces() {
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Playback time in milliseconds. */
    public long getTime() {
        return time;
    }

    public void play(Uri uri) {
        setMedia(new Media(null, uri));
        play();
    }

    /**
     * Opens the media's address anew and reads it in the background.
     */
    public void play() {
        close();
        final URLConnection opened;
        try {
            opened = new URL(media.getUri().toString()).openConnection();
        } catch (IOException e) {
            post(null, Event.EncounteredError);
            return;
        }
        connection = opened;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(opened);
            }
        }, "MediaPlayer stand-in");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(URLConnection opened) {
        try {
            InputStream in = opened.getInputStream();
            byte[] buffer = new byte[8192];
            boolean started = false;
            int n;
            while (connection == opened && (n = in.read(buffer)) > 0) {
                bytesRead.addAndGet(n);
                if (!started) {
                    started = true;
                    post(opened, Event.Playing);
                }
            }
        } catch (IOException e) {
            post(opened, Event.EncounteredError);
        }
    }

    /**
     * Hands the event to the main thread, unless the connection it came from was closed by then.
     */
    private void post(final URLConnection from, final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connection != from) {
                    return;
                }
                if (type == Event.Playing) {
                    playing = true;
                    mainHandler.postDelayed(step, TIME_STEP);
                } else if (type == Event.EncounteredError) {
                    close();
                }
                if (listener != null) {
                    listener.onEvent(new Event(type));
                }
            }
        });
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long bytes = bytesRead.get();
            if (bytes > bytesAtLastStep) {
                time += TIME_STEP;
                bytesAtLastStep = bytes;
            }
            mainHandler.postDelayed(step, TIME_STEP);
            if (listener != null) {
                listener.onEvent(new Event(Event.TimeChanged));
            }
        }
    };

    /**
     * Closes the stream being read, if any, and stops the events.
     */
    private void close() {
        URLConnection open = connection;
        connection = null;
        playing = false;
        mainHandler.removeCallbacks(step);
        if (open instanceof HttpURLConnection) {
            ((HttpURLConnection) open).disconnect();
        } else if (open != null) {
            try {
                open.getInputStream().close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    public void stop() {
        close();
    }

    public void pause() {
        close();
    }

    public void release() {
        close();
        listener = null;
    }
}

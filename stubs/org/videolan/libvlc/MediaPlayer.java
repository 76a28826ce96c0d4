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

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSocketFactory;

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
    /** The play under way; a new play or a stop replaces it, which ends its reader. */
    private volatile Object current;
    /** What the reader reads from, closed to stop it. */
    private volatile Closeable stream;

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
        final Uri uri = media.getUri();
        final Object session = new Object();
        current = session;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(uri, session);
            }
        }, "MediaPlayer stand-in");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Uri uri, Object session) {
        InputStream in = null;
        try {
            in = open(uri);
            byte[] buffer = new byte[8192];
            boolean started = false;
            int n;
            while (current == session && (n = in.read(buffer)) > 0) {
                bytesRead.addAndGet(n);
                if (!started) {
                    started = true;
                    post(session, Event.Playing);
                }
            }
        } catch (IOException e) {
            post(session, Event.EncounteredError);
        }
        closeQuietly(in);
    }

    /**
     * An http(s) stream is read from a socket of its own, which a stop can close at once; other
     * addresses (files) through URLConnection.
     */
    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            InputStream in = new URL(uri.toString()).openStream();
            stream = in;
            return in;
        }
        int port = uri.getPort() > 0 ? uri.getPort() : ("http".equals(scheme) ? 80 : 443);
        Socket socket = "http".equals(scheme) ? new Socket(uri.getHost(), port) : SSLSocketFactory.getDefault().createSocket(uri.getHost(), port);
        stream = socket;
        String path = uri.getEncodedPath().isEmpty() ? "/" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        socket.getOutputStream().write(("GET " + path + query + " HTTP/1.0\r\nHost: " + uri.getHost() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        InputStream in = socket.getInputStream();
        String status = readLine(in);
        if (!status.matches("HTTP/\\S+ 2\\d\\d.*")) {
            throw new IOException("Stream not served: " + status);
        }
        while (!readLine(in).isEmpty()) {
            // headers
        }
        return in;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new IOException("Stream ended in its headers");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /**
     * Hands the event to the main thread, unless that play was stopped by then.
     */
    private void post(final Object session, final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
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
        current = null;
        playing = false;
        mainHandler.removeCallbacks(step);
        closeQuietly(stream);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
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

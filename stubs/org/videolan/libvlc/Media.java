/*
 * Stand-in for LibVLC's Media class: a stream address. Not LibVLC (see LibVLC.java).
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Caching and codec options tune the native engine; the stand-in has none to tune.
     */
    public void addOption(String option) {
    }

    public void release() {
    }
}

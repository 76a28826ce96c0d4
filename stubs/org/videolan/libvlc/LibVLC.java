/*
 * Stand-in for LibVLC's LibVLC class. The real LibVLC is a native Android video engine that cannot
 * load on a JVM; this stand-in only opens and reads streams (see MediaPlayer). It is not LibVLC.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

/**
 * The engine instance that media and players are made from. The options are the native engine's;
 * the stand-in has no use for them.
 */
public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}

/*
 * Stand-in for LibVLC's VLCVideoLayout: the frame a player draws its video in. The stand-in draws
 * no video, so it is a plain FrameLayout. Not LibVLC (see LibVLC.java).
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

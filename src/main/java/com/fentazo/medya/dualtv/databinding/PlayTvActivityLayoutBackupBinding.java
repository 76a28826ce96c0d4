/*
 * Gives typed access to the play_tv_activity_layout_backup tree: two FrameLayouts, two
 * VLCVideoLayout views, two pause/play images, two sound images, plus addSecondTVImage and
 * removeSecondTVImage. Inflation goes through the inflate overloads into bind, which checks all
 * ten children in field order. bind throws on the first one absent, so every field of a returned
 * holder is non-null and fixed. The fields and lookups match PlayTvActivityLayoutBinding, and only
 * the inflated layout resource differs.
 */
package com.fentazo.medya.dualtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentazo.medya.dualtv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class PlayTvActivityLayoutBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addSecondTVImage;

  @NonNull
  public final ImageView pausePlayImage;

  @NonNull
  public final ImageView pausePlayImage2;

  @NonNull
  public final ImageView removeSecondTVImage;

  @NonNull
  public final ImageView soundImage;

  @NonNull
  public final ImageView soundImage2;

  @NonNull
  public final FrameLayout videoFrame1;

  @NonNull
  public final FrameLayout videoFrame2;

  /**
   * Type from libVLC's util package. The view found under video_layout must really be a
   * VLCVideoLayout, because the generic lookup result is cast on assignment and a different type
   * throws ClassCastException.
   */
  @NonNull
  public final VLCVideoLayout videoLayout;

  @NonNull
  public final VLCVideoLayout videoLayout2;

  private PlayTvActivityLayoutBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSecondTVImage, @NonNull ImageView pausePlayImage,
      @NonNull ImageView pausePlayImage2, @NonNull ImageView removeSecondTVImage,
      @NonNull ImageView soundImage, @NonNull ImageView soundImage2,
      @NonNull FrameLayout videoFrame1, @NonNull FrameLayout videoFrame2,
      @NonNull VLCVideoLayout videoLayout, @NonNull VLCVideoLayout videoLayout2) {
    this.rootView = rootView;
    this.addSecondTVImage = addSecondTVImage;
    this.pausePlayImage = pausePlayImage;
    this.pausePlayImage2 = pausePlayImage2;
    this.removeSecondTVImage = removeSecondTVImage;
    this.soundImage = soundImage;
    this.soundImage2 = soundImage2;
    this.videoFrame1 = videoFrame1;
    this.videoFrame2 = videoFrame2;
    this.videoLayout = videoLayout;
    this.videoLayout2 = videoLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayTvActivityLayoutBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayTvActivityLayoutBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters for the root. The root is added as a child
    // on the next step, and only when attachToParent is true, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.play_tv_activity_layout_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayTvActivityLayoutBackupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Each lookup stores its ID in id before searching, so a break always leaves id naming the
    // child that failed. Because the lookups run in field order, when several children are missing
    // the first checked wins: with both soundImage and videoFrame2 absent, the error names
    // soundImage.
    missingId: {
      id = R.id.addSecondTVImage;
      ImageView addSecondTVImage = ViewBindings.findChildViewById(rootView, id);
      if (addSecondTVImage == null) {
        break missingId;
      }

      id = R.id.pausePlayImage;
      ImageView pausePlayImage = ViewBindings.findChildViewById(rootView, id);
      if (pausePlayImage == null) {
        break missingId;
      }

      id = R.id.pausePlayImage2;
      ImageView pausePlayImage2 = ViewBindings.findChildViewById(rootView, id);
      if (pausePlayImage2 == null) {
        break missingId;
      }

      id = R.id.removeSecondTVImage;
      ImageView removeSecondTVImage = ViewBindings.findChildViewById(rootView, id);
      if (removeSecondTVImage == null) {
        break missingId;
      }

      id = R.id.soundImage;
      ImageView soundImage = ViewBindings.findChildViewById(rootView, id);
      if (soundImage == null) {
        break missingId;
      }

      id = R.id.soundImage2;
      ImageView soundImage2 = ViewBindings.findChildViewById(rootView, id);
      if (soundImage2 == null) {
        break missingId;
      }

      // View IDs here use underscores (video_frame1, video_layout2) while the fields use camel
      // case, so renaming an ID in the layout means updating the matching lookup line.
      id = R.id.video_frame1;
      FrameLayout videoFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame1 == null) {
        break missingId;
      }

      id = R.id.video_frame2;
      FrameLayout videoFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame2 == null) {
        break missingId;
      }

      id = R.id.video_layout;
      VLCVideoLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_layout2;
      VLCVideoLayout videoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout2 == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; bind on any other root type fails with
      // ClassCastException after all ten children were found.
      return new PlayTvActivityLayoutBackupBinding((ConstraintLayout) rootView, addSecondTVImage,
          pausePlayImage, pausePlayImage2, removeSecondTVImage, soundImage, soundImage2,
          videoFrame1, videoFrame2, videoLayout, videoLayout2);
    }
    // Turns the failing numeric ID back into its resource name so the message identifies which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

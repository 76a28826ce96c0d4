/*
 * Wraps an inflated kanal_selection_list_row view tree so callers reach its logo image and name
 * text through typed fields instead of repeated lookups. Both inflate overloads build the tree and
 * pass it to bind. bind finds each required child, stops at the first one absent with that child's
 * resource name, and otherwise returns a holder whose fields never change.
 */
package com.fentazo.medya.dualtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentazo.medya.dualtv.R;

public final class KanalSelectionListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelLogoImage;

  @NonNull
  public final TextView channelName;

  private KanalSelectionListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelLogoImage, @NonNull TextView channelName) {
    this.rootView = rootView;
    this.channelLogoImage = channelLogoImage;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KanalSelectionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KanalSelectionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters for the root without
    // adding it as a child. Adding happens next only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kanal_selection_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KanalSelectionListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups run in field order, so when several children are missing, the error names the first
    // one checked, here channelLogoImage.
    missingId: {
      id = R.id.channelLogoImage;
      ImageView channelLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImage == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new KanalSelectionListRowBinding((LinearLayout) rootView, channelLogoImage,
          channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

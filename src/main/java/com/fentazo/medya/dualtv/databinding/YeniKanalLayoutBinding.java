/*
 * Wraps an inflated yeni_kanal_layout tree, a LinearLayout root with two EditText fields,
 * newChannelName and newChannelUrl, as typed references. The inflate overloads create the tree and
 * call bind. bind looks up both fields, name first, and throws with the resource name of the first
 * one missing. Unlike YeniKanalLayout2Binding, it has no button.
 */
package com.fentazo.medya.dualtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentazo.medya.dualtv.R;

public final class YeniKanalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newChannelName;

  @NonNull
  public final EditText newChannelUrl;

  private YeniKanalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newChannelName, @NonNull EditText newChannelUrl) {
    this.rootView = rootView;
    this.newChannelName = newChannelName;
    this.newChannelUrl = newChannelUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YeniKanalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YeniKanalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes its layout parameters without attaching; the root is added
    // only when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.yeni_kanal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YeniKanalLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Because name is checked before URL, a tree missing both reports newChannelName.
    missingId: {
      id = R.id.newChannelName;
      EditText newChannelName = ViewBindings.findChildViewById(rootView, id);
      if (newChannelName == null) {
        break missingId;
      }

      id = R.id.newChannelUrl;
      EditText newChannelUrl = ViewBindings.findChildViewById(rootView, id);
      if (newChannelUrl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException after
      // both fields were found.
      return new YeniKanalLayoutBinding((LinearLayout) rootView, newChannelName, newChannelUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

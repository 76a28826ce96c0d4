/*
 * Wraps an inflated yeni_kanal_layout2 tree: a LinearLayout root with a loadFromFileButton button
 * and two edit fields, newChannelName and newChannelUrl. The inflate overloads build the tree and
 * pass it to bind. bind resolves the three children in order and throws with the resource name of
 * the first one missing. A returned holder therefore always has all three fields set. It has one
 * child more than YeniKanalLayoutBinding, which holds only the two edit fields.
 */
package com.fentazo.medya.dualtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentazo.medya.dualtv.R;

public final class YeniKanalLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadFromFileButton;

  @NonNull
  public final EditText newChannelName;

  @NonNull
  public final EditText newChannelUrl;

  private YeniKanalLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull Button loadFromFileButton, @NonNull EditText newChannelName,
      @NonNull EditText newChannelUrl) {
    this.rootView = rootView;
    this.loadFromFileButton = loadFromFileButton;
    this.newChannelName = newChannelName;
    this.newChannelUrl = newChannelUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YeniKanalLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YeniKanalLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters here. The root is added to it next
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.yeni_kanal_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YeniKanalLayout2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups run button first, then name, then URL. If the button and the URL field are both
    // absent, the error names loadFromFileButton, because the first break stops the search.
    missingId: {
      id = R.id.loadFromFileButton;
      Button loadFromFileButton = ViewBindings.findChildViewById(rootView, id);
      if (loadFromFileButton == null) {
        break missingId;
      }

      id = R.id.newChannelName;
      // The found view must really be an EditText; the generic result is cast on assignment, so a
      // plain TextView under this ID would throw ClassCastException.
      EditText newChannelName = ViewBindings.findChildViewById(rootView, id);
      if (newChannelName == null) {
        break missingId;
      }

      id = R.id.newChannelUrl;
      EditText newChannelUrl = ViewBindings.findChildViewById(rootView, id);
      if (newChannelUrl == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root, so binding a tree whose root is another type throws
      // ClassCastException once every child has been found.
      return new YeniKanalLayout2Binding((LinearLayout) rootView, loadFromFileButton, newChannelName,
          newChannelUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

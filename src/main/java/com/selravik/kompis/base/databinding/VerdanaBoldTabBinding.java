/*
 * Wraps an inflated verdana_bold_tab layout whose root is a TabTextViewContainer with a single
 * TextView child, tab_text. Both inflate overloads end in bind, and bind can also be called on a
 * view inflated elsewhere. bind looks up the child and fails fast with an exception naming the
 * missing id.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;
import com.selravik.kompis.ui.TabTextViewContainer;

public final class VerdanaBoldTabBinding implements ViewBinding {
  @NonNull
  private final TabTextViewContainer rootView;

  @NonNull
  public final TextView tabText;

  private VerdanaBoldTabBinding(@NonNull TabTextViewContainer rootView,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public TabTextViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static VerdanaBoldTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerdanaBoldTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params, and is attached by
    // hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.verdana_bold_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerdanaBoldTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TabTextViewContainer; any other root view throws
      // ClassCastException here.
      return new VerdanaBoldTabBinding((TabTextViewContainer) rootView, tabText);
    }
    // Reached only through the break above, so id still holds the lookup that failed and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

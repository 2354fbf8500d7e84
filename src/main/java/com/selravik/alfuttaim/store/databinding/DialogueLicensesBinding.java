/*
 * Binds the dialogue_licenses layout, whose only view is a WebView root. There are no child ids to
 * look up, so bind just checks and wraps the view it is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selravik.alfuttaim.store.R;

public final class DialogueLicensesBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  private DialogueLicensesBinding(@NonNull WebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the WebView itself; when attaching, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.dialogue_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueLicensesBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null check is the only validation; the cast below then
    // fails for any root that is not a WebView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogueLicensesBinding((WebView) rootView);
  }
}

/*
 * Binds the dialoge_search_spinner_layout view tree to one object. The tree is a ConstraintLayout
 * holding a list, a progress bar, a text input, a no-result label and one untyped view. Creation
 * always passes through bind, which looks up each of the five ids beneath the root and calls the
 * private constructor only when all of them exist. Otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class DialogeSearchSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final TextView tvNoResultFound;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View view;

  private DialogeSearchSpinnerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listView, @NonNull ProgressBar searchProgressBar,
      @NonNull EditText searchView, @NonNull TextView tvNoResultFound, @NonNull View view) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchProgressBar = searchProgressBar;
    this.searchView = searchView;
    this.tvNoResultFound = tvNoResultFound;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogeSearchSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogeSearchSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false for the inflater, so root is the layout root rather than parent; the
    // optional attach follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialoge_search_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogeSearchSpinnerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in this order: list, progress bar, search field, label, view. The id held at the
    // break decides the message; a layout lacking only tv_noResultFound reports that id after the
    // first three lookups succeed.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.search_progressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_noResultFound;
      TextView tvNoResultFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultFound == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new DialogeSearchSpinnerLayoutBinding((ConstraintLayout) rootView, listView,
          searchProgressBar, searchView, tvNoResultFound, view);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

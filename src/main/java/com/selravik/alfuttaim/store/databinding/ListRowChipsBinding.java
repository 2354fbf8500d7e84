/*
 * Wraps a layout whose root view is itself a Material chip and exposes that same chip both as the
 * root and as actionChip. inflate always inflates without attaching, then adds the view to the
 * parent only when asked. bind builds the wrapper from a view that already exists.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.selravik.alfuttaim.store.R;

public final class ListRowChipsBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip actionChip;

  private ListRowChipsBinding(@NonNull Chip rootView, @NonNull Chip actionChip) {
    this.rootView = rootView;
    this.actionChip = actionChip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the chip itself rather than the parent.
    View root = inflater.inflate(R.layout.list_row_chips, parent, false);
    if (attachToParent) {
      // parent is used here only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowChipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Fails at once, naming the parameter, when the view is null.
      throw new NullPointerException("rootView");
    }

    // The root view itself is the chip.
    Chip actionChip = (Chip) rootView;

    // Both fields refer to the same chip. The cast throws ClassCastException if the view is not a
    // Chip.
    return new ListRowChipsBinding((Chip) rootView, actionChip);
  }
}

/*
 * Holds direct references to the seek bar, vertical guideline and label of the switch_filter_unit
 * layout, found once after inflation. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up each child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class SwitchFilterUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar filterSwitch;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final TextView switchLabel;

  private SwitchFilterUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar filterSwitch, @NonNull Guideline glVertical, @NonNull TextView switchLabel) {
    this.rootView = rootView;
    this.filterSwitch = filterSwitch;
    this.glVertical = glVertical;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFilterUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFilterUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout parameters; the root is then added by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.switch_filter_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFilterUnitBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, reported if it is missing
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // set to the missing view's id for the message. The order is filter_switch, gl_vertical,
    // switch_label.
    missingId: {
      id = R.id.filter_switch;
      SeekBar filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.switch_label;
      TextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException instead.
      return new SwitchFilterUnitBinding((ConstraintLayout) rootView, filterSwitch, glVertical,
          switchLabel);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}

/*
 * Binds the activity_unity layout into typed fields: plain views, plus seven included sub-layouts
 * that are each wrapped in their own binding class. The inflate methods produce a root and pass it
 * to bind, which checks the required ids in a fixed order. A missing view stops the checks and
 * raises a NullPointerException naming that id. Once an instance exists every field is non-null,
 * and the nested bindings reach the views inside each included layout.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

@SuppressWarnings("unused")
public final class ActivityUnityBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; bind casts the root once for each.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a binding for the included layout rather than a view, so code reaches the views inside
   * that include through its own fields.
   */
  @NonNull
  public final ContentProductComponentBinding baseComponentInclude;

  @NonNull
  public final FrameLayout browseContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView loadCameraTxt;

  @NonNull
  public final ProgressBar progressBarAr;

  @NonNull
  public final ContentRoomSetsComponentBinding roomSetsComponentInclude;

  @NonNull
  public final ContentSaveLoadRoomBinding saveLoadRoomInclude;

  @NonNull
  public final ContentShaderTestBinding shaderTestComponentInclude;

  @NonNull
  public final ContentSmartSuggestionsComponentBinding smartSuggestionsComponentInclude;

  @NonNull
  public final ContentSnappingComponentBinding snappingComponentInclude;

  @NonNull
  public final TextView tvHi;

  @NonNull
  public final TextView tvMyview;

  @NonNull
  public final ContentVisualSearchComponentBinding visualSearchComponentInclude;

  /**
   * Called only from bind, once every lookup and every nested bind has succeeded, so all fifteen
   * arguments are non-null.
   */
  private ActivityUnityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentProductComponentBinding baseComponentInclude,
      @NonNull FrameLayout browseContainer, @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView loadCameraTxt,
      @NonNull ProgressBar progressBarAr,
      @NonNull ContentRoomSetsComponentBinding roomSetsComponentInclude,
      @NonNull ContentSaveLoadRoomBinding saveLoadRoomInclude,
      @NonNull ContentShaderTestBinding shaderTestComponentInclude,
      @NonNull ContentSmartSuggestionsComponentBinding smartSuggestionsComponentInclude,
      @NonNull ContentSnappingComponentBinding snappingComponentInclude, @NonNull TextView tvHi,
      @NonNull TextView tvMyview,
      @NonNull ContentVisualSearchComponentBinding visualSearchComponentInclude) {
    this.rootView = rootView;
    this.baseComponentInclude = baseComponentInclude;
    this.browseContainer = browseContainer;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.loadCameraTxt = loadCameraTxt;
    this.progressBarAr = progressBarAr;
    this.roomSetsComponentInclude = roomSetsComponentInclude;
    this.saveLoadRoomInclude = saveLoadRoomInclude;
    this.shaderTestComponentInclude = shaderTestComponentInclude;
    this.smartSuggestionsComponentInclude = smartSuggestionsComponentInclude;
    this.snappingComponentInclude = snappingComponentInclude;
    this.tvHi = tvHi;
    this.tvMyview = tvMyview;
    this.visualSearchComponentInclude = visualSearchComponentInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, using parent only for layout params; with
    // attachToParent true the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_unity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and any null breaks to the throw below, where id still holds
    // the id of the lookup that failed, so the order of the assignments decides which view gets
    // reported.
    missingId: {
      id = R.id.baseComponentInclude;
      // An include tag's id is found on the root view of the included layout, so the result is
      // kept as a plain View and handed to that layout's bind.
      View baseComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (baseComponentInclude == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, since the labeled
      // block only reacts to null lookups, and its message comes from the included layout's code
      // rather than from this one.
      ContentProductComponentBinding binding_baseComponentInclude = ContentProductComponentBinding.bind(baseComponentInclude);

      id = R.id.browse_container;
      FrameLayout browseContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseContainer == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is reused as coordinatorLayout without a lookup, so id keeps its previous value;
      // a root of another type fails here with a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.load_camera_txt;
      TextView loadCameraTxt = ViewBindings.findChildViewById(rootView, id);
      if (loadCameraTxt == null) {
        break missingId;
      }

      id = R.id.progress_bar_ar;
      ProgressBar progressBarAr = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAr == null) {
        break missingId;
      }

      id = R.id.roomSetsComponentInclude;
      View roomSetsComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (roomSetsComponentInclude == null) {
        break missingId;
      }
      ContentRoomSetsComponentBinding binding_roomSetsComponentInclude = ContentRoomSetsComponentBinding.bind(roomSetsComponentInclude);

      id = R.id.saveLoadRoomInclude;
      View saveLoadRoomInclude = ViewBindings.findChildViewById(rootView, id);
      if (saveLoadRoomInclude == null) {
        break missingId;
      }
      ContentSaveLoadRoomBinding binding_saveLoadRoomInclude = ContentSaveLoadRoomBinding.bind(saveLoadRoomInclude);

      id = R.id.shaderTestComponentInclude;
      View shaderTestComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (shaderTestComponentInclude == null) {
        break missingId;
      }
      ContentShaderTestBinding binding_shaderTestComponentInclude = ContentShaderTestBinding.bind(shaderTestComponentInclude);

      id = R.id.smartSuggestionsComponentInclude;
      View smartSuggestionsComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (smartSuggestionsComponentInclude == null) {
        break missingId;
      }
      ContentSmartSuggestionsComponentBinding binding_smartSuggestionsComponentInclude = ContentSmartSuggestionsComponentBinding.bind(smartSuggestionsComponentInclude);

      id = R.id.snappingComponentInclude;
      View snappingComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (snappingComponentInclude == null) {
        break missingId;
      }
      ContentSnappingComponentBinding binding_snappingComponentInclude = ContentSnappingComponentBinding.bind(snappingComponentInclude);

      id = R.id.tv_hi;
      TextView tvHi = ViewBindings.findChildViewById(rootView, id);
      if (tvHi == null) {
        break missingId;
      }

      id = R.id.tv_myview;
      TextView tvMyview = ViewBindings.findChildViewById(rootView, id);
      if (tvMyview == null) {
        break missingId;
      }

      id = R.id.visualSearchComponentInclude;
      View visualSearchComponentInclude = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchComponentInclude == null) {
        break missingId;
      }
      ContentVisualSearchComponentBinding binding_visualSearchComponentInclude = ContentVisualSearchComponentBinding.bind(visualSearchComponentInclude);

      return new ActivityUnityBinding((CoordinatorLayout) rootView, binding_baseComponentInclude,
          browseContainer, constraintLayout, coordinatorLayout, loadCameraTxt, progressBarAr,
          binding_roomSetsComponentInclude, binding_saveLoadRoomInclude,
          binding_shaderTestComponentInclude, binding_smartSuggestionsComponentInclude,
          binding_snappingComponentInclude, tvHi, tvMyview, binding_visualSearchComponentInclude);
    }
    // Turns the id that was current at the break into its full resource name, so the message says
    // which view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

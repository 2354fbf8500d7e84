package com.selravik.kompis.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the content_loading_animation_modal layout that other layouts include; the including
 * bindings use its root only.
 */
public final class ContentLoadingAnimationModalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentLoadingAnimationModalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoadingAnimationModalBinding bind(@NonNull View rootView) {
    return new ContentLoadingAnimationModalBinding(rootView);
  }
}

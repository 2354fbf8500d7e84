/*
 * Data binding class for the checkout_help_content layout. It exposes the layout's animation,
 * title, two body texts and button as final fields, and holds the bound CheckoutHelpViewModel. A
 * concrete subclass implements setCheckoutHelp. inflate creates the views from the layout, bind
 * attaches to an already inflated view, and both use the default binding component.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.selravik.storeapp.scanandshop.R;
import com.selravik.storeapp.scanandshop.ui.CheckoutHelpViewModel;

public abstract class CheckoutHelpContentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView checkoutHelpAnimation;

  @NonNull
  public final TextView checkoutHelpTitle;

  @NonNull
  public final TextView checkoutHelpBody;

  @NonNull
  public final TextView checkoutHelpAdditionalBody;

  @NonNull
  public final Button checkoutHelpButton;

  /**
   * The value is read back through getCheckoutHelp and written only by the subclass's
   * setCheckoutHelp.
   */
  @Bindable
  protected CheckoutHelpViewModel mCheckoutHelp;

  protected CheckoutHelpContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView checkoutHelpAnimation,
      TextView checkoutHelpTitle,
      TextView checkoutHelpBody,
      TextView checkoutHelpAdditionalBody,
      Button checkoutHelpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutHelpAnimation = checkoutHelpAnimation;
    this.checkoutHelpTitle = checkoutHelpTitle;
    this.checkoutHelpBody = checkoutHelpBody;
    this.checkoutHelpAdditionalBody = checkoutHelpAdditionalBody;
    this.checkoutHelpButton = checkoutHelpButton;
  }

  public abstract void setCheckoutHelp(@Nullable CheckoutHelpViewModel checkoutHelp);

  @Nullable
  public CheckoutHelpViewModel getCheckoutHelp() {
    return mCheckoutHelp;
  }

  @NonNull
  public static CheckoutHelpContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates checkout_help_content into root; with attachToRoot false the views are only
    // measured against root, not added to it.
    return ViewDataBinding.<CheckoutHelpContentBinding>inflateInternal(inflater, R.layout.checkout_help_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CheckoutHelpContentBinding bind(@NonNull View view) {
    // The view must be the root of an inflated checkout_help_content layout, since the binding is
    // looked up by that layout id.
    return (CheckoutHelpContentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_help_content);
  }
}

/*
 * Declares the views of the postal code sheet (input layout, text input, error text, help text,
 * progress bar and button) and the PostalCodeViewModel bound to them. A subclass implements
 * setPostalCode, and bind attaches an instance to a view already inflated from postal_code_sheet.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.deliveryprice.viewmodel.PostalCodeViewModel;

public abstract class PostalCodeSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout postalCodeInputLayout;

  @NonNull
  public final TextInputEditText postalCodeEditText;

  @NonNull
  public final TextView postalCodeErrorTextView;

  @NonNull
  public final TextView postalCodeHelpTextView;

  @NonNull
  public final ProgressBar postalCodeProgressBar;

  @NonNull
  public final Button postalCodeButton;

  /**
   * Model whose observables drive every view of the sheet; subclasses read it on each rebind.
   */
  @Bindable
  protected PostalCodeViewModel mPostalCode;

  /**
   * The local field count sets how many observables the subclass may register; each view is stored
   * as passed.
   */
  protected PostalCodeSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout postalCodeInputLayout,
      TextInputEditText postalCodeEditText,
      TextView postalCodeErrorTextView,
      TextView postalCodeHelpTextView,
      ProgressBar postalCodeProgressBar,
      Button postalCodeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeErrorTextView = postalCodeErrorTextView;
    this.postalCodeHelpTextView = postalCodeHelpTextView;
    this.postalCodeProgressBar = postalCodeProgressBar;
    this.postalCodeButton = postalCodeButton;
  }

  public abstract void setPostalCode(@Nullable PostalCodeViewModel postalCode);

  @NonNull
  public static PostalCodeSheetBinding bind(@NonNull View view) {
    // Binds a view already inflated from postal_code_sheet with the default binding component; the
    // cast holds only for a root view of that layout.
    return (PostalCodeSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.postal_code_sheet);
  }
}

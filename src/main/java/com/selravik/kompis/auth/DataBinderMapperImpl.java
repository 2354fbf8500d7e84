/*
 * Maps seven sign-up layout resources to their binding classes for the androidx data binding
 * runtime. A static table turns a layout resource id into a local id from 1 to 7. getDataBinder
 * then checks that the view's tag equals that layout's expected tag string before it constructs
 * the binding. getLayoutId goes the other way, from tag string to resource id, through a table
 * keyed by the same strings, while convertBrIdToString resolves local property ids to names and
 * collectDependencies returns two further mapper instances.
 */
package com.selravik.kompis.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.auth.databinding.FragmentSuperSignUpBindingImpl;
import com.selravik.kompis.auth.databinding.FragmentSuperSignUpWelcomeBindingImpl;
import com.selravik.kompis.auth.databinding.SuperSignUpButtonBindingImpl;
import com.selravik.kompis.auth.databinding.SuperSignUpCaptchaBindingImpl;
import com.selravik.kompis.auth.databinding.SuperSignUpCheckBoxBindingImpl;
import com.selravik.kompis.auth.databinding.SuperSignUpPickerBindingImpl;
import com.selravik.kompis.auth.databinding.SuperSignUpTextFieldBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for an absent key, can mean
   * the layout is not one of these.
   */
  private static final int LAYOUT_FRAGMENTSUPERSIGNUP = 1;

  private static final int LAYOUT_FRAGMENTSUPERSIGNUPWELCOME = 2;

  private static final int LAYOUT_SUPERSIGNUPBUTTON = 3;

  private static final int LAYOUT_SUPERSIGNUPCAPTCHA = 4;

  private static final int LAYOUT_SUPERSIGNUPCHECKBOX = 5;

  private static final int LAYOUT_SUPERSIGNUPPICKER = 6;

  private static final int LAYOUT_SUPERSIGNUPTEXTFIELD = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Keys are R.layout resource ids and values are the local ids that the switch in getDataBinder
    // dispatches on. A layout added here needs a matching case there and a tag entry in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_sign_up, LAYOUT_FRAGMENTSUPERSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_super_sign_up_welcome, LAYOUT_FRAGMENTSUPERSIGNUPWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_sign_up_button, LAYOUT_SUPERSIGNUPBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_sign_up_captcha, LAYOUT_SUPERSIGNUPCAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_sign_up_check_box, LAYOUT_SUPERSIGNUPCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_sign_up_picker, LAYOUT_SUPERSIGNUPPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_sign_up_text_field, LAYOUT_SUPERSIGNUPTEXTFIELD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here and falls through to the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose view has no tag is treated as an error, not as a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSUPERSIGNUP: {
          // The constant string is the receiver of equals, so a tag that is not a String fails the
          // check and reaches the IllegalArgumentException rather than a cast error. For example,
          // fragment_super_sign_up accepts only the tag "layout/fragment_super_sign_up_0".
          if ("layout/fragment_super_sign_up_0".equals(tag)) {
            return new FragmentSuperSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPERSIGNUPWELCOME: {
          if ("layout/fragment_super_sign_up_welcome_0".equals(tag)) {
            return new FragmentSuperSignUpWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_super_sign_up_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERSIGNUPBUTTON: {
          if ("layout/super_sign_up_button_0".equals(tag)) {
            return new SuperSignUpButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_sign_up_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERSIGNUPCAPTCHA: {
          if ("layout/super_sign_up_captcha_0".equals(tag)) {
            return new SuperSignUpCaptchaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_sign_up_captcha is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERSIGNUPCHECKBOX: {
          if ("layout/super_sign_up_check_box_0".equals(tag)) {
            return new SuperSignUpCheckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_sign_up_check_box is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERSIGNUPPICKER: {
          if ("layout/super_sign_up_picker_0".equals(tag)) {
            return new SuperSignUpPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_sign_up_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERSIGNUPTEXTFIELD: {
          if ("layout/super_sign_up_text_field_0".equals(tag)) {
            return new SuperSignUpTextFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for super_sign_up_text_field is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-view form never constructs a binding. It returns null for a null or empty array or
   * an unlisted layout, throws if the first view of a listed layout has no tag, and otherwise also
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, since unboxing a missing entry's null would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys are InnerBrLookup's local numbering from 0 to 19, not BR's values, and an id outside
    // that range gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh instance of each of the two mappers is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, this table is built only when convertBrIdToString first reads sKeys,
   * because Java initializes a class on first use of its static field.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Index 0 is _all, as in BR. The other 19 names follow BR's sort order but take consecutive
      // ids, so storeName is 15 here against 149 in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "captchaImage");
      sKeys.put(2, "checked");
      sKeys.put(3, "displayValue");
      sKeys.put(4, "error");
      sKeys.put(5, "fiche");
      sKeys.put(6, "inputType");
      sKeys.put(7, "listener");
      sKeys.put(8, "model");
      sKeys.put(9, "primaryValue");
      sKeys.put(10, "requiresReenter");
      sKeys.put(11, "retailItemCommunication");
      sKeys.put(12, "secondaryValue");
      sKeys.put(13, "signUpModel");
      sKeys.put(14, "store");
      sKeys.put(15, "storeName");
      sKeys.put(16, "technicalInformation");
      sKeys.put(17, "userFirstName");
      sKeys.put(18, "valid");
      sKeys.put(19, "value");
    }
  }

  /**
   * For the same class-initialization reason, this table is built on the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // Keys must stay identical to the tag strings tested in getDataBinder, so that a tag
      // accepted there resolves here to the same layout resource id.
      sKeys.put("layout/fragment_super_sign_up_0", R.layout.fragment_super_sign_up);
      sKeys.put("layout/fragment_super_sign_up_welcome_0", R.layout.fragment_super_sign_up_welcome);
      sKeys.put("layout/super_sign_up_button_0", R.layout.super_sign_up_button);
      sKeys.put("layout/super_sign_up_captcha_0", R.layout.super_sign_up_captcha);
      sKeys.put("layout/super_sign_up_check_box_0", R.layout.super_sign_up_check_box);
      sKeys.put("layout/super_sign_up_picker_0", R.layout.super_sign_up_picker);
      sKeys.put("layout/super_sign_up_text_field_0", R.layout.super_sign_up_text_field);
    }
  }
}

/*
 * Binds the carousel_price_ui layout by holding eighteen child views plus the LinearLayout root as
 * final fields, and builds that holder only once bind has found every one of them. Both inflate
 * overloads inflate the layout and delegate to bind. bind resolves the ids one by one and stops at
 * the first missing view with a NullPointerException that names it. Every field is non-null after
 * bind returns, so callers need no null checks.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.base.R;

public final class CarouselPriceUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView energyClassFlag;

  @NonNull
  public final TextView famProductValidDatetime;

  @NonNull
  public final TextView familyPriceText;

  /**
   * layoutFamilyPrice and mainContentLayout are LinearLayouts inside the root; bind still finds
   * views nested in them, because the lookup descends through the whole tree below the root.
   */
  @NonNull
  public final LinearLayout layoutFamilyPrice;

  @NonNull
  public final TextView localStorePriceOfProductFamily;

  @NonNull
  public final TextView localStorePriceOfProductRegular;

  @NonNull
  public final LinearLayout mainContentLayout;

  @NonNull
  public final TextView previousPriceText;

  @NonNull
  public final TextView productDetailFamilyPiecesPrice;

  @NonNull
  public final TextView productDetailPreviousPriceValue;

  @NonNull
  public final TextView productDetailPriceValue;

  @NonNull
  public final TextView productDetailRegularPiecesPrice;

  @NonNull
  public final TextView productWeeeFee;

  @NonNull
  public final TextView regProductValidDatetime;

  @NonNull
  public final TextView tvIkeaFamilyPriceLabel;

  @NonNull
  public final TextView tvIkeaFamilyPriceValue;

  @NonNull
  public final TextView tvRegularPriceForFamilyMembers;

  @NonNull
  public final TextView tvRegularPriceLabel;

  /**
   * Private, so instances come only from bind, which guarantees that every argument was found. The
   * argument order must match the call at the end of bind: many neighbouring parameters share the
   * TextView type, so a swap would still compile and silently bind the wrong views.
   */
  private CarouselPriceUiBinding(@NonNull LinearLayout rootView, @NonNull ImageView energyClassFlag,
      @NonNull TextView famProductValidDatetime, @NonNull TextView familyPriceText,
      @NonNull LinearLayout layoutFamilyPrice, @NonNull TextView localStorePriceOfProductFamily,
      @NonNull TextView localStorePriceOfProductRegular, @NonNull LinearLayout mainContentLayout,
      @NonNull TextView previousPriceText, @NonNull TextView productDetailFamilyPiecesPrice,
      @NonNull TextView productDetailPreviousPriceValue,
      @NonNull TextView productDetailPriceValue,
      @NonNull TextView productDetailRegularPiecesPrice, @NonNull TextView productWeeeFee,
      @NonNull TextView regProductValidDatetime, @NonNull TextView tvIkeaFamilyPriceLabel,
      @NonNull TextView tvIkeaFamilyPriceValue,
      @NonNull TextView tvRegularPriceForFamilyMembers, @NonNull TextView tvRegularPriceLabel) {
    this.rootView = rootView;
    this.energyClassFlag = energyClassFlag;
    this.famProductValidDatetime = famProductValidDatetime;
    this.familyPriceText = familyPriceText;
    this.layoutFamilyPrice = layoutFamilyPrice;
    this.localStorePriceOfProductFamily = localStorePriceOfProductFamily;
    this.localStorePriceOfProductRegular = localStorePriceOfProductRegular;
    this.mainContentLayout = mainContentLayout;
    this.previousPriceText = previousPriceText;
    this.productDetailFamilyPiecesPrice = productDetailFamilyPiecesPrice;
    this.productDetailPreviousPriceValue = productDetailPreviousPriceValue;
    this.productDetailPriceValue = productDetailPriceValue;
    this.productDetailRegularPiecesPrice = productDetailRegularPiecesPrice;
    this.productWeeeFee = productWeeeFee;
    this.regProductValidDatetime = regProductValidDatetime;
    this.tvIkeaFamilyPriceLabel = tvIkeaFamilyPriceLabel;
    this.tvIkeaFamilyPriceValue = tvIkeaFamilyPriceValue;
    this.tvRegularPriceForFamilyMembers = tvRegularPriceForFamilyMembers;
    this.tvRegularPriceLabel = tvRegularPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselPriceUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselPriceUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the parent only shapes
    // layout parameters; the view is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.carousel_price_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselPriceUiBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that on a break it still identifies the lookup that
    // failed. For example, with energy_class_flag present but fam_product_valid_datetime missing,
    // the break leaves id at R.id.fam_product_valid_datetime and the message names it.
    missingId: {
      id = R.id.energy_class_flag;
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported; reordering the blocks changes which name appears.
      ImageView energyClassFlag = ViewBindings.findChildViewById(rootView, id);
      if (energyClassFlag == null) {
        break missingId;
      }

      id = R.id.fam_product_valid_datetime;
      TextView famProductValidDatetime = ViewBindings.findChildViewById(rootView, id);
      if (famProductValidDatetime == null) {
        break missingId;
      }

      id = R.id.family_price_text;
      TextView familyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (familyPriceText == null) {
        break missingId;
      }

      id = R.id.layout_family_price;
      // The generic lookup casts the found view to the declared type at this assignment, so a view
      // of another class under this id fails with ClassCastException rather than the missing-view
      // error.
      LinearLayout layoutFamilyPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyPrice == null) {
        break missingId;
      }

      id = R.id.local_store_price_of_product_family;
      TextView localStorePriceOfProductFamily = ViewBindings.findChildViewById(rootView, id);
      if (localStorePriceOfProductFamily == null) {
        break missingId;
      }

      id = R.id.local_store_price_of_product_regular;
      TextView localStorePriceOfProductRegular = ViewBindings.findChildViewById(rootView, id);
      if (localStorePriceOfProductRegular == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      LinearLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.previous_price_text;
      TextView previousPriceText = ViewBindings.findChildViewById(rootView, id);
      if (previousPriceText == null) {
        break missingId;
      }

      id = R.id.product_detail_family_pieces_price;
      TextView productDetailFamilyPiecesPrice = ViewBindings.findChildViewById(rootView, id);
      if (productDetailFamilyPiecesPrice == null) {
        break missingId;
      }

      id = R.id.product_detail_previous_price_value;
      TextView productDetailPreviousPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPreviousPriceValue == null) {
        break missingId;
      }

      id = R.id.product_detail_price_value;
      TextView productDetailPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (productDetailPriceValue == null) {
        break missingId;
      }

      id = R.id.product_detail_regular_pieces_price;
      TextView productDetailRegularPiecesPrice = ViewBindings.findChildViewById(rootView, id);
      if (productDetailRegularPiecesPrice == null) {
        break missingId;
      }

      id = R.id.product_weee_fee;
      TextView productWeeeFee = ViewBindings.findChildViewById(rootView, id);
      if (productWeeeFee == null) {
        break missingId;
      }

      id = R.id.reg_product_valid_datetime;
      TextView regProductValidDatetime = ViewBindings.findChildViewById(rootView, id);
      if (regProductValidDatetime == null) {
        break missingId;
      }

      id = R.id.tv_ikea_family_price_label;
      TextView tvIkeaFamilyPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIkeaFamilyPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_ikea_family_price_value;
      TextView tvIkeaFamilyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIkeaFamilyPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_regular_price_for_family_members;
      TextView tvRegularPriceForFamilyMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularPriceForFamilyMembers == null) {
        break missingId;
      }

      id = R.id.tv_regular_price_label;
      TextView tvRegularPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularPriceLabel == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view error.
      return new CarouselPriceUiBinding((LinearLayout) rootView, energyClassFlag,
          famProductValidDatetime, familyPriceText, layoutFamilyPrice,
          localStorePriceOfProductFamily, localStorePriceOfProductRegular, mainContentLayout,
          previousPriceText, productDetailFamilyPiecesPrice, productDetailPreviousPriceValue,
          productDetailPriceValue, productDetailRegularPiecesPrice, productWeeeFee,
          regProductValidDatetime, tvIkeaFamilyPriceLabel, tvIkeaFamilyPriceValue,
          tvRegularPriceForFamilyMembers, tvRegularPriceLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves data-binding objects for this module's layouts: given an inflated root view and its
 * layout resource id, getDataBinder returns the matching binding implementation. It first turns
 * the resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the one tag string expected for that layout, and only then constructs
 * the binding class. getLayoutId runs the reverse path, from a tag string back to a resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns a bindable-property id into its name
 * through InnerBrLookup. collectDependencies lists the further mappers that accompany this one.
 */
package com.selravik.product;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.databinding.ActivityOtherOptionProductBindingImpl;
import com.selravik.product.databinding.ActivityStoreListBindingImpl;
import com.selravik.product.databinding.AnimatedRoundedButtonBindingImpl;
import com.selravik.product.databinding.CrossIconToolbarWithGreyBorderBindingImpl;
import com.selravik.product.databinding.DividerLayoutAssemblyItemBindingImpl;
import com.selravik.product.databinding.FragmentAssemblyDocAttachmentBindingImpl;
import com.selravik.product.databinding.FragmentProductInfoBindingImpl;
import com.selravik.product.databinding.FragmentProductInformationPageBindingImpl;
import com.selravik.product.databinding.FragmentProductSizeDetailBindingImpl;
import com.selravik.product.databinding.FragmentTitleDespProductBindingImpl;
import com.selravik.product.databinding.LayoutAssemblyArticleNumberBindingImpl;
import com.selravik.product.databinding.LayoutAssemblyDocItemBindingImpl;
import com.selravik.product.databinding.LayoutAssemblyHeaderBindingImpl;
import com.selravik.product.databinding.LayoutItemMaterialCareBindingImpl;
import com.selravik.product.databinding.LayoutMaterialCareBindingImpl;
import com.selravik.product.databinding.LayoutMoreDetailFragmentBindingImpl;
import com.selravik.product.databinding.LayoutProductSizingBindingImpl;
import com.selravik.product.databinding.LayoutSizeKeyValueBindingImpl;
import com.selravik.product.databinding.LayoutSizePackageBindingImpl;
import com.selravik.product.databinding.LayoutSizeSpaceBindingImpl;
import com.selravik.product.databinding.LayoutTitleArticleNumberBindingImpl;
import com.selravik.product.databinding.LayoutTitleDimensionBindingImpl;
import com.selravik.product.databinding.LayoutTitleGreyBindingImpl;
import com.selravik.product.databinding.LayoutTitleGreyDimensionBindingImpl;
import com.selravik.product.databinding.LayoutView3dFragmentBindingImpl;
import com.selravik.product.databinding.ListItemArImageBindingImpl;
import com.selravik.product.databinding.ListItemProductColourOptionImageBindingImpl;
import com.selravik.product.databinding.ListItemProductImageBindingImpl;
import com.selravik.product.databinding.ListItemProductInfoBindingImpl;
import com.selravik.product.databinding.ListItemSprChildStockViewBindingImpl;
import com.selravik.product.databinding.ListRowCompleteWithBindingImpl;
import com.selravik.product.databinding.ListRowItemRecommendationComponentBindingImpl;
import com.selravik.product.databinding.ListRowOtherRecommendationsLabelBindingImpl;
import com.selravik.product.databinding.ListRowRecommendationsLabelBindingImpl;
import com.selravik.product.databinding.ListRowStoresBindingImpl;
import com.selravik.product.databinding.OtherDetailImageComponentBindingImpl;
import com.selravik.product.databinding.OtherOptionCategoryComponentBindingImpl;
import com.selravik.product.databinding.OtherOptionSizeComponentBindingImpl;
import com.selravik.product.databinding.ProductDetailFragmentToolbarBindingImpl;
import com.selravik.product.databinding.ProductDetailPagesToolbarBindingImpl;
import com.selravik.product.databinding.ProductRatingAverageVerticalLayoutBindingImpl;
import com.selravik.product.databinding.ProductRatingCategoryItemBindingImpl;
import com.selravik.product.databinding.ProductRatingStarItemBindingImpl;
import com.selravik.product.databinding.ProductRatingsAndReviewsBindingImpl;
import com.selravik.product.databinding.ProductReviewCardBindingImpl;
import com.selravik.product.databinding.ProductSortAndFilterCardBindingImpl;
import com.selravik.product.databinding.ReviewsAndFilterLayoutBindingImpl;
import com.selravik.product.databinding.WebviewDetailActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data-binding mapper base type with no instance fields; every table is static and
 * filled once during class initialisation, so any number of instances behave identically and share
 * the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 48. Each must be positive and distinct: getDataBinder
   * switches on these values, and it reads 0 as "layout not in this module", because
   * SparseIntArray returns 0 for a missing key.
   */
  private static final int LAYOUT_ACTIVITYOTHEROPTIONPRODUCT = 1;

  /**
   * Numbers are assigned in the alphabetical order of the layout names, so activity_store_list,
   * second in that order, gets 2.
   */
  private static final int LAYOUT_ACTIVITYSTORELIST = 2;

  private static final int LAYOUT_ANIMATEDROUNDEDBUTTON = 3;

  private static final int LAYOUT_CROSSICONTOOLBARWITHGREYBORDER = 4;

  private static final int LAYOUT_DIVIDERLAYOUTASSEMBLYITEM = 5;

  private static final int LAYOUT_FRAGMENTASSEMBLYDOCATTACHMENT = 6;

  private static final int LAYOUT_FRAGMENTPRODUCTINFO = 7;

  private static final int LAYOUT_FRAGMENTPRODUCTINFORMATIONPAGE = 8;

  private static final int LAYOUT_FRAGMENTPRODUCTSIZEDETAIL = 9;

  private static final int LAYOUT_FRAGMENTTITLEDESPPRODUCT = 10;

  private static final int LAYOUT_LAYOUTASSEMBLYARTICLENUMBER = 11;

  private static final int LAYOUT_LAYOUTASSEMBLYDOCITEM = 12;

  private static final int LAYOUT_LAYOUTASSEMBLYHEADER = 13;

  private static final int LAYOUT_LAYOUTITEMMATERIALCARE = 14;

  private static final int LAYOUT_LAYOUTMATERIALCARE = 15;

  private static final int LAYOUT_LAYOUTMOREDETAILFRAGMENT = 16;

  private static final int LAYOUT_LAYOUTPRODUCTSIZING = 17;

  private static final int LAYOUT_LAYOUTSIZEKEYVALUE = 18;

  private static final int LAYOUT_LAYOUTSIZEPACKAGE = 19;

  private static final int LAYOUT_LAYOUTSIZESPACE = 20;

  private static final int LAYOUT_LAYOUTTITLEARTICLENUMBER = 21;

  private static final int LAYOUT_LAYOUTTITLEDIMENSION = 22;

  private static final int LAYOUT_LAYOUTTITLEGREY = 23;

  private static final int LAYOUT_LAYOUTTITLEGREYDIMENSION = 24;

  /**
   * The digit in the layout name view_3d survives into the constant name once the underscores are
   * removed, giving LAYOUT_LAYOUTVIEW3DFRAGMENT.
   */
  private static final int LAYOUT_LAYOUTVIEW3DFRAGMENT = 25;

  private static final int LAYOUT_LISTITEMARIMAGE = 26;

  private static final int LAYOUT_LISTITEMPRODUCTCOLOUROPTIONIMAGE = 27;

  private static final int LAYOUT_LISTITEMPRODUCTIMAGE = 28;

  private static final int LAYOUT_LISTITEMPRODUCTINFO = 29;

  private static final int LAYOUT_LISTITEMSPRCHILDSTOCKVIEW = 30;

  private static final int LAYOUT_LISTROWCOMPLETEWITH = 31;

  private static final int LAYOUT_LISTROWITEMRECOMMENDATIONCOMPONENT = 32;

  private static final int LAYOUT_LISTROWOTHERRECOMMENDATIONSLABEL = 33;

  private static final int LAYOUT_LISTROWRECOMMENDATIONSLABEL = 34;

  private static final int LAYOUT_LISTROWSTORES = 35;

  private static final int LAYOUT_OTHERDETAILIMAGECOMPONENT = 36;

  private static final int LAYOUT_OTHEROPTIONCATEGORYCOMPONENT = 37;

  private static final int LAYOUT_OTHEROPTIONSIZECOMPONENT = 38;

  private static final int LAYOUT_PRODUCTDETAILFRAGMENTTOOLBAR = 39;

  private static final int LAYOUT_PRODUCTDETAILPAGESTOOLBAR = 40;

  private static final int LAYOUT_PRODUCTRATINGAVERAGEVERTICALLAYOUT = 41;

  private static final int LAYOUT_PRODUCTRATINGCATEGORYITEM = 42;

  /**
   * Holds 44 even though it is declared before LAYOUT_PRODUCTRATINGSTARITEM, which holds 43. Every
   * use goes through the constant names, and the values stay unique, so declaration order has no
   * effect on lookup or dispatch.
   */
  private static final int LAYOUT_PRODUCTRATINGSANDREVIEWS = 44;

  /**
   * Value 43 sits between LAYOUT_PRODUCTRATINGCATEGORYITEM (42) and
   * LAYOUT_PRODUCTRATINGSANDREVIEWS (44), so the 1 to 48 range stays gap-free.
   */
  private static final int LAYOUT_PRODUCTRATINGSTARITEM = 43;

  private static final int LAYOUT_PRODUCTREVIEWCARD = 45;

  private static final int LAYOUT_PRODUCTSORTANDFILTERCARD = 46;

  private static final int LAYOUT_REVIEWSANDFILTERLAYOUT = 47;

  /**
   * Highest local number, 48, equal to the number of layouts and to the initial capacity of both
   * layout tables. Adding a layout needs four matching edits: a new constant, a put in the static
   * block, a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WEBVIEWDETAILACTIVITY = 48;

  /**
   * Maps R.layout resource ids to the local numbers above; the capacity of 48 matches the number
   * of puts in the static block, so the array does not need to grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Runs when the class is initialised, before any method can read the table. The keys are
    // resource ids assigned by the Android build, so only their identity matters here, not their
    // numeric values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_option_product, LAYOUT_ACTIVITYOTHEROPTIONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_list, LAYOUT_ACTIVITYSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.animated_rounded_button, LAYOUT_ANIMATEDROUNDEDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cross_icon_toolbar_with_grey_border, LAYOUT_CROSSICONTOOLBARWITHGREYBORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider_layout_assembly_item, LAYOUT_DIVIDERLAYOUTASSEMBLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assembly_doc_attachment, LAYOUT_FRAGMENTASSEMBLYDOCATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_info, LAYOUT_FRAGMENTPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_information_page, LAYOUT_FRAGMENTPRODUCTINFORMATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_size_detail, LAYOUT_FRAGMENTPRODUCTSIZEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_title_desp_product, LAYOUT_FRAGMENTTITLEDESPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_assembly_article_number, LAYOUT_LAYOUTASSEMBLYARTICLENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_assembly_doc_item, LAYOUT_LAYOUTASSEMBLYDOCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_assembly_header, LAYOUT_LAYOUTASSEMBLYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_material_care, LAYOUT_LAYOUTITEMMATERIALCARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_material_care, LAYOUT_LAYOUTMATERIALCARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_more_detail_fragment, LAYOUT_LAYOUTMOREDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_sizing, LAYOUT_LAYOUTPRODUCTSIZING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_size_key_value, LAYOUT_LAYOUTSIZEKEYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_size_package, LAYOUT_LAYOUTSIZEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_size_space, LAYOUT_LAYOUTSIZESPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_article_number, LAYOUT_LAYOUTTITLEARTICLENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_dimension, LAYOUT_LAYOUTTITLEDIMENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_grey, LAYOUT_LAYOUTTITLEGREY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_grey_dimension, LAYOUT_LAYOUTTITLEGREYDIMENSION);
    // The 3d layout maps to 25; its resource name keeps the underscore before 3d, which the tag
    // string in getDataBinder and InnerLayoutIdLookup repeats exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_view_3d_fragment, LAYOUT_LAYOUTVIEW3DFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ar_image, LAYOUT_LISTITEMARIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_product_colour_option_image, LAYOUT_LISTITEMPRODUCTCOLOUROPTIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_product_image, LAYOUT_LISTITEMPRODUCTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_product_info, LAYOUT_LISTITEMPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_spr_child_stock_view, LAYOUT_LISTITEMSPRCHILDSTOCKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_complete_with, LAYOUT_LISTROWCOMPLETEWITH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_item_recommendation_component, LAYOUT_LISTROWITEMRECOMMENDATIONCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_other_recommendations_label, LAYOUT_LISTROWOTHERRECOMMENDATIONSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_recommendations_label, LAYOUT_LISTROWRECOMMENDATIONSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_stores, LAYOUT_LISTROWSTORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_detail_image_component, LAYOUT_OTHERDETAILIMAGECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_option_category_component, LAYOUT_OTHEROPTIONCATEGORYCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_option_size_component, LAYOUT_OTHEROPTIONSIZECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_fragment_toolbar, LAYOUT_PRODUCTDETAILFRAGMENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_detail_pages_toolbar, LAYOUT_PRODUCTDETAILPAGESTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_rating_average_vertical_layout, LAYOUT_PRODUCTRATINGAVERAGEVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_rating_category_item, LAYOUT_PRODUCTRATINGCATEGORYITEM);
    // The star item is put before the ratings-and-reviews layout, following the alphabetical order
    // of the resource names, while its local number 43 is lower than the 44 given to the
    // ratings-and-reviews layout; SparseIntArray keys on the resource id, so put order does not
    // matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_rating_star_item, LAYOUT_PRODUCTRATINGSTARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_ratings_and_reviews, LAYOUT_PRODUCTRATINGSANDREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_review_card, LAYOUT_PRODUCTREVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_sort_and_filter_card, LAYOUT_PRODUCTSORTANDFILTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reviews_and_filter_layout, LAYOUT_REVIEWSANDFILTERLAYOUT);
    // Last of 48 puts, one for each layout constant, so every local number from 1 to 48 is
    // reachable from exactly one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_detail_activity, LAYOUT_WEBVIEWDETAILACTIVITY);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: a view inflated from
   * R.layout.list_row_stores looks up 35 and enters the LAYOUT_LISTROWSTORES case. If the view's
   * tag equals "layout/list_row_stores_0", the method returns a new ListRowStoresBindingImpl built
   * from the given component and view. A layoutId this module does not hold maps to 0, and the
   * method returns null without ever reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so an unknown or foreign layout id
    // yields 0 rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this module; 0 skips the whole block and falls through to
    // the final return of null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this module's, so views from
      // other modules' layouts are not checked here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a RuntimeException instead of
      // returning null, so the caller sees the problem at binding time rather than receiving no
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares against the single tag string that InnerLayoutIdLookup also stores for
      // that layout. equals is called on the literal, so a tag that is not a String fails the
      // match and leads to that case's IllegalArgumentException rather than a ClassCastException.
      switch(localizedLayoutId) {
        // Every case follows the same pattern: match the tag, construct the binding from the
        // caller's component and view, otherwise throw with the received tag in the message.
        case  LAYOUT_ACTIVITYOTHEROPTIONPRODUCT: {
          if ("layout/activity_other_option_product_0".equals(tag)) {
            return new ActivityOtherOptionProductBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs. For example, a root tagged
          // "layout/activity_store_list_0" passed with the id of activity_other_option_product
          // throws here.
          throw new IllegalArgumentException("The tag for activity_other_option_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORELIST: {
          if ("layout/activity_store_list_0".equals(tag)) {
            return new ActivityStoreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMATEDROUNDEDBUTTON: {
          if ("layout/animated_rounded_button_0".equals(tag)) {
            return new AnimatedRoundedButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for animated_rounded_button is invalid. Received: " + tag);
        }
        case  LAYOUT_CROSSICONTOOLBARWITHGREYBORDER: {
          if ("layout/cross_icon_toolbar_with_grey_border_0".equals(tag)) {
            return new CrossIconToolbarWithGreyBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cross_icon_toolbar_with_grey_border is invalid. Received: " + tag);
        }
        // Number 5; like every case, it expects the layout name wrapped in the "layout/" prefix
        // and the "_0" suffix.
        case  LAYOUT_DIVIDERLAYOUTASSEMBLYITEM: {
          if ("layout/divider_layout_assembly_item_0".equals(tag)) {
            return new DividerLayoutAssemblyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for divider_layout_assembly_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSEMBLYDOCATTACHMENT: {
          if ("layout/fragment_assembly_doc_attachment_0".equals(tag)) {
            return new FragmentAssemblyDocAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assembly_doc_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTINFO: {
          if ("layout/fragment_product_info_0".equals(tag)) {
            return new FragmentProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTINFORMATIONPAGE: {
          if ("layout/fragment_product_information_page_0".equals(tag)) {
            return new FragmentProductInformationPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_information_page is invalid. Received: " + tag);
        }
        // Entered for local number 9, which the static block assigns to
        // R.layout.fragment_product_size_detail.
        case  LAYOUT_FRAGMENTPRODUCTSIZEDETAIL: {
          if ("layout/fragment_product_size_detail_0".equals(tag)) {
            return new FragmentProductSizeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_size_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTITLEDESPPRODUCT: {
          if ("layout/fragment_title_desp_product_0".equals(tag)) {
            return new FragmentTitleDespProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_title_desp_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTASSEMBLYARTICLENUMBER: {
          if ("layout/layout_assembly_article_number_0".equals(tag)) {
            return new LayoutAssemblyArticleNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_assembly_article_number is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTASSEMBLYDOCITEM: {
          if ("layout/layout_assembly_doc_item_0".equals(tag)) {
            return new LayoutAssemblyDocItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_assembly_doc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTASSEMBLYHEADER: {
          if ("layout/layout_assembly_header_0".equals(tag)) {
            return new LayoutAssemblyHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_assembly_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMMATERIALCARE: {
          if ("layout/layout_item_material_care_0".equals(tag)) {
            return new LayoutItemMaterialCareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_material_care is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMATERIALCARE: {
          if ("layout/layout_material_care_0".equals(tag)) {
            return new LayoutMaterialCareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_material_care is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMOREDETAILFRAGMENT: {
          if ("layout/layout_more_detail_fragment_0".equals(tag)) {
            return new LayoutMoreDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_more_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTSIZING: {
          if ("layout/layout_product_sizing_0".equals(tag)) {
            return new LayoutProductSizingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_sizing is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIZEKEYVALUE: {
          if ("layout/layout_size_key_value_0".equals(tag)) {
            return new LayoutSizeKeyValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_size_key_value is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIZEPACKAGE: {
          if ("layout/layout_size_package_0".equals(tag)) {
            return new LayoutSizePackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_size_package is invalid. Received: " + tag);
        }
        // Number 20; layout_size_space sits beside layout_size_key_value (18) and
        // layout_size_package (19), each with its own distinct tag and binding class.
        case  LAYOUT_LAYOUTSIZESPACE: {
          if ("layout/layout_size_space_0".equals(tag)) {
            return new LayoutSizeSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_size_space is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEARTICLENUMBER: {
          if ("layout/layout_title_article_number_0".equals(tag)) {
            return new LayoutTitleArticleNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_article_number is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEDIMENSION: {
          if ("layout/layout_title_dimension_0".equals(tag)) {
            return new LayoutTitleDimensionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_dimension is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEGREY: {
          if ("layout/layout_title_grey_0".equals(tag)) {
            return new LayoutTitleGreyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_grey is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEGREYDIMENSION: {
          if ("layout/layout_title_grey_dimension_0".equals(tag)) {
            return new LayoutTitleGreyDimensionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_grey_dimension is invalid. Received: " + tag);
        }
        // The binding class name keeps the digit as View3d, while the tag keeps the underscores,
        // as in "layout/layout_view_3d_fragment_0"; both must match their layout exactly.
        case  LAYOUT_LAYOUTVIEW3DFRAGMENT: {
          if ("layout/layout_view_3d_fragment_0".equals(tag)) {
            return new LayoutView3dFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_view_3d_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMARIMAGE: {
          if ("layout/list_item_ar_image_0".equals(tag)) {
            return new ListItemArImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ar_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRODUCTCOLOUROPTIONIMAGE: {
          if ("layout/list_item_product_colour_option_image_0".equals(tag)) {
            return new ListItemProductColourOptionImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_product_colour_option_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRODUCTIMAGE: {
          if ("layout/list_item_product_image_0".equals(tag)) {
            return new ListItemProductImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_product_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRODUCTINFO: {
          if ("layout/list_item_product_info_0".equals(tag)) {
            return new ListItemProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_product_info is invalid. Received: " + tag);
        }
        // Number 30; the tag and the class name both carry the spr segment of the layout name
        // unchanged.
        case  LAYOUT_LISTITEMSPRCHILDSTOCKVIEW: {
          if ("layout/list_item_spr_child_stock_view_0".equals(tag)) {
            return new ListItemSprChildStockViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_spr_child_stock_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWCOMPLETEWITH: {
          if ("layout/list_row_complete_with_0".equals(tag)) {
            return new ListRowCompleteWithBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_complete_with is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWITEMRECOMMENDATIONCOMPONENT: {
          if ("layout/list_row_item_recommendation_component_0".equals(tag)) {
            return new ListRowItemRecommendationComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_item_recommendation_component is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWOTHERRECOMMENDATIONSLABEL: {
          if ("layout/list_row_other_recommendations_label_0".equals(tag)) {
            return new ListRowOtherRecommendationsLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_other_recommendations_label is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWRECOMMENDATIONSLABEL: {
          if ("layout/list_row_recommendations_label_0".equals(tag)) {
            return new ListRowRecommendationsLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_recommendations_label is invalid. Received: " + tag);
        }
        // Number 35, the case traced in the method comment above.
        case  LAYOUT_LISTROWSTORES: {
          if ("layout/list_row_stores_0".equals(tag)) {
            return new ListRowStoresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_stores is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHERDETAILIMAGECOMPONENT: {
          if ("layout/other_detail_image_component_0".equals(tag)) {
            return new OtherDetailImageComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_detail_image_component is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHEROPTIONCATEGORYCOMPONENT: {
          if ("layout/other_option_category_component_0".equals(tag)) {
            return new OtherOptionCategoryComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_option_category_component is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHEROPTIONSIZECOMPONENT: {
          if ("layout/other_option_size_component_0".equals(tag)) {
            return new OtherOptionSizeComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_option_size_component is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTDETAILFRAGMENTTOOLBAR: {
          if ("layout/product_detail_fragment_toolbar_0".equals(tag)) {
            return new ProductDetailFragmentToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_fragment_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTDETAILPAGESTOOLBAR: {
          if ("layout/product_detail_pages_toolbar_0".equals(tag)) {
            return new ProductDetailPagesToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_pages_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTRATINGAVERAGEVERTICALLAYOUT: {
          if ("layout/product_rating_average_vertical_layout_0".equals(tag)) {
            return new ProductRatingAverageVerticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_rating_average_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTRATINGCATEGORYITEM: {
          if ("layout/product_rating_category_item_0".equals(tag)) {
            return new ProductRatingCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_rating_category_item is invalid. Received: " + tag);
        }
        // Matched by value 43, and the next case by 44. A switch on int constants dispatches by
        // value, so listing these two in the reverse order of their numbers changes nothing.
        case  LAYOUT_PRODUCTRATINGSTARITEM: {
          if ("layout/product_rating_star_item_0".equals(tag)) {
            return new ProductRatingStarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_rating_star_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTRATINGSANDREVIEWS: {
          if ("layout/product_ratings_and_reviews_0".equals(tag)) {
            return new ProductRatingsAndReviewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_ratings_and_reviews is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTREVIEWCARD: {
          if ("layout/product_review_card_0".equals(tag)) {
            return new ProductReviewCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_review_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSORTANDFILTERCARD: {
          if ("layout/product_sort_and_filter_card_0".equals(tag)) {
            return new ProductSortAndFilterCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_sort_and_filter_card is invalid. Received: " + tag);
        }
        case  LAYOUT_REVIEWSANDFILTERLAYOUT: {
          if ("layout/reviews_and_filter_layout_0".equals(tag)) {
            return new ReviewsAndFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reviews_and_filter_layout is invalid. Received: " + tag);
        }
        // Last case, number 48. The lookup table holds only 1 to 48 and each has a case, so a
        // positive number always lands in one of them.
        case  LAYOUT_WEBVIEWDETAILACTIVITY: {
          if ("layout/webview_detail_activity_0".equals(tag)) {
            return new WebviewDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_detail_activity is invalid. Received: " + tag);
        }
      }
    }
    // Returned only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * Variant for layouts whose inflation produces several root views. A null or empty array returns
   * null at once; otherwise the id is looked up as in the single-view method and the first view's
   * tag is checked. The switch has no cases, so this method returns null for every layout id. It
   * throws only when the first root of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is indexed, which would otherwise throw on a null reference or an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this module is listed here, so control always leaves the switch and reaches
      // the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag such as "layout/list_row_stores_0" into
   * R.layout.list_row_stores. A null tag, or one not in InnerLayoutIdLookup, gives 0, the same
   * value that marks a missing key in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returned before InnerLayoutIdLookup is touched, so a null tag does not cause that class to
      // be initialised.
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static block, so the map is built on
    // the first non-null lookup. The JVM's class-initialisation rules ensure it is filled once and
    // completely before any thread reads it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a miss is turned into 0 here
    // instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable-property id to its name through InnerBrLookup. Ids 0 to 106 are present, and 0
   * maps to "_all". Any other id returns null, because SparseArray.get yields null for a missing
   * key. Example: 51 returns "product", and 107 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call triggers InnerBrLookup's static block, which fills all 107 entries before get
    // runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers that accompany this module's mapper: the data-binding library's
   * base-adapters mapper and two mappers from sibling packages. Each call builds a new list
   * holding fresh mapper instances; the capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.shoppinglist.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds bindable-property names by numeric id. Keeping the table in a nested class means it is
   * built only when convertBrIdToString first runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 107 matches the consecutive ids 0 through 106; after the "_all" entry, the
     * names run in sorted order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(107);

    static {
      // Id 0 is paired with "_all", placed at the start ahead of the sorted run of property names.
      sKeys.put(0, "_all");
      sKeys.put(1, "amount");
      sKeys.put(2, "appRemoteConfig");
      sKeys.put(3, "assemblyVM");
      sKeys.put(4, "categoryItemClickListener");
      sKeys.put(5, "changeDelivery");
      sKeys.put(6, "checkoutCategory");
      sKeys.put(7, "childItemsExpandIcon");
      sKeys.put(8, "chooseWishList");
      sKeys.put(9, "clickListener");
      sKeys.put(10, "collected");
      sKeys.put(11, "color");
      sKeys.put(12, "contactSupport");
      sKeys.put(13, "customLabel");
      sKeys.put(14, "dateHeader");
      sKeys.put(15, "deliveryInformation");
      sKeys.put(16, "deliveryOption");
      sKeys.put(17, "deliveryPrice");
      sKeys.put(18, "deliveryPriceValid");
      sKeys.put(19, "discountOption");
      sKeys.put(20, "discounts");
      sKeys.put(21, "emptyMessage");
      sKeys.put(22, "emptyReviewsVisible");
      sKeys.put(23, "expanded");
      sKeys.put(24, "fiche");
      sKeys.put(25, "fragmentTransitionListener");
      sKeys.put(26, "gprCommSelectionCriteria");
      sKeys.put(27, "headerIcon");
      sKeys.put(28, "headerText");
      sKeys.put(29, "imageUri");
      sKeys.put(30, "inStoreFamilyPrice");
      sKeys.put(31, "index");
      sKeys.put(32, "item");
      sKeys.put(33, "itemQuantity");
      sKeys.put(34, "itemRef");
      sKeys.put(35, "listener");
      sKeys.put(36, "loggedIn");
      sKeys.put(37, "message");
      sKeys.put(38, "multiplePackagesDisclaimerText");
      sKeys.put(39, "notAvailable");
      sKeys.put(40, "numberOfItems");
      sKeys.put(41, "orderDetails");
      sKeys.put(42, "orderPrice");
      sKeys.put(43, "orderPriceItem");
      sKeys.put(44, "otherRecommendationData");
      sKeys.put(45, "partialStockInfoText");
      sKeys.put(46, "paymentButton");
      sKeys.put(47, "position");
      sKeys.put(48, "postalCode");
      sKeys.put(49, "price");
      sKeys.put(50, "priceMessage");
      sKeys.put(51, "product");
      sKeys.put(52, "productColorInfoAndDimenText");
      sKeys.put(53, "productRating");
      sKeys.put(54, "productSummary");
      sKeys.put(55, "products");
      sKeys.put(56, "purchasableHeaderModel");
      sKeys.put(57, "quantityArtSelfServeText");
      sKeys.put(58, "quantityText");
      sKeys.put(59, "ratingProgressModel");
      sKeys.put(60, "ratingViewModel");
      sKeys.put(61, "reassurance");
      sKeys.put(62, "reassuranceHolder");
      sKeys.put(63, "retailItemCommunication");
      sKeys.put(64, "reviewsViewModel");
      sKeys.put(65, "selectedItemNumber");
      sKeys.put(66, "showAdditionalProducts");
      sKeys.put(67, "showAisleAndLocation");
      sKeys.put(68, "showCheckoutButton");
      sKeys.put(69, "showChildItemDivider");
      sKeys.put(70, "showDeliveryPriceButton");
      sKeys.put(71, "showDeliveryPriceView");
      sKeys.put(72, "showDepartmentDisclaimer");
      sKeys.put(73, "showFamilyPrice");
      sKeys.put(74, "showHidePackagesText");
      sKeys.put(75, "showInStorePriceView");
      sKeys.put(76, "showItemDivider");
      sKeys.put(77, "showLocationDisclaimer");
      sKeys.put(78, "showMessage");
      sKeys.put(79, "showMultiplePackagesDisclaimer");
      sKeys.put(80, "showOnlineFamilyMessage");
      sKeys.put(81, "showOnlinePriceView");
      sKeys.put(82, "showPartialStockInfo");
      sKeys.put(83, "showPickerButton");
      sKeys.put(84, "showPrice");
      sKeys.put(85, "showProductColorInfoAndDimen");
      sKeys.put(86, "showStockInfo");
      sKeys.put(87, "showWarning");
      sKeys.put(88, "spinnerVisible");
      sKeys.put(89, "stockInfoText");
      sKeys.put(90, "store");
      sKeys.put(91, "storeDetailCallBack");
      sKeys.put(92, "storeItem");
      sKeys.put(93, "storeName");
      sKeys.put(94, "storeRef");
      sKeys.put(95, "subTotalPrice");
      sKeys.put(96, "technicalInformation");
      sKeys.put(97, "timeWindow");
      sKeys.put(98, "type");
      sKeys.put(99, "unavailableItemsHeader");
      sKeys.put(100, "userDetails");
      sKeys.put(101, "userDetailsInputFields");
      sKeys.put(102, "valid");
      sKeys.put(103, "viewModel");
      sKeys.put(104, "warningText");
      sKeys.put(105, "whatIsIncluded");
      // Highest id, 106. An id above it, or a negative one, is absent from the array, and
      // convertBrIdToString returns null for it.
      sKeys.put(106, "whatIsIncludedOption");
    }
  }

  /**
   * Maps each root tag string to its layout resource id for getLayoutId. Keeping the map in a
   * nested class means it is filled only on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 48 entries, one per layout constant. The keys must stay identical to the strings
     * compared in getDataBinder, or a tag that getLayoutId resolves would then fail that method's
     * check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Each key is the layout name with the "layout/" prefix and the "_0" suffix. The value is
      // the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so the tables chain: tag
      // to resource id here, resource id to local number there.
      sKeys.put("layout/activity_other_option_product_0", R.layout.activity_other_option_product);
      sKeys.put("layout/activity_store_list_0", R.layout.activity_store_list);
      sKeys.put("layout/animated_rounded_button_0", R.layout.animated_rounded_button);
      sKeys.put("layout/cross_icon_toolbar_with_grey_border_0", R.layout.cross_icon_toolbar_with_grey_border);
      sKeys.put("layout/divider_layout_assembly_item_0", R.layout.divider_layout_assembly_item);
      sKeys.put("layout/fragment_assembly_doc_attachment_0", R.layout.fragment_assembly_doc_attachment);
      sKeys.put("layout/fragment_product_info_0", R.layout.fragment_product_info);
      sKeys.put("layout/fragment_product_information_page_0", R.layout.fragment_product_information_page);
      sKeys.put("layout/fragment_product_size_detail_0", R.layout.fragment_product_size_detail);
      sKeys.put("layout/fragment_title_desp_product_0", R.layout.fragment_title_desp_product);
      sKeys.put("layout/layout_assembly_article_number_0", R.layout.layout_assembly_article_number);
      sKeys.put("layout/layout_assembly_doc_item_0", R.layout.layout_assembly_doc_item);
      sKeys.put("layout/layout_assembly_header_0", R.layout.layout_assembly_header);
      sKeys.put("layout/layout_item_material_care_0", R.layout.layout_item_material_care);
      sKeys.put("layout/layout_material_care_0", R.layout.layout_material_care);
      sKeys.put("layout/layout_more_detail_fragment_0", R.layout.layout_more_detail_fragment);
      sKeys.put("layout/layout_product_sizing_0", R.layout.layout_product_sizing);
      sKeys.put("layout/layout_size_key_value_0", R.layout.layout_size_key_value);
      sKeys.put("layout/layout_size_package_0", R.layout.layout_size_package);
      sKeys.put("layout/layout_size_space_0", R.layout.layout_size_space);
      sKeys.put("layout/layout_title_article_number_0", R.layout.layout_title_article_number);
      sKeys.put("layout/layout_title_dimension_0", R.layout.layout_title_dimension);
      sKeys.put("layout/layout_title_grey_0", R.layout.layout_title_grey);
      sKeys.put("layout/layout_title_grey_dimension_0", R.layout.layout_title_grey_dimension);
      // The key keeps the underscore before 3d exactly as the layout resource name has it; a tag
      // written as view3d would miss and yield 0 from getLayoutId.
      sKeys.put("layout/layout_view_3d_fragment_0", R.layout.layout_view_3d_fragment);
      sKeys.put("layout/list_item_ar_image_0", R.layout.list_item_ar_image);
      sKeys.put("layout/list_item_product_colour_option_image_0", R.layout.list_item_product_colour_option_image);
      sKeys.put("layout/list_item_product_image_0", R.layout.list_item_product_image);
      sKeys.put("layout/list_item_product_info_0", R.layout.list_item_product_info);
      sKeys.put("layout/list_item_spr_child_stock_view_0", R.layout.list_item_spr_child_stock_view);
      sKeys.put("layout/list_row_complete_with_0", R.layout.list_row_complete_with);
      sKeys.put("layout/list_row_item_recommendation_component_0", R.layout.list_row_item_recommendation_component);
      sKeys.put("layout/list_row_other_recommendations_label_0", R.layout.list_row_other_recommendations_label);
      sKeys.put("layout/list_row_recommendations_label_0", R.layout.list_row_recommendations_label);
      sKeys.put("layout/list_row_stores_0", R.layout.list_row_stores);
      sKeys.put("layout/other_detail_image_component_0", R.layout.other_detail_image_component);
      sKeys.put("layout/other_option_category_component_0", R.layout.other_option_category_component);
      sKeys.put("layout/other_option_size_component_0", R.layout.other_option_size_component);
      sKeys.put("layout/product_detail_fragment_toolbar_0", R.layout.product_detail_fragment_toolbar);
      sKeys.put("layout/product_detail_pages_toolbar_0", R.layout.product_detail_pages_toolbar);
      sKeys.put("layout/product_rating_average_vertical_layout_0", R.layout.product_rating_average_vertical_layout);
      sKeys.put("layout/product_rating_category_item_0", R.layout.product_rating_category_item);
      sKeys.put("layout/product_rating_star_item_0", R.layout.product_rating_star_item);
      sKeys.put("layout/product_ratings_and_reviews_0", R.layout.product_ratings_and_reviews);
      sKeys.put("layout/product_review_card_0", R.layout.product_review_card);
      sKeys.put("layout/product_sort_and_filter_card_0", R.layout.product_sort_and_filter_card);
      sKeys.put("layout/reviews_and_filter_layout_0", R.layout.reviews_and_filter_layout);
      // Last of the 48 entries, matching the final case in getDataBinder and the final put in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/webview_detail_activity_0", R.layout.webview_detail_activity);
    }
  }
}

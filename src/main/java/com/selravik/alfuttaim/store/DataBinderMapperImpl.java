/*
 * Turns an inflated view plus a layout resource id into the matching binding object for one of 68
 * layouts, and answers the reverse lookups asked of a DataBinderMapper. getDataBinder converts the
 * resource id to a dense internal id through a static SparseIntArray and rejects an untagged view.
 * It then picks one of two switch methods by block of 50 ids, and that method checks the tag names
 * the same layout before building the binding. getLayoutId maps a tag back to a resource id, and
 * convertBrIdToString maps a Br id to its name. collectDependencies lists other modules' mappers.
 * All tables are static and filled once in static initializers.
 */
package com.selravik.alfuttaim.store;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.databinding.AccountInformationTileBindingImpl;
import com.selravik.alfuttaim.store.databinding.ActivityTrackOrderBindingImpl;
import com.selravik.alfuttaim.store.databinding.ActivityVirtualStoreWebViewBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerBrowseComponentBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerHeroBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerHorizontalGridSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerInspirationalCardBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerPillSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerPlaceholderBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerProductSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerServiceComponentBindingImpl;
import com.selravik.alfuttaim.store.databinding.BannerVerticalGridSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.BrowseNavigationCarouselBindingImpl;
import com.selravik.alfuttaim.store.databinding.DividerRowInflatorBindingImpl;
import com.selravik.alfuttaim.store.databinding.FamilyCardBindingImpl;
import com.selravik.alfuttaim.store.databinding.FamilyCardQrBindingImpl;
import com.selravik.alfuttaim.store.databinding.FilterColorTypeLayoutBindingImpl;
import com.selravik.alfuttaim.store.databinding.FilterMultiTypeLayoutBindingImpl;
import com.selravik.alfuttaim.store.databinding.FilterPriceRangeBindingImpl;
import com.selravik.alfuttaim.store.databinding.FilterSingleTypeLayoutBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentAddNewNumberBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentAddPhoneNumberFormBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentBrowseProductsBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentChatbotBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentCreateAccountBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentFilterProductBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentForgotPasswordBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentHomeBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentLoginWithEmailBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentOtpVerificationBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentProductListBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentResetPasswordBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentSearchBrowseBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentSigninWithPhoneNumberBindingImpl;
import com.selravik.alfuttaim.store.databinding.FragmentSikSearchBindingImpl;
import com.selravik.alfuttaim.store.databinding.HeaderViewCategoryBindingImpl;
import com.selravik.alfuttaim.store.databinding.HomeFragmentTileBindingImpl;
import com.selravik.alfuttaim.store.databinding.IkeaViewFamilyBindingImpl;
import com.selravik.alfuttaim.store.databinding.InflatorInstantSearchProductBindingImpl;
import com.selravik.alfuttaim.store.databinding.InflatorInstantSearchTextBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowBannerImageBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowBannerTextBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowBrowseNavigationCarouselProductsBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowBrowseProductsBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowCategoryBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowCategoryLabelBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowCategorySubcategoryBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowColorFilterBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowCustomisedCategoriesBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowFilterChipsBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowHomeSwitcherBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowMultiFilterSelectionBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderBrowseItemsBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowMultipleSliderHomeItemsBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowProductBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowSingleFilterSelectionBindingImpl;
import com.selravik.alfuttaim.store.databinding.ListRowSpaceViewCategoryBindingImpl;
import com.selravik.alfuttaim.store.databinding.MoreVariantOptionImagesBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowHeroBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowHorizontalGridSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowInspirationalCardBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowPillSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowServiceComponentBindingImpl;
import com.selravik.alfuttaim.store.databinding.RowVerticalGridSliderBindingImpl;
import com.selravik.alfuttaim.store.databinding.SearchEmptyResultBindingImpl;
import com.selravik.alfuttaim.store.databinding.SearchFabBindingImpl;
import com.selravik.alfuttaim.store.databinding.StoreInformationTileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds three static tables keyed in different ways: INTERNAL_LAYOUT_ID_LOOKUP from resource id to
 * internal id, InnerLayoutIdLookup from tag string to resource id, and InnerBrLookup from Br id to
 * name. A layout has to appear in step in all of them: a LAYOUT_ constant, a put in each layout
 * table, and a case in the switch method whose block covers its internal id. If any piece is left
 * out, getDataBinder returns null or throws for that layout. The class keeps no instance state, so
 * one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 68 in alphabetical order of layout name. No layout uses 0,
   * and that matters: SparseIntArray.get returns 0 for a missing key, so getDataBinder reads 0 as
   * a layout this mapper does not own. A layout given the id 0 could never be reached.
   */
  private static final int LAYOUT_ACCOUNTINFORMATIONTILE = 1;

  private static final int LAYOUT_ACTIVITYTRACKORDER = 2;

  private static final int LAYOUT_ACTIVITYVIRTUALSTOREWEBVIEW = 3;

  private static final int LAYOUT_BANNERBROWSECOMPONENT = 4;

  private static final int LAYOUT_BANNERHERO = 5;

  private static final int LAYOUT_BANNERHORIZONTALGRIDSLIDER = 6;

  private static final int LAYOUT_BANNERINSPIRATIONALCARD = 7;

  private static final int LAYOUT_BANNERPILLSLIDER = 8;

  private static final int LAYOUT_BANNERPLACEHOLDER = 9;

  private static final int LAYOUT_BANNERPRODUCTSLIDER = 10;

  private static final int LAYOUT_BANNERSERVICECOMPONENT = 11;

  private static final int LAYOUT_BANNERVERTICALGRIDSLIDER = 12;

  private static final int LAYOUT_BROWSENAVIGATIONCAROUSEL = 13;

  private static final int LAYOUT_DIVIDERROWINFLATOR = 14;

  private static final int LAYOUT_FAMILYCARD = 15;

  private static final int LAYOUT_FAMILYCARDQR = 16;

  private static final int LAYOUT_FILTERCOLORTYPELAYOUT = 17;

  private static final int LAYOUT_FILTERMULTITYPELAYOUT = 18;

  private static final int LAYOUT_FILTERPRICERANGE = 19;

  private static final int LAYOUT_FILTERSINGLETYPELAYOUT = 20;

  private static final int LAYOUT_FRAGMENTADDNEWNUMBER = 21;

  private static final int LAYOUT_FRAGMENTADDPHONENUMBERFORM = 22;

  private static final int LAYOUT_FRAGMENTBROWSEPRODUCTS = 23;

  private static final int LAYOUT_FRAGMENTCHATBOT = 24;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNT = 25;

  private static final int LAYOUT_FRAGMENTFILTERPRODUCT = 26;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 27;

  private static final int LAYOUT_FRAGMENTHOME = 28;

  private static final int LAYOUT_FRAGMENTLOGINWITHEMAIL = 29;

  private static final int LAYOUT_FRAGMENTOTPVERIFICATION = 30;

  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 31;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 32;

  private static final int LAYOUT_FRAGMENTSEARCHBROWSE = 33;

  private static final int LAYOUT_FRAGMENTSIGNINWITHPHONENUMBER = 34;

  private static final int LAYOUT_FRAGMENTSIKSEARCH = 35;

  private static final int LAYOUT_HEADERVIEWCATEGORY = 36;

  private static final int LAYOUT_HOMEFRAGMENTTILE = 37;

  private static final int LAYOUT_IKEAVIEWFAMILY = 38;

  private static final int LAYOUT_INFLATORINSTANTSEARCHPRODUCT = 39;

  private static final int LAYOUT_INFLATORINSTANTSEARCHTEXT = 40;

  private static final int LAYOUT_LISTROWBANNERIMAGE = 41;

  private static final int LAYOUT_LISTROWBANNERTEXT = 42;

  private static final int LAYOUT_LISTROWBROWSENAVIGATIONCAROUSELPRODUCTS = 43;

  private static final int LAYOUT_LISTROWBROWSEPRODUCTS = 44;

  private static final int LAYOUT_LISTROWCATEGORY = 45;

  private static final int LAYOUT_LISTROWCATEGORYLABEL = 46;

  private static final int LAYOUT_LISTROWCATEGORYSUBCATEGORY = 47;

  private static final int LAYOUT_LISTROWCOLORFILTER = 48;

  private static final int LAYOUT_LISTROWCUSTOMISEDCATEGORIES = 49;

  /**
   * Fifty is the last id handled by internalGetViewDataBinding0. The division in getDataBinder
   * gives (50 - 1) / 50 = 0 for it, while 51 moves to the next block.
   */
  private static final int LAYOUT_LISTROWFILTERCHIPS = 50;

  /**
   * First id of the second block. (51 - 1) / 50 = 1, so getDataBinder routes this id and every id
   * up to 68 to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LISTROWHOMESWITCHER = 51;

  private static final int LAYOUT_LISTROWMULTIFILTERSELECTION = 52;

  private static final int LAYOUT_LISTROWMULTIPLESLIDER = 53;

  private static final int LAYOUT_LISTROWMULTIPLESLIDERBROWSEITEMS = 54;

  private static final int LAYOUT_LISTROWMULTIPLESLIDERHOMEITEMS = 55;

  private static final int LAYOUT_LISTROWPRODUCT = 56;

  private static final int LAYOUT_LISTROWSINGLEFILTERSELECTION = 57;

  private static final int LAYOUT_LISTROWSPACEVIEWCATEGORY = 58;

  private static final int LAYOUT_MOREVARIANTOPTIONIMAGES = 59;

  private static final int LAYOUT_ROWHERO = 60;

  private static final int LAYOUT_ROWHORIZONTALGRIDSLIDER = 61;

  private static final int LAYOUT_ROWINSPIRATIONALCARD = 62;

  private static final int LAYOUT_ROWPILLSLIDER = 63;

  private static final int LAYOUT_ROWSERVICECOMPONENT = 64;

  private static final int LAYOUT_ROWVERTICALGRIDSLIDER = 65;

  private static final int LAYOUT_SEARCHEMPTYRESULT = 66;

  private static final int LAYOUT_SEARCHFAB = 67;

  /**
   * Highest id in use, which also sets the table sizes of 68. Ids up to 100 would still land in
   * block 1 of getDataBinder's division. An id of 101 gives (101 - 1) / 50 = 2, for which the
   * routing switch has no branch, so getDataBinder would return null for such a layout.
   */
  private static final int LAYOUT_STOREINFORMATIONTILE = 68;

  /**
   * Maps the R.layout resource ids to the dense 1 to 68 internal ids the switch methods use.
   * Capacity 68 equals the number of puts in the static block below, so the array has room for all
   * of them from the start. It is filled when the outer class is initialised, before any of its
   * methods can run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Each put pairs a resource id with its internal id. The order of the puts has no effect on
    // lookups because each key is distinct. A layout whose resource id is absent here gets 0 from
    // the lookup, and getDataBinder then returns null without reading the view's tag at all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_information_tile, LAYOUT_ACCOUNTINFORMATIONTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_order, LAYOUT_ACTIVITYTRACKORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_store_web_view, LAYOUT_ACTIVITYVIRTUALSTOREWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_browse_component, LAYOUT_BANNERBROWSECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_hero, LAYOUT_BANNERHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_horizontal_grid_slider, LAYOUT_BANNERHORIZONTALGRIDSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_inspirational_card, LAYOUT_BANNERINSPIRATIONALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_pill_slider, LAYOUT_BANNERPILLSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_placeholder, LAYOUT_BANNERPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_product_slider, LAYOUT_BANNERPRODUCTSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_service_component, LAYOUT_BANNERSERVICECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_vertical_grid_slider, LAYOUT_BANNERVERTICALGRIDSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_navigation_carousel, LAYOUT_BROWSENAVIGATIONCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider_row_inflator, LAYOUT_DIVIDERROWINFLATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_card, LAYOUT_FAMILYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_card_qr, LAYOUT_FAMILYCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_color_type_layout, LAYOUT_FILTERCOLORTYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_multi_type_layout, LAYOUT_FILTERMULTITYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_price_range, LAYOUT_FILTERPRICERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_single_type_layout, LAYOUT_FILTERSINGLETYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_new_number, LAYOUT_FRAGMENTADDNEWNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_phone_number_form, LAYOUT_FRAGMENTADDPHONENUMBERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse_products, LAYOUT_FRAGMENTBROWSEPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chatbot, LAYOUT_FRAGMENTCHATBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_account, LAYOUT_FRAGMENTCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter_product, LAYOUT_FRAGMENTFILTERPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_with_email, LAYOUT_FRAGMENTLOGINWITHEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_verification, LAYOUT_FRAGMENTOTPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_list, LAYOUT_FRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_browse, LAYOUT_FRAGMENTSEARCHBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin_with_phone_number, LAYOUT_FRAGMENTSIGNINWITHPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sik_search, LAYOUT_FRAGMENTSIKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_view_category, LAYOUT_HEADERVIEWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_tile, LAYOUT_HOMEFRAGMENTTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ikea_view_family, LAYOUT_IKEAVIEWFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_instant_search_product, LAYOUT_INFLATORINSTANTSEARCHPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_instant_search_text, LAYOUT_INFLATORINSTANTSEARCHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_banner_image, LAYOUT_LISTROWBANNERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_banner_text, LAYOUT_LISTROWBANNERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_browse_navigation_carousel_products, LAYOUT_LISTROWBROWSENAVIGATIONCAROUSELPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_browse_products, LAYOUT_LISTROWBROWSEPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_category, LAYOUT_LISTROWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_category_label, LAYOUT_LISTROWCATEGORYLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_category_subcategory, LAYOUT_LISTROWCATEGORYSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_color_filter, LAYOUT_LISTROWCOLORFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_customised_categories, LAYOUT_LISTROWCUSTOMISEDCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_filter_chips, LAYOUT_LISTROWFILTERCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_home_switcher, LAYOUT_LISTROWHOMESWITCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_multi_filter_selection, LAYOUT_LISTROWMULTIFILTERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_multiple_slider, LAYOUT_LISTROWMULTIPLESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_multiple_slider_browse_items, LAYOUT_LISTROWMULTIPLESLIDERBROWSEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_multiple_slider_home_items, LAYOUT_LISTROWMULTIPLESLIDERHOMEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_product, LAYOUT_LISTROWPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_single_filter_selection, LAYOUT_LISTROWSINGLEFILTERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_space_view_category, LAYOUT_LISTROWSPACEVIEWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_variant_option_images, LAYOUT_MOREVARIANTOPTIONIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_hero, LAYOUT_ROWHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_horizontal_grid_slider, LAYOUT_ROWHORIZONTALGRIDSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_inspirational_card, LAYOUT_ROWINSPIRATIONALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_pill_slider, LAYOUT_ROWPILLSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_service_component, LAYOUT_ROWSERVICECOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_vertical_grid_slider, LAYOUT_ROWVERTICALGRIDSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_empty_result, LAYOUT_SEARCHEMPTYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fab, LAYOUT_SEARCHFAB);
    // Last entry. With the 67 above it there is one put per LAYOUT_ constant, so every internal id
    // from 1 to 68 is reachable from some resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_information_tile, LAYOUT_STOREINFORMATIONTILE);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Callers reach it through getDataBinder, which has
   * already mapped the resource id and thrown for a null tag, so tag is non-null here. For an id
   * in range, each call returns a new binding object; nothing is cached, and the constructor
   * receives the view and the component as passed in.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case matches one internal id and then requires the tag to be the exact string for that
    // layout. There is no fall-through between cases, because every case block ends in a return or
    // a throw.
    switch(internalId) {
      case  LAYOUT_ACCOUNTINFORMATIONTILE: {
        // Calling equals on the literal works for a tag of any type. A non-String tag, or a String
        // differing in any character, compares false and reaches the exception below.
        if ("layout/account_information_tile_0".equals(tag)) {
          // Matching tag, so the view is wrapped by the binding class for its layout. For example,
          // R.layout.account_information_tile maps to internal id 1, its view's tag reads
          // layout/account_information_tile_0, and this line runs.
          return new AccountInformationTileBindingImpl(component, view);
        }
        // A known layout with the wrong tag is treated as an error, not as a miss. The exception
        // stops the bind instead of returning null, and string concatenation puts the received tag
        // into the message so the mismatch is visible.
        throw new IllegalArgumentException("The tag for account_information_tile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKORDER: {
        if ("layout/activity_track_order_0".equals(tag)) {
          return new ActivityTrackOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_track_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALSTOREWEBVIEW: {
        if ("layout/activity_virtual_store_web_view_0".equals(tag)) {
          return new ActivityVirtualStoreWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_store_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERBROWSECOMPONENT: {
        if ("layout/banner_browse_component_0".equals(tag)) {
          return new BannerBrowseComponentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_browse_component is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERHERO: {
        if ("layout/banner_hero_0".equals(tag)) {
          return new BannerHeroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERHORIZONTALGRIDSLIDER: {
        if ("layout/banner_horizontal_grid_slider_0".equals(tag)) {
          return new BannerHorizontalGridSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_horizontal_grid_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERINSPIRATIONALCARD: {
        if ("layout/banner_inspirational_card_0".equals(tag)) {
          return new BannerInspirationalCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_inspirational_card is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERPILLSLIDER: {
        if ("layout/banner_pill_slider_0".equals(tag)) {
          return new BannerPillSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_pill_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERPLACEHOLDER: {
        if ("layout/banner_placeholder_0".equals(tag)) {
          return new BannerPlaceholderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERPRODUCTSLIDER: {
        if ("layout/banner_product_slider_0".equals(tag)) {
          return new BannerProductSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_product_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERSERVICECOMPONENT: {
        if ("layout/banner_service_component_0".equals(tag)) {
          return new BannerServiceComponentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_service_component is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERVERTICALGRIDSLIDER: {
        if ("layout/banner_vertical_grid_slider_0".equals(tag)) {
          return new BannerVerticalGridSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_vertical_grid_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_BROWSENAVIGATIONCAROUSEL: {
        if ("layout/browse_navigation_carousel_0".equals(tag)) {
          return new BrowseNavigationCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for browse_navigation_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_DIVIDERROWINFLATOR: {
        if ("layout/divider_row_inflator_0".equals(tag)) {
          return new DividerRowInflatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for divider_row_inflator is invalid. Received: " + tag);
      }
      // Tags are compared whole, never by prefix. A view tagged layout/family_card_qr_0 shares the
      // family_card name but does not satisfy this case. It binds only when its resource id maps
      // to LAYOUT_FAMILYCARDQR, handled next.
      case  LAYOUT_FAMILYCARD: {
        if ("layout/family_card_0".equals(tag)) {
          return new FamilyCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FAMILYCARDQR: {
        if ("layout/family_card_qr_0".equals(tag)) {
          return new FamilyCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for family_card_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERCOLORTYPELAYOUT: {
        if ("layout/filter_color_type_layout_0".equals(tag)) {
          return new FilterColorTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_color_type_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERMULTITYPELAYOUT: {
        if ("layout/filter_multi_type_layout_0".equals(tag)) {
          return new FilterMultiTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_multi_type_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERPRICERANGE: {
        if ("layout/filter_price_range_0".equals(tag)) {
          return new FilterPriceRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_price_range is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSINGLETYPELAYOUT: {
        if ("layout/filter_single_type_layout_0".equals(tag)) {
          return new FilterSingleTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_single_type_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDNEWNUMBER: {
        if ("layout/fragment_add_new_number_0".equals(tag)) {
          return new FragmentAddNewNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_new_number is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDPHONENUMBERFORM: {
        if ("layout/fragment_add_phone_number_form_0".equals(tag)) {
          return new FragmentAddPhoneNumberFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_phone_number_form is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBROWSEPRODUCTS: {
        if ("layout/fragment_browse_products_0".equals(tag)) {
          return new FragmentBrowseProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_browse_products is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATBOT: {
        if ("layout/fragment_chatbot_0".equals(tag)) {
          return new FragmentChatbotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chatbot is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEACCOUNT: {
        if ("layout/fragment_create_account_0".equals(tag)) {
          return new FragmentCreateAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERPRODUCT: {
        if ("layout/fragment_filter_product_0".equals(tag)) {
          return new FragmentFilterProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_product is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINWITHEMAIL: {
        if ("layout/fragment_login_with_email_0".equals(tag)) {
          return new FragmentLoginWithEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_with_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTPVERIFICATION: {
        if ("layout/fragment_otp_verification_0".equals(tag)) {
          return new FragmentOtpVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_otp_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTLIST: {
        if ("layout/fragment_product_list_0".equals(tag)) {
          return new FragmentProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESETPASSWORD: {
        if ("layout/fragment_reset_password_0".equals(tag)) {
          return new FragmentResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHBROWSE: {
        if ("layout/fragment_search_browse_0".equals(tag)) {
          return new FragmentSearchBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNINWITHPHONENUMBER: {
        if ("layout/fragment_signin_with_phone_number_0".equals(tag)) {
          return new FragmentSigninWithPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signin_with_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIKSEARCH: {
        if ("layout/fragment_sik_search_0".equals(tag)) {
          return new FragmentSikSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sik_search is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERVIEWCATEGORY: {
        if ("layout/header_view_category_0".equals(tag)) {
          return new HeaderViewCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_view_category is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENTTILE: {
        if ("layout/home_fragment_tile_0".equals(tag)) {
          return new HomeFragmentTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment_tile is invalid. Received: " + tag);
      }
      case  LAYOUT_IKEAVIEWFAMILY: {
        if ("layout/ikea_view_family_0".equals(tag)) {
          return new IkeaViewFamilyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ikea_view_family is invalid. Received: " + tag);
      }
      case  LAYOUT_INFLATORINSTANTSEARCHPRODUCT: {
        if ("layout/inflator_instant_search_product_0".equals(tag)) {
          return new InflatorInstantSearchProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inflator_instant_search_product is invalid. Received: " + tag);
      }
      case  LAYOUT_INFLATORINSTANTSEARCHTEXT: {
        if ("layout/inflator_instant_search_text_0".equals(tag)) {
          return new InflatorInstantSearchTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inflator_instant_search_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWBANNERIMAGE: {
        if ("layout/list_row_banner_image_0".equals(tag)) {
          return new ListRowBannerImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_banner_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWBANNERTEXT: {
        if ("layout/list_row_banner_text_0".equals(tag)) {
          return new ListRowBannerTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_banner_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWBROWSENAVIGATIONCAROUSELPRODUCTS: {
        if ("layout/list_row_browse_navigation_carousel_products_0".equals(tag)) {
          return new ListRowBrowseNavigationCarouselProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_browse_navigation_carousel_products is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWBROWSEPRODUCTS: {
        if ("layout/list_row_browse_products_0".equals(tag)) {
          return new ListRowBrowseProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_browse_products is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWCATEGORY: {
        if ("layout/list_row_category_0".equals(tag)) {
          return new ListRowCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_category is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWCATEGORYLABEL: {
        if ("layout/list_row_category_label_0".equals(tag)) {
          return new ListRowCategoryLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_category_label is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWCATEGORYSUBCATEGORY: {
        if ("layout/list_row_category_subcategory_0".equals(tag)) {
          return new ListRowCategorySubcategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_category_subcategory is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWCOLORFILTER: {
        if ("layout/list_row_color_filter_0".equals(tag)) {
          return new ListRowColorFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_color_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWCUSTOMISEDCATEGORIES: {
        if ("layout/list_row_customised_categories_0".equals(tag)) {
          return new ListRowCustomisedCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_customised_categories is invalid. Received: " + tag);
      }
      // Last case of this block. The next id, 51, is routed by getDataBinder to
      // internalGetViewDataBinding1, so this switch never sees it.
      case  LAYOUT_LISTROWFILTERCHIPS: {
        if ("layout/list_row_filter_chips_0".equals(tag)) {
          return new ListRowFilterChipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_filter_chips is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, that is for an id outside 1 to 50.
    // getDataBinder sends only ids 1 to 50 here, so a null from this line means the LAYOUT_
    // constants and the cases have gone out of step.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding0 for the second block, ids 51 to 68.
   * Each switch holds at most 50 cases, and the routing in getDataBinder depends on that block
   * width, so the width and the two methods must change together.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Eighteen cases, one per id from 51 to 68. Each checks the tag exactly as in the first block
    // and either returns a new binding or throws IllegalArgumentException.
    switch(internalId) {
      // Worked routing: R.layout.list_row_home_switcher maps to internal id 51, and (51 - 1) / 50
      // = 1 sends it to this method. The tag layout/list_row_home_switcher_0 then selects this
      // binding.
      case  LAYOUT_LISTROWHOMESWITCHER: {
        if ("layout/list_row_home_switcher_0".equals(tag)) {
          return new ListRowHomeSwitcherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_home_switcher is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWMULTIFILTERSELECTION: {
        if ("layout/list_row_multi_filter_selection_0".equals(tag)) {
          return new ListRowMultiFilterSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_multi_filter_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWMULTIPLESLIDER: {
        if ("layout/list_row_multiple_slider_0".equals(tag)) {
          return new ListRowMultipleSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_multiple_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWMULTIPLESLIDERBROWSEITEMS: {
        if ("layout/list_row_multiple_slider_browse_items_0".equals(tag)) {
          return new ListRowMultipleSliderBrowseItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_multiple_slider_browse_items is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWMULTIPLESLIDERHOMEITEMS: {
        if ("layout/list_row_multiple_slider_home_items_0".equals(tag)) {
          return new ListRowMultipleSliderHomeItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_multiple_slider_home_items is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWPRODUCT: {
        if ("layout/list_row_product_0".equals(tag)) {
          return new ListRowProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_product is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWSINGLEFILTERSELECTION: {
        if ("layout/list_row_single_filter_selection_0".equals(tag)) {
          return new ListRowSingleFilterSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_single_filter_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTROWSPACEVIEWCATEGORY: {
        if ("layout/list_row_space_view_category_0".equals(tag)) {
          return new ListRowSpaceViewCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_row_space_view_category is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREVARIANTOPTIONIMAGES: {
        if ("layout/more_variant_option_images_0".equals(tag)) {
          return new MoreVariantOptionImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_variant_option_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWHERO: {
        if ("layout/row_hero_0".equals(tag)) {
          return new RowHeroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_hero is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWHORIZONTALGRIDSLIDER: {
        if ("layout/row_horizontal_grid_slider_0".equals(tag)) {
          return new RowHorizontalGridSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_horizontal_grid_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWINSPIRATIONALCARD: {
        if ("layout/row_inspirational_card_0".equals(tag)) {
          return new RowInspirationalCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_inspirational_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPILLSLIDER: {
        if ("layout/row_pill_slider_0".equals(tag)) {
          return new RowPillSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_pill_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWSERVICECOMPONENT: {
        if ("layout/row_service_component_0".equals(tag)) {
          return new RowServiceComponentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_service_component is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWVERTICALGRIDSLIDER: {
        if ("layout/row_vertical_grid_slider_0".equals(tag)) {
          return new RowVerticalGridSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_vertical_grid_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHEMPTYRESULT: {
        if ("layout/search_empty_result_0".equals(tag)) {
          return new SearchEmptyResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_empty_result is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFAB: {
        if ("layout/search_fab_0".equals(tag)) {
          return new SearchFabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fab is invalid. Received: " + tag);
      }
      // Id 68, the highest in use. Ids from 69 up to 100 would still be routed to this method,
      // since their division also gives 1.
      case  LAYOUT_STOREINFORMATIONTILE: {
        if ("layout/store_information_tile_0".equals(tag)) {
          return new StoreInformationTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_information_tile is invalid. Received: " + tag);
      }
    }
    // Null for any id outside 51 to 68. getDataBinder calls this method for every id whose
    // division gives 1, which covers 51 to 100, so ids 69 to 100 would arrive here and come back
    // null.
    return null;
  }

  /**
   * Entry point for a single root view, with three outcomes. It returns null when the resource id
   * is not one of this mapper's layouts, and returns a binding when the view's tag matches the
   * layout. It throws when the layout is known but the tag is missing or wrong. The view must be
   * non-null whenever the layout is known, because its tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not hold. The test below treats 0 as a layout
    // this mapper does not own, and no layout uses internal id 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // The tag is read only after the layout is known to belong here, so views of layouts owned
      // by other mappers are never inspected.
      Object tag = view.getTag();
      // A known layout with no tag at all fails with a RuntimeException. A wrong tag instead gets
      // the IllegalArgumentException thrown by the switch methods, so callers see two different
      // exception types for these two cases.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Picks the block of up to 50 ids that holds internalId. Subtracting 1 first makes the
      // blocks 1-50 and 51-100 rather than 0-49 and 50-99. For example, id 50 gives 49 / 50 = 0,
      // id 51 gives 50 / 50 = 1, and id 68 gives 67 / 50 = 1. internalId is positive here, so
      // integer division never makes code negative.
      int code = (internalId - 1) / 50;
      // Only codes 0 and 1 have a branch. Any other code leaves the switch and reaches the null
      // return below.
      switch(code) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Null for a resource id this mapper does not own, and for an internal id whose block has no
    // branch in the switch above.
    return null;
  }

  /**
   * Overload taking several root views for one layout. After the checks below it returns null on
   * every path. Its only other outcome is the RuntimeException for a known layout whose first view
   * has no tag, because no branch here builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view overload, with 0 meaning a layout this mapper
    // does not own.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known layouts whose first view carries a tag.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: given a tag such as layout/banner_hero_0, it returns
   * R.layout.banner_hero. A result of 0 means no match, the same sentinel the SparseIntArray
   * lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, so a null query does not initialise
    // the nested InnerLayoutIdLookup class.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup.sKeys runs that class's static initializer. The
    // 68-entry map is therefore built on the first non-null query and reused after that.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives null from the map, which becomes 0 here. A known tag is unboxed to its
    // resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered for a Br id, or null when the id is not in the table.
   * Every id outside 0 to 176 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null goes straight back to the
    // caller. Like the layout map, this table is built on the first access to InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules, so that layouts and Br ids this mapper does not know can
   * be resolved through them. Each call builds a new list of new mapper objects, and this mapper
   * keeps no reference to either.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 9 matches the nine adds below, so the list does not grow while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    // The first entry comes from the androidx data binding base adapters module. The other eight
    // are classes of the same simple name in different packages, which is why each is written with
    // its fully qualified name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.auth.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.mcommerce.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.shoppinglist.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.visualsearch.DataBinderMapperImpl());
    result.add(new com.selravik.product.DataBinderMapperImpl());
    result.add(new com.selravik.storeapp.scanandshop.DataBinderMapperImpl());
    result.add(new com.selravik.vision.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the Br id to name table in its own nested class. The table is therefore built when
   * convertBrIdToString first reads it, not when the outer class is initialised.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 177 matches the entries 0 through 176 put below. Those ids are consecutive, so
     * every int in that range has a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(177);

    static {
      // Id 0 has the name _all. The remaining ids follow in sorted order of name, though lookups
      // do not depend on that order.
      sKeys.put(/* _all */ 0, "_all");
      sKeys.put(/* account */ 1, "account");
      sKeys.put(/* additionalBody */ 2, "additionalBody");
      sKeys.put(/* additionalBodyValid */ 3, "additionalBodyValid");
      sKeys.put(/* alertVisible */ 4, "alertVisible");
      sKeys.put(/* amount */ 5, "amount");
      sKeys.put(/* appRemoteConfig */ 6, "appRemoteConfig");
      sKeys.put(/* assemblyVM */ 7, "assemblyVM");
      sKeys.put(/* banner */ 8, "banner");
      sKeys.put(/* barcodeScanEnable */ 9, "barcodeScanEnable");
      sKeys.put(/* body */ 10, "body");
      sKeys.put(/* captchaImage */ 11, "captchaImage");
      sKeys.put(/* carouselListener */ 12, "carouselListener");
      sKeys.put(/* catalog */ 13, "catalog");
      sKeys.put(/* catalogElement */ 14, "catalogElement");
      sKeys.put(/* categoryItemClickListener */ 15, "categoryItemClickListener");
      sKeys.put(/* changeDelivery */ 16, "changeDelivery");
      sKeys.put(/* checked */ 17, "checked");
      sKeys.put(/* checkoutCategory */ 18, "checkoutCategory");
      sKeys.put(/* checkoutHelp */ 19, "checkoutHelp");
      sKeys.put(/* childItemsExpandIcon */ 20, "childItemsExpandIcon");
      sKeys.put(/* chooseWishList */ 21, "chooseWishList");
      sKeys.put(/* clickListener */ 22, "clickListener");
      sKeys.put(/* closerStoreDisplayName */ 23, "closerStoreDisplayName");
      sKeys.put(/* collected */ 24, "collected");
      sKeys.put(/* color */ 25, "color");
      sKeys.put(/* contactSupport */ 26, "contactSupport");
      sKeys.put(/* customLabel */ 27, "customLabel");
      sKeys.put(/* data */ 28, "data");
      sKeys.put(/* dataMatrixSupported */ 29, "dataMatrixSupported");
      sKeys.put(/* dateHeader */ 30, "dateHeader");
      sKeys.put(/* deliveryInformation */ 31, "deliveryInformation");
      sKeys.put(/* deliveryOption */ 32, "deliveryOption");
      sKeys.put(/* deliveryPrice */ 33, "deliveryPrice");
      sKeys.put(/* deliveryPriceValid */ 34, "deliveryPriceValid");
      sKeys.put(/* discountOption */ 35, "discountOption");
      sKeys.put(/* discounts */ 36, "discounts");
      sKeys.put(/* displayValue */ 37, "displayValue");
      sKeys.put(/* emptyMessage */ 38, "emptyMessage");
      sKeys.put(/* emptyReviewsVisible */ 39, "emptyReviewsVisible");
      sKeys.put(/* error */ 40, "error");
      sKeys.put(/* expanded */ 41, "expanded");
      sKeys.put(/* family */ 42, "family");
      sKeys.put(/* familyCardBitmap */ 43, "familyCardBitmap");
      sKeys.put(/* familyCardText */ 44, "familyCardText");
      sKeys.put(/* familyPrice */ 45, "familyPrice");
      sKeys.put(/* familySubTotalPrice */ 46, "familySubTotalPrice");
      sKeys.put(/* fiche */ 47, "fiche");
      sKeys.put(/* filter */ 48, "filter");
      sKeys.put(/* fragmentTransitionListener */ 49, "fragmentTransitionListener");
      sKeys.put(/* gprCommSelectionCriteria */ 50, "gprCommSelectionCriteria");
      sKeys.put(/* headerIcon */ 51, "headerIcon");
      sKeys.put(/* headerImage */ 52, "headerImage");
      sKeys.put(/* headerText */ 53, "headerText");
      sKeys.put(/* imageUri */ 54, "imageUri");
      sKeys.put(/* inStoreFamilyPrice */ 55, "inStoreFamilyPrice");
      sKeys.put(/* index */ 56, "index");
      sKeys.put(/* infoDrawable */ 57, "infoDrawable");
      sKeys.put(/* infoImage */ 58, "infoImage");
      sKeys.put(/* infoText */ 59, "infoText");
      sKeys.put(/* inputType */ 60, "inputType");
      sKeys.put(/* instantsearchdata */ 61, "instantsearchdata");
      sKeys.put(/* instantsearchproduct */ 62, "instantsearchproduct");
      sKeys.put(/* item */ 63, "item");
      sKeys.put(/* itemQuantity */ 64, "itemQuantity");
      sKeys.put(/* itemRef */ 65, "itemRef");
      sKeys.put(/* listener */ 66, "listener");
      sKeys.put(/* localMerchandiseData */ 67, "localMerchandiseData");
      sKeys.put(/* loggedIn */ 68, "loggedIn");
      sKeys.put(/* mainActionButtonText */ 69, "mainActionButtonText");
      sKeys.put(/* message */ 70, "message");
      sKeys.put(/* model */ 71, "model");
      sKeys.put(/* multiplePackagesDisclaimerText */ 72, "multiplePackagesDisclaimerText");
      sKeys.put(/* notAvailable */ 73, "notAvailable");
      sKeys.put(/* numberOfItems */ 74, "numberOfItems");
      sKeys.put(/* orderDetails */ 75, "orderDetails");
      sKeys.put(/* orderPrice */ 76, "orderPrice");
      sKeys.put(/* orderPriceItem */ 77, "orderPriceItem");
      sKeys.put(/* otherRecommendationData */ 78, "otherRecommendationData");
      sKeys.put(/* otherStoreCloser */ 79, "otherStoreCloser");
      sKeys.put(/* partialStockInfoText */ 80, "partialStockInfoText");
      sKeys.put(/* paymentButton */ 81, "paymentButton");
      sKeys.put(/* popularTimes */ 82, "popularTimes");
      sKeys.put(/* position */ 83, "position");
      sKeys.put(/* positionofadapter */ 84, "positionofadapter");
      sKeys.put(/* postalCode */ 85, "postalCode");
      sKeys.put(/* price */ 86, "price");
      sKeys.put(/* priceMessage */ 87, "priceMessage");
      sKeys.put(/* primaryValue */ 88, "primaryValue");
      sKeys.put(/* product */ 89, "product");
      sKeys.put(/* productColorInfoAndDimenText */ 90, "productColorInfoAndDimenText");
      sKeys.put(/* productRating */ 91, "productRating");
      sKeys.put(/* productSummary */ 92, "productSummary");
      sKeys.put(/* products */ 93, "products");
      sKeys.put(/* purchasableHeaderModel */ 94, "purchasableHeaderModel");
      sKeys.put(/* quantityArtSelfServeText */ 95, "quantityArtSelfServeText");
      sKeys.put(/* quantityText */ 96, "quantityText");
      sKeys.put(/* ratingProgressModel */ 97, "ratingProgressModel");
      sKeys.put(/* ratingViewModel */ 98, "ratingViewModel");
      sKeys.put(/* reassurance */ 99, "reassurance");
      sKeys.put(/* reassuranceHolder */ 100, "reassuranceHolder");
      sKeys.put(/* requiresReenter */ 101, "requiresReenter");
      sKeys.put(/* retailItemCommunication */ 102, "retailItemCommunication");
      sKeys.put(/* reviewsViewModel */ 103, "reviewsViewModel");
      sKeys.put(/* scannerEnabled */ 104, "scannerEnabled");
      sKeys.put(/* searchButtonEnabled */ 105, "searchButtonEnabled");
      sKeys.put(/* searchText */ 106, "searchText");
      sKeys.put(/* searchViewModel */ 107, "searchViewModel");
      sKeys.put(/* secondaryValue */ 108, "secondaryValue");
      sKeys.put(/* selectedItemNumber */ 109, "selectedItemNumber");
      sKeys.put(/* showAdditionalProducts */ 110, "showAdditionalProducts");
      sKeys.put(/* showAisleAndLocation */ 111, "showAisleAndLocation");
      sKeys.put(/* showArTile */ 112, "showArTile");
      sKeys.put(/* showCheckoutButton */ 113, "showCheckoutButton");
      sKeys.put(/* showChildItemDivider */ 114, "showChildItemDivider");
      sKeys.put(/* showDeliveryPriceButton */ 115, "showDeliveryPriceButton");
      sKeys.put(/* showDeliveryPriceView */ 116, "showDeliveryPriceView");
      sKeys.put(/* showDepartmentDisclaimer */ 117, "showDepartmentDisclaimer");
      sKeys.put(/* showDigitalTicketTile */ 118, "showDigitalTicketTile");
      sKeys.put(/* showFamilyPrice */ 119, "showFamilyPrice");
      sKeys.put(/* showFloatingHint */ 120, "showFloatingHint");
      sKeys.put(/* showHidePackagesText */ 121, "showHidePackagesText");
      sKeys.put(/* showInStorePriceView */ 122, "showInStorePriceView");
      sKeys.put(/* showItemDivider */ 123, "showItemDivider");
      sKeys.put(/* showLocationDisclaimer */ 124, "showLocationDisclaimer");
      sKeys.put(/* showMessage */ 125, "showMessage");
      sKeys.put(/* showMultiplePackagesDisclaimer */ 126, "showMultiplePackagesDisclaimer");
      sKeys.put(/* showOnlineFamilyMessage */ 127, "showOnlineFamilyMessage");
      sKeys.put(/* showOnlinePriceView */ 128, "showOnlinePriceView");
      sKeys.put(/* showPartialStockInfo */ 129, "showPartialStockInfo");
      sKeys.put(/* showPickerButton */ 130, "showPickerButton");
      sKeys.put(/* showPrice */ 131, "showPrice");
      sKeys.put(/* showProductColorInfoAndDimen */ 132, "showProductColorInfoAndDimen");
      sKeys.put(/* showScanAnItem */ 133, "showScanAnItem");
      sKeys.put(/* showStockInfo */ 134, "showStockInfo");
      sKeys.put(/* showWarning */ 135, "showWarning");
      sKeys.put(/* showingDataMatrix */ 136, "showingDataMatrix");
      sKeys.put(/* showingFullCard */ 137, "showingFullCard");
      sKeys.put(/* signUpModel */ 138, "signUpModel");
      sKeys.put(/* sliderResponseData */ 139, "sliderResponseData");
      sKeys.put(/* slides */ 140, "slides");
      sKeys.put(/* snackBarViewModel */ 141, "snackBarViewModel");
      sKeys.put(/* spinnerVisible */ 142, "spinnerVisible");
      sKeys.put(/* stockInfoText */ 143, "stockInfoText");
      sKeys.put(/* store */ 144, "store");
      sKeys.put(/* storeDetailCallBack */ 145, "storeDetailCallBack");
      sKeys.put(/* storeDisplayName */ 146, "storeDisplayName");
      sKeys.put(/* storeImage */ 147, "storeImage");
      sKeys.put(/* storeItem */ 148, "storeItem");
      sKeys.put(/* storeName */ 149, "storeName");
      sKeys.put(/* storeRef */ 150, "storeRef");
      sKeys.put(/* subTitle */ 151, "subTitle");
      sKeys.put(/* subTotalPrice */ 152, "subTotalPrice");
      // Distinct from subTitle at 151. Names are case-sensitive, so both keep separate ids and
      // convertBrIdToString tells them apart.
      sKeys.put(/* subtitle */ 153, "subtitle");
      sKeys.put(/* technicalInformation */ 154, "technicalInformation");
      sKeys.put(/* tileActionDivided */ 155, "tileActionDivided");
      sKeys.put(/* tileType */ 156, "tileType");
      sKeys.put(/* tiles */ 157, "tiles");
      sKeys.put(/* timeWindow */ 158, "timeWindow");
      sKeys.put(/* title */ 159, "title");
      sKeys.put(/* toolbarViewModel */ 160, "toolbarViewModel");
      sKeys.put(/* type */ 161, "type");
      sKeys.put(/* unavailableItemsHeader */ 162, "unavailableItemsHeader");
      sKeys.put(/* userDetails */ 163, "userDetails");
      sKeys.put(/* userDetailsInputFields */ 164, "userDetailsInputFields");
      sKeys.put(/* userFirstName */ 165, "userFirstName");
      sKeys.put(/* valid */ 166, "valid");
      sKeys.put(/* value */ 167, "value");
      sKeys.put(/* variant */ 168, "variant");
      sKeys.put(/* viewModel */ 169, "viewModel");
      sKeys.put(/* visitingHours */ 170, "visitingHours");
      sKeys.put(/* visualSearchEnabled */ 171, "visualSearchEnabled");
      sKeys.put(/* warningText */ 172, "warningText");
      sKeys.put(/* welcomeText */ 173, "welcomeText");
      sKeys.put(/* whatIsIncluded */ 174, "whatIsIncluded");
      sKeys.put(/* whatIsIncludedOption */ 175, "whatIsIncludedOption");
      // Highest id, 176. convertBrIdToString returns null for 177 and for any larger id.
      sKeys.put(/* wifiShowing */ 176, "wifiShowing");
    }
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId. It sits in a nested class so the table is
   * built on that method's first non-null call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 68 up to a 128-slot table. At the default 0.75 load
     * factor its resize threshold is 96, so the 68 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Keys are the same tag strings the switch methods compare against, so a tag accepted by
      // getDataBinder maps back here to that layout's resource id. For example,
      // layout/account_information_tile_0 gives R.layout.account_information_tile, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into internal id 1.
      sKeys.put("layout/account_information_tile_0", R.layout.account_information_tile);
      sKeys.put("layout/activity_track_order_0", R.layout.activity_track_order);
      sKeys.put("layout/activity_virtual_store_web_view_0", R.layout.activity_virtual_store_web_view);
      sKeys.put("layout/banner_browse_component_0", R.layout.banner_browse_component);
      sKeys.put("layout/banner_hero_0", R.layout.banner_hero);
      sKeys.put("layout/banner_horizontal_grid_slider_0", R.layout.banner_horizontal_grid_slider);
      sKeys.put("layout/banner_inspirational_card_0", R.layout.banner_inspirational_card);
      sKeys.put("layout/banner_pill_slider_0", R.layout.banner_pill_slider);
      sKeys.put("layout/banner_placeholder_0", R.layout.banner_placeholder);
      sKeys.put("layout/banner_product_slider_0", R.layout.banner_product_slider);
      sKeys.put("layout/banner_service_component_0", R.layout.banner_service_component);
      sKeys.put("layout/banner_vertical_grid_slider_0", R.layout.banner_vertical_grid_slider);
      sKeys.put("layout/browse_navigation_carousel_0", R.layout.browse_navigation_carousel);
      sKeys.put("layout/divider_row_inflator_0", R.layout.divider_row_inflator);
      sKeys.put("layout/family_card_0", R.layout.family_card);
      sKeys.put("layout/family_card_qr_0", R.layout.family_card_qr);
      sKeys.put("layout/filter_color_type_layout_0", R.layout.filter_color_type_layout);
      sKeys.put("layout/filter_multi_type_layout_0", R.layout.filter_multi_type_layout);
      sKeys.put("layout/filter_price_range_0", R.layout.filter_price_range);
      sKeys.put("layout/filter_single_type_layout_0", R.layout.filter_single_type_layout);
      sKeys.put("layout/fragment_add_new_number_0", R.layout.fragment_add_new_number);
      sKeys.put("layout/fragment_add_phone_number_form_0", R.layout.fragment_add_phone_number_form);
      sKeys.put("layout/fragment_browse_products_0", R.layout.fragment_browse_products);
      sKeys.put("layout/fragment_chatbot_0", R.layout.fragment_chatbot);
      sKeys.put("layout/fragment_create_account_0", R.layout.fragment_create_account);
      sKeys.put("layout/fragment_filter_product_0", R.layout.fragment_filter_product);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_login_with_email_0", R.layout.fragment_login_with_email);
      sKeys.put("layout/fragment_otp_verification_0", R.layout.fragment_otp_verification);
      sKeys.put("layout/fragment_product_list_0", R.layout.fragment_product_list);
      sKeys.put("layout/fragment_reset_password_0", R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_search_browse_0", R.layout.fragment_search_browse);
      sKeys.put("layout/fragment_signin_with_phone_number_0", R.layout.fragment_signin_with_phone_number);
      sKeys.put("layout/fragment_sik_search_0", R.layout.fragment_sik_search);
      sKeys.put("layout/header_view_category_0", R.layout.header_view_category);
      sKeys.put("layout/home_fragment_tile_0", R.layout.home_fragment_tile);
      sKeys.put("layout/ikea_view_family_0", R.layout.ikea_view_family);
      sKeys.put("layout/inflator_instant_search_product_0", R.layout.inflator_instant_search_product);
      sKeys.put("layout/inflator_instant_search_text_0", R.layout.inflator_instant_search_text);
      sKeys.put("layout/list_row_banner_image_0", R.layout.list_row_banner_image);
      sKeys.put("layout/list_row_banner_text_0", R.layout.list_row_banner_text);
      sKeys.put("layout/list_row_browse_navigation_carousel_products_0", R.layout.list_row_browse_navigation_carousel_products);
      sKeys.put("layout/list_row_browse_products_0", R.layout.list_row_browse_products);
      sKeys.put("layout/list_row_category_0", R.layout.list_row_category);
      sKeys.put("layout/list_row_category_label_0", R.layout.list_row_category_label);
      sKeys.put("layout/list_row_category_subcategory_0", R.layout.list_row_category_subcategory);
      sKeys.put("layout/list_row_color_filter_0", R.layout.list_row_color_filter);
      sKeys.put("layout/list_row_customised_categories_0", R.layout.list_row_customised_categories);
      sKeys.put("layout/list_row_filter_chips_0", R.layout.list_row_filter_chips);
      sKeys.put("layout/list_row_home_switcher_0", R.layout.list_row_home_switcher);
      sKeys.put("layout/list_row_multi_filter_selection_0", R.layout.list_row_multi_filter_selection);
      sKeys.put("layout/list_row_multiple_slider_0", R.layout.list_row_multiple_slider);
      sKeys.put("layout/list_row_multiple_slider_browse_items_0", R.layout.list_row_multiple_slider_browse_items);
      sKeys.put("layout/list_row_multiple_slider_home_items_0", R.layout.list_row_multiple_slider_home_items);
      sKeys.put("layout/list_row_product_0", R.layout.list_row_product);
      sKeys.put("layout/list_row_single_filter_selection_0", R.layout.list_row_single_filter_selection);
      sKeys.put("layout/list_row_space_view_category_0", R.layout.list_row_space_view_category);
      sKeys.put("layout/more_variant_option_images_0", R.layout.more_variant_option_images);
      sKeys.put("layout/row_hero_0", R.layout.row_hero);
      sKeys.put("layout/row_horizontal_grid_slider_0", R.layout.row_horizontal_grid_slider);
      sKeys.put("layout/row_inspirational_card_0", R.layout.row_inspirational_card);
      sKeys.put("layout/row_pill_slider_0", R.layout.row_pill_slider);
      sKeys.put("layout/row_service_component_0", R.layout.row_service_component);
      sKeys.put("layout/row_vertical_grid_slider_0", R.layout.row_vertical_grid_slider);
      sKeys.put("layout/search_empty_result_0", R.layout.search_empty_result);
      sKeys.put("layout/search_fab_0", R.layout.search_fab);
      // Sixty-eighth entry, one per LAYOUT_ constant. A layout present in the other tables but
      // absent here would still bind through getDataBinder, yet getLayoutId would return 0 for its
      // tag.
      sKeys.put("layout/store_information_tile_0", R.layout.store_information_tile);
    }
  }
}

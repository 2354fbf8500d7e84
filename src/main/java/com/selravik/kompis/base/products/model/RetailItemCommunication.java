/*
 * Models one retail product. Gson fills most fields from a JSON payload through the
 * @SerializedName keys, and client code adds quantity, store department, aisle and location, time
 * added and the wish-list and animation flags. Derived getters read this shared state: prices come
 * from the first price entry, quantity is parsed from a string, colour is looked up from the
 * selection-criteria lists, and a description is built once and then cached. Identity depends only
 * on the item number, which drives equals, hashCode, the persistable id and the colour lookup.
 * Some getters hand back a new empty object instead of null.
 */
package com.selravik.kompis.base.products.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.browse.model.GlobalisationContext;
import com.selravik.kompis.base.model.ErrorShoppingBag;
import com.selravik.kompis.base.model.IkeaFamilyOffer;
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse;
import com.selravik.kompis.base.products.RetailProductLocation;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.Persistable;
import com.selravik.kompis.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements Persistable with the item number as its id, and RetailProductLocation through the
 * aisle and location accessors further down.
 */
public class RetailItemCommunication implements Persistable, RetailProductLocation, Serializable {

	@SerializedName("ikeaFamilyOffer")
	private IkeaFamilyOffer ikeaFamilyOffer;

	/**
	 * This is the only value used for equality, hashing, the persistable id and the composite id,
	 * and getColor matches it against item references. An item with a null number is equal to
	 * every other item with a null number.
	 */
	@SerializedName("ItemNo")
	private String mItemNo;

	@SerializedName("ItemType")
	private String mItemType;

	@SerializedName("ItemNoGlobal")
	private String mItemNoGlobal;

	@SerializedName("CareInstructionHeader")
	private String mCareInstructionHeader;

	@SerializedName("ProductName")
	private String mProductName;

	@SerializedName("PipUrl")
	private String mPipUrl;

	@SerializedName("ProductNameGlobal")
	private String mProductNameGlobal;

	@SerializedName("ProductTypeName")
	private String mProductTypeName;

	@SerializedName("ProductTypeNameGlobal")
	private String mProductTypeNameGlobal;

	@SerializedName("ValidDesignText")
	private String mValidDesignText;

	@SerializedName("NewsType")
	private String mNewsType;

	/**
	 * Primitive flags read as false when the JSON key is absent.
	 */
	@SerializedName("OnlineSellable")
	private boolean mOnlineSellable;

	@SerializedName("BreathTakingItem")
	private boolean mBreathTakingItem;

	@SerializedName("ItemNumberOfPackages")
	private String mItemNumberOfPackages;

	@SerializedName("AssemblyCode")
	private String mAssemblyCode;

	@SerializedName("PresentationGroupCodeEn")
	private String mPresentationGroupCodeEn;

	@SerializedName("DesignerNameComm")
	private String mDesignerNameComm;

	@SerializedName("PriceUnitTextMetric")
	private String mPriceUnitTextMetric;

	@SerializedName("PriceUnitTextImperial")
	private String mPriceUnitTextImperial;

	@SerializedName("ItemPriceUnitFactorMetric")
	private String mItemPriceUnitFactorMetric;

	@SerializedName("ItemPriceUnitFactorImperial")
	private String mItemPriceUnitFactorImperial;

	@SerializedName("GlobalisationContext")
	private GlobalisationContext mGlobalisationContext;

	/**
	 * The price getters read only the first entry of this list. The getter replaces a null field
	 * with an empty list object, so callers never see null here.
	 */
	@SerializedName("RetailItemCommPriceList")
	private RetailItemCommPriceList mRetailItemCommPriceList;

	@SerializedName("RetailItemFeeList")
	private RetailItemFeeList mRetailItemFeeList;

	@SerializedName("RetailItemImageList")
	private RetailItemImageList mRetailItemImageList;

	@SerializedName("RetailItemMediaList")
	private RetailItemMediaList mRetailItemMediaList;

	@SerializedName("RetailItemCareInstructionList")
	private RetailItemCareInstructionList mRetailItemCareInstructionList;

	@SerializedName("RetailItemCustomerBenefitList")
	private RetailItemCustomerBenefitList mRetailItemCustomerBenefitList;

	@SerializedName("RetailItemCustomerEnvironmentList")
	private RetailItemCustomerEnvironmentList mRetailItemCustomerEnvironmentList;

	@SerializedName("RetailItemGoodToKnowList")
	private RetailItemGoodToKnowList mRetailItemGoodToKnowList;

	@SerializedName("RetailItemCustomerMaterialList")
	private RetailItemCustomerMaterialList mRetailItemCustomerMaterialList;

	@SerializedName("RetailItemLongBenefitList")
	private RetailItemLongBenefitList mRetailItemLongBenefitList;

	@SerializedName("RetailItemCommPackageMeasureList")
	private RetailItemCommPackageMeasureList mRetailItemCommPackageMeasureList;

	@SerializedName("RetailItemCommMeasureList")
	private RetailItemCommMeasureList mRetailItemCommMeasureList;

	@SerializedName("DemandList")
	private DemandList mDemandList;

	@SerializedName("RetailItemCommChildList")
	private RetailItemCommChildList mRetailItemCommChildList;

	@SerializedName("CatalogRefList")
	private CatalogRefList mCatalogRefList;

	@SerializedName("CatalogElementRelationList")
	private CatalogElementRelationList mCatalogElementRelationList;

	@SerializedName("PriceUnitTextMetricEn")
	private String mPriceUnitTextMetricEn;

	@SerializedName("PriceUnitTextImperialEn")
	private String mPriceUnitTextImperialEn;

	@SerializedName("RetailItemCommAttachmentList")
	private RetailItemCommAttachmentList mRetailItemCommAttachmentList;

	@SerializedName("ItemMeasureReferenceTextMetric")
	private String mItemMeasureReferenceTextMetric;

	@SerializedName("ItemMeasureReferenceTextImperial")
	private String mItemMeasureReferenceTextImperial;

	@SerializedName("UnitPriceGroupCode")
	private String mUnitPriceGroupCode;

	@SerializedName("ItemUnitCode")
	private String mItemUnitCode;

	@SerializedName("GPRItemOrigin")
	private String mGPRItemOrigin;

	@SerializedName("GPRCommSelectionCriteriaSelectionList")
	private GPRCommSelectionCriteriaSelectionList mGPRCommSelectionCriteriaSelectionList;

	@SerializedName("GPRCommSelectionCriteriaList")
	private GPRCommSelectionCriteriaList mGPRCommSelectionCriteriaList;

	/**
	 * Can be null after parsing. getStockAvailability hides that from callers.
	 */
	@SerializedName("StockAvailability")
	private StockAvailabilityResponse mStockAvailability;

	@SerializedName("RetailItemTechnicalInformationSVGs")
	private RetailItemTechnicalInformationSVG mRetailItemTechnicalInformation;

	@SerializedName("RetailItemTechnicalInformationGroupList")
	private RetailItemTechnicalInformationGroupList mRetailItemTechnicalInformationGroupList;

	@SerializedName("ReviewStatistics")
	private ReviewStatistics mReviewStatistics;

	@SerializedName("globalTagLabel")
	private GlobalTagLabel mGlobalTagLabel;

	/**
	 * Boxed, so it stays null when the key is absent. Callers that unbox it must check for null
	 * first.
	 */
	@SerializedName("isTopSeller")
	private Boolean isTopSeller;

	/**
	 * Fields from here down have no JSON key mapping of their own and are set by client code. The
	 * department name reads "Unknown" until a setter replaces it.
	 */
	private String mStoreDepartmentName = "Unknown";
	private DisplayPriceInfo mDisplayPriceInfo;
	/**
	 * Cache for getItemDescription. It stays null until the first call, and after that it is never
	 * rebuilt.
	 */
	private String mItemDescription;

	/**
	 * Aisle where the product can be found.
	 */
	@SerializedName("Aisle")
	private String mAisle = "N/A";

	/**
	 * Location within the aisle where the product can be found.
	 */
	@SerializedName("Location")
	private String mLocation = "N/A";
	/**
	 * Stays 0 until setTimeAdded or setmTimeAdded is called.
	 */
	private long mTimeAdded;
	/**
	 * Kept as an object rather than an int. getQuantity falls back to 1 when this is null or its
	 * text is empty.
	 */
	private Quantity mQuantity;

	/**
	 * Only isCollected and setmIsCollected touch this flag.
	 */
	@Deprecated
	private boolean mIsCollected = false;

	private ErrorShoppingBag mErrorShoppingBag;

	/**
	 * The flags below are package-private. Classes in this package can change them directly
	 * without going through the setters.
	 */
	boolean isSelectedForWishlist = false;

	boolean isProductAddedInWishlist = false;

	/** The id the wish list knows the item by: its item number without the 'S' prefix. */
	private String mUniqueProductId;

	boolean showBouncingBallAnimation = false;

	boolean isApiSuccessFailed = false;

	/**
	 * Returns null, not false, when the payload carried no isTopSeller value.
	 */
	public Boolean getTopSeller() {
		return isTopSeller;
	}

	public void setTopSeller(Boolean topSeller) {
		isTopSeller = topSeller;
	}

	public GlobalTagLabel getmGlobalTagLabel() {
		return mGlobalTagLabel;
	}

	public void setmGlobalTagLabel(GlobalTagLabel mGlobalTagLabel) {
		this.mGlobalTagLabel = mGlobalTagLabel;
	}

	public ReviewStatistics getmReviewStatistics() {
		return mReviewStatistics;
	}

	public boolean isSelectedForWishlist() {
		return isSelectedForWishlist;
	}

	public void setSelectedForWishlist(boolean isSelectedForWishlist) {
		this.isSelectedForWishlist = isSelectedForWishlist;
	}

	public void setmReviewStatistics(ReviewStatistics mReviewStatistics) {
		this.mReviewStatistics = mReviewStatistics;
	}

	public String getUniqueProductId() {
		return mUniqueProductId;
	}

	public void setUniqueProductId(String uniqueProductId) {
		mUniqueProductId = uniqueProductId;
	}

	public boolean isProductAddedInWishlist() {
		return isProductAddedInWishlist;
	}

	public boolean isShowBouncingBallAnimation() {
		return showBouncingBallAnimation;
	}

	public void setShowBouncingBallAnimation(boolean showBouncingBallAnimation) {
		this.showBouncingBallAnimation = showBouncingBallAnimation;
	}

	public boolean isApiSuccessFailed() {
		return isApiSuccessFailed;
	}

	public void setApiSuccessFailed(boolean apiSuccessFailed) {
		isApiSuccessFailed = apiSuccessFailed;
	}

	public void setProductAddedInWishlist(boolean productAddedInWishlist) {
		isProductAddedInWishlist = productAddedInWishlist;
	}

	public IkeaFamilyOffer getIkeaFamilyOffer() {
		return ikeaFamilyOffer;
	}

	public void setIkeaFamilyOffer(IkeaFamilyOffer ikeaFamilyOffer) {
		this.ikeaFamilyOffer = ikeaFamilyOffer;
	}

	public ErrorShoppingBag getmErrorShoppingBag() {
		return mErrorShoppingBag;
	}

	public void setmErrorShoppingBag(ErrorShoppingBag mErrorShoppingBag) {
		this.mErrorShoppingBag = mErrorShoppingBag;
	}

	@Deprecated
	public boolean isCollected() {
		return mIsCollected;
	}

	public boolean isBreathTakingItem() {
		return mBreathTakingItem;
	}

	/**
	 * Compares only item numbers and uses an exact class match. Two objects with the same number
	 * but different quantities or prices count as equal, and a subclass instance never equals a
	 * base instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RetailItemCommunication that = (RetailItemCommunication) o;

		return Objects.equals(mItemNo, that.mItemNo);
	}

	/**
	 * Kept consistent with equals by hashing the item number alone, with null mapped to 0.
	 */
	@Override
	public int hashCode() {
		return mItemNo != null ? mItemNo.hashCode() : 0;
	}

	/**
	 * A new StockAvailabilityResponse is built on every call as the fallback argument, even when
	 * the field is already set, because Java evaluates arguments before the call.
	 */
	public StockAvailabilityResponse getStockAvailability() {
		return JavaUtil.safeValue(mStockAvailability, new StockAvailabilityResponse());
	}

	public void setStockAvailability(StockAvailabilityResponse stockAvailability) {
		this.mStockAvailability = stockAvailability;
	}

	public GPRCommSelectionCriteriaSelectionList getGPRCommSelectionCriteriaSelectionList() {
		return mGPRCommSelectionCriteriaSelectionList;
	}

	public GPRCommSelectionCriteriaList getGPRCommSelectionCriteriaList() {
		return mGPRCommSelectionCriteriaList;
	}

	/**
	 * Parses the quantity as a float and truncates it toward zero. "3" gives 3, "2.7" gives 2,
	 * "0.5" gives 0, and "-1.5" gives -1.
	 */
	public int getQuantity() {
		if (mQuantity == null) {
			return 1;
		}
		String actualQuantity = mQuantity.getQuantity();
		if (StringUtil.isEmpty(actualQuantity)) {
			return 1;
		}
		// Text that is not numeric makes Float.parseFloat throw NumberFormatException, and this
		// method does not catch it.
		return (int) Float.parseFloat(actualQuantity);
	}

	/**
	 * Creates the Quantity holder on first use and otherwise reuses the existing instance.
	 * setmQuantity, by contrast, replaces the whole object.
	 */
	public void setQuantity(String quantity) {
		if (mQuantity == null) {
			mQuantity = new Quantity("");
		}
		mQuantity.setQuantity(quantity);
	}

	public String getItemNo() {
		return mItemNo;
	}

	public String getItemType() {
		return mItemType;
	}

	public String getCareInstructionHeader() {
		return mCareInstructionHeader;
	}

	public String getProductName() {
		return mProductName;
	}

	public String getPipUrl() {
		return mPipUrl;
	}

	public String getProductNameGlobal() {
		return mProductNameGlobal;
	}

	public String getProductTypeName() {
		return mProductTypeName;
	}

	public String getmItemMeasureReferenceTextMetric() {
		return mItemMeasureReferenceTextMetric;
	}

	public String getValidDesignText() {
		return mValidDesignText;
	}

	public String getNewsType() {
		return mNewsType;
	}

	public boolean isOnlineSellable() {
		return mOnlineSellable;
	}

	public String getItemNumberOfPackages() {
		return mItemNumberOfPackages;
	}

	public String getAssemblyCode() {
		return mAssemblyCode;
	}

	public String getPresentationGroupCodeEn() {
		return mPresentationGroupCodeEn;
	}

	public String getDesignerNameComm() {
		return mDesignerNameComm;
	}

	public String getPriceUnitTextMetric() {
		return mPriceUnitTextMetric;
	}

	public String getPriceUnitTextImperial() {
		return mPriceUnitTextImperial;
	}

	public String getItemPriceUnitFactorMetric() {
		return mItemPriceUnitFactorMetric;
	}

	public String getItemPriceUnitFactorImperial() {
		return mItemPriceUnitFactorImperial;
	}

	public GlobalisationContext getGlobalisationContext() {
		return mGlobalisationContext;
	}

	/**
	 * The empty fallback is not stored in the field, so anything added to the returned object is
	 * lost when the field was null.
	 */
	public RetailItemCommPriceList getRetailItemCommPriceList() {
		RetailItemCommPriceList list = mRetailItemCommPriceList;
		if (list == null) {
			list = new RetailItemCommPriceList();
		}
		return list;
	}

	public RetailItemFeeList getRetailItemFeeList() {
		return mRetailItemFeeList;
	}

	public RetailItemImageList getRetailItemImageList() {
		return mRetailItemImageList;
	}

	/**
	 * Builds a new list on each call, with media entries first and images after them. A missing
	 * list adds nothing, so the result can be empty but never null.
	 */
	public List<RetailMedia> getRetailItemMediaItems() {
		List<RetailMedia> media = new ArrayList<>();
		if (mRetailItemMediaList != null) {
			media.addAll(mRetailItemMediaList.getRetailItemMedia());
		}
		if (mRetailItemImageList != null) {
			media.addAll(mRetailItemImageList.getRetailItemImage());
		}
		return media;
	}

	public RetailItemCareInstructionList getRetailItemCareInstructionList() {
		return mRetailItemCareInstructionList;
	}

	public RetailItemCustomerBenefitList getRetailItemCustomerBenefitList() {
		return mRetailItemCustomerBenefitList;
	}

	public RetailItemCustomerEnvironmentList getRetailItemCustomerEnvironmentList() {
		return mRetailItemCustomerEnvironmentList;
	}

	public RetailItemGoodToKnowList getRetailItemGoodToKnowList() {
		return mRetailItemGoodToKnowList;
	}

	public RetailItemCustomerMaterialList getRetailItemCustomerMaterialList() {
		return mRetailItemCustomerMaterialList;
	}

	public RetailItemLongBenefitList getRetailItemLongBenefitList() {
		return mRetailItemLongBenefitList;
	}

	public RetailItemCommPackageMeasureList getRetailItemCommPackageMeasureList() {
		return mRetailItemCommPackageMeasureList;
	}

	public RetailItemCommMeasureList getRetailItemCommMeasureList() {
		return mRetailItemCommMeasureList;
	}

	public DemandList getDemandList() {
		return mDemandList;
	}

	public RetailItemCommChildList getRetailItemCommChildList() {
		return mRetailItemCommChildList;
	}

	public CatalogRefList getCatalogRefList() {
		return mCatalogRefList;
	}

	public CatalogElementRelationList getCatalogElementRelationList() {
		return JavaUtil.safeValue(mCatalogElementRelationList, new CatalogElementRelationList());
	}

	public RetailItemCommAttachmentList getRetailItemCommAttachmentList() {
		return mRetailItemCommAttachmentList;
	}

	public String getUnitPriceGroupCode() {
		return mUnitPriceGroupCode;
	}

	public String getItemUnitCode() { return mItemUnitCode; }

	public long getTimeAdded() {
		return mTimeAdded;
	}

	public void setTimeAdded(long timeAdded) {
		this.mTimeAdded = timeAdded;
	}

	/**
	 * Exact, case-sensitive match, so "meter" returns false. A null unit code returns false
	 * without throwing.
	 */
	public boolean isItemUnitCodeMeter() {
		return "METER".equals(mItemUnitCode);
	}

	/**
	 * Gets product color based on passed parameter selectionCriteriaCode color.
	 */
	public String getColor(String selectionCriteriaCode) {
		// Takes two passes. The first finds the selection criterion whose code matches, and the
		// second finds which of its values lists this item's number.
		List<GPRCommSelectionCriteriaValue> colors = null;
		if (mGPRCommSelectionCriteriaList != null) {
			List<GPRCommSelectionCriteria> criteria = mGPRCommSelectionCriteriaList.getGPRCommSelectionCriteria();
			if (criteria != null && !criteria.isEmpty()) {
				for (int i = 0; i < criteria.size(); i++) {
					// Matching ignores case, so "colour" finds a "COLOUR" criterion. A null
					// argument never matches, and the method then returns "".
					if (criteria.get(i).getSelectionCriteriaCode().equalsIgnoreCase(selectionCriteriaCode)
									&& criteria.get(i).getGPRCommSelectionCriteriaValueList() != null) {
						colors = criteria.get(i).getGPRCommSelectionCriteriaValueList().getGPRCommSelectionCriteriaValueList();
						// Only the first criterion that matches and has a value list is used, even
						// if later criteria have the same code.
						break;
					}
				}
			}
		}

		// Example: values "white" with refs [A, B] and "black" with refs [C]. If mItemNo is C, the
		// method returns "black". If no ref matches, it falls through to "".
		if (colors != null && !colors.isEmpty()) {
			for (int i = 0; i < colors.size(); i++) {
				if (colors.get(i) != null && colors.get(i).getItemRefList() != null
								&& colors.get(i).getItemRefList().getItemRefList() != null
								&& !colors.get(i).getItemRefList().getItemRefList().isEmpty()) {
					List<ItemRef> itemsWithMatchingColor = colors.get(i).getItemRefList().getItemRefList();
					for (int j = 0; j < itemsWithMatchingColor.size(); ++j) {
						String itemNoInList = itemsWithMatchingColor.get(j).getItemNo();
						String itemNo = mItemNo;
						// The first value that lists this item number wins. Values further down
						// the list are never checked.
						if (itemNoInList.equals(itemNo)) {
							return colors.get(i).getSelectionCriteriaValue();
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Picks the metric or imperial text from the app-wide unit setting at the moment of the call.
	 * The result can be null if that text was never set.
	 */
	public String getMeasurement() {
		if (AppConfigManager.getInstance().isMetric()) {
			return mItemMeasureReferenceTextMetric;
		}
		return mItemMeasureReferenceTextImperial;
	}

	public DisplayPriceInfo getDisplayPriceInfo() {
		return mDisplayPriceInfo;
	}

	public void setDisplayPriceInfo(DisplayPriceInfo displayPriceInfo) {
		mDisplayPriceInfo = displayPriceInfo;
	}

	/**
	 * Both this and setmAisle write the same field, which starts as "N/A" until the payload or a
	 * setter replaces it.
	 */
	@Override
	public String getAisle() {
		return mAisle;
	}

	@Override
	public void setAisle(String aisle) {
		mAisle = aisle;
	}

	@Override
	public String getLocation() {
		return mLocation;
	}

	@Override
	public void setLocation(String location) {
		mLocation = location;
	}

	/**
	 * Reads the first price entry only. When the list is empty it returns 0.0f, which cannot be
	 * told apart from a real zero price.
	 */
	public float getPriceExclusiveTax() {
		List<RetailItemCommPrice> priceList = getRetailItemCommPriceList().getRetailItemCommPrice();
		if (!priceList.isEmpty()) {
			return priceList.get(0).getPriceExclusiveTax();
		}
		return 0.0f;
	}

	public float getPrice() {
		List<RetailItemCommPrice> priceList = getRetailItemCommPriceList().getRetailItemCommPrice();
		if (!priceList.isEmpty()) {
			return priceList.get(0).getPrice();
		}
		return 0.0f;
	}

	public float getMaximumRetailPrice() {
		List<RetailItemCommPrice> priceList = getRetailItemCommPriceList().getRetailItemCommPrice();
		if (!priceList.isEmpty()) {
			return priceList.get(0).getMaximumRetailPrice();
		}
		return 0.0f;
	}

	/**
	 * Tax is worked out, not read from the payload: price 125.0 minus exclusive price 100.0 gives
	 * 25.0. The usual float rounding applies.
	 */
	public float getVat() {
		List<RetailItemCommPrice> priceList = getRetailItemCommPriceList().getRetailItemCommPrice();
		if (!priceList.isEmpty()) {
			return priceList.get(0).getPrice() - priceList.get(0).getPriceExclusiveTax();
		}
		return 0.0f;
	}

	/**
	 * As with stock availability, a new default object is built on every call, whether or not it
	 * is needed.
	 */
	public RetailItemTechnicalInformationSVG getRetailItemTechnicalInformationSVG(){
		return JavaUtil.safeValue(mRetailItemTechnicalInformation, new RetailItemTechnicalInformationSVG());
	}

	public RetailItemTechnicalInformationGroupList getRetailItemTechnicalInformationGroupList() {
		return mRetailItemTechnicalInformationGroupList;
	}

	/**
	 * Returns "Unknown" until one of the two setters for this field is called.
	 */
	public String getStoreDepartmentName() {
		return mStoreDepartmentName;
	}

	public void setStoreDepartmentName(String storeDepartmentName) {
		mStoreDepartmentName = storeDepartmentName;
	}

	/**
	 * Persistence identity equals the item number, so the same rules apply as for equals.
	 */
	@Override
	public String getPersistableId() {
		return mItemNo;
	}

	/**
	 * Lists only the number, type, name and quantity, and the quantity appears through its own
	 * toString.
	 */
	@Override
	public String toString() {
		return "RetailItemCommunication{" +
				"mItemNo='" + mItemNo + '\'' +
				", mItemType='" + mItemType + '\'' +
				", mProductName='" + mProductName + '\'' +
				", mQunatity='" + mQuantity + '\'' +
				'}';
	}

	/**
	 * Joins type and number with a comma, so type "X" and number "123" give "X,123". If either one
	 * is empty, the result is "".
	 */
	public String getCompleteId() {
		if (!StringUtil.isEmpty(mItemType) && !StringUtil.isEmpty(mItemNo)) {
			return mItemType + "," + mItemNo;
		} else {
			return "";
		}
	}

	/**
	 * Changing the item number changes equals and hashCode. An instance already stored in a
	 * hash-based collection can then no longer be found there.
	 */
	public void setmItemNo(String mItemNo) {
		this.mItemNo = mItemNo;
	}

	public void setmItemType(String mItemType) {
		this.mItemType = mItemType;
	}

	public void setmItemNoGlobal(String mItemNoGlobal) {
		this.mItemNoGlobal = mItemNoGlobal;
	}

	public void setmCareInstructionHeader(String mCareInstructionHeader) {
		this.mCareInstructionHeader = mCareInstructionHeader;
	}

	public void setmProductName(String mProductName) {
		this.mProductName = mProductName;
	}

	public void setPipUrl(String pipUrl) {
		this.mPipUrl = pipUrl;
	}

	public void setmProductNameGlobal(String mProductNameGlobal) {
		this.mProductNameGlobal = mProductNameGlobal;
	}

	public void setmProductTypeName(String mProductTypeName) {
		this.mProductTypeName = mProductTypeName;
	}

	public void setmProductTypeNameGlobal(String mProductTypeNameGlobal) {
		this.mProductTypeNameGlobal = mProductTypeNameGlobal;
	}

	public void setmValidDesignText(String mValidDesignText) {
		this.mValidDesignText = mValidDesignText;
	}

	public void setmNewsType(String mNewsType) {
		this.mNewsType = mNewsType;
	}

	public void setmOnlineSellable(boolean mOnlineSellable) {
		this.mOnlineSellable = mOnlineSellable;
	}

	public void setmBreathTakingItem(boolean mBreathTakingItem) {
		this.mBreathTakingItem = mBreathTakingItem;
	}

	public void setmItemNumberOfPackages(String mItemNumberOfPackages) {
		this.mItemNumberOfPackages = mItemNumberOfPackages;
	}

	public void setmAssemblyCode(String mAssemblyCode) {
		this.mAssemblyCode = mAssemblyCode;
	}

	public void setmPresentationGroupCodeEn(String mPresentationGroupCodeEn) {
		this.mPresentationGroupCodeEn = mPresentationGroupCodeEn;
	}

	public void setmDesignerNameComm(String mDesignerNameComm) {
		this.mDesignerNameComm = mDesignerNameComm;
	}

	public void setmPriceUnitTextMetric(String mPriceUnitTextMetric) {
		this.mPriceUnitTextMetric = mPriceUnitTextMetric;
	}

	public void setmPriceUnitTextImperial(String mPriceUnitTextImperial) {
		this.mPriceUnitTextImperial = mPriceUnitTextImperial;
	}

	public void setmItemPriceUnitFactorMetric(String mItemPriceUnitFactorMetric) {
		this.mItemPriceUnitFactorMetric = mItemPriceUnitFactorMetric;
	}

	public void setmItemPriceUnitFactorImperial(String mItemPriceUnitFactorImperial) {
		this.mItemPriceUnitFactorImperial = mItemPriceUnitFactorImperial;
	}

	public void setmGlobalisationContext(GlobalisationContext mGlobalisationContext) {
		this.mGlobalisationContext = mGlobalisationContext;
	}

	public void setmRetailItemCommPriceList(RetailItemCommPriceList mRetailItemCommPriceList) {
		this.mRetailItemCommPriceList = mRetailItemCommPriceList;
	}

	public void setmRetailItemFeeList(RetailItemFeeList mRetailItemFeeList) {
		this.mRetailItemFeeList = mRetailItemFeeList;
	}

	public void setmRetailItemImageList(RetailItemImageList mRetailItemImageList) {
		this.mRetailItemImageList = mRetailItemImageList;
	}

	public void setmRetailItemMediaList(RetailItemMediaList mRetailItemMediaList) {
		this.mRetailItemMediaList = mRetailItemMediaList;
	}

	public void setmRetailItemCareInstructionList(RetailItemCareInstructionList mRetailItemCareInstructionList) {
		this.mRetailItemCareInstructionList = mRetailItemCareInstructionList;
	}

	public void setmRetailItemCustomerBenefitList(RetailItemCustomerBenefitList mRetailItemCustomerBenefitList) {
		this.mRetailItemCustomerBenefitList = mRetailItemCustomerBenefitList;
	}

	public void setmRetailItemCustomerEnvironmentList(RetailItemCustomerEnvironmentList mRetailItemCustomerEnvironmentList) {
		this.mRetailItemCustomerEnvironmentList = mRetailItemCustomerEnvironmentList;
	}

	public void setmRetailItemGoodToKnowList(RetailItemGoodToKnowList mRetailItemGoodToKnowList) {
		this.mRetailItemGoodToKnowList = mRetailItemGoodToKnowList;
	}

	public void setmRetailItemCustomerMaterialList(RetailItemCustomerMaterialList mRetailItemCustomerMaterialList) {
		this.mRetailItemCustomerMaterialList = mRetailItemCustomerMaterialList;
	}

	public void setmRetailItemLongBenefitList(RetailItemLongBenefitList mRetailItemLongBenefitList) {
		this.mRetailItemLongBenefitList = mRetailItemLongBenefitList;
	}

	public void setmRetailItemCommPackageMeasureList(RetailItemCommPackageMeasureList mRetailItemCommPackageMeasureList) {
		this.mRetailItemCommPackageMeasureList = mRetailItemCommPackageMeasureList;
	}

	public void setmRetailItemCommMeasureList(RetailItemCommMeasureList mRetailItemCommMeasureList) {
		this.mRetailItemCommMeasureList = mRetailItemCommMeasureList;
	}

	public void setmDemandList(DemandList mDemandList) {
		this.mDemandList = mDemandList;
	}

	public void setmRetailItemCommChildList(RetailItemCommChildList mRetailItemCommChildList) {
		this.mRetailItemCommChildList = mRetailItemCommChildList;
	}

	public void setmCatalogRefList(CatalogRefList mCatalogRefList) {
		this.mCatalogRefList = mCatalogRefList;
	}

	public void setmCatalogElementRelationList(CatalogElementRelationList mCatalogElementRelationList) {
		this.mCatalogElementRelationList = mCatalogElementRelationList;
	}

	public void setmPriceUnitTextMetricEn(String mPriceUnitTextMetricEn) {
		this.mPriceUnitTextMetricEn = mPriceUnitTextMetricEn;
	}

	public void setmPriceUnitTextImperialEn(String mPriceUnitTextImperialEn) {
		this.mPriceUnitTextImperialEn = mPriceUnitTextImperialEn;
	}

	public void setmRetailItemCommAttachmentList(RetailItemCommAttachmentList mRetailItemCommAttachmentList) {
		this.mRetailItemCommAttachmentList = mRetailItemCommAttachmentList;
	}

	public void setmItemMeasureReferenceTextMetric(String mItemMeasureReferenceTextMetric) {
		this.mItemMeasureReferenceTextMetric = mItemMeasureReferenceTextMetric;
	}

	public void setmItemMeasureReferenceTextImperial(String mItemMeasureReferenceTextImperial) {
		this.mItemMeasureReferenceTextImperial = mItemMeasureReferenceTextImperial;
	}

	public void setmUnitPriceGroupCode(String mUnitPriceGroupCode) {
		this.mUnitPriceGroupCode = mUnitPriceGroupCode;
	}

	public void setmItemUnitCode(String mItemUnitCode) {
		this.mItemUnitCode = mItemUnitCode;
	}

	public void setmGPRItemOrigin(String mGPRItemOrigin) {
		this.mGPRItemOrigin = mGPRItemOrigin;
	}

	public void setmGPRCommSelectionCriteriaSelectionList(GPRCommSelectionCriteriaSelectionList mGPRCommSelectionCriteriaSelectionList) {
		this.mGPRCommSelectionCriteriaSelectionList = mGPRCommSelectionCriteriaSelectionList;
	}

	public void setmGPRCommSelectionCriteriaList(GPRCommSelectionCriteriaList mGPRCommSelectionCriteriaList) {
		this.mGPRCommSelectionCriteriaList = mGPRCommSelectionCriteriaList;
	}

	/**
	 * Same effect as setStockAvailability. Both write the same field.
	 */
	public void setmStockAvailability(StockAvailabilityResponse mStockAvailability) {
		this.mStockAvailability = mStockAvailability;
	}

	public void setmRetailItemTechnicalInformation(RetailItemTechnicalInformationSVG mRetailItemTechnicalInformation) {
		this.mRetailItemTechnicalInformation = mRetailItemTechnicalInformation;
	}

	public void setmRetailItemTechnicalInformationGroupList(RetailItemTechnicalInformationGroupList mRetailItemTechnicalInformationGroupList) {
		this.mRetailItemTechnicalInformationGroupList = mRetailItemTechnicalInformationGroupList;
	}

	/**
	 * Writes the same field as setStoreDepartmentName.
	 */
	public void setmStoreDepartmentName(String mStoreDepartmentName) {
		this.mStoreDepartmentName = mStoreDepartmentName;
	}

	public void setmDisplayPriceInfo(DisplayPriceInfo mDisplayPriceInfo) {
		this.mDisplayPriceInfo = mDisplayPriceInfo;
	}

	/**
	 * Writes the same field as setAisle, the method RetailProductLocation uses.
	 */
	public void setmAisle(String mAisle) {
		this.mAisle = mAisle;
	}

	public void setmLocation(String mLocation) {
		this.mLocation = mLocation;
	}

	/**
	 * Writes the same field as setTimeAdded.
	 */
	public void setmTimeAdded(long mTimeAdded) {
		this.mTimeAdded = mTimeAdded;
	}

	public void setmIsCollected(boolean mIsCollected) {
		this.mIsCollected = mIsCollected;
	}

	/**
	 * Replaces the holder outright. Passing null makes getQuantity return 1 again.
	 */
	public void setmQuantity(Quantity mQuantity) {
		this.mQuantity = mQuantity;
	}

	/**
	 * Builds "type, colour-or-design, measurement" the first time it is called, then returns the
	 * cached string from then on. Setters called later do not change it.
	 */
	public String getItemDescription() {
		// The cache is also taken as final when it holds "", so an item with no parts never
		// recomputes its description.
		if (mItemDescription != null) {
			return mItemDescription;
		}
		ArrayList<String> descriptionParts = new ArrayList<>();
		// The product type name goes first when it is present and not empty.
		if (getProductTypeName() != null && !getProductTypeName().isEmpty()) {
			descriptionParts.add(getProductTypeName());
		}
		// A missing, empty or "-" colour falls back to the design text. For example, colour "-"
		// with design "oak veneer" adds "oak veneer".
		if ((getColor("COLOUR") == null || getColor("COLOUR").isEmpty() || "-".equalsIgnoreCase(getColor("COLOUR")))
				&& getValidDesignText() != null && !getValidDesignText().isEmpty()) {

			descriptionParts.add(getValidDesignText());
		} else if (getColor("COLOUR") != null && !getColor("COLOUR").isEmpty()
				&& !"-".equalsIgnoreCase(getColor("COLOUR"))) {

			// A real colour, such as "white", takes the place of the design text. The two are
			// never both added.
			descriptionParts.add(getColor("COLOUR"));
		}
		// The measurement comes from getMeasurement, so the cached text keeps whichever unit
		// system was active on the first call.
		if (getMeasurement() != null && !getMeasurement().isEmpty()) {
			descriptionParts.add(getMeasurement());
		}
		// Android's TextUtils.join puts ", " between the parts. "Chair", "white" and "50x60 cm"
		// become "Chair, white, 50x60 cm".
		if (!descriptionParts.isEmpty()) {
			mItemDescription = TextUtils.join(", ", descriptionParts);
		} else {
			// No usable part gives an empty description, and that empty value is cached too.
			mItemDescription = "";
		}
		return mItemDescription;
	}
}

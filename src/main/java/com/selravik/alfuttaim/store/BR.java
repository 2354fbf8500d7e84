/*
 * Gives each data-binding variable and bindable property name a fixed int id, which bindings pass
 * around instead of the name. The ids run from 0 to 176 with no gaps, ordered by case-sensitive
 * character order of the names, which is why subTitle (151) and subtitle (153) are different ids.
 * AccountInformationTileBindingImpl compares incoming ids with these constants: setVariable
 * matches account, and onChangeAccount maps _all and seven account properties onto its own dirty
 * bits.
 */
package com.selravik.alfuttaim.store;

public class BR {
  /**
   * Id 0 means the whole object changed rather than one property. onChangeAccount answers it by
   * setting dirty bit 0x1, the same bit setAccount sets. Every read mask in executeBindings
   * contains 0x1, so all account-derived views are recomputed.
   */
  public static final int _all = 0;

  /**
   * Variable id that setVariable routes to setAccount and that setAccount passes to
   * notifyPropertyChanged. setVariable returns false for every other id because the tile has no
   * other variable.
   */
  public static final int account = 1;

  public static final int additionalBody = 2;

  public static final int additionalBodyValid = 3;

  /**
   * A change to property 4 on the account sets dirty bit 0x4. Only the 0x105 mask includes that
   * bit, so executeBindings rereads isAlertVisible and resets just the alert icon's visibility.
   */
  public static final int alertVisible = 4;

  public static final int amount = 5;

  public static final int appRemoteConfig = 6;

  public static final int assemblyVM = 7;

  public static final int banner = 8;

  public static final int barcodeScanEnable = 9;

  public static final int body = 10;

  public static final int captchaImage = 11;

  public static final int carouselListener = 12;

  public static final int catalog = 13;

  public static final int catalogElement = 14;

  public static final int categoryItemClickListener = 15;

  public static final int changeDelivery = 16;

  public static final int checked = 17;

  public static final int checkoutCategory = 18;

  public static final int checkoutHelp = 19;

  public static final int childItemsExpandIcon = 20;

  public static final int chooseWishList = 21;

  public static final int clickListener = 22;

  public static final int closerStoreDisplayName = 23;

  public static final int collected = 24;

  public static final int color = 25;

  public static final int contactSupport = 26;

  public static final int customLabel = 27;

  public static final int data = 28;

  public static final int dataMatrixSupported = 29;

  public static final int dateHeader = 30;

  public static final int deliveryInformation = 31;

  public static final int deliveryOption = 32;

  public static final int deliveryPrice = 33;

  public static final int deliveryPriceValid = 34;

  public static final int discountOption = 35;

  public static final int discounts = 36;

  public static final int displayValue = 37;

  public static final int emptyMessage = 38;

  public static final int emptyReviewsVisible = 39;

  public static final int error = 40;

  public static final int expanded = 41;

  public static final int family = 42;

  public static final int familyCardBitmap = 43;

  public static final int familyCardText = 44;

  public static final int familyPrice = 45;

  public static final int familySubTotalPrice = 46;

  public static final int fiche = 47;

  public static final int filter = 48;

  public static final int fragmentTransitionListener = 49;

  public static final int gprCommSelectionCriteria = 50;

  public static final int headerIcon = 51;

  /**
   * Property 52 maps to dirty bit 0x2 in the account tile, matched only by mask 0x103. A
   * header-image change therefore rereads getHeaderImage and updates only the header ImageView.
   */
  public static final int headerImage = 52;

  public static final int headerText = 53;

  public static final int imageUri = 54;

  public static final int inStoreFamilyPrice = 55;

  public static final int index = 56;

  public static final int infoDrawable = 57;

  /**
   * Maps to dirty bit 0x40 (mask 0x141) in the account tile, which refreshes the image on
   * familyCardView alone.
   */
  public static final int infoImage = 58;

  /**
   * Maps to dirty bit 0x80 (mask 0x181) in the account tile; the new value from getInfoText goes
   * to the last TextView through setText.
   */
  public static final int infoText = 59;

  public static final int inputType = 60;

  public static final int instantsearchdata = 61;

  public static final int instantsearchproduct = 62;

  public static final int item = 63;

  public static final int itemQuantity = 64;

  public static final int itemRef = 65;

  public static final int listener = 66;

  public static final int localMerchandiseData = 67;

  public static final int loggedIn = 68;

  public static final int mainActionButtonText = 69;

  public static final int message = 70;

  public static final int model = 71;

  public static final int multiplePackagesDisclaimerText = 72;

  /**
   * Maps to dirty bit 0x10 (mask 0x111) in the account tile, refreshing the subtitle TextView from
   * getSubTitle.
   */
  public static final int notAvailable = 73;

  /**
   * Not the same id as subTitle at 151. onChangeAccount checks 151 only, so a change reported
   * under 153 on the account model returns false and leaves the tile as it is.
   */
  public static final int numberOfItems = 74;

  /**
   * Maps to dirty bit 0x20 (mask 0x121) in the account tile. The boolean from isTileActionDivided
   * becomes VISIBLE or GONE on the plain View at binding index 7.
   */
  public static final int orderDetails = 75;

  public static final int orderPrice = 76;

  /**
   * Maps to dirty bit 0x8 (mask 0x109). For example, an account firing id 159 rebinds only the
   * title TextView and leaves images and visibilities untouched.
   */
  public static final int orderPriceItem = 77;

  public static final int otherRecommendationData = 78;

  public static final int otherStoreCloser = 79;

  public static final int partialStockInfoText = 80;

  public static final int paymentButton = 81;

  public static final int popularTimes = 82;

  public static final int position = 83;

  public static final int positionofadapter = 84;

  public static final int postalCode = 85;

  public static final int price = 86;

  public static final int priceMessage = 87;

  public static final int primaryValue = 88;

  public static final int product = 89;

  public static final int productColorInfoAndDimenText = 90;

  public static final int productRating = 91;

  public static final int productSummary = 92;

  public static final int products = 93;

  public static final int purchasableHeaderModel = 94;

  public static final int quantityArtSelfServeText = 95;

  public static final int quantityText = 96;

  public static final int ratingProgressModel = 97;

  public static final int ratingViewModel = 98;

  public static final int reassurance = 99;

  public static final int reassuranceHolder = 100;

  public static final int requiresReenter = 101;

  public static final int retailItemCommunication = 102;

  public static final int reviewsViewModel = 103;

  public static final int scannerEnabled = 104;

  public static final int searchButtonEnabled = 105;

  public static final int searchText = 106;

  public static final int searchViewModel = 107;

  public static final int secondaryValue = 108;

  public static final int selectedItemNumber = 109;

  public static final int showAdditionalProducts = 110;

  public static final int showAisleAndLocation = 111;

  public static final int showArTile = 112;

  public static final int showCheckoutButton = 113;

  public static final int showChildItemDivider = 114;

  public static final int showDeliveryPriceButton = 115;

  public static final int showDeliveryPriceView = 116;

  public static final int showDepartmentDisclaimer = 117;

  public static final int showDigitalTicketTile = 118;

  public static final int showFamilyPrice = 119;

  public static final int showFloatingHint = 120;

  public static final int showHidePackagesText = 121;

  public static final int showInStorePriceView = 122;

  public static final int showItemDivider = 123;

  public static final int showLocationDisclaimer = 124;

  public static final int showMessage = 125;

  public static final int showMultiplePackagesDisclaimer = 126;

  public static final int showOnlineFamilyMessage = 127;

  public static final int showOnlinePriceView = 128;

  public static final int showPartialStockInfo = 129;

  public static final int showPickerButton = 130;

  public static final int showPrice = 131;

  public static final int showProductColorInfoAndDimen = 132;

  public static final int showScanAnItem = 133;

  public static final int showStockInfo = 134;

  public static final int showWarning = 135;

  public static final int showingDataMatrix = 136;

  public static final int showingFullCard = 137;

  public static final int signUpModel = 138;

  public static final int sliderResponseData = 139;

  public static final int slides = 140;

  public static final int snackBarViewModel = 141;

  public static final int spinnerVisible = 142;

  public static final int stockInfoText = 143;

  public static final int store = 144;

  public static final int storeDetailCallBack = 145;

  public static final int storeDisplayName = 146;

  public static final int storeImage = 147;

  public static final int storeItem = 148;

  public static final int storeName = 149;

  public static final int storeRef = 150;

  public static final int subTitle = 151;

  public static final int subTotalPrice = 152;

  public static final int subtitle = 153;

  public static final int technicalInformation = 154;

  public static final int tileActionDivided = 155;

  public static final int tileType = 156;

  public static final int tiles = 157;

  public static final int timeWindow = 158;

  public static final int title = 159;

  public static final int toolbarViewModel = 160;

  public static final int type = 161;

  public static final int unavailableItemsHeader = 162;

  public static final int userDetails = 163;

  public static final int userDetailsInputFields = 164;

  public static final int userFirstName = 165;

  public static final int valid = 166;

  public static final int value = 167;

  public static final int variant = 168;

  public static final int viewModel = 169;

  public static final int visitingHours = 170;

  public static final int visualSearchEnabled = 171;

  public static final int warningText = 172;

  public static final int welcomeText = 173;

  public static final int whatIsIncluded = 174;

  public static final int whatIsIncludedOption = 175;

  /**
   * These are static final int constants, so their values are inlined into classes compiled
   * against them. A binding compiled against an older table keeps the old numbers until it is
   * recompiled.
   */
  public static final int wifiShowing = 176;
}

/*
 * Holds the exact strings used as analytics event names, such as "add_to_cart", and as field keys
 * inside payload maps, such as "totalPrice", grouped by feature in the comments below.
 * AdobeECIDManager reads the country, language, platform, store, identification, ecid and email
 * keys from here to build its maps. Each entry is a const val, so its value is inlined into
 * calling code at compile time: a changed value reaches a caller only once that caller is
 * recompiled, and every change alters the text the receiving side sees.
 */
package com.selravik.kompis.base.aep

/**
 * Stops the IDE spell checker from flagging run-together values such as "hashedemailId", "ecid"
 * and "gaid".
 */
@Suppress("SpellCheckingInspection")
object AEPEventsConstant {
    /**
     * Has the same value "email" as USER_EMAIL, so a payload cannot show which of the two set the
     * key; AdobeECIDManager.pushEmailEvent uses this one inside the identification map.
     */
    const val AEP_EMAIL = "email"
    const val AEP_ID = "id"
    const val AEP_ECID = "ecid"
    const val AEP_GAID = "gaid"
    /**
     * Keys are matched as exact text, so "hashedemailId" and "hashedphoneNumber" keep their mixed
     * casing as written; reformatting either one would send a different key.
     */
    const val AEP_HASHED_EMAIL_ID = "hashedemailId"
    const val AEP_HASHED_PHONE_NUMBER = "hashedphoneNumber"
    const val AEP_FIRST_NAME = "firstName"
    const val AEP_LAST_NAME = "lastName"
    const val AEP_GENDER = "gender"
    const val AEP_PHONE = "phone"
    const val AEP_DOB = "dob"
    const val AEP_LANGUAGE = "language"
    /**
     * AdobeECIDManager.getCommonKeys pairs this key with the fixed value "Android", while the
     * country, language and store id keys there take their values from AppConfigManager.
     */
    const val AEP_PLATFORM = "platform"
    const val AEP_COUNTRY = "country"
    const val AEP_CURRENCY = "currency"
    const val AEP_WEB_URL = "webURL"
    const val API_NAME = "api"
    const val COOKIE_EXPIRED_ERROR = "cookie_expired_error_occured"
    const val AEP_VIEW_ITEM = "view_item"
    const val AEP_VIEW_ITEM_LIST = "view_item_list"
    const val AEP_ADD_TO_WISHLIST = "add_to_wishlist"
    const val AEP_ADD_TO_CART = "add_to_cart"
    const val AEP_REMOVE_FROM_CART = "remove_from_cart"
    const val AEP_PURCHASE = "purchase"
    const val AEP_ONLINE_BOOKING_FROM_BANNER = "online_booking_banners_clicked"
    const val PROFILE_CLICKED = "profile_clicked"
    const val PROFILE_CLICKED_FROM_SFM = "profile_clicked_from_sfm"
    const val AEP_TOTAL_PRICE = "totalPrice"
    const val AEP_TOTAL_QUANTITY = "totalQuantity"
    const val AEP_TOTAL_UNIQUE_QUANTITY = "totalUniqueQuantity"
    const val AEP_USER_DETAILS = "userDetails"
    const val USER_ID = "userId"
    const val USER_EMAIL = "email"

    //product details
    const val AEP_PRODUCT_DETAILS = "productDetails"
    const val AEP_ONLINE_SELLABLE = "itemOnlineSellable"
    /**
     * Has the same value as AEP_ITEM_ID, and AEP_PRODUCT_NAME has the same value as AEP_ITEM_NAME,
     * so product-detail and item-list payloads use identical keys for id and name.
     */
    const val AEP_PRODUCT_ID = "itemId"
    const val AEP_PRODUCT_NAME = "itemName"
    const val AEP_PRICE_AMOUNT = "priceAmount"
    const val AEP_ITEM_CATEGORY = "itemCategory"
    const val AEP_FLOOR_ORDER = "floorOrder"
    const val AEP_LOGIN = "login"
    const val AEP_SIGN_UP = "sign_up"

    /** Chatbot flow start*/
    const val AEP_VS_CART_EVENT_KEY = "add_to_cart_from_vs"
    /**
     * Each chatbot entry point has its own event name in the form chatbot_<source>_clicked, so the
     * source is carried in the event name itself. Tracking a new entry point needs a new constant.
     */
    const val CHATBOT_INITIATED_FROM_BROWSE = "chatbot_browse_clicked"
    const val CHATBOT_INITIATED_FROM_CAROUSEL = "chatbot_carousel_clicked"
    const val CHATBOT_INITIATED_FROM_HOME = "chatbot_home_clicked"
    const val CHATBOT_INITIATED_FROM_SFM = "chatbot_sfm_clicked"
    const val CHATBOT_INITIATED_FROM_BANNER_KEY = "chatbot_banners_clicked"
    const val CHATBOT_INITIATED_FROM_NOTIFICATION = "chatbot_notification_clicked"
    const val CHATBOT_INITIATED_FROM_PROFILE_EVENT_KEY = "chatbot_profile_clicked"


    const val APP_INBOX_CLICKED = "app_inbox_clicked"
    const val CHATBOT_INITIATED_FROM_PIP = "chatbot_pip_clicked"
    const val CHATBOT_INITIATED_FROM_CLEVERTAP_DEEPLINK_URL = "chatbot_deeplink_url_clicked"
    const val CHATBOT_INITIATED_FROM_CLEVERTAP_IN_APP_NOTIFICATION = "chatbot_in_app_notification_clicked"
    /** Chatbot flow end*/

    const val PREVIOUS_ORDER_VISITED = "previous_orders_visited"
    /**
     * "previous_orders_visited" is the only name in this group that does not end in _clicked. The
     * _clicked names that follow cover the same sources as the chatbot group, apart from sfm, each
     * with a previous_orders_ prefix.
     */
    const val PREVIOUS_ORDER_CLICKED = "previous_orders_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_CAROUSEL = "previous_orders_carousel_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_BROWSE = "previous_orders_browse_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_HOME = "previous_orders_home_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_BANNER_KEY = "previous_orders_banners_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_PROFILE_EVENT_KEY = "previous_orders_profile_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_NOTIFICATION = "previous_orders_notification_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_CLEVERTAP_DEEPLINK_URL = "previous_orders_deeplink_url_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_CLEVERTAP_IN_APP_NOTIFICATION = "previous_orders_in_app_notification_clicked"
    const val PREVIOUS_ORDER_INITIATED_FROM_PIP = "previous_orders_pip_clicked"
    /**
     * Together with AEP_ONLINE_BOOKING_FROM_BANNER above, this gives four
     * online_booking_<source>_clicked names: banners, profile, carousel and notification.
     */
    const val AEP_ONLINE_BOOKING_FROM_PROFILE = "online_booking_profile_clicked"
    const val AEP_ONLINE_BOOKING_FROM_CAROUSEL = "online_booking_carousel_clicked"
    const val AEP_ONLINE_BOOKING_FROM_NOTIFICATION = "online_booking_notification_clicked"
    /**
     * The whatsapp, selfserve and giftcard names each come in a banner and a profile variant. They
     * put the source at the end, as _from_banner or _from_profile, rather than before _clicked as
     * the chatbot names do.
     */
    const val WHATSAPP_CLICKED_FROM_BANNER_KEY = "whatsapp_clicked_from_banner"
    const val WHATSAPP_CLICKED_FROM_PROFILE_EVENT_KEY = "whatsapp_clicked_from_profile"
    const val SS_CLICKED_FROM_BANNER_KEY = "selfserve_clicked_from_banner"
    const val SS_CLICKED_FROM_PROFILE_EVENT_KEY = "selfserve_clicked_from_profile"
    const val GC_CLICKED_FROM_BANNER_KEY = "giftcard_clicked_from_banner"
    const val GC_CLICKED_FROM_PROFILE_EVENT_KEY = "giftcard_clicked_from_profile"

    const val TOSCREEN_KEY = "to_screen"
    const val TITLE_KEY = "title"
    /**
     * The _en and _ar suffixes hold the English and Arabic variants of the title, message and
     * image fields, alongside the unsuffixed "title" and "image" keys.
     */
    const val TITLE_EN_KEY = "title_en"
    const val TITLE_AR_KEY = "title_ar"
    const val MESSAGE_EN_KEY = "message_en"
    const val MESSAGE_AR_KEY = "message_ar"
    const val IMAGE_KEY = "image"
    const val IMAGE_EN_KEY = "image_en"
    const val IMAGE_AR_KEY = "image_ar"
    /**
     * ACTION_URL_KEY and ACTIONURL_KEY have the same value "action_url", so either name produces
     * the same key.
     */
    const val ACTION_URL_KEY = "action_url"
    const val ACTIONURL_KEY = "action_url"
    const val CATALOG_ID_KEY = "catalog_id"


    const val CATEGORY_NAME_EN_KEY = "category_name_en"
    const val CATEGORY_NAME_AR_KEY = "category_name_ar"

    const val AEP_CATEGORY_INFO = "categoryInfo"
    const val AEP_CATEGORY_ID = "categoryId"
    const val AEP_PLP_INFO = "plp_info"

    const val AEP_BUILDING_ID = "buildingId"
    const val AEP_WEB_VIEW_VISITED = "web_view_visited"
    const val AEP_MAPVIEW_VISITED = "mapview_visited"

    const val ADDRESS_CLICKED = "address_clicked"
    const val ADDRESS_VISITED = "address_visited"
    const val AEP_STORE_ID = "storeId"
    const val AEP_EVENT_TYPE = "eventType"
    const val AEP_GALDALIO_INFO = "galdalioInfo"
    const val AEP_WAYPOINT_ADDED = "waypoint_added"
    const val AEP_DESTINATION_REACHED = "destination_reached"
    /**
     * Unlike the camelCase "categoryInfo" and "webViewInfo", this key and AEP_PLP_INFO are
     * snake_case ("notification_info", "plp_info"), so each key's style has to be kept as written.
     */
    const val AEP_NOTIFICATION_IFNO = "notification_info"
    const val AEP_AUTHENTICATED_STATE = "authenticatedState"
    /**
     * The key actually sent is "isGaldalioCallActive"; only this value appears in a payload, never
     * the constant's name.
     */
    const val AEP_ISBAMBUSERCALLACTIVE = "isGaldalioCallActive"
    const val AEP_IDENTITY_MAP = "identityMap"
    const val AEP_MOBILE_IDENTITY = "mobileIdentity"
    const val AEP_PRIMARY = "primary"
    const val AEP_WEB_VIEW_INFO = "webViewInfo"
    const val AEP_IDENTIFICATION = "identification"
    /**
     * This is the top-level key of the maps built by AdobeECIDManager.pushECIDEvent and
     * pushEmailEvent, with the ecid or email placed beneath it under AEP_IDENTIFICATION.
     */
    const val AEP_ALFUTTAIM = "_alfuttaim"

    // Lanleza Events
    const val LANLEZA_LOGIN_SUCCESS = "lanleza_login_success"
    /**
     * Success and failure events come in login and fetch-buildings pairs. The "building_id" and
     * "building_name" keys below are snake_case, unlike the camelCase field keys elsewhere.
     */
    const val LANLEZA_FETCH_BUILDING_SUCCESS = "lanleza_fetch_buildings_success"
    const val LANLEZA_LOGIN_FAILURE = "lanleza_login_failure"
    const val LANLEZA_FETCH_BUILDING_FAILURE = "lanleza_fetch_buildings_failure"
    const val LANLEZA_LOGIN_STATUS = "status"
    const val LANLEZA_FETCH_BUILDING_ID = "building_id"
    const val LANLEZA_FETCH_BUILDING_NAME = "building_name"

    // Region events
    const val AEP_REGION_NAME = "regionName"
    const val AEP_REGION_ID = "regionId"
    const val AEP_REGION_ENTER = "region_enter"
    const val AEP_REGION_EXIT = "region_exit"
    const val AEP_REGION_DWELL = "region_dwell"

    // In-store Navigation Events
    const val AEP_IN_STORE_NAVIGATION_CLICK = "in_store_navigation_clicked"
    const val AEP_INSTORE_POSITION_DETAILS = "instorePosition"
    const val AEP_EVENT_SOURCE_DASHBOARD = "dashboard"


    //Galdalio Initiation From
    const val GALDALIO_INITIATED_FROM_HOME_COMPONENT = "talktoexpert_clicked_from_home"
    /**
     * The talktoexpert names follow two patterns, _clicked_from_<source> and <source>_clicked, so
     * each one has to be matched exactly as written.
     */
    const val GALDALIO_INITIATED_FROM_CLEVERTAP_DEEPLINK = "talktoexpert_deeplink_url_clicked"
    const val GALDALIO_INITIATED_FROM_PIP = "talktoexpert_clicked_from_pip"
    const val GALDALIO_INITIATED_FROM_NOTIFICATION = "talktoexpert_notification_clicked"
    const val GALDALIO_INITIATED_FROM_PROFILE = "talktoexpert_clicked_from_profile"

    const val AEP_PRODUCT_LIST = "productList"
    const val AEP_PRODUCT_ITEM_LIST = "productItemList"
    const val AEP_PRODUCT_ITEM_LIST_MULTI = "productListItemMulti"
    const val AEP_ITEM_DETAILS = "itemDetails"
    const val AEP_ITEM_NAME = "itemName"
    const val AEP_ITEM_PRICE = "itemPrice"
    const val AEP_ITEM_BRAND = "itemBrand"
    const val AEP_ITEM_ID = "itemId"
    const val AEP_ITEM_QUANTITY = "itemQuantity"
    const val AEP_ITEM_VARIANT = "itemVariant"
    const val AEP_ITEM_LOCATION_ID = "itemLocationId"

    const val AEP_SHIPPING_METHOD = "shippingMethod"
    const val AEP_PAYMENT_TYPE = "paymentType"
    const val AEP_RECENT_ORDER_DATE = "recentOrderDate"
    const val AEP_CHECKOUT_IN_PROGRESS = "checkoutInProgress"
    const val AEP_STOCK_CHECK = "stock_check"
    const val AEP_STOCK_CHECK_NUMBERS = "stockCheckNumberOfStockChecks"
    const val AEP_TRANSACTION_ID = "transactionId"

    const val AEP_MAP_ID = "map_id"

    const val NFC_DUE_TIME_IN_MS = "nfc_due_time_in_ms"
    const val TIME_IN_MS = "time_in_ms"

    //Keys for nfc sleep and nfc tag scanned
    const val AEP_NFC_SLEEP_START = "nfc_sleep_start"
    const val AEP_NFC_SLEEP_END = "nfc_sleep_end"
    /**
     * These field keys differ from the "nfc_sleep_start" and "nfc_sleep_end" event names above
     * only by their _time suffix.
     */
    const val AEP_KEY_NFC_SLEEP_START_TIME = "nfc_sleep_start_time"
    const val AEP_KEY_NFC_SLEEP_END_TIME = "nfc_sleep_end_time"
    const val AEP_KEY_NFC_DATA = "nfc_data"
    const val AEP_KEY_NFC_ID = "nfc_id"
    const val AEP_KEY_VOICE_CALL_SUCCESS_STATUS = "voiceable_call_successful"
    const val AEP_KEY_VOICE_CALL_FAIL_STATUS = "voiceable_call_unsuccessful"
    const val AEP_KEY_DURATION = "duration"

    /**
     * The source values defined in this file are AEP_EVENT_SOURCE_LOCAL ("local") and
     * AEP_EVENT_SOURCE_DASHBOARD ("dashboard").
     */
    const val AEP_EVENT_SOURCE = "source"
    const val AEP_EVENT_SOURCE_LOCAL = "local"

    const val AEP_VOICEABLE_DETAILS = "aep_voiceable_details"

    //pip events
    const val AEP_EVENT_3D = "pip_3d_model_clicked"

    const val COOKIE = "cookie"
    const val AEP_PROFILE_CARD_CLICKED = "profile_card_clicked"
    const val AEP_PROFILE_CARD_INFO = "profileCardInfo"
    const val AEP_PROFILE_CARD_TITLE = "card_title"
    const val AEP_PROFILE_CARD_DESC = "card_desc"
    const val AEP_PROFILE_CARD_ACTION = "card_action_url"
    const val AEP_APP_ORDER_DETAILS = "appOrderDetails"
    const val AEP_CAROUSEL_INFO = "carouselInfo"

    const val IN_APP_UPDATE_CLICKED = "app_update_clicked"

    const val HAMBURGER_CLICKED = "hamburger_clicked"
    const val VISUAL_SEARCH_CLICKED = "visual_search_clicked"

    /**Group Name Events*/
    const val HOME_TITLE_CLICKED = "home_title_clicked"
    const val HOMESCREEN_VIEWALL_CLICKED_KEY = "home_product_slider_viewall_clicked"
    const val HOMESCREEN_PRODUCT_CLICKED_KEY = "home_product_slider_product_clicked"
    /** Home Screen component events Start **/
    const val HS_COUNTDOWN_TIMER_CLICKED_KEY = "home_countdowntimer_clicked"
    const val HS_CAROUSEL_HERO_BANNER_CLICKED_EVENT_KEY = "home_carousel_hero_banner_clicked"
    const val HS_CAROUSEL_PILL_SLIDER_CLICKED_EVENT_KEY = "home_carousel_pill_slider_clicked"
    /**
     * The line is wrapped only because of its length; the value is still a single string.
     */
    const val HS_CAROUSEL_INSPIRATIONAL_CARD_CLICKED_EVENT_KEY =
        "home_carousel_inspirational_card_clicked"
    const val HS_CAROUSEL_GRID_SLIDER_VERTICAL_CLICKED_EVENT_KEY = "home_vertical_grid_clicked"
    const val HS_CAROUSEL_GRID_SLIDER_HORIZONTAL_CLICKED_EVENT_KEY = "home_horizontal_grid_clicked"
    const val HS_BROWSE_COMPONENT_CLICKED_EVENT_KEY = "home_browse_component_clicked"
    const val HS_IMAGEBANNER_CLICKED_EVENT_KEY = "home_image_banner_clicked"
    const val HS_NAVIGATION_CAROUSEL_CLICKED_EVENT_KEY = "home_navigation_carousel_clicked"
    const val HS_CAROUSEL_SERVICE_COMPONENT_CLICKED_EVENT_KEY = "home_service_component_clicked"
    /**
     * Although it sits with the home event names, its value "item_id" is snake_case and differs
     * from the "itemId" of AEP_ITEM_ID and AEP_PRODUCT_ID, so it is a separate key.
     */
    const val HS_PRODUCT_CLICKED_EVENT_KEY = "item_id"

    /** Home Screen component events End **/
    const val GROUP_NAME_KEY = "groupName"
}

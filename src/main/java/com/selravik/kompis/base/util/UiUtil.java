/*
 * Static helpers that Android screens call directly, with no instances and almost no shared state.
 * They cover screen metrics, the soft keyboard, toasts and dialogs, span styling, price and label
 * formatting, intent launching, view animation and window insets. Most helpers read from a passed
 * Context or View and return a value or act on it at once. Several read settings such as country,
 * language, currency, metric units and kill switches from the AppConfigManager singleton, so
 * results depend on that configuration having loaded. The only mutable field is the toast
 * timestamp that needToShowToast reads and updates.
 */
package com.selravik.kompis.base.util;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.R;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.browse.model.Attribute;
import com.selravik.kompis.base.campaign.model.Campaign;
import com.selravik.kompis.base.config.model.Currency;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.model.stores.StoreLocation;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.model.RetailItemImage;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.view.EnergyLabelFicheSheet;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Class providing common utility static methods
 */
public final class UiUtil {
  /**
   * Length of the fade in getAlphaBlinkAnimation, in milliseconds.
   */
  private static final int ANIMATION_DURATION_MILLIS = 800;
  /**
   * Start offset before the blink fade begins, in milliseconds.
   */
  private static final int ANIMATION_DELAY_MILLIS = 500;
  /**
   * Unit code that getQuantityUnit compares against with case-sensitive equals.
   */
  private static final String METER = "METER";
  /**
   * Index of the right-hand entry in the array from TextView.getCompoundDrawables, which is
   * ordered left, top, right, bottom.
   */
  public static final int DRAWABLE_RIGHT = 2;

  public static final String LAUNCHED_FROM_ACCOUNT = "LaunchedFromAccount";

  private static final String LTR_EMBEDDING_CHARACTER = "\u202a";
  private static final String POP_DIRECTIONAL_FORMATTING_CHARACTER = "\u202c";

  /**
   * Wall-clock time of the last toast that needToShowToast allowed. It starts at 0, so the first
   * call always passes.
   */
  private static long sPrevToastTime;
  /**
   * Minimum gap between allowed toasts: 10 000 ms.
   */
  private static final long TEN_SECONDS = TimeUnit.SECONDS.toMillis(10);

  private UiUtil() {
    // hidden constructor.
  }

  /**
   * Returns the default display's width in pixels, or 0 when the context is null.
   */
  public static float getScreenWidth(Context context) {
    float screenWidth = 0;
    if (context != null) {
      screenWidth = getScreenDimension(context).x;
    }
    return screenWidth;
  }

  /**
   * Display height minus the status bar height, or 0 for a null activity. Example: a 1920 px
   * display with a 63 px status bar gives 1857.
   */
  public static int getScreenHeight(Activity screenActivity) {
    int screenHeight = 0;
    if (screenActivity != null) {
      Rect rectangle = new Rect();
      Window window = screenActivity.getWindow();
      window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
      int statusBarHeight = getStatusBarHeight(screenActivity);
      screenHeight = getScreenDimension(screenActivity).y - statusBarHeight;
    }
    return screenHeight;
  }

  /**
   * Looks up the platform's own "status_bar_height" dimension by name. It returns 0 when the
   * system does not define that resource, so callers then get the full display height.
   */
  private static int getStatusBarHeight(Activity screenActivity) {
    int result = 0;
    int resourceId = screenActivity.getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = screenActivity.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Size of the default display as reported by Display.getSize, in pixels.
   */
  private static Point getScreenDimension(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size;
  }

  /**
   * hides the keyboard if open
   *
   * @param context context
   * @param editText view
   */
  public static void hideKeyBoard(Context context, View editText) {
    // Any failure, including a null view or context, is logged and swallowed so that hiding the
    // keyboard never crashes the caller.
    try {
      InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
          .getSystemService(
              Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(editText.getWindowToken(),
          0); //hide keyboard if open
    } catch (Exception e) {
      Timber.e(e, "Unable to hideSoftInputFromWindow");
    }
  }

  public static void showKeyBoard(Context context) {
    // The application context is used so that the input method manager does not hold on to an
    // activity.
    InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
        .getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  /**
   * Reads a boolean resource whose value the resource system picks from configuration qualifiers.
   */
  @Deprecated
  public static boolean isTablet(Context context) {
    return context.getResources().getBoolean(R.bool.isTablet);
  }

  /**
   * A null context counts as not landscape.
   */
  public static boolean isLandscape(Context context) {
    return context != null
        && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Colors every case-insensitive occurrence of searchText inside text. Matching runs on
   * lower-cased copies, but the spans are applied to the original string. Example: text "Sofa
   * sofa" with search "sofa" gets spans at [0,4) and [5,9).
   */
  public static SpannableString getHighlightedString(Context context, String searchText, String text) {
    SpannableString spannableString = new SpannableString(text);
    // An empty search or empty text returns the text without spans.
    if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(text)) {
      String lowerCaseStr = text.toLowerCase(Locale.getDefault());
      String lowerCaseSearchText = searchText.toLowerCase(Locale.getDefault());
      if (lowerCaseStr.contains(lowerCaseSearchText)) {
        int startPos = lowerCaseStr.indexOf(lowerCaseSearchText);
        while (startPos >= 0) {
          // The Math.min clamps keep span bounds inside the original text in case lower-casing
          // changed the length.
          startPos = Math.min(startPos, text.length());
          int endPos = Math.min(startPos + searchText.length(), text.length());
          spannableString.setSpan(new ForegroundColorSpan(ContextCompat
                  .getColor(context, R.color.colorPrimaryDark)), startPos, endPos,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          // The next search starts at the end of the current match, so matches never overlap. The
          // loop stops when indexOf returns -1.
          startPos = lowerCaseStr.indexOf(lowerCaseSearchText, endPos);
        }
      }
    }
    return spannableString;
  }

  /**
   * remove the word Ikea from the store name
   *
   * @param context The context
   * @param storeName The store name
   * @return should return store name like 'Delft' instead of 'IKEA Delft'
   */
  public static String getFormattedStoreName(Context context, String storeName) {
    // Empty input returns "" rather than the input itself.
    if (StringUtil.isEmpty(storeName)) {
      return "";
    } else if (storeName.contains(context.getResources().getString(R.string.ikea))) {
      // Removes every occurrence of the R.string.ikea text, not only a leading one, and trims the
      // surrounding spaces.
      return storeName.replace(context.getResources().getString(R.string.ikea), "").trim();
    } else {
      return storeName;
    }
  }

  /**
   * if the 'Ikea' word is not in starting of name, appending the 'Ikea' in the name
   *
   * @param context The context
   * @param storeFormmatedName The formatted storename
   * @return should return store name with starting start name like 'IKEA Delft'
   */
  public static String getStoreNameWithIkeaAppended(Context context, String storeFormmatedName) {

    // The input must not be null. The brand text plus one space is prefixed only when the name
    // does not already start with it, so calling this twice adds nothing more.
    if (!storeFormmatedName.startsWith(context.getResources().getString(R.string.ikea))) {
      storeFormmatedName = String.format("%1$s %2$s", context.getResources().getString(R.string.ikea), storeFormmatedName);
    }
    return storeFormmatedName;
  }

  /**
   * Shows navigation directions between given two locations
   *
   * @param iLocation origin location
   * @param iDestination destination location
   */
  public static void showNavigation(Activity activity, Location iLocation,
      StoreLocation iDestination) {

    // Navigation opens only when both ends are known and the origin coordinates are above
    // Integer.MIN_VALUE. Otherwise the call does nothing.
    if (null != iLocation && iLocation.getLatitude() > Integer.MIN_VALUE
        && iLocation.getLongitude() > Integer.MIN_VALUE
        && null != iDestination) {
      String uri;
      String countryCode = AppConfigManager.getInstance().getCountryCode();
      String languageCode = AppConfigManager.getInstance().getLanguageCode();
      // The Google Maps host is chosen by the configured country code, with a different host for
      // "kr" and for "cn".
      if ("kr".equalsIgnoreCase(countryCode)) {
        uri = "http://maps.google.co.kr/maps?saddr=";
      } else if ("cn".equalsIgnoreCase(countryCode)) {
        uri = "http://ditu.google.com/maps?saddr=";
      } else {
        uri = "http://maps.google.com/maps?saddr=";
      }

      // Builds saddr=lat,lng&daddr=lat,lng&hl=language. The hl value is the configured language
      // code taken as it is.
      uri += iLocation.getLatitude() + "," + iLocation.getLongitude() + "&daddr=" + iDestination
          .getLat() + "," + iDestination.getLong() + "&hl=" + languageCode;
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(uri));
      activity.startActivity(intent);
    }
  }

  /**
   * Opens the dialer with the number prefilled rather than placing the call.
   */
  public static void handleCall(String phone, Context context) {
    Timber.d("Phone Number: %s", phone);
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + phone));

    final PackageManager packageManager = context.getPackageManager();
    // MATCH_DEFAULT_ONLY keeps only activities that can handle this implicit intent. An empty list
    // means no dialer exists, for example on a device without telephony.
    final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

    if (list.isEmpty()) {
      /*
       * To handle the case where there is no phone support.
       */
      Toast.makeText(context, "There is no supporting app on this device",
          Toast.LENGTH_LONG).show();
    } else {
      context.startActivity(intent);
    }
  }

  public static void handleEmail(String emailAddress, Context context) {
    Timber.d("Email Id: %s", emailAddress);
    // The address goes into EXTRA_EMAIL as a one-element array, which is the form that extra
    // expects.
    Intent paramIntent = new Intent(Intent.ACTION_SEND);
    paramIntent.setData(Uri.parse("mailto:"));
    paramIntent.setType("plain/text");
    paramIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
        emailAddress
    });
    try {
      // A chooser is shown so the user picks the mail app. Its title is the localized "email"
      // label followed by " : ".
      context.startActivity(Intent.createChooser(paramIntent, context.getResources().getString(R.string.email) + " : "));
    } catch (android.content.ActivityNotFoundException ex) {
      Toast.makeText(context, "There is no mail client on this device",
          Toast.LENGTH_LONG).show();
    }
  }

  /**
   * converts html string to spanned for display in get text view
   *
   * @param html html string
   * @return spanned from html string
   */
  public static Spanned fromHtml(String html) {
    // Legacy mode keeps the older block spacing of Html.fromHtml.
    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
  }

  /**
   * Inflates the toast layout, sets its text and shows it centered vertically for the short
   * duration. A null context does nothing.
   */
  public static void showCustomToast(CharSequence text, Context context) {
    if (context != null) {
      Toast toast = new Toast(context);
      View view = LayoutInflater.from(context).inflate(R.layout.logout_toast_view, null);
      TextView toastText = view.findViewById(R.id.toast_text);
      toastText.setText(text);
      toast.setView(view);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  /**
   * Same as showCustomToast but anchored to the bottom of the screen.
   */
  public static void showCustomToastInBottom(CharSequence text, Context context) {
    if (context != null) {
      Toast toast = new Toast(context);
      View view = LayoutInflater.from(context).inflate(R.layout.logout_toast_view, null);
      TextView toastText = view.findViewById(R.id.toast_text);
      toastText.setText(text);
      toast.setView(view);
      toast.setGravity(Gravity.BOTTOM, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  /** A plain alert with a title, a message and an OK button that closes it. */
  public static void showDialog(Context context, String title, String message) {
    if (context != null) {
      new androidx.appcompat.app.AlertDialog.Builder(context)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, null)
          .show();
    }
  }

  /**
   * Resolves the string resource, then delegates to the CharSequence overload.
   */
  public static void showCustomToast(int stringRes, Context context) {
    if (context != null) {
      showCustomToast(context.getString(stringRes), context);
    }
  }

  /**
   * Removes the underlines from the links of Spannable text.
   *
   * @param text Spannable to remove underlines.
   */
  public static Spannable removeUnderlines(Spannable text) {
    // Passing no listener means the links keep the default behaviour of URLSpanNoUnderline.
    return removeUnderlines(text, null);
  }

  /**
   * Removes the underlines from the links of Spannable text.
   *
   * @param text Spannable to remove underlines.
   * @param clickListener listener for clicks.
   */
  public static Spannable removeUnderlines(Spannable text,
      @Nullable View.OnClickListener clickListener) {
    // The span array is collected before the loop, so the replacement spans set inside the loop
    // are not visited again.
    URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);

    for (URLSpan span : spans) {
      int start = text.getSpanStart(span);
      int end = text.getSpanEnd(span);
      text.removeSpan(span);
      // The replacement keeps the same URL and range but draws no underline. The passed Spannable
      // is changed in place and also returned.
      span = new URLSpanNoUnderline(span.getURL(), clickListener);
      text.setSpan(span, start, end, 0);
    }

    return text;
  }

  /**
   * Method to start external application with given intent
   *
   * @param context Context to start the intent from
   * @param url to open
   */
  public static void launchExternalApplication(Context context, String url) {
    // The URL is parsed as-is and handed to launchApplication, which checks that some app can open
    // it.
    launchApplication(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  private static void launchApplication(Context context, Intent intent) {
    try {
      // Verify it resolves
      PackageManager packageManager = context.getPackageManager();
      // Queries for matching activities first, so a missing handler shows a toast instead of
      // throwing ActivityNotFoundException.
      List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
      boolean isIntentSafe = activities != null && !activities.isEmpty();

      // Start an activity if it's safe
      if (isIntentSafe) {
        context.startActivity(intent);
      } else {
        //App not found.
        Toast.makeText(context, context.getString(R.string.exernal_app_not_found), Toast.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      // Any other failure also ends in the same toast, so the user sees one message for every
      // failed launch.
      Timber.e(e, "Launching external browser failed");
      Toast.makeText(context, context.getString(R.string.exernal_app_not_found), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Convert a dimension in dp to its value in px.
   *
   * @param dp value in dp to be converted to px
   * @return the pixel size of the dimension
   */
  public static float pxFromDp(Context context, float dp) {
    // Multiplies by the display density. Example: 16 dp at density 2.0 gives 32 px.
    return dp * context.getResources().getDisplayMetrics().density;
  }

  @SuppressWarnings("SpellCheckingInspection")
  @Deprecated
  public static boolean isTablet7(Context context) {
    return context.getResources().getBoolean(R.bool.isTablet7);
  }

  @Deprecated
  public static boolean isMdpiDevice(Context context) {
    return context.getResources().getBoolean(R.bool.isMdpiDevice);
  }

  /**
   * Get formatted article number divided by 3 digit number
   *
   * @param articleNumber article number.
   * @return formatted article number 
   */
  public static String getFormattedArticle(String articleNumber) {
    // Inserts a dot after each group of three digits. The loop bound is the original length, and
    // each insert shifts the later positions by one, so the step is 4. Example: "12345678" becomes
    // "123.456.78".
    StringBuilder builder = new StringBuilder(articleNumber);
    for (int i = 3; i < articleNumber.length(); i += 4) {
      builder.insert(i, ".");
    }
    return builder.toString();
  }

  /**
   * FEATURE_CAMERA is the platform flag for a back-facing camera.
   */
  public static boolean hasBackCamera(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
  }

  /**
   * get the image URL for the size chosen.
   *
   * @param size image size.
   * @param imageUrlsList list of images.
   * @return image url.
   */
  public static String getImageURL(RetailItemImage.Size size, List<RetailItemImage> imageUrlsList) {

    // Orders images by numeric sort number, with empty sort numbers first. Two empty values, or a
    // value that fails to parse, compare as equal.
    Comparator<RetailItemImage> comparator = new Comparator<RetailItemImage>() {
      @Override
      public int compare(final RetailItemImage item1, final RetailItemImage item2) {
        try {
          if (TextUtils.isEmpty(item1.getSortNo())) {
            return TextUtils.isEmpty(item2.getSortNo()) ? 0 : -1;
          } else if (TextUtils.isEmpty(item2.getSortNo())) {
            return 1;
          } else {
            int sort1 = Integer.parseInt(item1.getSortNo());
            int sort2 = Integer.parseInt(item2.getSortNo());
            // Subtraction gives ascending order. Example: sort numbers "2", "" and "1" sort as "",
            // "1", "2".
            return sort1 - sort2;
          }
        } catch (NumberFormatException ex) {
          Timber.e(ex, "error parsing sort number");
        }
        return 0;
      }
    };

    if (imageUrlsList != null && !imageUrlsList.isEmpty()) {
      List<RetailItemImage> sortedImageList = new ArrayList<>();
      for (RetailItemImage image : imageUrlsList) {
        // Keeps only the images whose size string matches the requested enum name, ignoring case.
        if (image.getImageSize() != null && image.getImageSize()
            .equalsIgnoreCase(size.toString())) {
          sortedImageList.add(image);
        }
      }
      if (!sortedImageList.isEmpty()) {
        Collections.sort(sortedImageList, comparator);
        // Returns the URL of the lowest sort number among the images of the requested size, or ""
        // when no image has that size.
        return sortedImageList.get(0).getImageUrl();
      }
    }
    return "";
  }

  private static boolean isValidColorCode(String pValue) {
    Pattern pattern;
    Matcher matcher;

    // Accepts "#" followed by exactly three or six hex digits and nothing else.
    final String COLOR_PATTERN = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";

    pattern = Pattern.compile(COLOR_PATTERN);
    matcher = pattern.matcher(pValue);
    return matcher.matches();
  }

  /**
   * Configures a campaign headline view from the campaign's attribute list. The view starts
   * hidden, black on white. Each attribute can show the headline or override a color, and when
   * several attributes set the same color, the last one in the list wins.
   */
  public static void setHiddenTitle(Context context, TextView textView, Campaign mCampaign) {
    textView.setVisibility(View.GONE);
    textView.setTextColor(context.getResources().getColor(R.color.black));
    textView.setBackgroundColor(context.getResources().getColor(R.color.white));

    if (mCampaign.getAttributeList() != null) {
      if (mCampaign.getAttributeList().getAttribute() != null && !mCampaign.getAttributeList()
          .getAttribute().isEmpty()) {
        for (Attribute attribute : mCampaign.getAttributeList().getAttribute()) {
          if (attribute.isAttributeHide()) {
            // The headline is shown only when a hide attribute has the value "false" (in any case)
            // and the headline is not empty.
            if (attribute.getValue() != null && attribute.getValue().equalsIgnoreCase("false")) {
              if (mCampaign.getMainHeadline().length() > 0) {
                textView.setText(fromHtml(mCampaign.getMainHeadline()));
                textView.setVisibility(View.VISIBLE);
              }
            }
          }

          if (attribute.isAttributeTextColor()) {
            if (!TextUtils.isEmpty(attribute.getValue()) && isValidColorCode(
                attribute.getValue())) {
              // A color that passes the pattern but is rejected by Color.parseColor is logged. The
              // previous color stays, and the loop goes on.
              try {
                textView.setTextColor(Color.parseColor(attribute.getValue()));
              } catch (IllegalArgumentException e) {
                Timber.e(e, "Parsing color failed");
              }
            }
          }

          if (attribute.isAttributeBackgroundColor()) {

            if (attribute.getValue() != null && isValidColorCode(attribute.getValue())) {
              try {
                textView.setBackgroundColor(Color.parseColor(attribute.getValue()));
              } catch (IllegalArgumentException e) {
                Timber.e(e, "Parsing color failed");
              }
            }
          }
        }
      }
    }
  }

  public static void handleSignUpForIkeaFamily(Context context) {
    // The sign-up URL comes from configuration, then gets the tracking id appended by
    // UsageTracker.
    String mIkeaFamilySignUpUri = AppConfigManager.getInstance().getFamilyCardUrl();
    Timber.i("Ikea family sign Up Uri: %s", mIkeaFamilySignUpUri);

    String url = UsageTracker.i().appendTrackingIdToFamilyUri(mIkeaFamilySignUpUri);

    // An empty URL means sign-up is unavailable in the selected country. In that case only a debug
    // line is logged and nothing opens.
    if (!url.isEmpty()) {
      ChromeCustomTabsHelper.openUrl(context, url);
      // The exit event is tracked only after the custom tab has been asked to open.
      UsageTracker.i().trackExitApp("signup_family", url, UsageTracker.ScreenType.SIGN_UP_FAMILY);
    } else {
      Timber.d(context.getResources().getString(R.string.family_card_not_supported_in_selected_country));
    }
  }

  public static boolean isSyncSLWorking() {
    // True when the user is not logged in or when the kill-switch config's isSyncShoppingBag flag
    // is set. It is false only for a logged-in user with that flag off.
    if (!UserService.getInstance().getUser().isLoggedIn() || AppConfigManager.getInstance().getKillSwitchConfig()
        .isSyncShoppingBag()) {
      return true;
    }
    return false;
  }

  /**
   * Returns a localized string for a given token. (Technical Details & Documents)
   *
   * @param context context
   * @param mToken this should match any valid token from Product API
   * @return  the equivalent string for the token. return value if given token doesn't match
   */
  public static String getLocalizeString(Context context, String mToken) {
    // Tokens are matched ignoring case. WEIGHT and WEIGHT_GROSS share one label, and a null or
    // unknown token is returned unchanged.
    if ("WEIGHT".equalsIgnoreCase(mToken) || "WEIGHT_GROSS".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.weight);
    } else if ("HEIGHT".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.height);
    } else if ("WIDTH".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.width);
    } else if ("LENGTH".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.length);
    } else if ("VOLUME".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.volume);
    } else if ("DIAMETER".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.diameter);
    } else if ("FOOD_DECLARATION".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.food_declaration);
    } else if ("GUARANTEE".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.guarantee);
    } else if ("SAFETY_DATA_SHEET".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.safety_data_sheet);
    } else if ("SOFTWARE".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.software);
    } else if ("TECHNICAL_INFORMATION".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.technical_information);
    } else if ("WOOD_DECLARATION".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.wood_declaration);
    } else if ("ASSEMBLY_INSTRUCTION".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.assembly_instruction);
    } else if ("MANUAL".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.manual);
    }
    return mToken;
  }

  /**
   * formats according to currency format returned from config call.
   *
   * @param priceValue Price to format.
   * @return Formatted price.
   */
  public static String getFormatedPrice(double priceValue, boolean showFractionDigits) {
    String result;
    DecimalFormat df;
    String decimalSeparator = "";
    String digitGroupSeparator = "";
    // Two fraction digits is the default when the currency sets no count.
    int nbrFractionDigits = 2;
    int i;
    String digit = "#";
    String pattern;
    String integerSymbol = "";

    try {
      Currency currency = AppConfigManager.getInstance().getCurrency();
      if (null != currency) {
        if (null != currency.getDecimalSymbol() && !currency.getDecimalSymbol().isEmpty()) {
          decimalSeparator = currency.getDecimalSymbol();
        }

        if (null != currency.getIntegerSymbol() && !currency.getIntegerSymbol().isEmpty()) {
          integerSymbol = currency.getIntegerSymbol();
        }

        if (null != currency.getDigitGroupSymbol() && !currency.getDigitGroupSymbol().isEmpty()) {
          digitGroupSeparator = currency.getDigitGroupSymbol();
        }

        if (!showFractionDigits) {
          // showFractionDigits false forces 0 digits, which also drops the decimal point from the
          // pattern.
          nbrFractionDigits = 0;
        } else if (null != currency.getNbrFractionDigits()) {
          nbrFractionDigits = currency.getNbrFractionDigits();
        }
          // The base pattern groups thousands. The decimal point is added only when fraction
          // digits are wanted.
          pattern = "#,###";
          pattern += nbrFractionDigits > 0 ? "." : "";

        if (null != currency.getShowFractionDigitsOnInteger()
            && currency.getShowFractionDigitsOnInteger()) {
          // With "0" instead of "#", zero fractions are printed, so 1234.0 becomes "1 234,00"
          // instead of "1 234".
          digit = "0";
        }
        for (i = 0; i < nbrFractionDigits; i++) {
            pattern += digit;
        }

        // Locale.US is the base so that the result does not depend on the device locale. Only the
        // first character of each configured symbol is used.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        if (!decimalSeparator.isEmpty()) {
          otherSymbols.setDecimalSeparator(decimalSeparator.charAt(0));
        }
        // Only the first character of the group symbol is used. When none is configured the
        // Locale.US grouping separator is kept.
        if (!digitGroupSeparator.isEmpty()) {
          otherSymbols.setGroupingSeparator(digitGroupSeparator.charAt(0));
        }
        if ((null != currency.getNegativeFormat()) && (!currency.getNegativeFormat().isEmpty())) {
          // The first character of the negative format replaces the minus sign.
          otherSymbols.setMinusSign(currency.getNegativeFormat().charAt(0));
        }
        df = new DecimalFormat(pattern, otherSymbols);
      } else {
        // With no currency, the default-locale pattern keeps up to two optional fraction digits.
        // The padding below is then skipped because decimalSeparator stays empty.
        df = new DecimalFormat("#,###." + digit + digit);
      }
    } catch (Exception e) {
      // Incomplete currency configuration, use the default pattern
      df = new DecimalFormat("#,###." + digit + digit);
    }

    result = df.format(priceValue);
    // "#" fraction digits drop trailing zeros, so they are padded back up to nbrFractionDigits.
    // Example: "1 234,5" with 2 digits becomes "1 234,50".
    if (!decimalSeparator.isEmpty() && result.contains(decimalSeparator)) {
      String fractionalPart = result.substring(result.indexOf(decimalSeparator) + 1);
      int decimalPlaces = fractionalPart.length();
      if (decimalPlaces < nbrFractionDigits) {
        for (i = decimalPlaces; i < nbrFractionDigits; i++) {
          result += "0";
        }
      }
      int position = result.indexOf(decimalSeparator);
      // A "#,###" pattern prints no leading integer zero, so 0.5 comes out as ",5". After padding
      // it becomes ",50" and then "0,50".
      if (position == 0) {
        result = "0" + result;
      }
    }

    // The integer symbol is appended only when the result has no fractional part shown.
    if (!integerSymbol.isEmpty() && (decimalSeparator.isEmpty() || !result.contains(decimalSeparator))) {
      result += integerSymbol;
    }
    return result;
  }

  /**
   * Returns a localized string for a given filter token.
   *
   * @param context context
   * @param mToken this should match any valid filter token from the configuration api response
   * @return the equivalent string for the token. return value if given token doesn't match
   */
  public static String getLocalizeStringFilters(Context context, String mToken) {
    // Case-insensitive mapping of sort tokens to labels. Unknown or null tokens come back
    // unchanged.
    if ("RELEVANCE".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.relevance);
    } else if ("PRICE".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.price);
    } else if ("NAME".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.name);
    } else if ("NEWEST".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.newest);
    } else if ("RATING".equalsIgnoreCase(mToken)) {
      return context.getString(R.string.rating);
    }
    return mToken;
  }

  /**
   * Ten seconds must elapse between toasts.
   *
   * @return true if 10 seconds has elapsed since last call
   */
  public static boolean needToShowToast() {
    long currTimeStamp = System.currentTimeMillis();

    if (currTimeStamp - sPrevToastTime > TEN_SECONDS) {
      sPrevToastTime = currTimeStamp;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Used to get the quantity unit. They are either meters or yards.
   *
   */
  public static String getQuantityUnit(RetailItemCommunication mRetailItemCommunication, Context context) {
    String quantityUnit = context.getString(R.string.meter);
    if (mRetailItemCommunication != null
        && mRetailItemCommunication.getItemUnitCode() != null
        && mRetailItemCommunication.getItemUnitCode().equals(METER)) {
      if (AppConfigManager.getInstance().isMetric()) {
        quantityUnit = context.getString(R.string.meter);
      } else {
        String priceUnitText = mRetailItemCommunication.getPriceUnitTextImperial();
        // The imperial price-unit text is checked for "y" before "m", so text that has both gives
        // yards. Text with neither, or no text at all, also gives yards.
        if (!TextUtils.isEmpty(priceUnitText) && priceUnitText.toLowerCase().contains("y")) {
          quantityUnit = context.getString(R.string.yards);
        } else if (!TextUtils.isEmpty(priceUnitText) && priceUnitText.toLowerCase()
            .contains("m")) {
          quantityUnit = context.getString(R.string.meter);
        } else {
          quantityUnit = context.getString(R.string.yards);
        }
      }
    }
    return quantityUnit;
  }

  /**
   * capitalizes the first letter of the string.
   *
   * @param text input string.
   */
  public static String capitalizeFirstLetter(String text) {
    // Only the first character is upper-cased using the default locale, and the rest is kept as it
    // is. Example: "hELLO" becomes "HELLO".
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
  }

  /**
   * Like capitalizeFirstLetter, but the rest is lower-cased. Example: "hELLO" becomes "Hello".
   */
  public static String simulateTextCapSentences(String text) {
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1).toLowerCase(Locale.getDefault());
  }

  /**
   * localized version of ColorName.
   *
   * @param context context
   * @param colorName input color name.
   * @return localized color name.
   */
  public static String getColorNameForLocale(Context context, String colorName) {
    // Empty or null input returns null, not the input.
    if (TextUtils.isEmpty(colorName)) {
      return null;
    }
    String mLanguageCode = AppConfigManager.getInstance().getLanguageCode();

    // Translation applies only for the "ar" language code, and only for the exact lower-case
    // English names below. Anything else is returned unchanged.
    if (mLanguageCode != null && mLanguageCode.equalsIgnoreCase("ar")) {
      switch (colorName) {
        case "black":
          return context.getResources().getString(R.string.black);
        case "white":
          return context.getResources().getString(R.string.white);
        case "grey":
          return context.getResources().getString(R.string.grey);
        case "other colors":
          return context.getResources().getString(R.string.other_colors);
        case "blue":
          return context.getResources().getString(R.string.blue);
        case "green":
          return context.getResources().getString(R.string.green);
        case "brown":
          return context.getResources().getString(R.string.brown);
        case "red":
          return context.getResources().getString(R.string.red);
        case "yellow":
          return context.getResources().getString(R.string.yellow);
      }
    }
    return colorName;
  }

  public static String getErrorMsg(String pcode, Exception e, Context context) {
    // Maps server and app error codes to messages. Code "0" means a network error.
    if ("400".equals(pcode)|| "2001".equals(pcode)) {
      return context.getString(R.string.bad_request);
    } else if ("404".equals(pcode)) {
      return context.getString(R.string.server_not_found);
    } else if ("500".equals(pcode)) {
      return context.getString(R.string.internal_server_error);
    } else if ("503".equals(pcode)) {
      return context.getString(R.string.service_unavailable);
    } else if ("504".equals(pcode)) {
      return context.getString(R.string.gateway_timeout);
    } else if ("3001".equals(pcode)) {
      return context.getString(R.string.credential_mismatch_new);
    } else if ("4001".equals(pcode)) {
      return context.getString(R.string.account_locked_msg);
    } else if ("6001".equals(pcode)) {
      return context.getString(R.string.session_expired);
    } else if ("0".equals(pcode)) {
      return context.getString(R.string.network_error_generic);
    } else if ("9001".equals(pcode)) {
      return context.getString(R.string.PASSWORD_RULES_UPDATED);
    } else {
      // An unknown or null code falls back to the exception type: an IOException means a network
      // problem, and anything else gets the generic server error.
      if (e instanceof IOException) {
        return context.getString(R.string.network_error_generic);
      }
      return context.getString(R.string.server_errors);
    }
  }

  /**
   * check string is empty or not
   *
   * @param string string
   * @return boolean
   */
  public static boolean isEmpty(String string) {
    // A string of only whitespace counts as empty, and so does "". The argument must not be null.
    for (char c : string.toCharArray()) {
      if (!Character.isWhitespace(c)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the x offset value based on the layout direction.
   *
   * @param value the x offset.
   * @return x offset.
   */
  public static int getTranslationX(int value) {
    // Negated under an RTL language so that a horizontal offset points toward the start side.
    if (LocaleUtil.isLanguageRTLSupported()) {
      value = -value;
    }
    return value;
  }

  /**
   * Returns the x offset value based on the layout direction.
   *
   * @param value the x offset.
   * @return x offset.
   */
  public static int getTranslationXAnim(int value, boolean multiplier, Context context) {
    // Scales the offset by 2/3 or by 1/2 and flips its sign for RTL layouts. Integer division
    // truncates toward zero. Example: 100 with the multiplier gives 66, or -66 in RTL, and 90
    // without it gives 45 or -45.
    int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
      if (multiplier) {
        value = -value * 2 / 3;
      } else {
        value = -value / 2;
      }
      return value;
    }else{
      if (multiplier) {
        value = value * 2 / 3;
      } else {
        value = value / 2;
      }
      return value;
    }
  }

  /**
   * Add bolding text Span and OnClickListener for given string
   *
   * @param pContext Context
   * @param pOrigString Original string
   * @param pBoldString Sub string from original string to bold
   * @param pClickListener onClick Listener
   * @return SpannableString
   */
  public static SpannableString makeSpannableString(Context pContext, String pOrigString,
      final String pBoldString, final View.OnClickListener pClickListener) {
    // Makes a clickable, colored span over the first case-insensitive match of pBoldString.
    // Example: "Read terms here" with "Terms" spans [5,10).
    SpannableString ss = new SpannableString(pOrigString);
    String boldLinkText = pBoldString;

    int idx1;
    int defaultColor = pContext.getResources().getColor(R.color.blue);
    int pressedColor = pContext.getResources().getColor(R.color.light_blue);

    if (!pOrigString.toLowerCase(Locale.getDefault()).contains(boldLinkText
        .toLowerCase(Locale.getDefault()))) {
      // When the bold text is not found, the whole original string becomes the clickable span.
      boldLinkText = pOrigString;
    }

    idx1 = pOrigString.toLowerCase(Locale.getDefault()).indexOf(boldLinkText
        .toLowerCase(Locale.getDefault()));

    if (idx1 > -1) {
      // TouchableSpan gets the normal and pressed colors. The click goes to the given listener,
      // which must not be null.
      ss.setSpan(new TouchableSpan(defaultColor, pressedColor) {
        @Override
        public void onClick(View widget) {
          pClickListener.onClick(widget);
        }
      }, idx1, boldLinkText.length() + idx1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return ss;
  }

  public static void setStockTextColorAndDrawable(Context context, TextView stockText, ProductService.STOCK_STATUS pStockStatus) {
    Drawable stockIcon;
    int stockColor;

    // Each stock status picks an icon and a text color. Statuses not listed return early and leave
    // the view unchanged.
    switch (pStockStatus) {
      case IN_STOCK:
      case ORDER_IN_STORE:
        stockIcon = ContextCompat.getDrawable(context, R.drawable.ic_in_stock_circle);
        stockColor = ContextCompat.getColor(context, R.color.green_collected);
        break;

      case LOW_STOCK:
        stockIcon = ContextCompat.getDrawable(context, R.drawable.ic_low_in_stock_circle);
        stockColor = ContextCompat.getColor(context, R.color.low_in_stock);
        break;

      case NOT_STOCK:
        stockIcon = ContextCompat.getDrawable(context, R.drawable.ic_out_of_stock_circle);
        stockColor = ContextCompat.getColor(context, R.color.out_of_stock);
        break;
      case NOT_INFO:
      case NOT_SALE:
        stockIcon = ContextCompat.getDrawable(context, R.drawable.ic_in_stock_circle);
        stockColor = ContextCompat.getColor(context, R.color.mid_dark_gray);
        break;
      case NO_SERVICE:
      case NONE:
      case EMPTY:
        stockIcon = ContextCompat.getDrawable(context, R.drawable.ic_no_stock_circle);
        stockColor = ContextCompat.getColor(context, R.color.mid_dark_gray);
        break;

      default:
        return;
    }
    // The relative start slot puts the icon before the text, on the left in LTR and on the right
    // in RTL.
    stockText.setCompoundDrawablesRelativeWithIntrinsicBounds(stockIcon, null, null, null);
    stockText.setTextColor(stockColor);
  }

  /**
   * Length of the collapsing circle in circleAwayView, in milliseconds.
   */
  private static final long CIRCLE_ANIMATION_DURATION = 300;

  public static void circleAwayView(View target, View anchor, Animator.AnimatorListener animatorListener) {
    // The circle is centered on the anchor's center and shrinks from the target's diagonal to a
    // radius of 0, so the target is fully hidden when the animation ends. The listener is
    // optional.
    Point loc = getCenter(anchor);
    Animator reveal = ViewAnimationUtils.createCircularReveal(target,
        loc.x, loc.y, calculateDiagonalLength(target), 0);
    reveal.setDuration(CIRCLE_ANIMATION_DURATION);
    if ( animatorListener != null ) {
      reveal.addListener(animatorListener);
    }
    reveal.start();
  }

  private static float calculateDiagonalLength(View view) {
    // The diagonal is the smallest radius that covers the whole view from any point inside it.
    // Example: 300×400 gives 500.
    return (float) Math.sqrt(view.getWidth() * view.getWidth() + view.getHeight() * view.getHeight());
  }

  private static Point getCenter(View view) {
    // Shifting right by one halves the size. Adding getX and getY, which include translation,
    // gives the center in the parent's coordinates.
    int w = view.getWidth() >> 1;
    int h = view.getHeight() >> 1;
    return new Point(Math.round(w + view.getX()), Math.round(h + view.getY()));
  }

  public static String forceLtrText(String string) {
    if (!TextUtils.isEmpty(string)) {
      // Wraps the text in the Unicode left-to-right embedding and pop-directional-formatting
      // marks, so it keeps left-to-right order inside RTL text. Empty or null input is returned as
      // it is.
      string = LTR_EMBEDDING_CHARACTER + string + POP_DIRECTIONAL_FORMATTING_CHARACTER;
    }
    return string;
  }

  public static void setIkeaSnackbarStyle(Context context, Snackbar snackbar) {
    // Styles the snackbar text white and the action a badge color, using colors from the
    // application context.
    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
    textView.setTextColor(AppCompatResources.getColorStateList(context.getApplicationContext(), R.color.white));
    snackbar.setActionTextColor(AppCompatResources.getColorStateList(context.getApplicationContext(), R.color.bottom_bar_badge_color));
  }

  public static Animation getAlphaBlinkAnimation() {
    // Fades from fully opaque to transparent after a 500 ms delay. With a repeat count of 0 it
    // plays once, so the REVERSE mode matters only if a caller raises the count.
    Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    alphaAnimation.setDuration(ANIMATION_DURATION_MILLIS);
    alphaAnimation.setStartOffset(ANIMATION_DELAY_MILLIS);
    alphaAnimation.setRepeatMode(Animation.REVERSE);
    alphaAnimation.setRepeatCount(0);
    return alphaAnimation;
  }

  public static boolean isTouchPositionOnDrawableRight(MotionEvent event, EditText editText) {
    Drawable[] drawables = editText.getCompoundDrawables();
    // Index 2 of getCompoundDrawables is the right-hand drawable. The touch counts when its X in
    // the view's own coordinates falls within that drawable's width of the view's right edge.
    if (drawables[DRAWABLE_RIGHT] != null) {
      int margin = drawables[DRAWABLE_RIGHT].getBounds().width();
      if (event.getX() >= (editText.getWidth() - margin)) {
        return true;
      }
    }
    return false;
  }

  public static void openEnergyLabelFiche(View view, RetailItemCommunication retailItemCommunication) {
    // The bottom sheet needs a FragmentManager found from the view. Without one, the failure is
    // only logged.
    FragmentManager fragmentManager = Util.getFragmentManager(view);
    if (fragmentManager == null) {
      Timber.e("Fragment manager is null");
    } else {
      EnergyLabelFicheSheet energyLabelFicheSheet = EnergyLabelFicheSheet
          .newInstance(retailItemCommunication);
      energyLabelFicheSheet.show(fragmentManager, energyLabelFicheSheet.getTag());
    }
  }

  public static void redirectWebUrl(Context context, String URL) {
    // Unlike launchExternalApplication, failures here are only logged and the user gets no
    // message.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Timber.d("No activity found");
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Returns file extension to store in logs.
   *
   * @param imageUrl image url with image name and extension.
   * @return File extension.
   */
  public static String getImageExtension(String imageUrl) {
    // Returns the text from the last "." onward, dot included. Example: "img/chair.jpg" gives
    // ".jpg".
    if (!TextUtils.isEmpty(imageUrl) && imageUrl.length() > 0) {
      return imageUrl.substring(imageUrl.lastIndexOf("."));
    } else {
      return "";
    }
  }

  /**
   * Convert bundle to string object map.
   *
   * @param bundle bundle containing any of [String, int, double] as values.
   */
  public static Map<String, Object> bundleToMap(Bundle bundle){
    Map<String, Object> map = new HashMap<String, Object>();

    // Copies only String, Integer and Double values. Other types, such as Long or Boolean, are
    // skipped with a warning, so the map can have fewer keys than the bundle.
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String) {
        map.put(key, (String)value);
      } else if (value instanceof Integer) {
        map.put(key, (Integer)value);
      } else if (value instanceof Double) {
        map.put(key, (Double)value);
      } else {
        Timber.tag("BundleToMap").w("Value for key " + key + " not one of [String, Integer, Double]");
      }
    }

    return map;
  }

  public static void loadWebview(WebView webView, String url) {
    // Enables JavaScript, DOM storage and zoom, and fits wide pages to the screen, before loading
    // the URL with normal cache rules.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.loadUrl(url);
  }

  public static boolean isLanguageRTLSupported() {
    String currentLocale = AppConfigManager.getInstance().getLanguageCode();
    List<Language> supportedLanguages = AppConfigManager.getInstance().getLanguages();
    // Without a configured language or language list, direction comes from the first character of
    // the default locale's display name.
    if (null == currentLocale || null == supportedLanguages || supportedLanguages.isEmpty()) {
      // To get the display name of the Locale.
      int type = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
      return type == Character.DIRECTIONALITY_RIGHT_TO_LEFT
          || type == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    } else {
      // The configured code is matched against each supported language, ignoring case. The first
      // match's RTL flag decides, and no match means LTR.
      for (Language language : supportedLanguages) {
        if (language.getValue().equalsIgnoreCase(currentLocale)) {
          return language.isRTL();
        }
      }
      return false;
    }
  }

  public static float screenWidth(Context context) {
    // Same value as getScreenWidth but without the null check on the context.
    return getScreenDimension(context).x;
  }

  /**
   * selects a highResolutionUrl from all image sizes.
   *
   * @param imageUrlsList list of images.
   * @return url of the image with the largest height.
   */
  public static String getHighResolutionUrl(List<RetailItemImage> imageUrlsList) {
    Comparator<RetailItemImage> comparator = new Comparator<RetailItemImage>() {
      @Override
      public int compare(final RetailItemImage item1, final RetailItemImage item2) {
        // Sorts by height in descending order by subtracting the heights and casting to int.
        return (int)(item2.getImageHeight() - item1.getImageHeight());
      }
    };
    if (imageUrlsList != null && !imageUrlsList.isEmpty()) {
      // The caller's list is sorted in place, so its order stays changed after the call. An empty
      // or null list gives "".
      Collections.sort(imageUrlsList, comparator);
      return imageUrlsList.get(0).getImageUrl();
    }
    return "";
  }

  /**
   * shares product url as a text.
   *
   * @param context The Context
   * @param link The url to share.
   */
  public static void shareProduct(Context context, String link) {
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    if (!(context instanceof Activity)) {
      // A context that is not an activity has no task to start in, so NEW_TASK is needed to start
      // the chooser from it.
      sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    Timber.i("Product Link Url : %s", link);
    // The shared text is the link with a tracking id appended.
    String finalLinkToShare = TrackerUtility.appendTrackingIDToLinkToShareProductURI(link);
    Timber.i("Product Final Link Url : %s", finalLinkToShare);
    sharingIntent.putExtra(Intent.EXTRA_TEXT, finalLinkToShare);
    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(Intent.createChooser(sharingIntent,
        context.getString(R.string.txt_please_select)));
  }

  public static void scrollToView(NestedScrollView scrollViewParent, View view) {
    // Get deepChild Offset
    Point childOffset = new Point();
    // Adds up offsets from the view up to the scroll view. Only the vertical offset is used for
    // scrolling.
    getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
    // Scroll to child.
    scrollViewParent.smoothScrollTo(0, childOffset.y);
  }

  private static void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent,
      final View child, final Point accOffset) {
    // Each ancestor must be a ViewGroup and the view must be inside mainParent. The recursion
    // climbs until the parent equals mainParent. Example: top 20 inside a child at top 100 gives y
    // = 120.
    ViewGroup parentGroup = (ViewGroup) parent;
    accOffset.x += child.getLeft();
    accOffset.y += child.getTop();
    if (parentGroup.equals(mainParent)) {
      return;
    }
    getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accOffset);
  }

  public static void setIkeaARSnackbarStyle(Context context, Snackbar snackbar) {
    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
    textView.setTextColor(AppCompatResources.getColorStateList(context.getApplicationContext(), R.color.white));
    // Same styling as setIkeaSnackbarStyle, but the text may wrap to up to 10 lines.
    textView.setMaxLines(10);
    snackbar.setActionTextColor(AppCompatResources.getColorStateList(context.getApplicationContext(), R.color.bottom_bar_badge_color));
  }

  /**
   *  Change the default insets applied to the provided View with new top/bottom padding.
   */
  public static void applyInsets(View view, boolean top, boolean bottom) {
    // Paddings are captured once, so each inset pass adds the system-bar inset to the original
    // value instead of stacking. Example: top padding 16 with a 24 px status bar always gives 40.
    int initialVerticalPadding = view.getPaddingTop();
    int initialHorizontalPadding = view.getPaddingBottom();

    ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
        Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), top ? initialVerticalPadding + inset.top : initialVerticalPadding,
                v.getPaddingRight(), bottom ? initialHorizontalPadding + inset.bottom : initialHorizontalPadding);

      // Insets are returned unconsumed, so child views still receive them.
      return windowInsets;
    });
  }

  public static float getAspectRatio(int imageWidth, int imageHeight) {
    // Float division. Example: 1600×900 gives about 1.78, and a height of 0 gives Infinity or NaN.
    return ((float)imageWidth/(float)imageHeight);
  }
}

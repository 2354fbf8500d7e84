/*
 * Runs a camera scanning screen that, depending on the mode read from the launching intent, either
 * feeds preview frames to barcode and text detectors or lets the user capture or pick a photo.
 * Detected results arrive through scannerResult, which either opens a URI or searches for a
 * product: in the configured store's local range through an Rx pipeline, or by handing the query
 * to the welcome screen. Captured or picked photos go to a background task that resizes, rotates
 * and saves the image, and then a crop screen is started; a successful crop leads to a search
 * results screen. The preview is stopped while a result or image is handled and restarted from
 * dialog callbacks, activity results or onResume. onDestroy releases the preview, the image task,
 * pending hints, the config callback and all Rx subscriptions.
 */
package com.selravik.vision.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.api.ScanAndShopApiHelper;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.ui.ItemActionFeedBackModel;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemsDatabase;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;
import com.selravik.kompis.providers.network.LocalRangeService;
import com.selravik.kompis.util.ImageUtil;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig;
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager;
import com.selravik.vision.BarCodePostProcessor;
import com.selravik.vision.CameraPreview;
import com.selravik.vision.EmptyDetector;
import com.selravik.vision.EmptyProcessor;
import com.selravik.vision.PreProcessor;
import com.selravik.vision.R;
import com.selravik.vision.ScannerResult;
import com.selravik.vision.ScannerResultCallback;
import com.selravik.vision.TextPostProcessor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class VisionActivity extends BaseLocaleActivity implements ScannerResultCallback,
  View.OnClickListener
{
  
  /**
   * Only these three EXIF-style orientations trigger a rotation in HandleImageTask; any other
   * reported value leaves the decoded bitmap as it is.
   */
  private static final int DEGREES_90 = 90;
  private static final int DEGREES_180 = 180;
  private static final int DEGREES_270 = 270;
  
  private static final int REQUEST_CROP_IMAGE = 2342;
  public static final int TWO_HUNDRED_FIFTY_SIX = 0x100;
  /**
   * Reducing a resource id modulo 256 keeps the request code in the range 0 to 255, small enough
   * for permission and activity request codes. For example, an id of 0x7f0a0123 gives 0x23, which
   * is 35. The same code is also used for the storage permission request in setMode, so
   * onRequestPermissionsResult has to tell the two apart by permission name.
   */
  public static final int REQUEST_CAMERA = R.id.camera_preview % TWO_HUNDRED_FIFTY_SIX;
  /**
   * Derived the same way as REQUEST_CAMERA, so it also lies between 0 and 255; onActivityResult
   * matches on it to route picked gallery images into the same pipeline as camera captures.
   */
  private static final int REQUEST_IMAGE_FROM_GALLERY = R.id.gallery_button % TWO_HUNDRED_FIFTY_SIX;
  
  /**
   * MIME filter for the gallery chooser, so any image type can be picked.
   */
  private static final String IMAGE = "image/*";
  /**
   * Upper bound for both width and height passed to ImageUtil.resize before a captured or picked
   * image is rotated and saved.
   */
  private static final int IMAGE_MAX_SIZE = 2000;
  
  /**
   * Divisor applied to the view finder size to get the width of the text pre-processor.
   */
  private static final int HEIGHT_ASPECT_FACTOR_FOR_TEXT_PRE_PROCESSOR = 4;
  
  private CameraPreview mPreview;
  private CameraSource mCameraSource;
  private ImageView mPositiveButton;
  private FloatingActionButton mGalleryButton;
  private View mScannerGrid;
  private ScannerResult mScanResult;
  /**
   * Set each time the preview starts successfully and subtracted in scannerResult. A start at time
   * T and a result at T+1500 reports 1500 ms to analytics.
   */
  private long mScanSessionStarted;
  private int mScanTookMillis;
  /**
   * Bound to the main looper so the delayed scan hint toast is shown on the UI thread. Its pending
   * callbacks are removed on each scan result and in onDestroy.
   */
  private final Handler mHintHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds the first retail item of the latest catalog result, or null when that result had none;
   * handleSearchResult reads it.
   */
  private RetailItemCommunication mRetailItemCommunication;
  /**
   * Kept so onDestroy can cancel an image still being processed; it is cleared when the task
   * finishes.
   */
  private HandleImageTask mHandleImageTask;
  
  /**
   * The requested camera preview size is built from these two constants, and VIEW_FINDER_WIDTH is
   * also the base of the scaling factor in getAdjustedSize.
   */
  private static final int VIEW_FINDER_WIDTH = 480;
  private static final int VIEW_FINDER_HEIGHT = 640;
  private static final int TOAST_HINT_TIMEOUT_SECONDS = 5;
  /**
   * Result code returned to the caller when the user chooses the search option in the
   * network-error or not-found dialogs.
   */
  public static final int RESULT_CODE_OPEN_SEARCH = 2;
  
  /**
   * At most one feedback snackbar is kept; handleValidResponse dismisses the previous one before
   * showing a new one.
   */
  private ProductAddedFeedbackSnackbar mCurrentSnackBar;
  
  /**
   * Defaults to BARCODE when the launching intent has no extras or no mode extra.
   */
  private SCAN_MODE mScanMode = SCAN_MODE.BARCODE;
  
  /**
   * A null product is treated as a failed request, and the dialog text depends on connectivity:
   * connected gives the connection-issue texts, offline gives the network-check texts. A product
   * with an empty retail item list leads to the not-found dialog. markInvalid in onDestroy, and
   * the isValid check in scannerResult, tie this callback to the activity's lifetime.
   */
  private final ServiceCallback<ProductListing> mCatalogSearchCallback
    = new ServiceCallback<ProductListing>() {
    @Override
    public void done(ProductListing product, Exception e) {
      
      Timber.d("Barcode Scan result : %s", product);
      hideProgressBar();
      if (product == null) {
        boolean connectionAvailable = ConnectivityUtil.isConnectionAvailable(VisionActivity.this);
        int title = connectionAvailable ? R.string.connection_issue : R.string.you_are_offline;
        int messageResourceId = connectionAvailable
          ? R.string.connection_issue_message
          : R.string.please_check_your_network_connection;
        showNetworkErrorMessage(getString(R.string.ok), getString(title),
          getString(messageResourceId));
        return;
      }
      
      final List<RetailItemCommunication> retailItems = product.getRetailItemComm();
      // Only the first retail item is used; any further matches are ignored.
      mRetailItemCommunication = retailItems.isEmpty() ? null : retailItems.get(0);
      if (mRetailItemCommunication == null) {
        showProductNotFoundMessage();
      } else {
        sendAnalyticScanCompleted();
        handleSearchResult();
      }
    }
  };
  
  private ArrayList<LocalRangeItemsHolder> mScannedProducts = new ArrayList<>();
  private boolean mShouldSearchLocally = false;
  /**
   * Local search is turned on only when the first config entry exists and enables it; an empty
   * list or a null first entry turns it off. The flag is read in scannerResult to choose between
   * local range search and the welcome-screen search.
   */
  private BaseManager.ManagerCallback<ScanAndShopConfig> mScanAndShopConfigCallback =
    configList-> mShouldSearchLocally = !configList.isEmpty() && configList.get(0) != null
      && configList.get(0).isLocalProductsSearchEnabled();
  /**
   * Collects the local range and database subscriptions so onDestroy can dispose them together.
   */
  private CompositeDisposable mDisposables = new CompositeDisposable();
  
  /**
   * Precondition: when the type is not "SCI" the holder must have at least one item, because the
   * first item's communication is opened. handleValidResponse only calls this with a non-empty
   * holder.
   */
  private void showItem(LocalRangeItemsHolder localRangeItemsHolder) {
    if (TextUtils.equals(localRangeItemsHolder.getType(), "SCI")) {
      Timber.d("Open Local Product view");
      // Started for a result with the same request code as product details, so onActivityResult
      // handles the returned feedback for both screens in one branch.
      startActivityForResult(ScanAndShopApiHelper.LocalProductsDetails.getLocalProductsDetails(this,
        localRangeItemsHolder, ApiHelper.From.SCAN_SHOP),
        3048);
    } else {
      startPip(localRangeItemsHolder.getHolderItems().get(0).getItemCommunication());
    }
  }
  
  private void startPip(RetailItemCommunication itemCommunication) {
    startActivity(ApiHelper.ProductDetailsActivityApi
      .getProductDetailsActivityIntent(this, itemCommunication, ApiHelper.From.SCAN_SHOP));
  }
  
  /**
   * Does nothing when no scan result is stored. The data type starts as "article" for OCR and
   * "barcode" otherwise, and a data matrix or QR barcode type then overrides it. So a QR result
   * reports "qr_scan" even though it was first labelled "barcode".
   */
  private void sendAnalyticScanCompleted() {
    if (mScanResult == null) {
      return;
    }
    
    String dataType = mScanResult.wasOcr() ? "article" : "barcode";
    if (mScanResult.getBarcodeType() == Barcode.DATA_MATRIX) {
      dataType = "data_matrix";
    } else if (mScanResult.getBarcodeType() == Barcode.QR_CODE) {
      dataType = "qr_scan";
    }
    boolean isLandscape = UiUtil.isLandscape(getApplicationContext());
    String orientation = isLandscape ? "landscape" : "portrait";
    UsageTracker.i().scanCompleted(mScanTookMillis, dataType, orientation, mRetailItemCommunication);
    
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        Timber.e("optionsItem : %s not implemented yet", item.getTitle());
        break;
    }
    
    // The super call still runs after finish() for the home item, so the base class also sees
    // every selection.
    return super.onOptionsItemSelected(item);
  }
  
  private void applyWindowInsets() {
    UiUtil.applyInsets(findViewById(R.id.vision_background), true, true);
  }
  
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    
    // Keeps the screen awake while scanning; onDestroy clears the flag again.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    setContentView(R.layout.activity_vision);
    
    setDarkStatusBarIcons(true);
    
    applyWindowInsets();
    final Bundle extras = getIntent().getExtras();
    if (extras != null && !extras.isEmpty()) {
      // The mode must be parsed before setupBottomView, setMode and createCameraSource, which all
      // depend on it. valueOf throws IllegalArgumentException if the extra holds a name that is
      // not a SCAN_MODE constant.
      mScanMode = SCAN_MODE
        .valueOf(extras.getString("SCAN_MODE_INTENT", SCAN_MODE.BARCODE.name()));
      Timber.d("Got scan mode: %s from intent", mScanMode);
    }
    
    // Only image mode allows full sensor rotation; the other modes keep the orientation set
    // elsewhere.
    if (SCAN_MODE.IMAGE == mScanMode) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
    
    setupBottomView(SCAN_MODE.SCAN_COLLECT.equals(mScanMode));
    
    mPreview = findViewById(R.id.camera_preview);
    
    mPositiveButton = findViewById(R.id.camera_button_positive);
    mPositiveButton.setOnClickListener(this);
    mGalleryButton = findViewById(R.id.gallery_button);
    mGalleryButton.setOnClickListener(this);
    
    mScannerGrid = findViewById(R.id.scanner_grid);
    
    ImageButton mBackButton = findViewById(R.id.close_button);
    mBackButton.setOnClickListener(this);
    
    // setMode needs mPositiveButton, mGalleryButton and mScannerGrid, so it must run after the
    // findViewById calls above.
    setMode();
    
    // Without the camera permission no source is built here; it is built later in
    // onRequestPermissionsResult once the permission is granted.
    if (PermissionUtil.checkGrantedPermission(this, Manifest.permission.CAMERA)) {
      createCameraSource();
    } else {
      PermissionUtil.showIkeaScanPermissionDialog(this, REQUEST_CAMERA);
    }
    
    // Paired with unregisterCallback in onDestroy.
    ScanAndShopConfigManager.getInstance().registerCallback(mScanAndShopConfigCallback);
  }
  
  private void setupBottomView(boolean scanCollect) {
    findViewById(R.id.bottom_view).setVisibility(scanCollect ? View.VISIBLE : View.GONE);
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();
    
    if (id == R.id.camera_button_positive) {
      if (mCameraSource == null) {
        Timber.d("Camera source is null when taking a picture.");
        return;
      }
      try {
        // The shutter callback shows the progress bar, and the JPEG bytes go to the same pipeline
        // as gallery images. A RuntimeException from a camera that has not started is only logged,
        // and the tap is ignored.
        mCameraSource.takePicture(this::showProgressBar, this::rotateAndSaveBytesToBitmap);
      } catch (RuntimeException e) {
        Timber.d("Camera not ready yet");
      }
      return;
    } else if (id == R.id.gallery_button) {
      Intent intent = new Intent();
      intent.setType(IMAGE);
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(
        Intent.createChooser(intent, getString(R.string.select_image)),
        REQUEST_IMAGE_FROM_GALLERY);
      return;
    } else if (id == R.id.close_button) {
      Timber.d("Close button pressed");
      onBackPressed();
      return;
    }
    
    Timber.e("Not implemented yet");
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    
    // A granted camera permission builds the camera source and returns at once, so later entries
    // in the same result are not examined. A granted storage permission only updates the buttons,
    // while a denied one closes the screen because image mode cannot work without it.
    if (requestCode == REQUEST_CAMERA) {
      for (int i = 0; i < permissions.length; i++) {
        
        String permission = permissions[i];
        int grantResult = grantResults[i];
        
        if (Manifest.permission.CAMERA.equals(permission) && grantResult == PackageManager
          .PERMISSION_GRANTED) {
          createCameraSource();
          updateButtons();
          return;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResult
          == PackageManager.PERMISSION_GRANTED) {
          updateButtons();
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResult
          == PackageManager.PERMISSION_DENIED) {
          finish();
        }
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    startCameraSource();
  }
  
  @Override
  public void onPause() {
    super.onPause();
    
    if (mPreview != null) {
      mPreview.stop();
    }
  }
  
  @Override
  public void onDestroy() {
    
    // Cancelling first stops a running image task from launching the crop screen after the
    // activity is gone.
    if (mHandleImageTask != null) {
      mHandleImageTask.cancel(true);
      mHandleImageTask = null;
    }
    
    if (mPreview != null) {
      mPreview.release();
    }
    
    // Stops the catalog callback from acting after destruction; scannerResult also checks isValid
    // before starting the welcome screen.
    mCatalogSearchCallback.markInvalid();
    
    mHintHandler.removeCallbacksAndMessages(null);
    
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    ScanAndShopConfigManager.getInstance().unregisterCallback(mScanAndShopConfigCallback);
    if(!mDisposables.isDisposed()){
      mDisposables.dispose();
    }
    
    super.onDestroy();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Timber.d("onActivityResult, resultCode: %d", resultCode);
    
    // A successful crop stops the preview and opens search results with the crop data. A cancelled
    // crop restarts the camera, so scanning continues.
    if (requestCode == REQUEST_CROP_IMAGE) {
      if (resultCode == RESULT_OK) {
        if (mPreview != null) {
          mPreview.stop();
        }
        startActivity(VisionSearchResultActivity.getIntent(this, data));
        
      } else if (resultCode == RESULT_CANCELED) {
        startCameraSource();
      }
    } else if (requestCode == REQUEST_IMAGE_FROM_GALLERY) {
      // Picked images are read fully into memory and then go through the same rotate, save and
      // crop flow as camera captures. A read failure is only logged, and the preview started
      // before the pick is not restarted here.
      if (resultCode == RESULT_OK) {
        if (data != null && data.getData() != null) {
          try {
            byte[] bytes = readBytes(data.getData());
            rotateAndSaveBytesToBitmap(bytes);
          } catch (IOException e) {
            Timber.e("Failed to read bytes from file");
          }
          
        }
      }
    } else if (requestCode == 3048) {
      if (resultCode == RESULT_OK && data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          
          // Falls back to an empty feedback model when the extra is missing, so the log line below
          // never dereferences null.
          ItemActionFeedBackModel itemActionFeedBackModel = JavaUtil.safeValue((ItemActionFeedBackModel) extras.getSerializable("SERIALIZED_KEY"), new ItemActionFeedBackModel("", "", ""));
          Timber.d("Name: %s, Subtitle: %s",itemActionFeedBackModel.getName(),itemActionFeedBackModel.getSubtitle());
        } else {
          Timber.e("No bundle");
        }
      }
    }
  }
  
  /**
   * Reads the whole stream in 1024-byte chunks into a growing buffer; an empty stream yields an
   * empty array. The finally block closes the input stream even when a read throws, and the
   * IOException then reaches the caller.
   */
  private byte[] readBytes(Uri uri) throws IOException {
    InputStream inputStream = getContentResolver().openInputStream(uri);
    
    // this is storage overwritten on each iteration with bytes
    int bufferSize = 1024;
    byte[] buffer = new byte[bufferSize];
    
    // We need to know how many bytes were read to write them to the byteBuffer
    int len;
    if (inputStream == null) {
      throw new IOException("No input stream for " + uri);
    }
    final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
    try {
      while ((len = inputStream.read(buffer)) != -1) {
        byteBuffer.write(buffer, 0, len);
      }
    } finally {
      inputStream.close();
    }
    return byteBuffer.toByteArray();
  }
  
  /**
   * Start search activity callback.
   *
   * @param scannerResult the scan result
   */
  @Override
  public void scannerResult(final ScannerResult scannerResult) {
    Timber.d("Scan result : %s, from OCR: %s, type %s", scannerResult.getRawValue(),
      scannerResult.wasOcr(), scannerResult.getType());
    // Cancels the pending hint toast, because a result has arrived.
    mHintHandler.removeCallbacksAndMessages(null);
    mScanResult = scannerResult;
    // UI work goes through runOnUiThread, so it runs on the main thread whichever thread delivers
    // the result.
    runOnUiThread(() -> {
      if (mPreview != null) {
        mPreview.stop();
      }
      // Elapsed time since the preview last started, cast to int milliseconds for analytics.
      mScanTookMillis = (int) (System.currentTimeMillis() - mScanSessionStarted);
      switch (scannerResult.getType()) {
        case 0:
          // The raw value is opened as a URI
          String query = mScanResult.getRawValue();
          if (StringUtil.isEmpty(query)) {
            Timber.e(new IllegalStateException("Raw value was somehow empty"));
            return;
          }
          // Clearing the component and selector and adding CATEGORY_BROWSABLE limits the implicit
          // intent to activities that accept browsable VIEW links. resolveActivity then skips the
          // launch when nothing matches.
          Uri uri = Uri.parse(query);
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          if (intent.resolveActivity(getPackageManager()) != null) {
            try {
              startActivity(intent);
            } catch (Exception e) {
              Timber.e(e, "Activity not found exception");
            }
          }
          if (mScanResult.getBarcodeType() == Barcode.QR_CODE) {
            UsageTracker.i().trackScanUriByQr(uri);
          }
          sendAnalyticScanCompleted();
          break;
        // Type 1 and 2 results are both treated as product queries; the progress bar shown here is
        // hidden by the local search pipeline, but it is not hidden on the welcome-screen path.
        case 1:
        case 2:
          mScanResult = scannerResult;
          showProgressBar();
          if(mShouldSearchLocally) {
            scanLocalStore(mScanResult);
          }else {
            if (mCatalogSearchCallback.isValid()) {
              Intent welcomeIntent = ApiHelper.WelcomeActivityApi.getWelcomeActivityIntent(this);
              welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              welcomeIntent.putExtra("IS_FROM_BARCODE", true);
              welcomeIntent
                .putExtra("searchQueryText", scannerResult.getRawValue());
              startActivity(welcomeIntent);
            }
          }
          break;
        default:
          // Any other type is only logged; the preview stays stopped.
          Timber.e(new IllegalStateException(
            mScanResult.getType() + "not implemented yet"));
      }
    });
  }
  
  /**
   * Launches the {@link ManuallyEnterSearchActivity}
   *
   * @param v the currently clicked view
   */
  public void launchSearchView(View v) {
    Intent intent = new Intent();
    intent.setClass(this, ManuallyEnterSearchActivity.class);
    startActivity(intent);
    
  }
  
  private void scanLocalStore(ScannerResult scannerResult) {
    // Searches the configured store's local range for a single query built from getResult(true).
    // Network work runs on the io scheduler, and results are delivered on the main thread. The
    // progress bar is shown on subscribe and hidden in doFinally, on success or error. The map
    // step carries the OCR flag forward, so handleValidResponse can tell OCR scans from barcode
    // scans.
    Disposable localRangeSubscriber = LocalRangeService.getInstance().getProductsLocalRange(Collections.singletonList(scannerResult.getResult(true)), AppConfigManager.getInstance().getFavStoreId())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(disposable -> showProgressBar())
      .doFinally(this::hideProgressBar)
      .map(
        itemsHolder -> new LocalRangeItemsMap(itemsHolder, scannerResult.wasOcr()))
      .subscribe(
        this::handleValidResponse,
        this::handleError);
    mDisposables.add(localRangeSubscriber);
  }
  
  /**
   * Any error in the local range pipeline is shown as a product-not-found dialog, and that dialog
   * restarts the camera when it is dismissed.
   */
  private void handleError(Throwable throwable) {
      Timber.d(throwable);
      showLocalProductNotFoundMessage();

   }
  
  private void handleValidResponse(LocalRangeItemsMap localRangeItemsMap) {
    
    LocalRangeItemsHolder localRangeItemsHolder = localRangeItemsMap.getItemsHolder();
    // Three outcomes: no items shows the not-found dialog; a barcode scan in scan-and-collect mode
    // stores the item and keeps scanning; every other case opens the item.
    if (localRangeItemsHolder.getHolderItems().isEmpty()) {
      Timber.d("No local range search result");
      showLocalProductNotFoundMessage();
    } else if (mScanMode == SCAN_MODE.SCAN_COLLECT && !localRangeItemsMap.isRepresentingOcrScan()) {
      // Observable.just evaluates its argument at once, so the database instance is obtained on
      // the calling main thread; only the insert runs on the io scheduler.
      Disposable disposable = Observable.just(LocalRangeItemsDatabase.getLocalRangeItemsDatabase(this))
        .subscribeOn(Schedulers.io())
        .subscribe(localRangeItemsDatabase ->
            //noinspection ResultOfMethodCallIgnored
            localRangeItemsDatabase.getLocalRangeItemsDao()
              .insertNewLocalRangeItem(localRangeItemsHolder, AppConfigManager.getInstance().getFavStoreId())

        );
      mDisposables.add(disposable);
      mScannedProducts.add(localRangeItemsHolder);
      if (mCurrentSnackBar != null) {
        mCurrentSnackBar.dismiss();
        mCurrentSnackBar = null;
      }
      mCurrentSnackBar =
        ProductAddedFeedbackSnackbar.make(findViewById(R.id.coordinator_for_snackbar),
          localRangeItemsHolder, R.string.added_to_scan_shop, view -> showItem(localRangeItemsHolder));
      
      mCurrentSnackBar.show();
      // The camera is restarted right after adding the item, so the user can scan the next product
      // without leaving the screen.
      startCameraSource();
    } else {
      showItem(localRangeItemsHolder);
    }
  }
  
  private void createCameraSource() {
    MultiDetector detector;
    // The view finder size scaled into preview pixel units; it sets the region size for every
    // PreProcessor below.
    int size = getAdjustedSize();
    if (mScanMode.isBarCodeScanningMode()) {
      // Barcode modes run two detectors side by side: a barcode detector on a size by size region
      // and a text recognizer on a region a quarter as wide. For size 266 the text region is 66 by
      // 266. Both post-processors report back through this activity's scannerResult.
      BarcodeDetector barcodeDetector =
        new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(0).build();
      PreProcessor barCodeProcessor = new PreProcessor(barcodeDetector, size, size);
      final BarCodePostProcessor barCodePostProcessor = new BarCodePostProcessor(this);
      barCodeProcessor.setProcessor(new MultiProcessor.Builder<>(barCodePostProcessor).build());
      int textWidth = size / HEIGHT_ASPECT_FACTOR_FOR_TEXT_PRE_PROCESSOR;
      TextRecognizer textRecognizer =
        new TextRecognizer.Builder(getApplicationContext()).build();
      PreProcessor textProcess =
        new PreProcessor(textRecognizer, textWidth, size);
      TextPostProcessor textPostproc = new TextPostProcessor(this);
      textProcess.setProcessor(textPostproc);
      detector = new MultiDetector.Builder().add(textProcess).add(barCodeProcessor).build();
      
    } else {
      // Image mode uses an empty detector, so preview frames produce no scan results; scanning
      // only happens through captured or picked photos.
      EmptyDetector emptyDetector = new EmptyDetector();
      PreProcessor emptyProcessor = new PreProcessor(emptyDetector, size, size);
      EmptyProcessor emptyPostProcessor = new EmptyProcessor();
      emptyProcessor.setProcessor(emptyPostProcessor);
      detector = new MultiDetector.Builder().add(emptyProcessor).build();
    }

    // A detector that is not operational only leads to a dialog when the sticky low-storage
    // broadcast is present; registerReceiver with a null receiver just returns that sticky intent.
    // The camera source is still built either way.
    if (!detector.isOperational()) {
      IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
      Intent hasLowStorage = registerReceiver(null, lowStorageFilter);

      if (hasLowStorage != null) {
        final IkeaDialogFragment lowStorageDialog = IkeaDialogFragment.newInstance(getString(R.string.ok), getString(R.string.low_storage_info_title), getString(R.string.low_storage_info_text));
        lowStorageDialog.setIkeaClickListener(new IkeaDialogListenerAdapter() {
            @Override
            public void onPrimaryBtnClick(Activity hostActivity) {
              finish();
            }
          });
        lowStorageDialog.showPopup(getSupportFragmentManager(), null);
      }
    }
  
    
    // Requests a 640 by 480 preview from the back camera, matching the width of 480 used for
    // scaling in getAdjustedSize.
    mCameraSource =
      new CameraSource.Builder(getApplicationContext(), detector).setFacing(CameraSource.CAMERA_FACING_BACK)
        .setRequestedPreviewSize(VIEW_FINDER_HEIGHT, VIEW_FINDER_WIDTH).setAutoFocusEnabled(true)
        .build();
  }
  
  /**
   * Start camera source.
   */
  private void startCameraSource() {
    
    // The camera source may be null before the camera permission is granted or after a failed
    // start.
    if (mPreview == null || mCameraSource == null) {
      Timber.d("mPreview or mCameraSource is null");
      return;
    }
    
    if (!GoogleApiUtil.isGooglePlayAvailable(getApplicationContext())) {
      Timber.e("Could not connect to Google Play Services");
      return;
    }
    
    try {
      // On a start failure the source is released and set to null, so later calls return early
      // until createCameraSource runs again.
      mPreview.start(mCameraSource);
      mScanSessionStarted = System.currentTimeMillis();
    } catch (SecurityException | IOException e) {
      mCameraSource.release();
      mCameraSource = null;
    }
    
    // Only plain barcode mode schedules the hint, shown 5 seconds (5000 ms) after start unless a
    // result arrives first; scan-and-collect does not get it.
    if (SCAN_MODE.BARCODE.equals(mScanMode)) {
      mHintHandler.postDelayed(() -> {
        
        Toast toast =
          Toast.makeText(getApplicationContext(), R.string.scan_hint_message, Toast.LENGTH_LONG);
        
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        
        toast.show();
      }, TimeUnit.SECONDS.toMillis(TOAST_HINT_TIMEOUT_SECONDS));
    }
  }
  
  @Override
  public void showStatusBarBG(boolean show) {
  }
  
  /**
   * Every choice closes the screen; only the secondary button also returns RESULT_CODE_OPEN_SEARCH
   * so the caller can open search. setRetainInstance keeps the dialog fragment across
   * configuration changes.
   */
  private void showNetworkErrorMessage(String positiveText, String title, String message) {
    UsageTracker.i().scanFailed();
    final IkeaDialogFragment dialog = IkeaDialogFragment.newInstance(positiveText, getString(R.string.search_product),
      title, message);
    
    dialog.setIkeaClickListener(new IkeaDialogListenerAdapter() {
      @Override
      public void onPrimaryBtnClick(final Activity hostActivity) {
        finish();
      }
      
      @Override
      public void onSecondaryBtnClick(Activity hostActivity) {
        setResult(RESULT_CODE_OPEN_SEARCH);
        finish();
      }
      
      @Override
      public void onCancel() {
        finish();
      }
    });
    dialog.setRetainInstance(true);
    dialog.showPopup(getSupportFragmentManager(), null);
  }
  
  private void handleSearchResult() {
    // Both item number and item type must be present. After trimming, details open if either one
    // is non-empty, so a blank item number with type "ART" still proceeds.
    if (mRetailItemCommunication == null || (mRetailItemCommunication.getItemNo() == null
      || mRetailItemCommunication.getItemType() == null)) {
      showProductNotFoundMessage();
    } else {
      String itemNo = mRetailItemCommunication.getItemNo().trim();
      String itemType = mRetailItemCommunication.getItemType().trim();
      if (!TextUtils.isEmpty(itemNo) || !TextUtils.isEmpty(itemType)) {
        startActivityForResult(
          ApiHelper.ProductDetailsActivityApi
            .getProductDetailsActivityIntent(this, mRetailItemCommunication, ApiHelper.From.SCAN),
          3048);
      } else {
        showProductNotFoundMessage();
      }
    }
  }
  
  /**
   * Both confirming and cancelling restart the camera; this dialog has no secondary handler.
   */
  private void showLocalProductNotFoundMessage() {
    final IkeaDialogFragment dialog =
      IkeaDialogFragment.newInstance(getString(R.string.scan_again),
        getString(R.string.search_product), getString(R.string.product_notfound));
    dialog.setIkeaClickListener(new IkeaDialogListenerAdapter() {
      @Override
      public void onPrimaryBtnClick(Activity hostActivity) {
        Timber.d("Restarting camera");
        startCameraSource();
      }
      
      @Override
      public void onCancel() {
        Timber.d("IkeaPopUp onCancel, restarting camera");
        startCameraSource();
      }
    });
    dialog.setRetainInstance(true);
    dialog.showPopup(getSupportFragmentManager(), null);
  }
  
  /**
   * The primary button delegates to onCancel, so both restart the camera, while the secondary
   * button returns RESULT_CODE_OPEN_SEARCH and closes the screen.
   */
  private void showProductNotFoundMessage() {
    final IkeaDialogFragment dialog =
      IkeaDialogFragment.newInstance(getString(R.string.scan_again),
        getString(R.string.search_product),
        getString(R.string.product_notfound).toUpperCase(Locale.getDefault()),
        getString(R.string.product_not_found_info));
    dialog.setIkeaClickListener(new IkeaDialogListenerAdapter() {
      @Override
      public void onPrimaryBtnClick(Activity hostActivity) {
        onCancel();
      }
      
      @Override
      public void onCancel() {
        Timber.d("IkeaPopUp onCancel, restarting camera");
        startCameraSource();
      }
      
      @Override
      public void onSecondaryBtnClick(Activity hostActivity) {
        setResult(RESULT_CODE_OPEN_SEARCH);
        finish();
      }
    });
    dialog.setRetainInstance(true);
    dialog.showPopup(getSupportFragmentManager(), null);
    UsageTracker.i().scanFailed();
  }
  
  /**
   * Scales the view finder dimension from screen pixels into preview pixels using 480 divided by
   * the screen width. On a 1080-pixel-wide screen with a 600-pixel view finder, the factor is
   * about 0.444 and the result is 266.
   */
  private int getAdjustedSize() {
    DisplayMetrics outMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    float factor = (float) VIEW_FINDER_WIDTH / (float) outMetrics.widthPixels;
    return (int) (factor * getResources().getDimensionPixelSize(R.dimen.ikea_scanner_view_finder_size));
  }
  
  private void rotateAndSaveBytesToBitmap(final byte[] bytes) {
    // Stopping the preview keeps new frames from the camera while the image task is running.
    if (mPreview != null) {
      mPreview.stop();
    }
    mHandleImageTask = new HandleImageTask(bytes, System.currentTimeMillis(), this);
    mHandleImageTask.execute();
  }
  
  /**
   * Barcode modes need no storage access and update the buttons at once. Image mode updates them
   * only when write storage is already granted; otherwise it requests the permission, and
   * onRequestPermissionsResult updates the buttons or closes the screen.
   */
  private void setMode() {
    if (mPositiveButton == null) {
      Timber.e("Something shady is going on");
    }
    
    if (isBarCodeMode()) {
      updateButtons();
    } else if (PermissionUtil
      .checkGrantedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      updateButtons();
    } else {
      ActivityCompat.requestPermissions(this,
        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
    }
  }
  
  private boolean isBarCodeMode() {
    return mScanMode.isBarCodeScanningMode();
  }
  
  /**
   * Barcode modes hide the capture and gallery buttons and show the scanner grid; image mode shows
   * the opposite set.
   */
  private void updateButtons() {
    mPositiveButton.setVisibility(isBarCodeMode() ? View.GONE : View.VISIBLE);
    mGalleryButton.setVisibility(isBarCodeMode() ? View.GONE : View.VISIBLE);
    mScannerGrid.setVisibility(isBarCodeMode() ? View.VISIBLE : View.GONE);
  }
  
  /**
   * The barcode flag decides the detector pipeline in createCameraSource, the visible controls and
   * whether storage permission is needed; BARCODE and SCAN_COLLECT both scan barcodes, and IMAGE
   * does not.
   */
  enum SCAN_MODE {
    BARCODE(1234, true),
    IMAGE(2345, false),
    SCAN_COLLECT(3456, true);
    
    private final int mRequestCode;
    private final boolean mBarcodeScanner;
    
    SCAN_MODE(final int requestCode, final boolean barcodeScanner) {
      mRequestCode = requestCode;
      mBarcodeScanner = barcodeScanner;
    }
    
    public final int getRequestCode() {
      return mRequestCode;
    }
    
    public final boolean isBarCodeScanningMode() {
      return mBarcodeScanner;
    }
  }
  
  /**
   * Decodes, resizes, rotates and saves the image off the main thread, then starts the crop screen
   * on the main thread. A failure restarts the camera instead.
   */
  private class HandleImageTask extends AsyncTask<Void, Void, Void> {
    
    private final byte[] mBytes;
    private final long mStartTimer;
    private final Activity mActivity;
    private boolean mFailed;
    
    HandleImageTask(@NonNull final byte[] bytes, final long startTimer,
                    @NonNull final Activity activity) {
      // A private copy of the bytes keeps later changes to the caller's array out of the
      // background work.
      mBytes = bytes.clone();
      mStartTimer = startTimer;
      mActivity = activity;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
      // The orientation is read from the raw bytes before decoding, because the decoded bitmap has
      // no orientation data.
      final int orientation = ImageUtil.getOrientation(mBytes);
      Bitmap bitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
      try {
        // A null decode, for example from empty or non-image bytes, is turned into an IOException,
        // so it takes the same failure path as a save error.
        if (bitmap == null) {
          throw new IOException("Could not decode the image");
        }
        bitmap =
          ImageUtil.resize(bitmap, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
        Timber.d("Image is rotated %d degrees", orientation);
        if (orientation == DEGREES_90) {
          bitmap = ImageUtil.rotateImage(bitmap, DEGREES_90);
        } else if (orientation == DEGREES_180) {
          bitmap = ImageUtil.rotateImage(bitmap, DEGREES_180);
        } else if (orientation == DEGREES_270) {
          bitmap = ImageUtil.rotateImage(bitmap, DEGREES_270);
        }
        // The crop screen is launched with a null image argument, so it depends on this file being
        // written under this name before it starts.
        ImageUtil.saveBitMap(mActivity, bitmap,
          "vision_tmp.jpg");
      } catch (IllegalArgumentException | IOException e) {
        
        Timber.e(e);
        mFailed = true;
      }
      
      return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
      hideProgressBar();
      Timber.d("Time for rotation and save: %d", System.currentTimeMillis() - mStartTimer);
      // After a failure the task reference is cleared and scanning resumes without opening the
      // crop screen.
      if (mFailed) {
        mHandleImageTask = null;
        startCameraSource();
        return;
      }
      startActivityForResult(CropActivity.getIntent(mActivity, null,
        CropActivity.CropMode.FROM_VISION),
        REQUEST_CROP_IMAGE);
      // Cleared after launching the crop screen, so onDestroy does not cancel a task that has
      // already finished.
      mHandleImageTask = null;
    }
  }
}

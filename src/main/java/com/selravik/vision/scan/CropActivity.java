/*
 * Lets the user pick a region of an image and hands that region back to the caller. onCreate
 * chooses the image URI and loads it into the CropImageView. The URI comes from the intent extra,
 * or from a temp file URI when there is none. The crop button is wired only once write-storage
 * permission is held. Tapping it starts an async crop whose result reaches onCropImageComplete,
 * which scales the bitmap, saves it and finishes with RESULT_OK and the crop box as fractions.
 * Each failure path shows a toast and finishes with RESULT_CANCELED.
 */
package com.selravik.vision.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.util.ImageUtil;
import com.selravik.vision.R;

import java.io.IOException;

import timber.log.Timber;

public class CropActivity extends BaseLocaleActivity implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener {

    /**
     * Holds the image as a URI string, whatever the key text says; onCreate turns it back into a
     * Uri with Uri.parse.
     */
    public static final String EXTRA_IMAGE_URI = "cropped_image_path";
    private static final String CROP_MODE_EXTRA_KEY = "crop_mode";
    private static final int REQUEST_EXTERNAL_STORAGE = 3048;
    private CropImageView mCropImageView;
    private ProgressBar mProgressSpinner;
    private FloatingActionButton mCropButton;
    private String mImageKey;
    private static final int IMAGE_MAX_SIZE = 2000;

    /**
     * The crop mode travels as its enum name so that onCreate can restore it with CropMode.valueOf
     * and pick the secondary button's label. SINGLE_TOP keeps an instance already on top from
     * being stacked again.
     */
    public static Intent getIntent(Context context, String imagePath, CropMode cropMode) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_IMAGE_URI, imagePath);
        intent.putExtra(CROP_MODE_EXTRA_KEY, cropMode.name());
        return intent;
    }

    /**
     * The image view and the bottom button layout get opposite flag pairs; what each flag means is
     * up to UiUtil.
     */
    private void applyWindowInsets() {
        UiUtil.applyInsets(findViewById(R.id.crop_image_view), true, false);
        UiUtil.applyInsets(findViewById(R.id.crop_image_bottom_layout), false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_view);
        setDarkStatusBarIcons(true);
        applyWindowInsets();

        // Fallback source, a temp image named vision_tmp.jpg, used when no URI extra is given or
        // the extra is empty.
        Uri uri = ImageUtil.getImageUri(this, "vision_tmp.jpg");
        Intent intent = getIntent();

        // Only gives up when there is neither a URI extra nor a fallback URI.
        if (!intent.hasExtra(EXTRA_IMAGE_URI) && uri == null) {
            cropFailed();
            return;
        }

        if (intent.hasExtra(EXTRA_IMAGE_URI)) {
            String uriPath = intent.getStringExtra(EXTRA_IMAGE_URI);
            if (!TextUtils.isEmpty(uriPath)) {
                uri = Uri.parse(uriPath);
            }
        }

        mCropImageView = findViewById(R.id.crop_image_view);
        mCropImageView.setFixedAspectRatio(false);
        mCropImageView.setAutoZoomEnabled(true);
        mProgressSpinner = findViewById(R.id.progress);
        mCropButton = findViewById(R.id.crop_image_button);

        Button altButton = findViewById(R.id.secondary_action_button);
        altButton.setText(CropMode.valueOf(intent.getStringExtra(CROP_MODE_EXTRA_KEY)).getSecondaryActionStringResource());

        // Until the permission is granted the crop button has no listener, so taps do nothing; the
        // grant path in onRequestPermissionsResult attaches it later.
        if (PermissionUtil.checkGrantedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setCropListener();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }

        altButton.setOnClickListener(v -> finish());
        // The image is loaded only on a fresh start, not on recreation. The spinner is hidden
        // right after the load starts, not when onSetImageUriComplete fires.
        if (savedInstanceState == null) {
            mCropImageView.setImageUriAsync(uri);
            mProgressSpinner.setVisibility(View.INVISIBLE);
        }
    }

    private void setCropListener() {
            // Asks for a JPEG at quality 90, with no requested size (0, 0,
            // RequestSizeOptions.NONE) and no output URI; the outcome arrives in
            // onCropImageComplete.
            mCropButton.setOnClickListener(v -> mCropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE, null));
    }

    private void cropFailed() {
        UiUtil.showCustomToast(R.string.image_crop_failed, this);
        setResult(RESULT_CANCELED);
        finish();
    }

    private void imageUploadFailed() {
        UiUtil.showCustomToast(R.string.no_product_found_details_iows, this);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listeners exist only between onStart and onStop, so load and crop callbacks reach
        // this activity only while it is visible.
        mCropImageView.setOnSetImageUriCompleteListener(this);
        mCropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCropImageView.setOnSetImageUriCompleteListener(null);
        mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Finishes unless the results hold a granted WRITE_EXTERNAL_STORAGE entry. No
                // result is set on that path, so a caller that started this activity for a result
                // gets RESULT_CANCELED.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        setCropListener();
                        return;
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void showStatusBarBG(boolean show) {

    }

    @Override
    public void onSetImageUriComplete(@NonNull CropImageView view, @NonNull Uri uri, @Nullable Exception error) {
        // A load error only shows a toast; the activity stays open and the secondary button can
        // still close it.
        if (error != null) {
            UiUtil.showCustomToast(R.string.image_load_failed, view.getContext());
        }
    }

    @Override
    public void onCropImageComplete(@NonNull CropImageView view, @NonNull CropImageView.CropResult result) {
        // Nothing is saved unless the crop succeeded and both the cropped and the original bitmaps
        // are present.
        if (!result.isSuccessful()) {
            cropFailed();
            return;
        }

        Bitmap cropped = result.getBitmap();
        Bitmap original = result.getOriginalBitmap();

        if (cropped == null || original == null){
            cropFailed();
            return;
        }

        // Passes IMAGE_MAX_SIZE as both the width and height limit. A failed resize or save is
        // logged and finishes with RESULT_CANCELED. VisionSearchResultActivity reads this
        // same file name.
        try {
            cropped = ImageUtil.resize(cropped, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
            ImageUtil.saveBitMap(this, cropped, "vision_cropped_tmp.jpg");
        } catch (IllegalArgumentException | IOException e) {
            Timber.e(e);
            cropFailed();
            return;
        }

        // The result is set before finish so that ReceiveImageActivity gets it in
        // onActivityResult. The usage tracking after finish still runs, because finish does not
        // end this method.
        Intent data = getCropData(result);
        setResult(RESULT_OK, data);
        finish();
        UsageTracker.i().searchFrom("visual_search");
    }

    /**
     * Builds result extras: the crop rectangle as fractions of the whole image, plus the image
     * key when mImageKey is set.
     */
    private Intent getCropData(CropImageView.CropResult result) {
        Intent data = new Intent();

        Bundle bundle = new Bundle();

        Rect crop = result.getCropRect();
        int bottom = crop.bottom;
        int left = crop.left;
        int right = crop.right;
        int top = crop.top;

        Rect wholeImage = result.getWholeImageRect();
        int wholeBottom = wholeImage.bottom;
        int wholeRight = wholeImage.right;

        // Each edge is divided by the whole image's right or bottom edge. Example: a crop with
        // left 100, top 50, right 600 and bottom 450, inside a whole rect reaching right 1000 and
        // bottom 800, gives x0 0.1, x1 0.6, y0 0.0625 and y1 0.5625. A whole edge of zero or less
        // falls back to the full 0 to 1 range.
        float x1 = wholeRight > 0 ? (float) right / wholeRight : 1.0F;
        float y0 = wholeBottom > 0 ? (float) top / wholeBottom : 0.0F;
        float y1 = wholeBottom > 0 ? (float) bottom / wholeBottom : 1.0F;
        bundle.putFloat("bbox.rect_x0", wholeRight > 0 ? (float) left / wholeRight : 0.0F);
        bundle.putFloat("bbox.rect_x1", x1);
        bundle.putFloat("bbox.rect_y0", y0);
        bundle.putFloat("bbox.rect_y1", y1);
        if (!StringUtil.isEmpty(mImageKey)) {
            bundle.putString("image_key", this.mImageKey);
        }

        data.putExtras(bundle);
        return data;
    }

    /**
     * Where the crop screen was opened from; each mode carries the label for the secondary button,
     * whose click always finishes the activity.
     */
    public enum CropMode {
        FROM_VISION(R.string.crop_view_retake),
        FROM_SHARE(R.string.cancel);

        private final int mSecondaryActionStringResource;

        CropMode(final int secondaryActionStringResource) {
            mSecondaryActionStringResource = secondaryActionStringResource;
        }

        public int getSecondaryActionStringResource() {
            return mSecondaryActionStringResource;
        }

    }
}

/*
 * Entry point for images sent to or opened with the app, and it has no layout of its own. onCreate
 * takes the image URI from a VIEW or SEND intent and starts CropActivity for a result in
 * FROM_SHARE mode; a missing action or URI finishes at once. onActivityResult passes a successful
 * crop's extras on to VisionSearchResultActivity. It finishes when the crop is cancelled or when
 * the search activity returns.
 */
package com.selravik.vision.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selravik.kompis.base.activities.BaseLocaleActivity;

import timber.log.Timber;

public class ReceiveImageActivity extends BaseLocaleActivity {

    /**
     * Request codes that tell the crop result and the search result apart in onActivityResult.
     */
    private static final int REQUEST_SEARCH_WITH_IMAGE = 2344;
    private static final int REQUEST_CROP_IMAGE = 2343;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It sets no content: its window gets the owners setContentView gives, for the base activity's overlay.
        initializeViewTreeOwners();

        Intent intent = getIntent();
        String action = intent.getAction();

        if (action == null) {
            Timber.e("Missing action");
            finish();
            return;
        }

        switch (action) {
            case Intent.ACTION_VIEW:
            case Intent.ACTION_SEND:
                // VIEW carries the image in its data URI; SEND carries it in EXTRA_STREAM.
                final Uri imageUri = Intent.ACTION_VIEW.equals(action)
                        ? intent.getData()
                        : (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Timber.e("Uri is null");
                    finish();
                    return;
                }
                startActivityForResult(CropActivity.getIntent(this, imageUri.toString(), CropActivity.CropMode.FROM_SHARE), REQUEST_CROP_IMAGE);
                break;
            default:
                Timber.e("Not supported action %s", action);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("Got result: %d", requestCode);
        if (requestCode == REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                // data carries the crop box extras from CropActivity.getCropData, which
                // VisionSearchResultActivity.getIntent copies into its own intent.
                startActivityForResult(VisionSearchResultActivity.getIntent(this, data), REQUEST_SEARCH_WITH_IMAGE);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == REQUEST_SEARCH_WITH_IMAGE) {
            Timber.d("Got result REQUEST_SEARCH_WITH_IMAGE");
            finish();
        }
    }

    @Override
    public void showStatusBarBG(boolean show) {

    }
}

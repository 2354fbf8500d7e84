/*
 * Shows as its background the crop that CropActivity saved as vision_cropped_tmp.jpg. It then
 * opens the welcome screen at once in a new task, with IS_FROM_VISUAL_SEARCH set, and does not
 * finish itself.
 */
package com.selravik.vision.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.util.ImageUtil;
import com.selravik.vision.R;

public class VisionSearchResultActivity extends BaseLocaleActivity {

    public static Intent getIntent(Context context, Intent intent) {
        Intent startIntent = new Intent(context, VisionSearchResultActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Copies every extra of the given intent, such as the crop box, and skips a null intent or
        // one with no extras.
        if (intent != null && intent.getExtras() != null) {
            startIntent.putExtras(intent);
        }
        return startIntent;
    }

    private void applyWindowInsets() {
        UiUtil.applyInsets(findViewById(R.id.rootlayout), true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vision_search_result);
        setDarkStatusBarIcons(true);
        applyWindowInsets();
        ImageView image = findViewById(R.id.vision_search_result_bg);
        image.setImageBitmap(ImageUtil.getImage(this, "vision_cropped_tmp.jpg"));
        Intent intent = ApiHelper.WelcomeActivityApi.getWelcomeActivityIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IS_FROM_VISUAL_SEARCH", true);
        startActivity(intent);
    }

    @Override
    public void showStatusBarBG(boolean show) {

    }
}

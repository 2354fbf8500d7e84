/*
 * Shows a one-screen hint dialog built from intent extras: an optional title, hero image, message,
 * secondary message, warning, "Do not show again" row and dismiss button. Callers fill a Builder,
 * pass it to getFeatureHintIntent and start the intent, and onCreate reads the same string keys
 * back out of the extras. Each section is made visible only when its value is present and
 * non-empty. A missing extras bundle ends the activity at once, and ticking the checkbox writes
 * its state to default shared preferences under the caller's key.
 */
package com.selravik.kompis.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.selravik.kompis.base.util.ResourceUtil;
import com.selravik.kompis.base.util.UiUtil;

import timber.log.Timber;

/**
 * EXAMPLE USAGE
 * <pre>
 * {@code
 *            String title = ...
 *            int resId = R.drawable.my_image;
 *            String message = ...
 *            Intent helpIntent = FeatureHintActivity.getFeatureHintIntent(
 *                    new FeatureHintActivity.Builder(mContext, title, resId, message)
 *                            .showDoNotShowAgain(mPrefKey));
 *            startActivity(helpIntent, options.toBundle());
 * }
 * </pre>
 */
public class FeatureHintActivity extends AppCompatActivity {

    /**
     * Extra keys written by Builder and read by onCreate and onCheckboxClicked; if one side
     * changes a key, the reader gets null or 0 and that section stays hidden.
     */
    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String HERO_IMAGE_RES = "HERO_IMAGE_RES";
    private static final String SECONDARY_MESSAGE = "SECONDARY_MESSAGE";
    private static final String WARNING_MESSAGE = "WARNING_MESSAGE";

    private static final String DO_NOT_SHOW_AGAIN_PREFERENCE_KEY = "DO_NOT_SHOW_AGAIN_PREFERENCE_KEY";
    private static final String DO_NOT_SHOW_AGAIN = "DO_NOT_SHOW_AGAIN";
    private static final String BUTTON_TEXT = "BUTTON_TEXT";

    public static Intent getFeatureHintIntent(Builder builder) {
        Intent intent = new Intent(builder.getContext(), FeatureHintActivity.class);
        intent.putExtras(builder.getBundle());
        return intent;
    }

    /**
     * Passing true asks for a light status bar appearance, which draws the status bar icons dark;
     * false draws them light.
     */
    public void setDarkStatusBarIcons(boolean value) {
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Controlling day/night theme of status bar buttons and icons
        windowInsetsController.setAppearanceLightStatusBars(value);
    }

    /**
     * Must run after setContentView, since root_layout is looked up in the inflated layout.
     */
    private void applyWindowInsets() {
        View rootLayout = findViewById(R.id.root_layout);
        UiUtil.applyInsets(rootLayout, true, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.ikea_hero_dialog_view);

        setDarkStatusBarIcons(true);
        applyWindowInsets();

        Bundle bundle = getIntent().getExtras();
        // An intent without extras has nothing to show, so the error is logged and the activity
        // closes; the return keeps the code below from reading the null bundle.
        if (bundle == null) {
            Timber.e(new IllegalStateException("Invalid state without a bundle"));
            FeatureHintActivity.this.finish();
            return;
        }

        String title = bundle.getString(TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = findViewById(R.id.hero_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // The image arrives as a drawable resource id, and getInt returns 0 when the key is
        // absent; the view is shown only if ResourceUtil yields a drawable.
        Drawable heroDrawable = ResourceUtil.getDrawable(this, bundle.getInt(HERO_IMAGE_RES));
        if (heroDrawable != null) {
            ImageView imageView = findViewById(R.id.hero_image_view);
            imageView.setImageDrawable(heroDrawable);
            imageView.setVisibility(View.VISIBLE);
        }

        String message = bundle.getString(MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = findViewById(R.id.hero_message);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        // Unlike the message, the secondary message and the button label are string resource ids,
        // resolved here through ResourceUtil; an unset key reads as 0.
        String secondaryMessage = ResourceUtil.getString(FeatureHintActivity.this, bundle.getInt(SECONDARY_MESSAGE));
        if (!TextUtils.isEmpty(secondaryMessage)) {
            TextView secondaryMessageView = findViewById(R.id.hero_secondary_message);
            secondaryMessageView.setText(secondaryMessage);
            secondaryMessageView.setVisibility(View.VISIBLE);
        }

        String warningMessage = bundle.getString(WARNING_MESSAGE);
        if (!TextUtils.isEmpty(warningMessage)) {
            TextView warningMessageView = findViewById(R.id.hero_warning_message);
            warningMessageView.setText(warningMessage);
            warningMessageView.setVisibility(View.VISIBLE);
        }

        // The checkbox row appears only when showDoNotShowAgain was called with a non-empty key:
        // showDoNotShowAgain("tip_seen") shows it, but showDoNotShowAgain("") or a null key does
        // not.
        boolean showDoNotShowAgain = bundle.getBoolean(DO_NOT_SHOW_AGAIN, false);
        String sharedPreferenceKey = bundle.getString(DO_NOT_SHOW_AGAIN_PREFERENCE_KEY);
        if (showDoNotShowAgain && !TextUtils.isEmpty(sharedPreferenceKey)) {
            findViewById(R.id.hero_do_not_show_again).setVisibility(View.VISIBLE);
        }

        // The button is shown and wired to finish only when setButtonText gave a label that
        // resolves to a non-empty string; otherwise the screen has no dismiss button of its own.
        String btnLabel = ResourceUtil.getString(FeatureHintActivity.this, bundle.getInt(BUTTON_TEXT));
        if (!TextUtils.isEmpty(btnLabel)) {
            AppCompatButton btn = findViewById(R.id.hero_positive_button);
            btn.setText(btnLabel);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(view -> FeatureHintActivity.this.finish());
        }
    }

    /**
     * Stores the checkbox state under the preference key from this activity's extras; clicks from
     * any other view id are only logged. Unchecking writes false rather than removing the key.
     */
    public void onCheckboxClicked(View view) {
        if (view.getId() == R.id.hero_do_not_show_again_checkbox) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                return;
            }
            String sharedPreferenceKey = bundle.getString(DO_NOT_SHOW_AGAIN_PREFERENCE_KEY);
            boolean value = ((CheckBox) view).isChecked();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Timber.d("'Do not show again' clicked, current value: %b", value);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            preferences.edit().putBoolean(sharedPreferenceKey, value).apply();
        } else {
            Timber.e("Unhandled checkbox click");
        }
    }

    /**
     * Collects the hint's content into a Bundle under the keys above; each setter returns the
     * builder so calls can be chained.
     */
    public static final class Builder {
        private final Bundle mBundle;
        private final Context mContext;

        /**
         * Title, image id and message are always put into the bundle, even when a string is null;
         * onCreate decides for each value whether to show it.
         */
        public Builder(Context context, String title, @DrawableRes int imageRes, String message) {
            mContext = context;
            mBundle = new Bundle();
            mBundle.putString(MESSAGE, message);
            mBundle.putString(TITLE, title);
            mBundle.putInt(HERO_IMAGE_RES, imageRes);
        }

        public Builder setSecondaryMessage(@StringRes int secondaryMessageRes) {
            mBundle.putInt(SECONDARY_MESSAGE, secondaryMessageRes);
            return this;
        }

        public Builder setWarningMessage(String warningMessage) {
            mBundle.putString(WARNING_MESSAGE, warningMessage);
            return this;
        }

        public Builder setButtonText(@StringRes int resId) {
            mBundle.putInt(BUTTON_TEXT, resId);
            return this;
        }

        //Present a "Do not show again" checkbox that should be bound to the provided key
        public Builder showDoNotShowAgain(String keyForSharedPreferenceValue) {
            mBundle.putBoolean(DO_NOT_SHOW_AGAIN, true);
            mBundle.putString(DO_NOT_SHOW_AGAIN_PREFERENCE_KEY, keyForSharedPreferenceValue);
            return this;
        }

        /**
         * Returns the builder's own Bundle, not a copy, so later setter calls change it too.
         */
        public Bundle getBundle() {
            return mBundle;
        }

        public Context getContext() {
            return mContext;
        }
    }
}

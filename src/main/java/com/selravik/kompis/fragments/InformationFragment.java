/*
 * Builds the information screen: rows for product recalls, privacy policy, an optional legal
 * notice, open-source licenses and the EULA, plus a version line. onCreateView puts capitalized
 * text into each row's title view and gives every row the same click listener, which dispatches on
 * the clicked view's id. The recall, legal notice and privacy rows look up their URL in the app
 * config by key and open it in a custom tab. Before opening, the privacy and recall URLs get a
 * tracking id and are logged as an app exit. The licenses row shows a bundled HTML page in a
 * dialog, and the EULA row launches an external application.
 */
package com.selravik.kompis.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.UiUtil;

import timber.log.Timber;

public class InformationFragment extends ContentFragment {

    /**
     * Asset URL that the WebView in the licenses dialog loads from the APK's assets folder.
     */
    private static final String OSS_DISCLAIMER_FILE =
            "file:///android_asset/html/opensource_licenses.html";

    private static final int DEBUG_MENU_ITEM = 1234;

    /**
     * Each key string passed here must match the key used for the lookup in AppConfigManager. The
     * legal notice row checks the same "Impressum" key in onCreateView.
     */
    private final View.OnClickListener mOnClickListener = view -> {

        switch (view.getId()) {
            case R.id.products_recall:
                getUrlFromConfigAndOpen("RecallInformation");
                break;

            case R.id.open_source_disclaimer:
                // The dialogue_licenses layout must have a WebView as its root, or this cast
                // throws. It is inflated without a parent because the dialog becomes its
                // container.
                WebView web =
                        (WebView) LayoutInflater.from(getContext()).inflate(R.layout.dialogue_licenses, null);
                web.loadUrl(OSS_DISCLAIMER_FILE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(io.dorrevia.ui.R.string.open_source);
                builder.setView(web);
                // A null listener on the positive button just dismisses the dialog.
                builder.setPositiveButton(io.dorrevia.ui.R.string.ok, null);
                builder.show();
                break;

            case R.id.impressum:
                getUrlFromConfigAndOpen("Impressum");
                break;

            case R.id.privacy_policy:
                getUrlFromConfigAndOpen("PrivacyPolicy");
                break;

            case R.id.eula:
                UiUtil.launchExternalApplication(getActivity(), getString(io.dorrevia.ui.R.string.eula_link));
                break;

            default:
                // An unknown id is only logged at debug level and never thrown, so a row wired
                // here by mistake fails silently.
                Timber.d(new IllegalStateException("Not Implemented Yet"));
                break;
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        final View view = inflater.inflate(R.layout.information_fragment, container, false);

        final View customerService = view.findViewById(R.id.products_recall);
        // Every row layout is expected to contain a child with the shared title id. Without it,
        // findViewById returns null and setText throws.
        final TextView tvCustomerService = customerService.findViewById(coil.gif.R.id.title);
        tvCustomerService.setText(UiUtil.
                capitalizeFirstLetter(getString(io.dorrevia.ui.R.string.product_recalls)));
        customerService.setOnClickListener(mOnClickListener);

        final View privacyPolicy = view.findViewById(R.id.privacy_policy);
        final TextView tvPrivacyPolicy = privacyPolicy.findViewById(coil.gif.R.id.title);
        tvPrivacyPolicy.setText(UiUtil.
                capitalizeFirstLetter(getString(io.dorrevia.ui.R.string.privacy_policy)));
        privacyPolicy.setOnClickListener(mOnClickListener);

        // When the config has no legal notice URL, the row keeps whatever visibility the layout
        // declares and gets no click listener.
        final boolean showImpressum =
                !TextUtils.isEmpty(AppConfigManager.getInstance().getInformationUrl("Impressum"));

        Timber.d("onCreateView, showImpressum: %b", showImpressum);

        if (showImpressum) {
            final View impressum = view.findViewById(R.id.impressum);
            final TextView tvImpressum = impressum.findViewById(coil.gif.R.id.title);

            tvImpressum.setText(UiUtil.
                    capitalizeFirstLetter(getString(io.dorrevia.ui.R.string.legal_notice)));
            impressum.setVisibility(View.VISIBLE);
            impressum.setOnClickListener(mOnClickListener);
        }

        final View openSourceDisclaimer = view.findViewById(R.id.open_source_disclaimer);
        final TextView tvOpenSource = openSourceDisclaimer.findViewById(coil.gif.R.id.title);
        tvOpenSource.setText(UiUtil.
                capitalizeFirstLetter(getString(io.dorrevia.ui.R.string.open_source)));
        openSourceDisclaimer.setOnClickListener(mOnClickListener);

        final View eula = view.findViewById(R.id.eula);
        final TextView tvEula = eula.findViewById(coil.gif.R.id.title);
        tvEula.setText(UiUtil.
                capitalizeFirstLetter(getString(io.dorrevia.ui.R.string.eula_label)));
        eula.setOnClickListener(mOnClickListener);

        final TextView appVersion = view.findViewById(R.id.version_name);
        appVersion.setText(getVersionNamePresentation());


        return view;
    }

    /**
     * If the configured URL is null or empty, nothing opens and nothing is tracked. Only the
     * privacy and recall keys are rewritten and logged; any other key, such as "Impressum", opens
     * the URL unchanged.
     */
    private void getUrlFromConfigAndOpen(final String keyUriConfig) {
        String webUrl = AppConfigManager.getInstance().getInformationUrl(keyUriConfig);
        if (!TextUtils.isEmpty(webUrl)) {
            if ("PrivacyPolicy".equals(keyUriConfig)) {
                webUrl = UsageTracker.i().appendTrackingIdToPrivacyPolicyUri(webUrl);
                UsageTracker.i().trackExitApp("privacy_policy", webUrl, UsageTracker.ScreenType.INFORMATION);
            } else if ("RecallInformation".equals(keyUriConfig)) {
                webUrl = UsageTracker.i().appendTrackingIdToProductRecallUri(webUrl);
                UsageTracker.i().trackExitApp("product_recall", webUrl, UsageTracker.ScreenType.INFORMATION);
            }

            ChromeCustomTabsHelper.openUrl(getActivity(), webUrl);
        }
    }

    /**
     * Appends a fixed version string after the localized label. The label is looked up a second
     * time for the span length, so both lookups must return the same text.
     */
    private SpannableString getVersionNamePresentation() {
        final SpannableString spannableVersionName = new SpannableString(getString(io.dorrevia.ui.R.string.version_number) + " 1.7.1");
        // Only the label is bold. The span ends at the label length, which is exclusive, so the
        // appended suffix is never bold.
        spannableVersionName.setSpan(new StyleSpan(Typeface.BOLD), 0, getString(io.dorrevia.ui.R.string.version_number).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableVersionName;
    }

    @Override
    protected CharSequence getTitle() {
        // This needs an attached activity, because getActivity() returns null once the fragment is
        // detached.
        return getActivity().getResources().getString(io.dorrevia.ui.R.string.information);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The information view is logged again on resume only when the tracker reports a back
        // press, which avoids a second log when the screen opens for the first time.
        if (UsageTracker.i().isBackPressed()) {
            UsageTracker.i().viewInformation();
        }

    }

}

/*
 * Presents an inflated layout as a bottom sheet inside a full-screen transparent dialog. The
 * constructor wraps the content in a CoordinatorLayout with a hideable BottomSheetBehavior that
 * starts hidden. show() displays the dialog and then expands the sheet on a later frame, while
 * dismiss() or a tap outside the sheet, when cancelable, hides it. Reaching the hidden state is
 * what dismisses the dialog and calls the dismiss listener, and sliding fades a black scrim behind
 * the sheet and in the status bar.
 */
package com.selravik.kompis.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class IkeaBottomsheetDialog {

    private final Dialog dialog;
    private View contentView;
    private BottomSheetBehavior bottomSheetBehavior;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Called from the hidden-state callback, not registered on the dialog, so it fires when the
     * sheet reaches the hidden state.
     */
    private DialogInterface.OnDismissListener onDismissListener = null;
    /**
     * Gates the tap-outside hide; setCancelable keeps it in step with the dialog's own flag.
     */
    private boolean cancelable = true;

    public IkeaBottomsheetDialog(Activity activity, int layoutId, int theme) {
        dialog = new Dialog(activity, theme);

        Window window = dialog.getWindow();

        if (window != null) {
            // No dim and a transparent background, so the scrim drawn in onSlide is the only
            // shading.
            window.setDimAmount(0f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Inflated without a parent, so the root's XML layout params are dropped; they are
        // replaced by the coordinator params set below.
        contentView = activity.getLayoutInflater().inflate(layoutId, null);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        float radiusDp = 8;
        // densityDpi divided by 160 gives pixels per dp; for example 480 dpi gives 3 × 8 = 24 px.
        float radiusPx = (activity.getResources().getDisplayMetrics().densityDpi / 160f) * radiusDp;
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        gd.setCornerRadii(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, 0, 0, 0, 0});
        contentView.setBackground(gd);

        coordinatorLayout = new CoordinatorLayout(activity);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        coordinatorLayout.setLayoutParams(layoutParams);
        coordinatorLayout.setBackgroundColor(Color.parseColor("#00000000"));

        bottomSheetBehavior = new BottomSheetBehavior();
        // Skipping the collapsed state makes the sheet go straight between expanded and hidden.
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        final CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        params.setBehavior(bottomSheetBehavior);

        contentView.setLayoutParams(params);

        coordinatorLayout.addView(contentView);

        coordinatorLayout.setOnClickListener(v -> {
            if (cancelable) {
                BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                    // Tap outside, dragging the sheet down and dismiss() all close the dialog
                    // here.
                    dialog.dismiss();

                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(dialog);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                final float maxAlpha = 0.6f;
                // slideOffset from 0 to 1 maps to alpha 0 to 153 (255 × 0.6); for example, an
                // offset of 0.5 gives 76.5, cast to 76.
                final int color = Color.argb((int) map(slideOffset, 0f, 1f, 0f, 255f * maxAlpha), Color.red(Color.BLACK), Color.green(Color.BLACK),
                                             Color.blue(Color.BLACK));

                if (window != null) {
                    window.setStatusBarColor(color);
                }

                coordinatorLayout.setBackgroundColor(color);
            }
        });

        dialog.setContentView(coordinatorLayout);

        //We want to make sure that the dialog is hidden on its initialization
        BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);

        // Forces the dialog to be created now, before show() is called.
        dialog.create();
    }

    public void show() {

        dialog.show();

        // Expanding is posted so it runs after the shown dialog has laid out the view, letting the
        // sheet move up from hidden.
        contentView.post(() -> {
            BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    public void dismiss() {

        // Hides rather than dismissing directly; the dialog closes once the callback sees the
        // hidden state.
        BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {

        dialog.setOnShowListener(onShowListener);
    }

    public void setCancelable(boolean flag) {

        cancelable = flag;
        dialog.setCancelable(flag);
    }

    public View getContentView() {

        return contentView;
    }

    public CoordinatorLayout getCoordinatorLayout() {

        return coordinatorLayout;

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {

        this.onDismissListener = onDismissListener;

    }

    public Dialog getDialog() {

        return dialog;
    }

    public void setMaxWidth(final float dp) {

        // Converts dp to px; for example 400 dp at density 2 is 800 px, so on a 1080 px wide
        // screen the sheet becomes 800 px wide and centered, while on a narrower screen it keeps
        // full width.
        int dpToPx = Math.round(contentView.getContext().getResources().getDisplayMetrics().density * dp);

        WindowManager wm = dialog.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        int screenWidth = size.x;
        if(screenWidth > dpToPx) {
            contentView.getLayoutParams().width = dpToPx;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)contentView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public void setMaxWidth(final int value) {

        // A dimension resource is read in px and converted back to dp for the float overload; for
        // example 600 px at density 2 gives 300 dp.
        setMaxWidth(contentView.getContext().getResources().getDimension(value)
                / contentView.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Linear mapping of x from one range to another with no clamping, so values outside the input
     * range map outside the output range.
     */
    private float map(float x, float in_min, float in_max, float out_min, float out_max) {
        return out_min + (out_max - out_min) * ((x - in_min) / (in_max - in_min));
    }
}

/*
 * Hosts the sign-up flow. onCreate sets up the toolbar with a cross icon and places
 * SuperSignUpFragment in the content container. While the activity is started, it listens to the
 * login observable from UserRepository and swaps in SuperSignUpWelcomeFragment once a login
 * succeeds. The subscription is made in onStart and disposed in onStop, so login results are acted
 * on only between those two calls. Both the home button and the letsGo handler end the flow by
 * finishing the activity.
 */
package com.selravik.kompis.auth.supersignup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.user.UserRepository;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.util.UiUtil;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class SignUpActivity extends BaseLocaleActivity {
    /**
     * Null until the first onStart. It is held only so onStop can dispose the login subscription.
     */
    @Nullable
    private Disposable mDisposable;

    @Override
    public void showStatusBarBG(final boolean show) {
        // Deliberately do not show status bar bg
    }

    private void applyWindowInsets() {
        // Consume insets TOP in actionbar, and below for the content.
        UiUtil.applyInsets(findViewById(R.id.toolbar), true, false);
        UiUtil.applyInsets(findViewById(R.id.content), false, true);
    }

    @Override
    protected void onCreate(final Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_sign_up);
        setDarkStatusBarIcons(true);
        // Runs after setContentView because the toolbar and content views must exist for
        // findViewById to find them.
        applyWindowInsets();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeAsUpIndicator(R.drawable.ic_cross_vector);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle("");
        }

        // Show sign up form.
        if (saveInstanceState == null) {
            // This runs only on a fresh start. After recreation the fragment manager restores
            // whichever fragment was showing, and replacing it again would drop the welcome screen
            // or the form state.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SuperSignUpFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // React to when user is logged in.
        this.mDisposable = UserRepository.getLoginObservable()
                .subscribe(loginStatus -> {
                    // Non-successful statuses are ignored, so the form stays on screen. A stream
                    // error is only logged, and the subscription ends until the next onStart
                    // subscribes again.
                    if (loginStatus.isSuccessfulLogin()) {
                        Timber.d("Login successful -> Show welcome fragment.");
                        // Show welcome screen.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SuperSignUpWelcomeFragment()).commit();
                    }
                }, e -> Timber.e(e, "Failed listening for login status."));
    }

    @Override
    protected void onStop() {
        // Disposing here means no fragment transaction is committed from a login event after the
        // activity has stopped.
        if (this.mDisposable != null && !this.mDisposable.isDisposed()) {
            this.mDisposable.dispose();
        }

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home (up) button shows the cross icon set in onCreate and closes the whole flow
        // instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning true without inflating anything shows an options menu with no items.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // An IllegalStateException thrown during dispatch is caught, and the event is reported as
        // not handled (false) instead of crashing the activity.
        try {
            return super.dispatchKeyEvent(event);
        } catch (final IllegalStateException e) {
            return false;
        }
    }

    @Keep
    public void letsGo(@NonNull final View v) {
        finish();
    }
}

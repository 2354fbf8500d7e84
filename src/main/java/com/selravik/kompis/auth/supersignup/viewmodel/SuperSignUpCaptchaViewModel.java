package com.selravik.kompis.auth.supersignup.viewmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.Bindable;

import com.selravik.kompis.auth.BR;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.auth.supersignup.remote.SuperSignUpService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.user.model.CaptchaChallenge;
import com.selravik.kompis.base.util.BitmapUtil;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * View model for dynamic sign up captcha.
 */
public final class SuperSignUpCaptchaViewModel extends SuperSignUpFieldViewModelBase {
    /**
     * Stays null until the first fetch succeeds.
     */
    private CaptchaChallenge mCaptchaChallenge;
    private String mValue = "";
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Constructor.
     *
     * @param superSignUpEntity element to parse.
     */
    SuperSignUpCaptchaViewModel(@Nullable final SuperSignUpEntity superSignUpEntity) {
        super(superSignUpEntity);
        // The captcha fetch starts as soon as the field is created.
        updateCaptchaChallenge();
    }

    private void updateCaptchaChallenge() {
        SuperSignUpService signUpService = RetrofitHelper.getRetrofit().create(SuperSignUpService.class);
        AppConfigManager appConfigManager = AppConfigManager.getInstance();

        final Disposable disposable = signUpService
                .getCaptcha(appConfigManager.getCountryCode(), appConfigManager.getLanguageCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(captchaResponse -> {
                            mCaptchaChallenge = captchaResponse;
                            notifyPropertyChanged(BR.captchaImage);
                        },
                        throwable -> Timber.d(throwable, "Fetch captcha failed."));

        // Each reload adds another subscription. After cleanUp has disposed the composite, any
        // subscription added later is disposed at once.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Validates user input.
     * Checks the mandatory field and if present, notifies about the error.
     *
     * @return true if the value exists.
     */
    @Override
    boolean validate() {
        // A non-mandatory captcha never changes its error text.
        if (!isMandatory()) {
            return true;
        }
        boolean isInputValid = !TextUtils.isEmpty(mValue);
        mErrorText = isInputValid ? "" : mSuperSignUpEntity.getErrorText();
        notifyPropertyChanged(BR.error);
        return isInputValid;
    }

    /**
     * Getter for UI hint value.
     *
     * @return string with the hint to show.
     */
    @Override
    public String getHint() {
        return mSuperSignUpEntity.getHint();
    }

    /**
     * Returns the data specific for this view model in the correct format.
     * Captcha data key is captchaId and valid solution value is captchaSolution.
     *
     * @return list of values in the correct format and with right keys.
     */
    @Override
    public List<Pair<String, Object>> getOutputData() {
        // Until a challenge with an id arrives, the captcha adds nothing to the output. Once it
        // has, the solution is sent even when it is empty.
        if (mCaptchaChallenge == null || StringUtil.isEmpty(mCaptchaChallenge.getCaptchaId())) {
            return Collections.emptyList();
        }

        List<Pair<String, Object>> data = new ArrayList<>();
        data.add(new Pair<>("captchaId", mCaptchaChallenge.getCaptchaId()));
        data.add(new Pair<>("captchaSolution", mValue));
        return data;
    }

    /**
     * Getter for user input field.
     *
     * @return given text in the input field.
     */
    @Bindable
    public String getValue() {
        return JavaUtil.safeValue(mValue, "");
    }

    /**
     * Setter for user input field bound two-ways.
     */
    public void setValue(final String value) {
        mValue = value;
    }

    /**
     * Getter for the received captcha image in the correct format.
     *
     * @return Bitmap with image data.
     */
    @Bindable
    public Bitmap getCaptchaImage() {
        if (mCaptchaChallenge == null) {
            return null;
        }

        String data = mCaptchaChallenge.getCaptchaURL();
        if (StringUtil.isEmpty(data)) {
            mErrorText = mSuperSignUpEntity.getErrorText();
            return null;
        } else {
            // The challenge field holds base64 image data, which is decoded here.
            return BitmapUtil.getBitmapFromBase64(data);
        }
    }

    /**
     * Resets the challenge and shows new captcha.
     */
    public void reloadCaptcha() {
        updateCaptchaChallenge();
    }

    /**
     * Clears the rx objects.
     */
    @Override
    public void cleanUp() {
        mCompositeDisposable.dispose();
    }
}

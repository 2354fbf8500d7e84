/*
 * Serves the sign-up screen's backend calls through one shared instance. Each call reads the
 * current country and language codes when the method is called and builds a fresh service from
 * RetrofitHelper, so a changed country applies from the next call on. The returned Singles start
 * their request only when subscribed. Field definitions are mapped into entities, while the
 * sign-up and login answers are passed through unchanged.
 */
package com.selravik.kompis.auth.supersignup;

import com.selravik.kompis.auth.login.remote.LoginBody;
import com.selravik.kompis.auth.supersignup.entity.SuperSignUpEntity;
import com.selravik.kompis.auth.supersignup.remote.SignUpRemote;
import com.selravik.kompis.auth.supersignup.remote.SuperSignUpResponse;
import com.selravik.kompis.auth.supersignup.remote.SuperSignUpService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.util.JavaUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The sign-up form's data: its field list, the sign-up itself and the login that follows it, for
 * the selected country and language.
 */
public final class SuperSignUpRepository {
    private static SuperSignUpRepository sInstance;

    private SuperSignUpRepository() {
    }

    /**
     * Lazily creates the single instance; synchronized so that two threads calling at once still
     * share one.
     */
    public static synchronized SuperSignUpRepository getInstance() {
        if (sInstance == null) {
            sInstance = new SuperSignUpRepository();
        }
        return sInstance;
    }

    private static SuperSignUpService service() {
        return RetrofitHelper.getRetrofit().create(SuperSignUpService.class);
    }

    public Single<List<SuperSignUpEntity>> getSignUpFields() {
        AppConfigManager config = AppConfigManager.getInstance();
        return service().getSignUpFields(config.getCountryCode(), config.getLanguageCode()).map(remote -> {
            List<SuperSignUpEntity> entities = new ArrayList<>();
            for (SignUpRemote.SignUpRemoteModel model : remote.getSignUpRemoteModels()) {
                // A missing key, hint or error text becomes "", so the entity never holds null for
                // these three. For example, a field sent without a hint gets "" as its hint.
                entities.add(new SuperSignUpEntity(JavaUtil.safeValue(model.getKey(), ""),
                        JavaUtil.safeValue(model.getHint(), ""), model.isMandatory(),
                        JavaUtil.safeValue(model.getErrorText(), ""), model.isRequiresReenter(),
                        model.getInputType(), model.getUiType(), model.getAccountType(), model.getData()));
            }
            return entities;
        });
    }

    public Single<SuperSignUpResponse> signUp(final String formData) {
        AppConfigManager config = AppConfigManager.getInstance();
        // formData must already be a JSON document; it is sent as is with the application/json
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), formData);
        return service().postSignUp(config.getCountryCode(), config.getLanguageCode(), body);
    }

    public Single<AuthResponse> login(final LoginBody loginBody) {
        AppConfigManager config = AppConfigManager.getInstance();
        // A refused login whose error body parses as an AuthResponse arrives as a normal
        // AuthResponse rather than an error.
        return service().postLogin(config.getCountryCode(), config.getLanguageCode(), loginBody);
    }
}

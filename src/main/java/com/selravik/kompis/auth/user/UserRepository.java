/*
 * Wraps a UserDatabase as a process-wide singleton for reading and saving the logged-in User.
 * handleLoginResponse maps an AuthResponse to a User and carries over the local family number that
 * UserService already holds, then saves the result. getLoginObservable turns UserService
 * login-state callbacks into a one-shot Observable of LoginStatus.
 */
package com.selravik.kompis.auth.user;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.auth.user.db.UserDatabase;
import com.selravik.kompis.auth.user.mapper.UserMapper;
import com.selravik.kompis.base.user.model.AuthResponse;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.StringUtil;

import io.reactivex.Observable;

public class UserRepository {
    private static UserRepository sInstance;
    private UserDatabase mDatabase;

    private UserRepository(final UserDatabase database) {
        mDatabase = database;
    }

    /**
     * Only the database from the first call is kept; later arguments are ignored. The synchronized
     * keyword makes sure that concurrent first calls create a single instance.
     */
    public static synchronized UserRepository getInstance(final UserDatabase database) {
        if (sInstance == null) {
            sInstance = new UserRepository(database);
        }
        return sInstance;
    }

    public LiveData<User> getUser() {
        return mDatabase.getUser();
    }

    public void handleLoginResponse(final AuthResponse authResponse) {
        User user = UserMapper.mapAuthResponseToUser(authResponse);
        // Runs before saving, so the stored user already carries the copied local number.
        checkFamilyCards(user);

        mDatabase.saveUser(user);
    }

    private void checkFamilyCards(final User user) {
        // A user with an empty family number gets nothing copied.
        if (StringUtil.isEmpty(user.getIkeaFamilyNumber())) {
            return;
        }
        // Takes the local family number from the user that UserService currently holds, so it is
        // not lost when the mapped user replaces it.
        user.setLocalIkeaFamilyNumber(UserService.getInstance().getUser().getLocalIkeaFamilyNumber());
    }

    public static class LoginStatus {

        private boolean mSuccessfulLogin;
        private boolean mIsLogout;

        LoginStatus(final boolean mSuccessfulLogin, final boolean isLogOut) {
            this.mSuccessfulLogin = mSuccessfulLogin;
            this.mIsLogout = isLogOut;
        }

        public boolean isSuccessfulLogin() {
            return mSuccessfulLogin;
        }

        public boolean isLogout() {
            return mIsLogout;
        }
    }

    /**
     * Each subscription registers its own listener. It emits a single status and then completes on
     * the first login-start or logout callback; disposing removes the listener through
     * setCancellable.
     */
    public static Observable<LoginStatus> getLoginObservable() {
        return Observable.create(e -> {
            final UserService.UserLoginStateListener listener = new UserService.UserLoginStateListener() {
                @Override
                public void onLoginStarted(final boolean mIsAutoLogin, final String previouslySelectedShoppingBagId) {
                    e.onNext(new LoginStatus(true, false));
                    e.onComplete();
                }

                @Override
                public void onLogout() {
                    e.onNext(new LoginStatus(false, true));
                    e.onComplete();
                }

                @Override
                public void onLogout(final boolean isLoginSync) {
                    e.onNext(new LoginStatus(false, true));
                    e.onComplete();
                }
            };

            UserService.getInstance().addLoginListener(listener);
            e.setCancellable(() -> UserService.getInstance().removeLoginListener(listener));
        });
    }
}

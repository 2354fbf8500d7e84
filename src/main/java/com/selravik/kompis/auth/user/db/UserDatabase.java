package com.selravik.kompis.auth.user.db;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;

/**
 * The stored user of this module. It keeps the user through UserService, which persists it and
 * tells the login listeners, and offers it as LiveData.
 */
public final class UserDatabase {
    private static UserDatabase sInstance;
    private final MutableLiveData<User> mUser = new MutableLiveData<>();

    private UserDatabase() {
    }

    public static synchronized UserDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new UserDatabase();
        }
        return sInstance;
    }

    public LiveData<User> getUser() {
        if (mUser.getValue() == null) {
            mUser.postValue(UserService.getInstance().getUser());
        }
        return mUser;
    }

    public void saveUser(final User user) {
        UserService.getInstance().saveUserAndNotify(user);
        mUser.postValue(user);
    }
}

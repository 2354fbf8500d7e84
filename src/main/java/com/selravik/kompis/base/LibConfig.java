package com.selravik.kompis.base;

import android.content.Context;

import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.FileService;

/**
 * Starts the base module's singletons that the Application class must set up before use (their
 * getInstance throws until then): the app cache, the stores, the user and the file service.
 */
public final class LibConfig {

    private static final LibConfig INSTANCE = new LibConfig();

    private LibConfig() {
    }

    public static LibConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppCache.init(applicationContext);
        StoreManager.init(applicationContext);
        UserService.init(applicationContext);
        FileService.init();
    }
}

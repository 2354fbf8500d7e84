/*
 * Bindable view model exposing the favourite store's name from AppConfigManager, read once in the
 * constructor. With no favourite store the name is "", which makes isValid false.
 */
package com.selravik.kompis.base.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.JavaUtil;
import com.selravik.kompis.base.util.StringUtil;

public class StoreNameViewModel extends BaseObservable {
    protected String mStoreName;

    public StoreNameViewModel() {
        loadStoreName();
    }

    /**
     * Protected so subclasses can reload the name; it fires no property change, so bound views
     * refresh only if the caller notifies them.
     */
    protected void loadStoreName() {
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        if (favStore != null) {
            mStoreName = JavaUtil.safeValue(favStore.getStoreName(), "");
        } else {
            mStoreName = "";
        }
    }

    @Bindable
    public String getStoreName() {
        return mStoreName;
    }

    @Bindable
    public boolean isValid() {
        // False for an empty name, so the view can hide the store name.
        return !StringUtil.isEmpty(mStoreName);
    }
}

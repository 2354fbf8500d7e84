/*
 * Wraps one Android SharedPreferences instance for the SDK.
 */
package me.lanleza.ipssdk.common.ips

import android.content.SharedPreferences
import me.lanleza.ipssdk.common.factories.SharedPreferencesEditorImpl
import me.lanleza.ipssdk.common.utils.models.SharedPreferencesWrapper

/** Android's shared preferences behind the SDK's wrapper. */
internal class SharedPreferencesWrapperImpl(val sharedPreferences: SharedPreferences) : SharedPreferencesWrapper {
    /**
     * Each call returns a new SharedPreferencesEditorImpl built on this wrapper.
     */
    override fun edit(): SharedPreferencesWrapper.Editor = SharedPreferencesEditorImpl(this)
}

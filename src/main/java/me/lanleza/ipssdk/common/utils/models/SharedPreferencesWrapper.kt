/*
 * Declares the SDK's shared-preferences interface, whose Editor repeats the methods of Android's
 * SharedPreferences.Editor.
 */
package me.lanleza.ipssdk.common.utils.models

/** The SDK's view of a shared-preferences file: edits go through an [Editor]. */
internal interface SharedPreferencesWrapper {
    fun edit(): Editor

    interface Editor {
        /**
         * apply returns nothing, while commit reports success as a Boolean.
         */
        fun apply()
        fun clear(): Editor
        fun commit(): Boolean
        /**
         * Each put, clear and remove returns an Editor, so calls can be chained.
         */
        fun putBoolean(key: String, value: Boolean): Editor
        fun putFloat(key: String, value: Float): Editor
        fun putInt(key: String, value: Int): Editor
        fun putLong(key: String, value: Long): Editor
        fun putString(key: String, value: String?): Editor
        fun putStringSet(key: String, values: Set<String>?): Editor
        fun remove(key: String): Editor
    }
}

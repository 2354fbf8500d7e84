package me.lanleza.internal.infra.utils.android

import android.content.Context
import android.os.Build

/**
 * Facts of the device and OS the SDK runs on.
 */
class OsDataImpl(context: Context) {
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val apiLevel: Int = Build.VERSION.SDK_INT
    val deviceModel: String = Build.MODEL ?: ""
    val manufacturer: String = Build.MANUFACTURER ?: ""
    val appPackage: String = context.packageName
}

/*
 * Reads the host app's package name, version name and version code and merges them with OS, device
 * and SDK version into a metadata map. hostAppMetadata calls hostAppVersion, so unreadable package
 * info shows up as "Unknown (Unknown)" instead of an error, and log discards its message.
 */
package com.galdalio.callsshopper.tracking

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Looks up host-app + SDK metadata for inclusion in every tracking event, plus a no-op
 * diagnostic logger.
 */
object TrackingEnvironment {
    /** Clienteling SDK version. */
    const val SDK_VERSION: String = "1.4.0"

    private const val HOST_APP_BUNDLE_SUBSTITUTE = "shopper-sdk-android"

    fun hostBundleIdentifier(context: Context): String {
        // The constant is returned only when packageName comes back null.
        return context.applicationContext.packageName ?: HOST_APP_BUNDLE_SUBSTITUTE
    }

    /** Host app version + build code. Returns "Unknown" when the package info can't be read. */
    fun hostAppVersion(context: Context): Pair<String, String> {
        // A null PackageManager returns both placeholders without attempting the lookup.
        val pm = context.applicationContext.packageManager ?: return "Unknown" to "Unknown"
        return try {
            val info = pm.getPackageInfo(context.applicationContext.packageName, 0)
            val version = info.versionName ?: "Unknown"
            // API 28 and later read the 64-bit longVersionCode, and older releases fall back to
            // the int versionCode.
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                info.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toString()
            }
            version to code
        } catch (_: PackageManager.NameNotFoundException) {
            "Unknown" to "Unknown"
        }
    }

    fun hostAppMetadata(context: Context): Map<String, Any> {
        val osVersion = "Android ${Build.VERSION.RELEASE}"
        val (versionNumber, versionCode) = hostAppVersion(context)
        // For example, version name 2.3 with code 45 gives "2.3 (45)".
        val bundle = "$versionNumber ($versionCode)"
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        val customPayload = mapOf(
            "platform" to "Android",
            "version" to SDK_VERSION,
            "device" to deviceModel,
            "system" to osVersion,
            "bundleVersion" to bundle,
        )
        // The top-level deviceModel is the bare Build.MODEL, while customPayload's device also has
        // the manufacturer in front of it.
        return mapOf(
            "source" to "clienteling-sdk",
            "bundleVersion" to bundle,
            "osVersion" to osVersion,
            "deviceModel" to Build.MODEL,
            "sdkVersion" to SDK_VERSION,
            "customPayload" to customPayload,
        )
    }

    /** Tracking-engine diagnostic logger. Does nothing. */
    fun log(message: String) {
    }
}

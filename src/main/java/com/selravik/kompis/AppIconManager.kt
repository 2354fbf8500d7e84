/*
 * Switches the launcher icon by enabling one activity alias and disabling the alias of every other
 * AppIcon entry. It can also report which alias is currently in effect. Alias names are the
 * package name plus each entry's suffix. The read path resolves an unchanged (DEFAULT) state from
 * the manifest flag.
 */
package com.selravik.kompis

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

class AppIconManager(private val context: Context) {
    private val pm: PackageManager get() = context.packageManager

    private fun componentNameFor(icon: AppIcon): ComponentName {
        return ComponentName(
            context.packageName,
            context.packageName + icon.aliasSuffix
        )
    }

    fun switchIcon(targetIcon: AppIcon) {
        // Every entry gets an explicit state, so after the loop only the target alias is enabled;
        // DONT_KILL_APP keeps the running process alive.
        AppIcon.values().forEach { icon ->
            val componentName = componentNameFor(icon)
            val state = if (icon == targetIcon)
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

            pm.setComponentEnabledSetting(
                componentName,
                state,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    fun getCurrentEnabledIcon(): AppIcon {
        for (icon in AppIcon.values()) {
            val state = pm.getComponentEnabledSetting(componentNameFor(icon))
            val isEnabled = when (state) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
                // DEFAULT means no override was ever written, so before any switch DEFAULT reports
                // enabled and CUSTOM does not.
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> icon.manifestEnabledByDefault
                else -> false
            }

            if (isEnabled) return icon
        }
        // Reached only when no alias resolves as enabled.
        return AppIcon.DEFAULT
    }
}

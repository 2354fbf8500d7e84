/*
 * Keeps a charging flag that a battery-changed broadcast receiver, registered at construction,
 * updates.
 */
package me.lanleza.internal.infra.powerManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * Whether the device is on a charger, as a flow.
 */
interface PowerManager : DiProvidable {
    fun isCharging(): StateFlow<Boolean>
}

class PowerManagerAndroid(context: Context) : PowerManager {
    private val charging = MutableStateFlow(false)

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Gives -1 when the extra is missing; -1 matches neither status, so the flag
                // becomes false.
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // A full battery counts as charging.
                charging.value = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
        }
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast;
        // passing it to the receiver sets the flag at once instead of waiting for the next change.
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { receiver.onReceive(context, it) }
    }

    override fun isCharging(): StateFlow<Boolean> = charging
}

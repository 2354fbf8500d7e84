/*
 * Holds one mutable process-wide flag, false until set, with static accessors for Java callers.
 */
package com.selravik.kompis.base.VS

object VirtualStoreManager {
    @JvmStatic
    var isVSActivated: Boolean = false
}

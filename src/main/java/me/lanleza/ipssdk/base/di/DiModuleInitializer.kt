/*
 * Base for modules that set up a container; equality and hashing use only id, so initializers with
 * equal ids match regardless of state.
 */
package me.lanleza.ipssdk.base.di

import me.lanleza.ipssdk.base.di.DependencyInjection

abstract class DiModuleInitializer(val id: String) {

    var isInitialized = false
        private set

    /**
     * isInitialized is set only here, so overrides must call super.
     */
    open fun initialize(di: DependencyInjection) {
        isInitialized = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiModuleInitializer) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

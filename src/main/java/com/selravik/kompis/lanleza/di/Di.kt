/*
 * A process-wide service locator: one Kotlin object holds a single shared instance of each manager
 * and helper, exposed as lateinit properties that only this object can assign. initialize must run
 * before any property is read, because reading one earlier throws
 * UninitializedPropertyAccessException. Calling initialize again replaces every instance with a
 * new one.
 */
package com.selravik.kompis.lanleza.di

import android.content.Context

import com.selravik.kompis.lanleza.managers.BuildingManager
import com.selravik.kompis.lanleza.managers.BuildingManagerImpl
import com.selravik.kompis.lanleza.managers.IkeaRegionManagerImp
import com.selravik.kompis.lanleza.managers.LoginManager
import com.selravik.kompis.lanleza.managers.LoginManagerImpl
import com.selravik.kompis.lanleza.managers.MapFocusManager
import com.selravik.kompis.lanleza.managers.MapFocusManagerImpl
import com.selravik.kompis.lanleza.managers.MapNavigationManager
import com.selravik.kompis.lanleza.managers.MapNavigationManagerImpl
import com.selravik.kompis.lanleza.managers.PositionManagerImpl
import com.selravik.kompis.lanleza.managers.PositioningManager
import com.selravik.kompis.lanleza.managers.RegionManager
import com.selravik.kompis.lanleza.model.IkeaImageProvider
import com.selravik.kompis.lanleza.utils.JsonProvider
import com.selravik.kompis.lanleza.utils.JsonProviderImpl

import kotlinx.serialization.json.Json

object Di {
    lateinit var regionsManager: RegionManager
        private set
    lateinit var loginManager: LoginManager
        private set
    lateinit var imageProvider: IkeaImageProvider
        private set
    lateinit var positioningManager: PositioningManager
        private set

    lateinit var mapFocusManager: MapFocusManager
        private set

    lateinit var jsonProvider: JsonProvider
        private set

    lateinit var buildingManager: BuildingManager
        private set

    lateinit var navigationManager: MapNavigationManager
        private set

    /**
     * Holds whatever Context the caller passes to initialize for as long as this object lives.
     */
    lateinit var context: Context
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context
        loginManager = LoginManagerImpl()
        imageProvider = IkeaImageProvider()
        positioningManager = PositionManagerImpl()
        buildingManager = BuildingManagerImpl()
        mapFocusManager = MapFocusManagerImpl()
        navigationManager = MapNavigationManagerImpl()
        regionsManager = IkeaRegionManagerImp()
        val json = Json {
            // With ignoreUnknownKeys, decoding skips JSON fields that the target class lacks
            // instead of throwing a SerializationException.
            ignoreUnknownKeys = true
        }
        // The JSON provider is the only service here built with an argument: the configured Json
        // instance above.
        jsonProvider = JsonProviderImpl(json)
    }
}

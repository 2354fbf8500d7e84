package me.lanleza.ipssdk.common.utils.models

/** The data manager's coordinate on the earth: latitude, longitude, altitude. */
typealias WorldCoordinate = me.lanleza.internal.services.dataManager.common.WorldCoordinate

package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.services.dataManager.building.Floor

/** What a start positions on: the floors of the building. */
internal typealias LocatableInformationEntry = Floor

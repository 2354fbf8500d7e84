package me.lanleza.navigation.ondevice.navgraph

/** The navigation graph of one floor of a building. */
data class NavGraphRequest(val buildingId: String, val floorId: String)

package me.lanleza.ipssdk.ips

/**
 * An event the app defines on an area of a floor; the SDK calls back when the user's position
 * meets its trigger.
 */
class IPSLocalProximityEvent(
    val name: String,
    val buildingId: String,
    val floorOrder: Int,
    val trigger: IPSLocalProximityEventTrigger,
    val locationDefinition: IPSLocalProximityLocationDefinition,
    val repetitionStrategy: IPSLocalProximityEventRepetitionStrategy,
    val callback: () -> Unit,
)

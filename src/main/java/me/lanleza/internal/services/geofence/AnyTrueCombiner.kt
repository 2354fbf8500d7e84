package me.lanleza.internal.services.geofence

/**
 * Command to combine multiple boolean values using OR logic
 */
internal class AnyTrueCombiner(
    private val first: Boolean,
    private val second: Boolean,
    private val third: Boolean
) {
    suspend fun execute(): Boolean {
        // Gives false only when all three flags are false.
        return first || second || third
    }
}

/*
 * Pairs each tag sending status with an integer code and converts codes back to statuses.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

internal enum class TagSendingStatus(val code: Int) {
    NEW(0), IN_PROGRESS(1)
    ;

    companion object {
        /**
         * Codes other than 0 or 1, such as 5 or -1, map to NEW instead of throwing.
         */
        fun fromCode(code: Int): TagSendingStatus {
            return when (code) {
                0 -> NEW
                1 -> IN_PROGRESS
                else -> NEW
            }
        }
    }
}

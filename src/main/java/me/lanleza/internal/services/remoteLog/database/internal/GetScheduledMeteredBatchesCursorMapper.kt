/*
 * Converts one SQLDelight cursor row into a value by reading seven columns by index, decoding or
 * narrowing them, and passing the result to the supplied mapper.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlCursor
import me.lanleza.internal.services.dataManager.database.internal.CursorColumnAdapter

internal class GetScheduledMeteredBatchesCursorMapper(
    private val mapper: (id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) -> Any
) : (SqlCursor) -> Any? {
    override fun invoke(cursor: SqlCursor): Any? {
        val id = cursor.getString(0)
        // The url at index 1 is decoded through CursorColumnAdapter, which takes the already-read
        // id, so id is read first.
        val url = CursorColumnAdapter.decode(id, cursor, 1)
        // Each column is asserted non-null with !!, so NULL throws; retryCount is truncated from
        // Long to Int, and isCharging and isMetered are true only for exactly 1, so 0 or 2 gives
        // false.
        return mapper(
            id!!,
            url,
            cursor.getLong(2)!!,
            cursor.getLong(3)!!.toInt(),
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L
        )
    }
}

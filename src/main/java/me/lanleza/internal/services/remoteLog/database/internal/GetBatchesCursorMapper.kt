/*
 * Turns the current row of a SQLDelight cursor into a value by reading seven columns by position
 * and passing them to the supplied mapper.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlCursor
import me.lanleza.internal.services.dataManager.database.internal.CursorColumnAdapter

internal class GetBatchesCursorMapper(
    private val mapper: (id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) -> Any
) : (SqlCursor) -> Any? {
    override fun invoke(cursor: SqlCursor): Any? {
        val id = cursor.getString(0)
        // The url column at index 1 is decoded through CursorColumnAdapter together with the row
        // id instead of read directly, so id must be fetched first.
        val url = CursorColumnAdapter.decode(id, cursor, 1)
        // Each remaining column is forced non-null with !!, so a NULL throws; retryCount is
        // narrowed from Long to Int, and a flag is true only for exactly 1, so 2 gives false.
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

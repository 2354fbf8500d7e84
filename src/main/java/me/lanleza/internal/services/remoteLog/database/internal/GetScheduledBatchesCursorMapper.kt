/*
 * Maps the current cursor row to a value by reading seven columns by index and passing them,
 * converted, to the supplied mapper.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlCursor
import me.lanleza.internal.services.dataManager.database.internal.CursorColumnAdapter

internal class GetScheduledBatchesCursorMapper(
    private val mapper: (id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) -> Any
) : (SqlCursor) -> Any? {
    override fun invoke(cursor: SqlCursor): Any? {
        val id = cursor.getString(0)
        // Column 1 is decoded via CursorColumnAdapter with the row id as input, which is why id is
        // read before url.
        val url = CursorColumnAdapter.decode(id, cursor, 1)
        // Non-null assertions make any NULL column throw; retryCount is narrowed with toInt, and
        // each flag is true only when its stored Long equals 1, so 0 and 2 both give false.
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

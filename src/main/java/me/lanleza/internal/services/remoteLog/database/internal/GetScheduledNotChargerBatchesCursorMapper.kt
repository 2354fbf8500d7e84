/*
 * Converts the current SQLDelight cursor row into a value: seven columns are read by position,
 * converted to Kotlin types and passed to the supplied mapper.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlCursor
import me.lanleza.internal.services.dataManager.database.internal.CursorColumnAdapter

internal class GetScheduledNotChargerBatchesCursorMapper(
    private val mapper: (id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) -> Any
) : (SqlCursor) -> Any? {
    override fun invoke(cursor: SqlCursor): Any? {
        val id = cursor.getString(0)
        // url is not read raw: CursorColumnAdapter.decode receives the id read just before it
        // together with the cursor and column index 1.
        val url = CursorColumnAdapter.decode(id, cursor, 1)
        // A NULL in any column makes its !! throw; retryCount is narrowed with toInt, and each
        // boolean is true only when the stored Long equals 1, so 0 and 2 both map to false.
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

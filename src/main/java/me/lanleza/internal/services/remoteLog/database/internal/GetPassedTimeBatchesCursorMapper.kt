/*
 * Reads one cursor row of seven positional columns, converts each to its Kotlin type and hands the
 * set to the supplied mapper.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlCursor
import me.lanleza.internal.services.dataManager.database.internal.CursorColumnAdapter

internal class GetPassedTimeBatchesCursorMapper(
    private val mapper: (id: String, url: String, createdTime: Long, retryCount: Int, timeToSend: Long, isCharging: Boolean, isMetered: Boolean) -> Any
) : (SqlCursor) -> Any? {
    override fun invoke(cursor: SqlCursor): Any? {
        val id = cursor.getString(0)
        // The url column goes through CursorColumnAdapter.decode, which also receives the id read
        // just above, so the two reads must stay in this order.
        val url = CursorColumnAdapter.decode(id, cursor, 1)
        // The !! on each column means a NULL value throws rather than reaching the mapper;
        // retryCount is truncated to Int, and the flags compare with 1, so 0 or 2 both give false.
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

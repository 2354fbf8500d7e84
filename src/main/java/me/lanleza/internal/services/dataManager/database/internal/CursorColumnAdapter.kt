package me.lanleza.internal.services.dataManager.database.internal

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads a TEXT column that may not be null; the row id names the row in the error.
 */
internal object CursorColumnAdapter {
    fun decode(rowId: String?, cursor: SqlCursor, index: Int): String =
        cursor.getString(index) ?: throw IllegalStateException("column $index of row $rowId is null")
}

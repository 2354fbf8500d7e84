/*
 * Error that keeps the text that failed to parse and echoes it into its message.
 */
package me.lanleza.internal.infra.utils.core

class ParsingError(
    val toParse: String,
) : LanlezaError(
    message = "Failed to parse - $toParse",
)

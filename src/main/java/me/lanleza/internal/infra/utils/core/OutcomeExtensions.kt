/*
 * Helpers that build and merge Outcome values, and that turn Serializable objects into Java
 * serialization bytes and back.
 */
package me.lanleza.internal.infra.utils.core

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun <T> T.toOutcomeSuccess(): Outcome<T, LanlezaError> = Outcome.Success(this)

/**
 * One failure makes the whole list fail (the first one found); otherwise Unit.
 */
fun <T, E : Exception> List<Outcome<T, E>>.combine(): Outcome<Unit, E> =
    firstOrNull { it is Outcome.Failure }?.mapToUnit() ?: Outcome.Success(Unit)

/**
 * The first failure wins and the second outcome is then not examined: Failure(a) with Failure(b)
 * gives Failure(a).
 */
fun <A, B, E : Exception> combineOutcomes(first: Outcome<A, E>, second: Outcome<B, E>): Outcome<Pair<A, B>, E> =
    when (first) {
        is Outcome.Failure -> Outcome.Failure(first.value)
        is Outcome.Success -> second.map { first.value to it }
    }

fun Serializable.toByteArray(): ByteArray {
    val bytes = ByteArrayOutputStream()
    // use closes the stream, which flushes it into bytes before toByteArray reads them.
    ObjectOutputStream(bytes).use { it.writeObject(this) }
    return bytes.toByteArray()
}

/**
 * The cast is unchecked, so bytes of another class fail only where the value is used; malformed
 * bytes throw.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> ByteArray.toSerializableObject(): T =
    ObjectInputStream(ByteArrayInputStream(this)).use { it.readObject() as T }

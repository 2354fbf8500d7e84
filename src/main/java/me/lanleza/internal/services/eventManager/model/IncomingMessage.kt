/*
 * Serves as a sealed serializable base, so a decoder picks the subclass by its serial name.
 */
package me.lanleza.internal.services.eventManager.model

import kotlinx.serialization.Serializable

@Serializable
sealed class IncomingMessage

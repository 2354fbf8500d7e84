/*
 * Declares an empty interface; checkConnection acts only on its WebSocketImpl implementations.
 */
package me.lanleza.internal.services.websocket;

public interface WebSocketConnection {}

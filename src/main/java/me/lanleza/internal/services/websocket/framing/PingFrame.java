package me.lanleza.internal.services.websocket.framing;

/**
 * The ping frame that the connection check sends: the served WebSocket library's ping frame.
 */
public class PingFrame extends org.java_websocket.framing.PingFrame {}

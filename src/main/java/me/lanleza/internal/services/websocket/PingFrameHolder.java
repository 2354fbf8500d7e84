package me.lanleza.internal.services.websocket;

import me.lanleza.internal.services.websocket.framing.PingFrame;

/**
 * Base for classes that keep one reusable ping frame.
 */
public abstract class PingFrameHolder {
    // Ping frame sent to keep the connection open; created on first use
    public PingFrame pingFrame;
}

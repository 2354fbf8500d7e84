package me.lanleza.internal.services.websocket;

import java.util.ArrayList;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;

/**
 * One connection of a client, as the connection check sees it: when the last pong came, whether it
 * is open, and how to ping or drop it.
 */
public class WebSocketImpl implements WebSocketConnection {
    /** System.nanoTime() of the last pong, or of the opening. */
    public volatile long lastPong = System.nanoTime();
    public final PingFrameHolder listener;
    private final WebSocket socket;

    public WebSocketImpl(PingFrameHolder listener, WebSocket socket) {
        this.listener = listener;
        this.socket = socket;
    }

    public boolean isOpen() {
        return socket.isOpen();
    }

    public void closeConnection(int code, String message, boolean remote) {
        socket.closeConnection(code, message);
    }

    public void sendFrame(Collection<? extends Framedata> frames) {
        socket.sendFrame(new ArrayList<Framedata>(frames));
    }
}

/*
 * Holds the ping settings and the shared lock used to keep a WebSocket alive. ConnectionPingTask
 * calls checkConnection with a pong cutoff: a WebSocketImpl whose last pong predates the cutoff is
 * closed, an open one is pinged, and other connection types are ignored.
 */
package me.lanleza.internal.services.websocket;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import me.lanleza.internal.services.websocket.framing.PingFrame;

/*
PingableWebSocketBase holds the state of the ping/pong check that keeps
the WebSocket connection alive and detects lost connections.
 */

public abstract class PingableWebSocketBase extends PingFrameHolder {
    public ScheduledExecutorService pingScheduler;
    public ScheduledFuture pingTask;
    /**
     * Defaults to 60 seconds. ConnectionPingTask reads it under lock and sets the cutoff 1.5
     * intervals back, which is 90 seconds by default.
     */
    public long pingIntervalNanos = TimeUnit.SECONDS.toNanos(60L);
    public boolean pingEnabled = false;
    public final Object lock = new Object();

    public static void checkConnection(WebSocketConnection conn, long timeLastPong) {
        if (conn instanceof WebSocketImpl) {
            WebSocketImpl websocketImpl = (WebSocketImpl) conn;

            // Close code 1006 is the WebSocket abnormal-closure code. Returning here means a stale
            // connection is never pinged.
            if (websocketImpl.lastPong < timeLastPong) {
                websocketImpl.closeConnection(1006, "The connection was closed because the other endpoint did not respond with a pong in time. For more information check: https://github.com/TooTallNate/Java-WebSocket/wiki/Lost-connection-detection", false);
                return;
            }
            // if not the case then check if it allowed to send ping
            if (websocketImpl.isOpen()) {
                PingFrameHolder listener = websocketImpl.listener;
                // The ping frame is created once per listener and reused for every later ping.
                if (listener.pingFrame == null) {
                    listener.pingFrame = new PingFrame();
                }
                PingFrame pingFrame = listener.pingFrame;
                if (pingFrame == null) {
                    throw new NullPointerException("onPreparePing(WebSocket) returned null. PingFrame to sent can't be null.");
                }
                websocketImpl.sendFrame(Collections.singletonList(pingFrame));
            }
        }
    }
}

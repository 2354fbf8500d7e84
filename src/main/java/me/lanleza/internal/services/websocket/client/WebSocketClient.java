/*
 * Wraps the library client in an anonymous subclass that forwards open, message, close and error
 * events to this class's abstract methods and records each pong time on engine. The library's own
 * lost-connection timer is turned off. Instead, each opening starts a single-thread scheduler that
 * runs ConnectionPingTask, and closing cancels it. The ping state is changed here under lock.
 */
package me.lanleza.internal.services.websocket.client;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.lanleza.internal.services.websocket.ConnectionPingTask;
import me.lanleza.internal.services.websocket.PingableWebSocketBase;
import me.lanleza.internal.services.websocket.WebSocketImpl;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * A WebSocket client on the served WebSocket library. While open, it pings the server every ping
 * interval and drops the connection when no pong came for 1.5 intervals (ConnectionPingTask).
 */
public abstract class WebSocketClient extends PingableWebSocketBase {
    /**
     * Gives ConnectionPingTask the last pong time and the open state, and lets it send pings or
     * drop the connection.
     */
    public final WebSocketImpl engine;
    private final org.java_websocket.client.WebSocketClient client;

    public WebSocketClient(URI uri) {
        // The callbacks use engine, which is set after this object is built. They run only after
        // connect, when the constructor has finished.
        client = new org.java_websocket.client.WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // The check is started before the user's onOpen runs.
                startConnectionLostTimer();
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(String message) {
                WebSocketClient.this.onMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Stopped first, so the scheduler thread ends together with the connection.
                stopConnectionLostTimer();
                WebSocketClient.this.onClose(code, reason, remote);
            }

            @Override
            public void onError(Exception ex) {
                WebSocketClient.this.onError(ex);
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata frame) {
                // Every pong refreshes the time the ping task measures from.
                engine.lastPong = System.nanoTime();
            }
        };
        // The library's own lost-connection check is replaced by this class's.
        client.setConnectionLostTimeout(0);
        engine = new WebSocketImpl(this, client);
    }

    public void connect() {
        client.connect();
    }

    public void close() {
        client.close();
    }

    public void send(String text) {
        client.send(text);
    }

    private void startConnectionLostTimer() {
        synchronized (lock) {
            pingEnabled = true;
            // Reset to now, so the first check does not measure from an earlier connection's pong.
            engine.lastPong = System.nanoTime();
            // A new scheduler for each opening, because a scheduler that has been shut down cannot
            // be reused.
            pingScheduler = Executors.newSingleThreadScheduledExecutor();
            // The first run comes after one interval, then one run each interval.
            pingTask = pingScheduler.scheduleAtFixedRate(new ConnectionPingTask(this), pingIntervalNanos, pingIntervalNanos, TimeUnit.NANOSECONDS);
        }
    }

    private void stopConnectionLostTimer() {
        synchronized (lock) {
            pingEnabled = false;
            // The null checks let a close go through even when no timer was started.
            if (pingTask != null) pingTask.cancel(false);
            if (pingScheduler != null) pingScheduler.shutdownNow();
            pingTask = null;
            pingScheduler = null;
        }
    }

    public abstract void onOpen();

    public abstract void onMessage(String message);

    public abstract void onClose(int code, String reason, boolean remote);

    public abstract void onError(Exception ex);
}

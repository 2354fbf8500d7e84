package me.lanleza.internal.services.websocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import me.lanleza.internal.services.websocket.client.WebSocketClient;

/*
ConnectionPingTask checks the client's connection for a timely pong.
Connections whose last pong is older than 1.5 ping intervals are closed,
the others are sent a ping frame.
*/

public final class ConnectionPingTask implements Runnable {
    public final PingableWebSocketBase owner;
    /**
     * Scratch list, cleared before and after each run so no connection is held between runs.
     */
    public final ArrayList connections = new ArrayList();

    public ConnectionPingTask(PingableWebSocketBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.connections.clear();

        try {
            // Owner must be a WebSocketClient. Otherwise the cast throws and the catch below ends
            // this run silently.
            this.connections.addAll(Collections.singletonList(((WebSocketClient) this.owner).engine));
            long timeLastPong;
            // The interval is read under the owner's lock.
            synchronized (this.owner.lock) {
                // With the default 60-second interval, the cutoff is now minus 90 seconds.
                timeLastPong = (long) ((double) System.nanoTime() - (double) this.owner.pingIntervalNanos * (double) 1.5F);
            }

            Iterator iterator = this.connections.iterator();

            while (iterator.hasNext()) {
                WebSocketConnection conn = (WebSocketConnection) iterator.next();
                PingableWebSocketBase.checkConnection(conn, timeLastPong);
            }
        } catch (Exception ignored) {
        }

        this.connections.clear();
    }
}

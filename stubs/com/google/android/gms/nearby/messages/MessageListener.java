/* Stand-in for Nearby Messages' MessageListener, which the app extends. */
package com.google.android.gms.nearby.messages;

public abstract class MessageListener {
    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}

/*
 * Callback told whether the network is connected; registered through CoreLogic.
 */
package me.lanleza.ipssdk.realtime.coroutines;

public interface NetworkStateListener {
    void onNetworkState(boolean connected);
}

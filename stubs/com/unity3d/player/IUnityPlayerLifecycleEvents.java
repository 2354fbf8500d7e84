/*
 * Stand-in for the AR engine (Unity), which no registry serves: the callbacks the engine's player
 * makes to its host activity.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}

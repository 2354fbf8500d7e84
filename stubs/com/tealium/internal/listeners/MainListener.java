/* Stand-in for Tealium's library (internal listeners): the marker of its event listeners. */
package com.tealium.internal.listeners;

public interface MainListener {
}

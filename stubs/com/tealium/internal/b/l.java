/*
 * Stand-in for the minified class com.tealium.internal.b.l of Tealium's library: the base of the
 * library's messages, each addressed to the listeners of one type.
 */
package com.tealium.internal.b;

import com.tealium.internal.listeners.MainListener;

public abstract class l<L extends MainListener> {
    private final Class<L> mListenerClass;

    protected l(Class<L> listenerClass) {
        mListenerClass = listenerClass;
    }
}

package com.fenletec.bridge.common

import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps a set of listeners for subclasses to notify. Listeners may register or unregister while
 * an event is being delivered: the set is copy-on-write, so an iteration sees a snapshot.
 */
abstract class BaseObservable<L> {

    private val mListeners: MutableSet<L> = CopyOnWriteArraySet()

    protected val listeners: Set<L>
        get() = Collections.unmodifiableSet(mListeners)

    fun registerListener(listener: L) {
        mListeners.add(listener)
    }

    fun unregisterListener(listener: L) {
        mListeners.remove(listener)
    }
}

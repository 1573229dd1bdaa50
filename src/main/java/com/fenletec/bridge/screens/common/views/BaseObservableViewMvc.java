package com.fenletec.bridge.screens.common.views;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A view (or any other object) that keeps listeners for its subclasses to notify. Written in Java so
 * that subclasses can read the set both as listeners and as getListeners(). Listeners may register or
 * unregister while an event is delivered: the set is copy-on-write, so an iteration sees a snapshot.
 */
public abstract class BaseObservableViewMvc<ListenerType> extends BaseViewMvc
        implements ObservableViewMvc<ListenerType> {

    private final Set<ListenerType> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    protected Set<ListenerType> getListeners() {
        return Collections.unmodifiableSet(mListeners);
    }
}

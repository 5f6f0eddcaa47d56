package com.midarex.RevistaFutbolTotal.signal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of handlers that each get the value of every dispatch, on the dispatching thread and in
 * the order they were added.
 */
public class Signal<T> {
    public interface Handler<T> {
        void onDispatch(T value);
    }

    /**
     * Dispatch iterates over a snapshot, so a handler that adds or removes handlers changes only
     * the next dispatch.
     */
    private final List<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();

    public void add(Handler<T> handler) {
        // Adding the same handler twice makes it run twice on every dispatch.
        _handlers.add(handler);
    }

    public void remove(Handler<T> handler) {
        _handlers.remove(handler);
    }

    public void dispatch(T value) {
        for (Handler<T> handler : _handlers) {
            handler.onDispatch(value);
        }
    }
}

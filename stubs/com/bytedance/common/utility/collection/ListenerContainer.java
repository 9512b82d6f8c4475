// Stand-in for the company's common utility library: a set of listeners, in the order added, that can be changed
// while it is being iterated (iteration runs over a snapshot).
package com.bytedance.common.utility.collection;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerContainer<T> implements Iterable<T> {

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    /** Adds listener once; null and repeats are ignored. */
    public void add(T listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public boolean contains(T listener) {
        return listeners.contains(listener);
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}

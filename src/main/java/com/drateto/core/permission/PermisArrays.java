/*
 * A sorted, duplicate-free list of permission indices. add appends only new elements and then
 * rewrites the list in ascending natural order, so elements must be mutually Comparable. It
 * returns true even when the element was already present. The overridden read, clear and remove
 * methods lock the list itself, the same lock add uses.
 */
package com.drateto.core.permission;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.ListIterator;

public class PermisArrays<E> extends LinkedList<E> {
    @Override
    public boolean add(E object) {
        synchronized (this) {
            if (!super.contains(object)) {
                super.add(object);
                // The sorted copy is written back through set, so the nodes are reused: adding 1
                // to 5, 6 gives 1, 5, 6.
                Object[] array = toArray();
                Arrays.sort(array);
                ListIterator iterator = listIterator();
                int i = 0;
                while (iterator.hasNext()) {
                    iterator.next();
                    iterator.set((E) array[i]);
                    i++;
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean contains(Object object) {
        return super.contains(object);
    }

    @Override
    public synchronized E get(int location) {
        return super.get(location);
    }

    @Override
    public synchronized boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized E remove(int location) {
        return super.remove(location);
    }

    @Override
    public synchronized boolean remove(Object object) {
        return super.remove(object);
    }
}

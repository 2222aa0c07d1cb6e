/*
 * An ArrayList that rejects changes through the overridden add, addAll, clear, remove, removeAll,
 * removeRange and set methods, each throwing IllegalArgumentException. Its contents are meant to
 * come from the copying constructor.
 */
package com.privario.spapi.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public class ImmutableArrayList<T> extends ArrayList<T> {

    public ImmutableArrayList() {
        // A list built this way stays empty, because add throws.
        super();
    }

    public ImmutableArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public ImmutableArrayList(Collection<? extends T> c) {
        // super(c) fills the backing array directly, not through add, so this copy succeeds
        // despite the overrides below.
        super(c);
    }

    @Override
    public boolean add(T t) {
        // The exception thrown is IllegalArgumentException, not UnsupportedOperationException, so
        // callers must catch that type.
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public void add(int index, T element) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public void clear() {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public T remove(int index) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public boolean remove(Object o) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        throw new IllegalArgumentException("Immutable!");
    }

    @Override
    public T set(int index, T element) {
        throw new IllegalArgumentException("Immutable!");
    }

}

package com.privario.spapi.transport.ble.util;

/**
 * Instance cache implementation which will create all instances up front, and return the next instance in a ring
 * buffer.
 * <p>
 * The purpose is to provide a fast cache of objects that can be used, and re-used without performing an
 * object creation when under high contention.
 *
 * @param <T> the type of instance managed by this cache.
 */
public class RingBufferInstanceCache<T> implements InstanceCache<T> {

    private final int mCapacity;

    private T[] mInstances;

    /**
     * Starts at -1 so the first obtainInstance returns slot 0.
     */
    private int mCurrentInstance = -1;

    /**
     * Capacity must be positive. Zero makes obtainInstance divide by zero, and a negative value
     * fails when the array is allocated.
     */
    public RingBufferInstanceCache(int capacity, InstanceCreator<T> instanceCreator) {
        mCapacity = capacity;

        //noinspection unchecked
        mInstances = (T[]) new Object[capacity];
        for (int i = 0; i < mCapacity; i++) {
            mInstances[i] = instanceCreator.create();
        }
    }

    public RingBufferInstanceCache(InstanceCreator<T> instanceCreator) {
        this(8, instanceCreator);
    }

    @Override
    public synchronized T obtainInstance() {
        // Instances come back every capacity calls, so a caller must be done with one before that
        // many more are obtained.
        mCurrentInstance = (mCurrentInstance + 1) % mCapacity;

        T instance = mInstances[mCurrentInstance];

        return instance;
    }

    public interface InstanceCreator<T> {
        T create();
    }
}

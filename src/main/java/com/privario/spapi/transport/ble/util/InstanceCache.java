package com.privario.spapi.transport.ble.util;

/**
 * A source of reusable instances: each call hands out an instance the cache owns, so callers must
 * not keep one beyond the cache's reuse cycle.
 *
 * @param <T> the type of instance managed by this cache.
 */
public interface InstanceCache<T> {

    T obtainInstance();
}

package com.privario.sabretooth.util

/**
 * A Collector collects values that correspond to keys. Expect must be called with the set of
 * keys to expect, and stays in a collecting state until all keys have a value set.
 *
 * Once collected [listener] is called with the collected values, and the collection is reset.
 *
 * @param listener The listener to be called when collection ends.
 */
class Collector<K, V>(var listener: ((values: Collection<V>) -> Unit)?) {

    /**
     * The keys that we are expecting to be set before returning the values.
     */
    private var expectKeys: MutableSet<K>? = null

    /**
     * The values that have been set so far.
     */
    private val values = hashSetOf<V>()

    /**
     * Start a collection of keys. Until this method is called, calls to [set] are ignored.
     *
     * Once all keys have a value set, [listener] is called with the collected values, and the
     * collector is reset.
     */
    fun expect(keys: Set<K>) {
        // A copy is taken because set() removes keys from it. A repeat call replaces the keys but
        // keeps values already collected. An empty set never fires the listener.
        expectKeys = HashSet(keys)
    }

    /**
     * Reset the collector. Until [expect] is called calls to [set] will be ignored.
     *
     * Setting a value for a key we are not expecting won't reset the collector.
     */
    fun reset() {
        expectKeys = null
        values.clear()
    }

    /**
     * Set the value for a key in the collector.
     *
     * Calling this when nothing is expected, or when a key has already been set will be ignored.
     */
    @Synchronized
    operator fun set(key: K, value: V) {
        // remove() is false for unexpected, repeated or unexpected-state keys, so these are
        // dropped.
        if (expectKeys?.remove(key) != true) {
            return // Ignore as we aren't expecting this key yet (or it was already set)
        }

        // Values are kept in a set, so equal values from different keys count once.
        values.add(value)

        if (expectKeys?.isEmpty() == true) {
            // A copy is passed because reset() clears values right after.
            listener?.invoke(HashSet(values))
            reset()
        }
    }

}

/*
 * Multimap from keys to sets of weakly held values, so storing a value here does not keep it
 * alive. Values are wrapped in DataReference, so equal values collapse to one entry per key and
 * removal matches by equality. Cleared references stay in their sets until purge drops them and
 * removes the keys left empty. get and remove(key) return copies of a key's set. add, purge and
 * set creation lock the map, while clear, contains and the other reads use the concurrent map
 * without that lock.
 */
package com.privario.spapi.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceLookup<K, V> {

    private final Map<K, Set<Reference<V>>> mMap = new ConcurrentHashMap<>();
    private final ReferenceQueue<V> mRefQueue = new ReferenceQueue<>();

    public void add(@NonNull K key, @NonNull V value) {
        synchronized (mMap) {
            Set<Reference<V>> list = ensureSet(key, true);
            // Adding a value equal to one already stored leaves a single entry, because the
            // reference's equality follows the referent.
            list.add(new DataReference<>(Checks.checkNotNull(value), mRefQueue));
        }
    }

    public void clear() {
        mMap.clear();
    }

    public boolean contains(@NonNull K key) {
        Set<Reference<V>> list = mMap.get(key);
        // Cleared references still count, so this can return true for a key whose values have all
        // been collected, until purge runs.
        return list != null && !list.isEmpty();
    }

    @Nullable
    public Set<Reference<V>> get(@NonNull K key) {
        // Returns a copy, or null if the key is absent. A missing key is not created. get() on
        // each returned reference may be null once its value is collected.
        return wrap(ensureSet(key, false));
    }

    @NonNull
    public Set<K> purge() {
        synchronized (mMap) {

            Set<K> removedKeys = new HashSet<>();
            Iterator<Map.Entry<K, Set<Reference<V>>>> itr = mMap.entrySet().iterator();

            while (itr.hasNext()) {
                // Get the key and clean up the value list
                Map.Entry<K, Set<Reference<V>>> next = itr.next();
                K key = next.getKey();
                Set<Reference<V>> list = next.getValue();
                boolean empty = true;

                Iterator<Reference<V>> listItr = list.iterator();

                while (listItr.hasNext()) {
                    Reference<V> ref = listItr.next();

                    // Drops references whose values are gone. A key whose set was already empty is
                    // removed and reported as well.
                    if (ref == null || ref.get() == null) {
                        listItr.remove();
                    } else {
                        empty = false;
                    }
                }

                // If the key is empty, the strong references have been reclaimed. Clean it up.
                if (empty) {
                    itr.remove();
                    removedKeys.add(key);
                }
            }

            return removedKeys;
        }
    }

    @Nullable
    public Set<Reference<V>> remove(@NonNull K key) {
        // Returns a copy of the removed set, or null when the key was absent.
        return wrap(mMap.remove(key));
    }

    public int removeValue(@NonNull V value) {
        int removeCount = 0;
        // Tries every key. The count is the number of keys that held an equal value.
        for (K key : mMap.keySet()) {
            if (remove(key, value)) {
                ++removeCount;
            }
        }

        return removeCount;
    }

    public boolean remove(@NonNull K key, @NonNull V value) {
        // A missing key gets an empty set stored for it, which purge removes later.
        Set<Reference<V>> list = ensureSet(key, true);
        // A fresh reference equal to the stored one by referent finds and removes it.
        return list.remove(new DataReference<>(Checks.checkNotNull(value), mRefQueue));
    }

    private Set<Reference<V>> ensureSet(@NonNull K key, boolean createIfMissing) {

        Set<Reference<V>> set;

        // Checks and creates under the map lock, so two concurrent adders cannot each install
        // their own set for one key.
        synchronized (mMap) {
            set = mMap.get(Checks.checkNotNull(key));

            if (set == null && createIfMissing) {
                set = new HashSet<>();
                mMap.put(key, set);
            }
        }

        return set;
    }

    @Nullable
    private static <V> Set<V> wrap(@Nullable Set<V> src) {
        // Shallow copy: the Reference objects are shared, but later changes to the stored set are
        // not seen.
        return (src != null) ? new HashSet<>(src) : null;
    }

}

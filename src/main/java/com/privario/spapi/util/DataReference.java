/*
 * A weak reference whose equality and hash follow the referent, not the reference object. Two
 * references to equal values therefore match in hash sets and maps. Once cleared, it equals only
 * other cleared DataReferences and hashes to 0, so its hash changes after collection even while it
 * sits in a set.
 */
package com.privario.spapi.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class DataReference<T> extends WeakReference<T> {

    public DataReference(T referent) {
        super(referent);
    }

    public DataReference(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // The classes must match exactly, so an instance of a subclass never equals a plain
        // DataReference.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DataReference<?> that = (DataReference<?>) o;
        Object left = get();
        Object right = that.get();

        if (left != null) {
            return left.equals(right);
        } else {
            return right == null;
        }
    }

    @Override
    public int hashCode() {
        Object o = get();
        return o != null ? o.hashCode() : 0;
    }

}

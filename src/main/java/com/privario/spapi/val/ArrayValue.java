/*
 * Wraps a list of SpapiValue elements, encoded as a one-byte count followed by each element's own
 * bytes in list order.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.ImmutableArrayList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayValue<T extends SpapiValue<?>> extends SpapiValue<List<T>> {

    /**
     * Copies the given list into a new ArrayList, with null giving an empty one, so later changes
     * to the caller's list do not reach this value.
     */
    protected ArrayValue(@Nullable List<T> list) {
        super(true);
        List<T> value = wrapList(list);
        set(value);
    }

    /**
     * stream.read() gives 0 to 255, or -1 at end of stream, and -1 makes the ArrayList constructor
     * throw IllegalArgumentException; the factory then builds each element in turn, consuming its
     * bytes.
     */
    @NonNull
    protected static <T extends SpapiValue<?>> List<T> readArray(@NonNull ByteArrayInputStream stream,
                                                                 @NonNull Factory<T> factory) {
        Checks.checkNotNull(stream);
        int size = stream.read();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(factory.newInstance(stream));
        }
        return new ImmutableArrayList<>(list);
    }

    @NonNull
    private static <T extends SpapiValue<?>> List<T> wrapList(@Nullable Collection<T> elements) {
        List<T> list = new ArrayList<>();
        if (elements != null) {
            list.addAll(elements);
        }
        return list;
    }

    public interface Factory<T extends SpapiValue<?>> {
        @NonNull
        T newInstance(@NonNull ByteArrayInputStream stream);
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        List<T> list = get();
        // write(int) keeps only the low 8 bits, so a list of 256 elements writes a count of 0.
        stream.write(list.size());
        for (T value : list) {
            value.toByteArray(stream);
        }
        return stream;
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public List<T> get() {
        return super.get();
    }
}

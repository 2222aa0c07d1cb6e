package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.op.SpapiOperationSingle;
import com.privario.spapi.op.SpapiOperationSingleParameter;

/**
 * Base of every SPAPI class: a collection of objects on the device keyed by an id value. The list
 * operation returns the ids, the read operation returns the object for one id.
 *
 * @param <ID> the id value type
 * @param <V>  the object value type
 */
public abstract class SpapiClass<ID, V> {

    /**
     * @return an operation listing the ids of every object of this class
     */
    @NonNull
    public abstract SpapiOperationSingle<?> getList();

    /**
     * @return an operation reading the object with a given id
     */
    @NonNull
    public abstract SpapiOperationSingleParameter<ID, V> getRead();
}

package com.privario.spapi.val;

/**
 * Base class of the values of the SPAPI class objects (implants, programs, maps, ...): a structure
 * read as a whole by a class read operation.
 */
public abstract class ClassValue extends StructValue {

    protected ClassValue() {
        super();
    }
}

/*
 * Holds a native handle for a sound generator object, either wrapping a given pointer or
 * allocating a new native object.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class TinitusSoundGenerator {
    public Pointer __object;

    public TinitusSoundGenerator(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public TinitusSoundGenerator() {
        __object = Native_welledex.INSTANCE.sdk_TinitusSoundGenerator_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}

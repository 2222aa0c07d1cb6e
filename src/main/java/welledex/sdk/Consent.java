/*
 * Wraps a native object and returns its parts as ConsentPart wrappers built from the native
 * pointers in a MonoEmbedArray. checkExceptions runs after each native call and before the result
 * is used.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime.RuntimeLibrary;

public class Consent {
    public Pointer __object;

    public Consent(Pointer ptr) { __object = ptr; }
    public ConsentPart[] getParts() {
        RuntimeLibrary.MonoEmbedArray _ret = Native_welledex.INSTANCE.sdk_Consent_get_Parts(__object);
        mono.embeddinator.Runtime.checkExceptions();
        RuntimeLibrary.GArray p = _ret.array;
        // An empty native array returns a new zero-length array without reading data.
        if (p.len == 0)
            return new ConsentPart[0];

        Pointer[] buffer = new Pointer[p.len];
        // Each of the len slots holds one native pointer, which is read into a Java Pointer.
        p.data.read(0, buffer, 0, p.len);
        ConsentPart[] values = new ConsentPart[p.len];
        for (int i = 0; i < values.length; i++) {
            // A null slot stays null in the result instead of being wrapped, so callers must check
            // each element; e.g. pointers {p, NULL} give {ConsentPart(p), null}.
            values[i] = buffer[i] == Pointer.NULL ? null : new ConsentPart(buffer[i]);
        }

        return values;
    }
    
    
    
    /**
     * Creates a fresh native instance and keeps its handle for getParts.
     */
    public Consent() {
        __object = Native_welledex.INSTANCE.sdk_Consent_new();
        mono.embeddinator.Runtime.checkExceptions();
    }
}

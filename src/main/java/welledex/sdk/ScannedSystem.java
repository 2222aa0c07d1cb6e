/*
 * Wraps a native object that pairs a left and a right ScannedInstrument with a configuration
 * string and a completeness flag. Like the instrument wrapper, it passes its __object handle to
 * Native_welledex.INSTANCE for each property and calls Runtime.checkExceptions after every call.
 * Instruments cross the boundary as handles: getters wrap a returned pointer in a new
 * ScannedInstrument, and setters pass the instrument's own __object.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class ScannedSystem {
    public Pointer __object;

    public ScannedSystem(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public String getConfiguration() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedSystem_get_Configuration(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public boolean getIsComplete() {
        byte receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedSystem_get_IsComplete(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver != 0;
    }


    public ScannedInstrument getLeftInstrument() {
        Pointer receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedSystem_get_LeftInstrument(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // A null native pointer becomes a null result. Otherwise every call builds a new wrapper,
        // so two calls give different Java objects and == between them is false.
        return receiver == Pointer.NULL ? null : new ScannedInstrument(receiver);
    }


    public ScannedInstrument getRightInstrument() {
        Pointer receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedSystem_get_RightInstrument(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver == Pointer.NULL ? null : new ScannedInstrument(receiver);
    }


    public void setConfiguration(String value) {
        Native_welledex.INSTANCE.sdk_ScannedSystem_set_Configuration(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setIsComplete(boolean value) {
        Native_welledex.INSTANCE.sdk_ScannedSystem_set_IsComplete(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setLeftInstrument(ScannedInstrument value) {
        // A null instrument is sent as a null pointer instead of being dereferenced, so passing
        // null does not throw here.
        Native_welledex.INSTANCE.sdk_ScannedSystem_set_LeftInstrument(__object, value == null ? null : value.__object);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setRightInstrument(ScannedInstrument value) {
        Native_welledex.INSTANCE.sdk_ScannedSystem_set_RightInstrument(__object, value == null ? null : value.__object);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public ScannedSystem() {
        __object = Native_welledex.INSTANCE.sdk_ScannedSystem_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}

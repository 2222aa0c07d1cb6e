/*
 * Wraps a native device-name object through a JNA Pointer and converts its brand and form factor
 * between native integer codes and the Brand and FormFactor types, checking runtime exceptions
 * after each native call.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

public class DeviceName {
    public Pointer __object;
    public DeviceName(Pointer cPointer){
        __object = cPointer;
    }
    public Brand getBrand() {
        int internalReturn = Native_welledex.INSTANCE.sdk_DeviceName_get_Brand(__object);
        Runtime.checkExceptions();
        Brand result = Brand.fromOrdinal(internalReturn);
        return result;
    }
    public FormFactor getFormFactor() {
        int internalReturn = Native_welledex.INSTANCE.sdk_DeviceName_get_FormFactor(__object);
        Runtime.checkExceptions();
        FormFactor result = FormFactor.fromOrdinal(internalReturn);
        return result;
    }

    public void setBrand(Brand value) {
        // A null value throws NullPointerException here, before the native setter is reached.
        int internalValue = value.getValue();
        Native_welledex.INSTANCE.sdk_DeviceName_set_Brand(__object, internalValue);
        Runtime.checkExceptions();
    }
    public void setFormFactor(FormFactor value) {
        int internalValue = value.getValue();
        Native_welledex.INSTANCE.sdk_DeviceName_set_FormFactor(__object, internalValue);
        Runtime.checkExceptions();
    }

    /**
     * Allocates a new native object, whereas the Pointer constructor wraps an existing one.
     */
    public DeviceName(){
        __object = Native_welledex.INSTANCE.sdk_DeviceName_new();
        Runtime.checkExceptions();
    }

}

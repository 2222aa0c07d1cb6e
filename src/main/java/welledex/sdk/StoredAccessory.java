/*
 * Wraps a native stored-accessory record with a name, a UUID and an accessory type, passing its
 * handle to Native_welledex.INSTANCE and checking for exceptions after every call. The type
 * crosses the boundary as an int: reads turn it into an AccessoryType with fromOrdinal, and writes
 * turn it back with getValue.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class StoredAccessory {
    public Pointer __object;

    public StoredAccessory(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public AccessoryType getAccessoryType() {
        int receiver;
        receiver = Native_welledex.INSTANCE.sdk_StoredAccessory_get_AccessoryType(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // The int is converted to an AccessoryType only after the exception check has run.
        return AccessoryType.fromOrdinal(receiver);
    }


    public String getName() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_StoredAccessory_get_Name(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getUUID() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_StoredAccessory_get_UUID(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public void setAccessoryType(AccessoryType value) {
        int cppValue;
        // value.getValue() runs before any native call, so a null type throws NullPointerException
        // here and the native setter is never reached.
        cppValue = value.getValue();
        Native_welledex.INSTANCE.sdk_StoredAccessory_set_AccessoryType(__object, cppValue);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setName(String value) {
        Native_welledex.INSTANCE.sdk_StoredAccessory_set_Name(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setUUID(String value) {
        Native_welledex.INSTANCE.sdk_StoredAccessory_set_UUID(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public StoredAccessory() {
        __object = Native_welledex.INSTANCE.sdk_StoredAccessory_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}

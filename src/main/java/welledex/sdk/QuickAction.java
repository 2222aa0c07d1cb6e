/*
 * Wraps a native quick action object through a public pointer field, giving Java access to its
 * string key and selected flag.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

/**
 * Wraps a native QuickAction held in __object; each accessor forwards to Native_welledex and then
 * calls checkExceptions.
 */
public class QuickAction {
    /**
     * Stores the given pointer as is; no native object is created.
     */
    public QuickAction(Pointer pointer) {
        __object = pointer;
    }

    public String getKey() {
        String Native = Native_welledex.INSTANCE.sdk_QuickAction_get_Key(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    public boolean getSelected() {
        byte Native = Native_welledex.INSTANCE.sdk_QuickAction_get_Selected(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native != 0;
    }

    public void setKey(String value) {
        Native_welledex.INSTANCE.sdk_QuickAction_set_Key(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setSelected(boolean value) {
        // Sends true as byte 1 and false as byte 0; getSelected reads any non-zero byte back as
        // true.
        Native_welledex.INSTANCE.sdk_QuickAction_set_Selected(__object, value ? (byte)1 : (byte)0);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public QuickAction() {
        __object = Native_welledex.INSTANCE.sdk_QuickAction_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

    /**
     * Public and set by both constructors; every accessor passes it to its native call.
     */
    public Pointer __object;
}

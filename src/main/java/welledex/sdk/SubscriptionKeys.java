/*
 * Wraps a native object holding five key strings, AU_KEY, CN_KEY, EU_KEY, US_KEY and LEGACY_KEY,
 * each read and written through its own Native_welledex.INSTANCE function. The handle in __object
 * is the only state, and every getter and setter passes it along and then calls
 * Runtime.checkExceptions. Strings are passed and returned as is, with no checks or conversion on
 * this side.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class SubscriptionKeys {
    public Pointer __object;

    /**
     * Adopts an existing native handle by reference without checking it.
     */
    public SubscriptionKeys(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public String getAU_KEY() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_SubscriptionKeys_get_AU_KEY(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getCN_KEY() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_SubscriptionKeys_get_CN_KEY(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getEU_KEY() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_SubscriptionKeys_get_EU_KEY(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getLEGACY_KEY() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_SubscriptionKeys_get_LEGACY_KEY(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getUS_KEY() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_SubscriptionKeys_get_US_KEY(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public void setAU_KEY(String Null) {
        // The parameter named Null is an ordinary string argument and is forwarded unchanged, so a
        // null value reaches the native setter as a null pointer.
        Native_welledex.INSTANCE.sdk_SubscriptionKeys_set_AU_KEY(__object, Null);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setCN_KEY(String Null) {
        Native_welledex.INSTANCE.sdk_SubscriptionKeys_set_CN_KEY(__object, Null);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setEU_KEY(String Null) {
        Native_welledex.INSTANCE.sdk_SubscriptionKeys_set_EU_KEY(__object, Null);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setLEGACY_KEY(String Null) {
        Native_welledex.INSTANCE.sdk_SubscriptionKeys_set_LEGACY_KEY(__object, Null);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setUS_KEY(String Null) {
        Native_welledex.INSTANCE.sdk_SubscriptionKeys_set_US_KEY(__object, Null);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public SubscriptionKeys() {
        // Creates a new native object whose keys are whatever the native constructor sets; this
        // class fills none of them.
        __object = Native_welledex.INSTANCE.sdk_SubscriptionKeys_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}

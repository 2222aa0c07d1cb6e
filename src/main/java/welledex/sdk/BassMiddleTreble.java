/*
 * Holds three float settings on a native object reached through __object. Each getter and setter
 * passes that handle to the matching Native_welledex function and calls checkExceptions before
 * returning. The floats cross unchanged, with no range check on the Java side.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class BassMiddleTreble {
    /**
     * Native handle that all six accessors pass first; it is set by one of the two constructors.
     */
    public Pointer __object;

    /**
     * Adopts a handle created elsewhere instead of making a new native object.
     */
    public BassMiddleTreble(Pointer ptr) { __object = ptr; }
    public float getBass() {
        float _ret = Native_welledex.INSTANCE.sdk_BassMiddleTreble_get_Bass(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret;
    }
    
    public float getMiddle() {
        float _ret = Native_welledex.INSTANCE.sdk_BassMiddleTreble_get_Middle(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret;
    }
    
    public float getTreble() {
        float _ret = Native_welledex.INSTANCE.sdk_BassMiddleTreble_get_Treble(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret;
    }
    
    
    public void setBass (float value) {
        // Passed as given, so NaN or out-of-range values reach the native side unchanged.
        float __arg0 = value;
        Native_welledex.INSTANCE.sdk_BassMiddleTreble_set_Bass(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setMiddle (float value) {
        float __arg0 = value;
        Native_welledex.INSTANCE.sdk_BassMiddleTreble_set_Middle(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setTreble (float value) {
        float __arg0 = value;
        Native_welledex.INSTANCE.sdk_BassMiddleTreble_set_Treble(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    /**
     * Creates a fresh native instance with sdk_BassMiddleTreble_new and keeps the returned handle.
     */
    public BassMiddleTreble() {
        __object = Native_welledex.INSTANCE.sdk_BassMiddleTreble_new();
        mono.embeddinator.Runtime.checkExceptions();
    }
}

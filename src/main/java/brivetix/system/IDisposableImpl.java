/*
 * Wraps a native object pointer so Java code can dispose it through the brivetix native library.
 */
package brivetix.system;

import com.sun.jna.Pointer;

import brivetix.Native_brivetix;

public final class IDisposableImpl implements IDisposable {

    public com.sun.jna.Pointer __object;

    public IDisposableImpl(com.sun.jna.Pointer pointer) {
        __object = pointer;
    }

    @Override
    public com.sun.jna.Pointer __getObject() {
        return __object;
    }

    @Override
    public void dispose() {
        Native_brivetix.INSTANCE.System_IDisposable_Dispose(__object);
        // Surfaces any exception raised during the native dispose call.
        mono.embeddinator.Runtime.checkExceptions();
    }
}

/*
 * JNA binding that loads the native brivetix library and exposes its dispose entry point.
 */
package brivetix;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

public interface Native_brivetix extends Library {
    Native_brivetix INSTANCE = mono.embeddinator.Runtime.loadLibrary("brivetix", Native_brivetix.class);

    void System_IDisposable_Dispose(com.sun.jna.Pointer __this__);
}

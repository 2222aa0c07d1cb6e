package brivetix.system;

import com.sun.jna.Pointer;

/**
 * Wrappers expose their native handle so dispose acts on that object.
 */
public interface IDisposable {

    // SYNTHETIC HELPERS
    com.sun.jna.Pointer __getObject();
    // C# API
    void dispose();

}

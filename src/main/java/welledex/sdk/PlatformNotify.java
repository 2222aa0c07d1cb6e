/*
 * Holds a native object handle, either created through the native binding by the no-argument
 * constructor or adopted from an existing pointer.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

public class PlatformNotify {

	public PlatformNotify() {
		__object = welledex.Native_welledex.INSTANCE.sdk_PlatformNotify_new();
		mono.embeddinator.Runtime.checkExceptions();
	}

	public Pointer __object;

	public PlatformNotify(Pointer __ptr) {
		__object = __ptr;
	}
}

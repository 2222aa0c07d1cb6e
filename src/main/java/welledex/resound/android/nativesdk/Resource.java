/*
 * Wraps a native object handle: one constructor adopts a pointer obtained elsewhere, the other
 * asks the native library to create a fresh object.
 */
package welledex.resound.android.nativesdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class Resource {

	public Pointer __object;

	public Resource (Pointer p)
	{
	    __object = p;
	}

	public Resource ()
	{
	    __object = Native_welledex.INSTANCE.ReSound_Android_NativeSDK_Resource_new (  );
        	    mono.embeddinator.Runtime.checkExceptions ();	}
}

/*
 * Holds a native object pointer exactly as the constructor receives it, with no native call.
 */
package welledex.resound.android.nativesdk;

import com.sun.jna.Pointer;

public class Attribute {

	public Pointer __object;

	public Attribute (Pointer p)
	{
	    __object = p;
	}
}

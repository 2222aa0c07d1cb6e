/*
 * Wraps a native volume object held as a JNA Pointer. Every getter and setter calls the matching
 * function on Native_welledex.INSTANCE with that handle and then calls Runtime.checkExceptions
 * before returning. Booleans cross as bytes, and only the getters are public.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

public class Volume
{

	/**
	 * Public and writable, so replacing it sends every later call to a different native object.
	 */
	public Pointer __object;

	/**
	 * Wraps an existing handle without allocating; the no-argument constructor instead creates one
	 * through sdk_Volume_new.
	 */
	public Volume(final Pointer __object)
	{
		this.__object = __object;
	}

	public float getDefaultValue()
	{
		final float result = Native_welledex.INSTANCE.sdk_Volume_get_DefaultValue(__object);
		Runtime.checkExceptions();
		return result;
	}

	public boolean getEnabled()
	{
		final byte result = Native_welledex.INSTANCE.sdk_Volume_get_Enabled(__object);
		Runtime.checkExceptions();
		// Any nonzero byte counts as true, so a returned 2 reads as true.
		return (result == 0) ? false : true;
	}

	public boolean getMuted()
	{
		final byte result = Native_welledex.INSTANCE.sdk_Volume_get_Muted(__object);
		Runtime.checkExceptions();
		return (result == 0) ? false : true;
	}

	public float getValue()
	{
		final float result = Native_welledex.INSTANCE.sdk_Volume_get_Value(__object);
		Runtime.checkExceptions();
		return result;
	}

	public boolean getVisible()
	{
		final byte result = Native_welledex.INSTANCE.sdk_Volume_get_Visible(__object);
		Runtime.checkExceptions();
		return (result == 0) ? false : true;
	}

	/**
	 * The setters are package-private, so code outside this package can read the volume but not
	 * change it.
	 */
	void setDefaultValue(final float value)
	{
		Native_welledex.INSTANCE.sdk_Volume_set_DefaultValue(__object, value);
		Runtime.checkExceptions();
	}

	void setEnabled(final boolean value)
	{
		// true is written as 1 and false as 0, which the getters read back as true and false.
		Native_welledex.INSTANCE.sdk_Volume_set_Enabled(__object, value ? (byte)1 : (byte)0);
		Runtime.checkExceptions();
	}

	void setMuted(final boolean value)
	{
		Native_welledex.INSTANCE.sdk_Volume_set_Muted(__object, value ? (byte)1 : (byte)0);
		Runtime.checkExceptions();
	}

	void setValue(final float value)
	{
		Native_welledex.INSTANCE.sdk_Volume_set_Value(__object, value);
		Runtime.checkExceptions();
	}

	void setVisible(final boolean value)
	{
		Native_welledex.INSTANCE.sdk_Volume_set_Visible(__object, value ? (byte)1 : (byte)0);
		Runtime.checkExceptions();
	}

	public Volume()
	{
		super();
		// The handle is assigned before checkExceptions runs, so it is already set if that check
		// throws.
		__object = Native_welledex.INSTANCE.sdk_Volume_new();
		Runtime.checkExceptions();
	}
}

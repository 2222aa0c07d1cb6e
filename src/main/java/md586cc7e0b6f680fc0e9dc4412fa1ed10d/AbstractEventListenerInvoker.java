/*
 * Binds a subclass of AbstractEventListener to a managed peer. It overrides nothing, so the
 * registered method list is empty and all behaviour comes from the parent class; the constructor
 * only activates the peer.
 */
package md586cc7e0b6f680fc0e9dc4412fa1ed10d;

public class AbstractEventListenerInvoker
	extends welledex.sdk.AbstractEventListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("sdk.AbstractEventListenerInvoker, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", AbstractEventListenerInvoker.class, __md_methods);
	}


	public AbstractEventListenerInvoker ()
	{
		super ();
		if (getClass () == AbstractEventListenerInvoker.class)
			mono.android.TypeManager.Activate ("sdk.AbstractEventListenerInvoker, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created lazily; objects added here stay reachable through this listener until
	 * monodroidClearReferences empties the list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

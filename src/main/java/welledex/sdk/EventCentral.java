/*
 * Registers EventCentral with the Android runtime bridge when the class loads, listing its native
 * methods in __md_methods, and forwards the static addListener and removeListener calls to those
 * native methods. It also keeps a list of Java references on behalf of the bridge.
 */
package welledex.sdk;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EventCentral implements IGCUserPeer
{
  public static final String __md_methods;
  static {
    __md_methods = 
      "n_AddListener:(Lgnsdk/sdk/AbstractEventListener;)V:__export__\n" +
      "n_RemoveListener:(Lgnsdk/sdk/AbstractEventListener;)V:__export__\n" +
      "";
    mono.android.Runtime.register ("sdk.EventCentral, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", EventCentral.class, __md_methods);
  }


  public EventCentral ()
  {
    super ();
    // Activation runs only when the instance is exactly EventCentral, not a subclass.
    if (getClass () == EventCentral.class)
      TypeManager.Activate ("sdk.EventCentral, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
  }


  private static native void n_AddListener (welledex.sdk.AbstractEventListener p0);


  public static void addListener (welledex.sdk.AbstractEventListener p0)
  {
    n_AddListener (p0);
  }


  private static native void n_RemoveListener (welledex.sdk.AbstractEventListener p0);


  public static void removeListener (welledex.sdk.AbstractEventListener p0)
  {
    n_RemoveListener (p0);
  }

  private ArrayList refList;
  /**
   * Creates the list on first use and holds each added object strongly until
   * monodroidClearReferences empties it. Clearing before any add does nothing.
   */
  public void monodroidAddReference (java.lang.Object obj)
  {
    if (refList == null)
      refList = new ArrayList ();
    refList.add (obj);
  }

  public void monodroidClearReferences ()
  {
    if (refList != null)
      refList.clear ();
  }
}

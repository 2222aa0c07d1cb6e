package mono.android;

/**
 * Stand-in for the Xamarin.Android runtime's peer interface (the Mono runtime is not available
 * here). A Java object that has a managed peer implements it; the runtime asks it to keep Java
 * objects reachable for the peer and to let them go again.
 */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}

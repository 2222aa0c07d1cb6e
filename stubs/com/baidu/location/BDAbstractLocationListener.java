// Stand-in for the Baidu Location SDK (com.baidu.location), which Maven Central does not serve.
// BDAbstractLocationListener: receives the locations a LocationClient delivers (on the main thread).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// OverlayOptions: the description of something to add to the map (only markers here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    /** Makes the overlay this describes, on the given map. */
    abstract Overlay create(BaiduMap map);
}

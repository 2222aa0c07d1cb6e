// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// Overlay: something shown on the map; kept by the map as data and drawn by MapView.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;
    private boolean visible = true;
    private int zIndex;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        map.redraw();
    }
}

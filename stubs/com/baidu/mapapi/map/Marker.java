// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// Marker: a marker on the stand-in map, kept as data (image, position, anchor, alpha, title) and
// drawn by MapView; changes redraw the map. Markers never animate.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final BitmapDescriptor icon;
    private LatLng position;
    private float anchorX;
    private float anchorY;
    private float alpha;
    private String title;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        icon = options.getIcon();
        position = options.getPosition();
        anchorX = options.getAnchorX();
        anchorY = options.getAnchorY();
        alpha = options.getAlpha();
        title = options.getTitle();
        setZIndex(options.getZIndex());
        setVisible(options.isVisible());
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    float getAnchorX() {
        return anchorX;
    }

    float getAnchorY() {
        return anchorY;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        map.redraw();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.redraw();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Ends any running animation: markers here are always drawn in their final state. */
    public void cancelAnimation() {
        map.redraw();
    }
}

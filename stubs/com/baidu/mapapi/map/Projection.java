// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// Projection: converts between positions and the stand-in map's screen pixels with a Web
// Mercator projection around the current centre and zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public final class Projection {
    static final double TILE = 256;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /** Longitude as a fraction (0..1) of the world's width. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction (0..1) of the world's height, north at 0. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng position) {
        MapStatus status = map.getMapStatus();
        double size = worldSize(status.zoom);
        double x = (worldX(position.longitude) - worldX(status.target.longitude)) * size + map.width() / 2.0;
        double y = (worldY(position.latitude) - worldY(status.target.latitude)) * size + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double size = worldSize(status.zoom);
        double x = worldX(status.target.longitude) + (point.x - map.width() / 2.0) / size;
        double y = worldY(status.target.latitude) + (point.y - map.height() / 2.0) / size;
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }
}

// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// MapStatusUpdateFactory: camera changes: centre and zoom, a whole status, zoom only, or fitting a
// box into a pixel size (Web Mercator, 256-pixel world at zoom 0, zoom kept within 4..21).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private MapStatusUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, clampZoom(zoom), current.overlook, null);
            }
        };
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(
                    status.target != null ? status.target : current.target,
                    Float.isNaN(status.zoom) ? current.zoom : clampZoom(status.zoom),
                    Float.isNaN(status.overlook) ? current.overlook : status.overlook,
                    null
                );
            }
        };
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(current.target, clampZoom(zoom), current.overlook, null);
            }
        };
    }

    /** Centres on the box and takes the largest zoom at which it fits into width x height. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int w, int h) {
                double spanX = Math.abs(Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude));
                double spanY = Math.abs(Projection.worldY(bounds.northeast.latitude) - Projection.worldY(bounds.southwest.latitude));
                double scale = Math.min(
                    spanX > 0 ? width / spanX : Double.MAX_VALUE,
                    spanY > 0 ? height / spanY : Double.MAX_VALUE
                );
                float zoom = scale == Double.MAX_VALUE
                    ? MAX_ZOOM
                    : (float) (Math.log(scale / Projection.TILE) / Math.log(2));
                return new MapStatus(bounds.getCenter(), clampZoom(zoom), current.overlook, null);
            }
        };
    }
}

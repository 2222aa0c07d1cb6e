// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// MapStatusUpdate: a camera change, worked out against the map's current status and size.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    MapStatusUpdate() {
    }

    /** The new centre, zoom and overlook (winRound is filled in by the map). */
    abstract MapStatus apply(MapStatus current, int width, int height);
}

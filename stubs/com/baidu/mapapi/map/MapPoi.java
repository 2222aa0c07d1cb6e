// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// MapPoi: a point of interest on the map. The stand-in map shows no points of interest, so none
// is ever made; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}

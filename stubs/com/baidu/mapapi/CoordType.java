// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// CoordType: the coordinate system the app asks for. The stand-in converts no coordinates.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}

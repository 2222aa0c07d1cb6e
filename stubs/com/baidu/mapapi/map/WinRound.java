// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// WinRound: the map window's rectangle in pixels.
package com.baidu.mapapi.map;

public final class WinRound {
    public int left;
    public int top;
    public int right;
    public int bottom;
}

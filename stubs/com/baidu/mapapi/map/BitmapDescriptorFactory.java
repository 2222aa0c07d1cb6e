// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// BitmapDescriptorFactory: wraps a bitmap as a marker image (null for no bitmap).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}

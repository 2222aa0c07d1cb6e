// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// MapView: plain stand-in for the map renderer. A FrameLayout with a plain background (no tiles),
// on which the markers and the my-location dot are drawn at their projected positions; taps go to
// the marker or map click listeners. The camera is kept across onSaveInstanceState/onCreate. No
// zoom controls are drawn. The map reports itself loaded once the view is attached to a window.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public final class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFE9E5DC;
    private static final int LOCATION_DOT = 0xFF2F6FD6;
    private static final String KEY_LATITUDE = "stand_in_map_latitude";
    private static final String KEY_LONGITUDE = "stand_in_map_longitude";
    private static final String KEY_ZOOM = "stand_in_map_zoom";
    private static final String KEY_OVERLOOK = "stand_in_map_overlook";

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private boolean zoomControlsShown = true;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
        setBackgroundColor(BACKGROUND);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    // ---- lifecycle

    public void onCreate(Context context, Bundle savedInstanceState) {
        created = true;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE)))
                .zoom(savedInstanceState.getFloat(KEY_ZOOM))
                .overlook(savedInstanceState.getFloat(KEY_OVERLOOK))
                .build()));
        }
        if (isAttachedToWindow()) post(map::markLoaded);
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDouble(KEY_LATITUDE, status.target.latitude);
        outState.putDouble(KEY_LONGITUDE, status.target.longitude);
        outState.putFloat(KEY_ZOOM, status.zoom);
        outState.putFloat(KEY_OVERLOOK, status.overlook);
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        // onDraw never checks resumed, so this view keeps drawing while paused, whereas the real
        // map view stops rendering between onPause and onResume.
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        map.clearOverlays();
        invalidate();
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created) post(map::markLoaded);
    }

    // ---- drawing and taps

    private List<Marker> visibleMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker && overlay.isVisible()) markers.add((Marker) overlay);
        }
        markers.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        MyLocationData location = map.getLocationData();
        if (map.isMyLocationEnabled() && location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.latitude, location.longitude));
            float radius = 6 * getResources().getDisplayMetrics().density;
            paint.setAlpha(255);
            paint.setColor(LOCATION_DOT);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
        for (Marker marker : visibleMarkers()) {
            Bitmap bitmap = marker.getIcon().getBitmap();
            Point point = projection.toScreenLocation(marker.getPosition());
            paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, marker.getAlpha()))));
            canvas.drawBitmap(bitmap,
                point.x - marker.getAnchorX() * bitmap.getWidth(),
                point.y - marker.getAnchorY() * bitmap.getHeight(),
                paint);
        }
    }

    /** The top-most visible marker whose image covers the point, or null. */
    Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = visibleMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.getIcon().getBitmap();
            Point point = projection.toScreenLocation(marker.getPosition());
            float left = point.x - marker.getAnchorX() * bitmap.getWidth();
            float top = point.y - marker.getAnchorY() * bitmap.getHeight();
            if (x >= left && x < left + bitmap.getWidth() && y >= top && y < top + bitmap.getHeight()) return marker;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger is handled, as a tap, and every event is consumed; unlike the real
        // map, drags and pinches never pan, zoom or tilt the camera.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            map.onTap(Math.round(event.getX()), Math.round(event.getY()));
        }
        return true;
    }
}

/*
 * Wraps a Google Maps MapView in the IMapWrapper contract. The constructor requests the map
 * asynchronously, and onMapReady stores the GoogleMap, registers this class as the map-loaded
 * callback and applies the stored location options. Until onMapReady runs, drawing and clearing do
 * nothing and return empty lists, and camera moves made through moveCamera are also dropped until
 * onMapLoaded sets mapLoaded. The class is also the map's LocationSource: updateLocation passes
 * fixes to the listener the map hands to activate and, while following, animates the camera to
 * them. MapFragment forwards its lifecycle callbacks here, and they go straight to the MapView.
 */
package com.talsaro.v2.gps.map;

import debug.DebugLog;
import util.DensityUtil;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talsaro.v2.gps.R;

import java.util.ArrayList;
import java.util.List;

import app.location.GeoBounds;

public class GoogleMapWrapper extends IMapWrapper.BaseMapWrapper
		implements OnMapReadyCallback, LocationSource, GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMapLoadedCallback {

    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Latest fix from updateLocation, stored even before the map is ready so
     * updateMyLocationSettings can replay it when following is on.
     */
    private Location lastLocation;
    private OnLocationChangedListener locationListener;
    /**
     * Both options default to true and are applied in onMapReady if setLocationOptions came
     * earlier.
     */
    private boolean followLocation = true;
    private boolean locationEnabled = true;

	/**
	 * getMapAsync calls onMapReady later, so googleMap stays null until then.
	 */
	public GoogleMapWrapper(MapView mapView) {
		this.mapView = mapView;
		this.mapView.getMapAsync(this);
	}

    /**
     * Needs both a map and a finished load; calls made earlier are silently lost rather than
     * queued.
     */
    private void moveCamera(CameraUpdate cameraUpdate, boolean animate) {
        if (googleMap != null && isMapLoaded()) {
            if (animate) {
                googleMap.animateCamera(cameraUpdate);
            } else {
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Needs googleMap to be set; setLocationOptions checks it and onMapReady sets it first.
     * My-location is switched only when its state actually changes, and enabling it installs this
     * class as location source and listener and hides the built-in button. When following,
     * lastLocation is replayed so the camera jumps to the last fix; a null fix stops inside
     * updateLocation.
     */
    private void updateMyLocationSettings(boolean enabled, boolean followLocation) {
        if (enabled != googleMap.isMyLocationEnabled()) {
            googleMap.setMyLocationEnabled(enabled);
            if (googleMap.isMyLocationEnabled()) {
                googleMap.setLocationSource(this);
                googleMap.setOnMyLocationChangeListener(this);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
        if (followLocation) {
            updateLocation(lastLocation);
        }
    }

	/**
	 * Any type other than satellite, for example terrain, switches to satellite.
	 */
	@Override
	public void toggleMapType() {
		if (googleMap != null) {
			if (googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			} else {
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
		}
	}

	@Override
	public void setLocationOptions(boolean locationEnabled, boolean followLocation) {
		this.locationEnabled = locationEnabled;
		this.followLocation = followLocation;
		if (googleMap != null) {
			updateMyLocationSettings(locationEnabled, followLocation);
		}
	}

	/**
	 * Draws the same points twice: a 6px line in the given color at z-index 5 over a 12px white
	 * line at z-index 4, so the white shows as a 3px border on each side ((12 - 6) / 2). Each
	 * GeoBounds is read as latitude from getStartX and longitude from getStartY. Both polylines
	 * are returned so the caller can remove them; the list is empty before onMapReady.
	 */
	@Override
	public List<Object> drawRoute(int color, List<GeoBounds> points) {
		List<Object> markers = new ArrayList<>();
		if (googleMap != null) {
			List<LatLng> latLngs = new ArrayList<>();
			for (GeoBounds point : points) {
				latLngs.add(new LatLng(point.getStartX(), point.getStartY()));
			}
			markers.add(
				googleMap.addPolyline(
						new PolylineOptions()
								.addAll(latLngs)
								.color(color)
								.width(6.0F)
								.zIndex(5)
				));
            markers.add(
                    googleMap.addPolyline(
                            new PolylineOptions()
                                    .addAll(latLngs)
                                    .color(TrackPainter.COLOR_WHITE)
                                    .width(12.0F)
                                    .zIndex(4)
                    ));
		}
		return markers;
	}

	/**
	 * Builds the smallest bounds that hold every point and fits them with 50dp of padding,
	 * converted to pixels for the screen density. focusPoints calls it only with two or more
	 * points.
	 */
	@Override
	public void fitBounds(List<GeoBounds> points, boolean animate) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for(GeoBounds point : points) {
            builder.include(new LatLng(point.getStartX(), point.getStartY()));
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(),
                DensityUtil.dpToPx(50.0F));
        moveCamera(update, animate);
    }

	/**
	 * The fix is recorded before the null check, so a later replay uses the newest value. Unlike
	 * moveCamera, the follow animation does not wait for onMapLoaded.
	 */
	@Override
	public void updateLocation(Location location) {
        lastLocation = location;
        if (location == null) {
            return;
        }
        // Delivered only once activate() has run. The map calls it only after my-location is enabled
        // with this class as the source.
        if (locationListener != null) {
            locationListener.onLocationChanged(location);
        }
        if (googleMap != null && followLocation) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            googleMap.animateCamera(update);
        }
	}

    /**
     * The map calls this after setLocationSource; the listener is kept so updateLocation can feed
     * fixes to the blue dot.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        DebugLog.log();
    }

    @Override
	public void clear() {
		if (googleMap != null) {
			googleMap.clear();
		}
	}

    /**
     * Setting the flag unblocks moveCamera and focusPoints before the listener is told.
     */
    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onLoaded();
        }
    }

    /**
     * A failure in MapsInitializer is printed and ignored, so the callbacks and location settings
     * below are still applied.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            MapsInitializer.initialize(mapView.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.googleMap.setOnMapLoadedCallback(this);
        updateMyLocationSettings(locationEnabled, followLocation);
    }

    /**
     * Picks the start, middle or end icon by type and centres it on the point with anchor 0.5,
     * 0.5. The marker comes back in a one-element list, or the list is empty before the map is
     * ready.
     */
    @Override
	public List<Object> addDotMarker(GeoBounds point, DotType type) {
		List<Object> markers = new ArrayList<>();
		if (googleMap != null) {
			int resId = 0;
			switch (type) {
				case START:
					resId = R.mipmap.ico_start;
					break;
				case MIDDLE:
					resId = R.mipmap.ico_middle;
					break;
				case END:
					resId = R.mipmap.ico_end;
					break;
			}
            markers.add(
                    googleMap.addMarker(
                            new MarkerOptions()
                                    .position(new LatLng(point.getStartX(), point.getStartY()))
                                    .icon(BitmapDescriptorFactory.fromResource(resId))
                                    .anchor(0.5f, 0.5f)
                    ));
		}
		return markers;
	}

	/**
	 * A zoom of Integer.MAX_VALUE means the map's own maximum zoom, as focusPoints passes for a
	 * single point; any other value is used as given.
	 */
	@Override
	public void moveToPoint(GeoBounds point, int zoom, boolean animate) {
		if (googleMap == null) {
			return;
		}
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
				new LatLng(point.getStartX(), point.getStartY()),
                zoom == Integer.MAX_VALUE ? googleMap.getMaxZoomLevel() : zoom);
        moveCamera(update, animate);
    }

	/**
	 * Uses googleMap directly, so it needs onMapReady to have run; the bitmap is passed on when
	 * the map delivers it.
	 */
	@Override
    public void takeSnapshot(final SnapshotListener listener) {
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                listener.onSnapshotReady(bitmap);
            }
        });
    }

    /**
     * Only logs; locationListener is kept, so updateLocation keeps feeding it.
     */
    @Override
    public void deactivate() {
        DebugLog.log();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    /**
     * Only logs; fixes reach the map through updateLocation and the LocationSource listener
     * instead.
     */
    @Override
    public void onMyLocationChange(Location location) {
        DebugLog.log();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }
}

/*
 * Creates the provider-specific map view through MapLocator, centred on the last cached location
 * or on 0, 0 when there is none, and keeps the IMapWrapper that MapLocator builds for it. Each
 * fragment lifecycle callback is passed to the wrapper after the super call, except saving state,
 * where the wrapper writes first. Other code reaches the map only through getMapWrapper, and
 * isLocationAvailable tells whether the start position came from the cache.
 */
package com.talsaro.v2.gps.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.talsaro.v2.gps.R;

import util.LocationCache;
import app.location.region.MapLocator;

/**
 * 地图显示Fragment, 所有地图对象都在这里生成，只与具体的Wrapper实例交互
 */
public class MapFragment extends Fragment {

	private View view;
    private IMapWrapper mapWrapper;
	private boolean locationAvailable = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LatLng lastLatLng = LocationCache.getLastLatLng();
        // With no cached location the map opens at latitude 0, longitude 0 and isLocationAvailable
        // returns false.
        locationAvailable = lastLatLng != null;

        double lat = locationAvailable ? lastLatLng.latitude : 0;
        double lng = locationAvailable ? lastLatLng.longitude : 0;
        view = MapLocator.createMapView(getActivity(), lat, lng);
        mapWrapper = MapLocator.wrapMapView(view);
        // The map view needs onCreate before any other lifecycle call it receives, so it is
        // forwarded here as soon as the wrapper exists.
        mapWrapper.onCreate(savedInstanceState);
        view.setId(R.id.mapview); //固定id
        return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        mapWrapper.onDestroy();
	}

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapWrapper.onLowMemory();
    }

    @Override
	public void onPause() {
		super.onPause();
        mapWrapper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        mapWrapper.onResume();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapWrapper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public IMapWrapper getMapWrapper() {
        return mapWrapper;
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }
}

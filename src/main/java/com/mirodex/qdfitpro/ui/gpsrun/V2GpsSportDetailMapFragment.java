/*
 * Shows the live workout on a map inside V2GpsSportActivity, sharing that activity's V2GpsSportVM.
 * It draws the recorded track from trackLive, moves the location marker from locationLive and sets
 * the title from sportTypeLive. onActivityCreated fetches the view model, calls initMap and only
 * then registers observers, since they use sportVm, mapWrapper and trackOverlay. The timer control
 * takes a map snapshot into the view model and sets stateLive to -1, which the activity answers by
 * switching back to the timer fragment.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import util.PointCache;

import app.databinding.GpsMapBinding;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.dradanor.entity.SportType;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2GpsSportVM;
import cn.dradanor.vm.base.NoViewModel;

import com.talsaro.v2.gps.map.TrackPainter;
import com.talsaro.v2.gps.map.IMapWrapper;
import com.talsaro.v2.gps.map.MapFragment;
import com.talsaro.v2.gps.map.MapLayout;
import com.mirodex.qdfitpro.R;

import java.util.List;

import app.CoordinateStore;

import app.location.LocationProvider;
import app.location.GeoBounds;

import app.location.region.MapLocator;

public class V2GpsSportDetailMapFragment extends BaseFragment<NoViewModel, GpsMapBinding>
        implements View.OnClickListener {

    /**
     * Obtained from the activity's scope, so this fragment reads and writes the same LiveData the
     * activity observes.
     */
    V2GpsSportVM sportVm;
    IMapWrapper mapWrapper;
    TrackPainter trackOverlay;

    MapLayout mapLayout;
    MapFragment mapFragment;

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_gps_sport_detail_map;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The map is found as a child fragment by id, so this needs the view to exist; mapWrapper and
     * trackOverlay are assigned here and used by every observer and click branch.
     */
    private void initMap() {
        mapFragment = (MapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_fragment);
        mapWrapper = mapFragment.getMapWrapper();
        trackOverlay = new TrackPainter(mapWrapper);

        mapLayout = binding.getRoot().findViewById(R.id.map_layout);
        mapLayout.setOnTouchMoveListener(new MapLayout.TouchMoveListener() {
            @Override
            public void onTouchMove(float xInc, float yInc) {
            }
        });
        enableMapControls();
        mapWrapper.setMapLoadedListener(new IMapWrapper.MapLoadedListener() {
            @Override
            public void onLoaded() {
                // Once the map has loaded, the camera fits the track recorded so far, if there is
                // one.
                if (mapWrapper != null && sportVm.trackLive.getValue() != null) {
                    mapWrapper.focusPoints(sportVm.trackLive.getValue(), true);
                }

                // Without a map location, request one from a location provider
                if (!mapFragment.isLocationAvailable()) {
                    // The device position found by MapLocator moves the camera there at
                    // CoordinateStore's default zoom.
                    MapLocator.createMapProvider(getActivity(), new LocationProvider.OnLocationChangedListener() {
                        @Override
                        public void onMyLocationChange(Location location) {
                            if (mapWrapper != null) {
                                mapWrapper.moveToPoint(PointCache.fromLocation(location),
                                        CoordinateStore.defaultZoom(), true);
                            }
                        }
                    }).requestLocation();
                }
            }
        });
    }

    private void enableMapControls() {
        if (mapWrapper != null) {
            mapWrapper.setLocationOptions(true, true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sportVm = ViewModelProviders.of(getActivity()).get(V2GpsSportVM.class);
        binding.backButton.setOnClickListener(this);
        binding.zoomButton.setOnClickListener(this);
        binding.locateButton.setOnClickListener(this);
        initMap();

        sportVm.locationLive.observe(this, new Observer<Location>() {
            @Override
            public void onChanged(@Nullable Location location) {
                // Location updates that arrive before the map has loaded are not applied to it.
                if (mapWrapper.isMapLoaded()) {
                    mapWrapper.updateLocation(location);
                }
            }
        });
        sportVm.trackLive.observe(this, new Observer<List<GeoBounds>>() {
            @Override
            public void onChanged(@Nullable List<GeoBounds> latLngs) {
                trackOverlay.draw(latLngs, 2);
            }
        });
        sportVm.sportTypeLive.observe(this, new Observer<SportType>() {
            @Override
            public void onChanged(@Nullable SportType sportType) {
                TextView titleView = binding.getRoot().findViewById(R.id.tv_title);
                // The title view is looked up on each change and skipped when the layout has none,
                // as is a null sport type.
                if (sportType != null && titleView != null) {
                    titleView.setText(sportType.name);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The map id toggles the map type, the location id recentres on the last known location at
        // the default zoom, and go_timer hands over to takeSnapshot.
        if (view.getId() == R.id.map) {
            mapWrapper.toggleMapType();
        } else if (view.getId() == R.id.location) {
            if (mapWrapper != null) {
                Location location = sportVm.locationLive.getValue();

                if (location != null) {
                    mapWrapper.moveToPoint(PointCache.fromLocation(location),
                            CoordinateStore.defaultZoom(), true);
                }
            }
        } else if (view.getId() == R.id.go_timer) {
            takeSnapshot();
        }
    }

    private void takeSnapshot() {
        View root = getActivity().getWindow().getDecorView();
        root.setDrawingCacheEnabled(true);
        root.buildDrawingCache();

        // If a snapshot already exists, the switch to the timer happens at once and the new bitmap
        // replaces the old one when ready.
        if (sportVm.mapSnapshot.bitmap != null) {
            sportVm.stateLive.setValue(-1);
            mapWrapper.takeSnapshot(new IMapWrapper.SnapshotListener() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    sportVm.mapSnapshot.bitmap = bitmap;
                }
            });
            return;
        }

        // With no earlier snapshot, stateLive is set to -1 right away and set again when the first
        // bitmap arrives.
        mapWrapper.takeSnapshot(new IMapWrapper.SnapshotListener() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                sportVm.mapSnapshot.bitmap = bitmap;
                sportVm.stateLive.setValue(-1);
            }
        });
        sportVm.stateLive.setValue(-1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}

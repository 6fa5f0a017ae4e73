/*
 * Shows terminals on a Google MapView, with the list and map modes switched through the base
 * class. On attach the fragment gets its presenter injected and attaches to it, and it detaches
 * again in onDetach. The MapView receives the fragment's lifecycle calls, and each resume requests
 * the GoogleMap, whose readiness triggers updateMap. The presenter pushes bounds, location and
 * terminals into fields. updateMap uses the bounds or location once to move the camera, then
 * redraws a marker for each terminal in the inherited mObjects list.
 */
package ru.cytanex.android.google.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.google.deps.components.Injector;
import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.ui.fragments.AbstractNavigatorFragment;
import ru.cytanex.android.ui.presenters.AbstractNavigatorPresenter;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Terminal;

/**
 * navigation fragment
 */

public class NavigatorFragment extends AbstractNavigatorFragment implements OnMapReadyCallback {
    /**
     * Both icons are built in onMapReady and read by updateMap, where terminals whose typeId
     * equals "atm", ignoring case, get mIconAtm and all others get mIconMarker.
     */
    private BitmapDescriptor mIconMarker;
    private BitmapDescriptor mIconAtm;
    /**
     * Stays null until onMapReady runs, and updateMap does nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set by onReceiveLocation and cleared by updateMap after one camera move to it, so the map
     * centres on the user once per received location.
     */
    private LatLng mMyLocation;
    /**
     * Takes priority over mMyLocation in updateMap and is cleared after the map has been fitted to
     * it once.
     */
    private LatLngBounds mBounds;

    @Inject
    public NavigatorPresenter _presenter;

    @BindView(R.id.map)
    public MapView map;

    /**
     * The type goes into the fragment arguments under "EXTRA_TYPE", which Android restores when it
     * recreates the fragment.
     */
    public static NavigatorFragment newInstance(final int type) {
        final Bundle extras = new Bundle();
        extras.putInt("EXTRA_TYPE", type);
        NavigatorFragment fragment = new NavigatorFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Injection runs only when the field is still empty, so a re-attached instance keeps the
        // presenter it already has.
        if (_presenter == null) {
            ((Injector) App.getPresenterComponent()).inject(this);
        }

        // Needs the injection above to have run first; it is paired with detach in onDetach.
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // map is used right after this call, so the base class must have bound the views by the
        // time super.onCreateView returns.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        //map requires lifecycle management
        map.onCreate(savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();

        // Runs on every resume, so onMapReady and its icon building and redraw can run more than
        // once in a fragment's life.
        map.getMapAsync(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void setupListView() {
        map.setVisibility(View.GONE);

        super.setupListView();
    }

    @Override
    protected void setupMapView() {
        map.setVisibility(View.VISIBLE);

        super.setupMapView();
    }

    @Override
    public void onReceiveObjects(final List<Terminal> terminals) {
        super.onReceiveObjects(terminals);
    }

    public void onReceiveBounds(final LatLngBounds bounds) {
        // Kept for the next updateMap, which fits the map to it once.
        mBounds = bounds;
    }

    @Override
    public void onReceiveLocation(final Double latitude, final Double longitude) {
        // The Double arguments are unboxed here, so a null latitude or longitude throws
        // NullPointerException before the base class is reached.
        mMyLocation = new LatLng(latitude, longitude);

        super.onReceiveLocation(latitude, longitude);
    }

    @Override
    public void onReceiveError(final List<IsFrontApiError> errors) {
        // The map is hidden on API errors, leaving the base class to show the errors.
        map.setVisibility(View.GONE);

        super.onReceiveError(errors);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This is an inherited flag, set before updateMap runs below.
        mMapReady = true;

        mGoogleMap = googleMap;

        UiSettings mapSettings;
        mapSettings = mGoogleMap.getUiSettings();
        mapSettings.setTiltGesturesEnabled(false);
        mapSettings.setZoomControlsEnabled(true);

        // The icons need a Context, so they are built only once the map is ready rather than in
        // the field initialisers.
        mIconAtm = getMarkerIconFromDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_map_atm));

        mIconMarker = getMarkerIconFromDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_map_marker));

        updateMap();
    }

    @Override
    protected void updateMap() {
        if (mGoogleMap == null) {
            return;
        }

        // The my-location layer is enabled only after the permission check, because the Maps API
        // throws SecurityException without location permission.
        if (PermissionUtils.checkLocation(getActivity())) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        if (mBounds != null) {

            // Fitting to bounds is put off until the first camera change, since newLatLngBounds
            // without a size needs a laid-out map; the listener then removes itself and clears
            // mBounds, so the fit happens only once.
            GoogleMap.OnCameraChangeListener listener = position -> {
                final int padding = ResourceUtils.dpToPx(40, getContext());
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, padding));
                mGoogleMap.setOnCameraChangeListener(null);
                mBounds = null;
            };

            mGoogleMap.setOnCameraChangeListener(listener);

        } else if (mMyLocation != null) {
            // Only when no bounds are waiting: the camera centres on the user at zoom 15, and
            // mMyLocation is cleared so later redraws leave the camera where it is.
            final float zoomLevel = 15;

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mMyLocation, zoomLevel);

            mGoogleMap.moveCamera(cameraUpdate);

            mMyLocation = null;
        }

        // All markers are removed and rebuilt from mObjects on each call, which keeps repeated
        // calls from adding duplicates.
        mGoogleMap.clear();

        for (final Terminal terminal : mObjects) {
            // Terminals without coordinates are left off the map.
            if (terminal.dimension == null) {
                continue;
            }
            final LatLng location = new LatLng(terminal.dimension.latitude, terminal.dimension.longitude);

            final BitmapDescriptor icon = "atm".equalsIgnoreCase(terminal.typeId) ? mIconAtm : mIconMarker;

            final MarkerOptions marker = new MarkerOptions().position(location)
                    .icon(icon)
                    .title(terminal.type)
                    .snippet(terminal.address);

            mGoogleMap.addMarker(marker);
        }
    }

    @Override
    protected AbstractNavigatorPresenter<?> getPresenter() {
        return _presenter;
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, so that vector drawables
     * can be used as marker icons; a drawable without a positive intrinsic size makes createBitmap
     * throw.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_navigator;
    }
}

/*
 * Finds the device location before terminals are loaded, and computes great-circle distances.
 * getLocation registers the presenter as a listener on every enabled provider and starts a
 * 15-second timer that stops the listeners and calls getTerminals. A fix instead stops the
 * listeners, cancels the timer, stores the coordinates and reports them to the view after 500 ms.
 * With no enabled provider getTerminals runs at once, and detach removes the listeners and cancels
 * the timer.
 */
package ru.cytanex.android.ui.presenters;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.ui.fragments.AbstractNavigatorFragment;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractNavigatorPresenter<T extends AbstractNavigatorFragment> extends Presenter<T> implements LocationListener {

    protected final IsFrontApi mClient;
    private final LocationManager mLocManager;
    /**
     * Both stay -1 until a fix arrives, then hold the last fix.
     */
    protected double currentLatitude = -1, currentLongitude = -1;
    /**
     * Holds the delayed location delivery so a newer fix can replace a pending one.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription mLocUpdateTimeout;

    public AbstractNavigatorPresenter(IsFrontApi mClient, LocationManager mLocManager) {
        this.mClient = mClient;
        this.mLocManager = mLocManager;
    }

    @Override
    public void detach() {
        super.detach();

        try {
            // A SecurityException is only logged so that detach still goes on to cancel the timer.
            mLocManager.removeUpdates(this);
        } catch (SecurityException e) {
            log(e.toString());
        }

        if (mLocUpdateTimeout != null && !mLocUpdateTimeout.isUnsubscribed()) {
            mLocUpdateTimeout.unsubscribe();
            mLocUpdateTimeout = null;
        }
    }

    public void getLocation( final String bank ) {
        ((AbstractNavigatorFragment)getView()).showProgress();

        List<String> providers = mLocManager.getProviders(true);
        boolean enabled = false;
        if (providers != null && providers.size() > 0) {
            log("Location providers: " + providers.toString());
            for (String provider : providers) {
                boolean isEnabled = mLocManager.isProviderEnabled(provider);
                enabled |= isEnabled;
                if (isEnabled) {
                    try {
                        // Zero minimum time and distance ask for every update; a SecurityException
                        // skips this provider, yet it still counts as enabled, so the timeout path
                        // is taken.
                        mLocManager.requestLocationUpdates(provider, 0, 0, this);
                    } catch (SecurityException e) {
                        // NOP
                    }
                }
            }
        }

        if (enabled) {
            // Stop waiting for a fix after the timeout and load terminals anyway
            mLocUpdateTimeout = Observable.timer(15, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        try {
                            mLocManager.removeUpdates(AbstractNavigatorPresenter.this);
                        } catch (SecurityException e) {
                            // NOP
                        }

                        getTerminals(bank);
                    }, getErrorHandler());
        } else {
            getTerminals(bank);
        }
    }

    private double hav(double x) {
        double sinSq = Math.sin(x * 0.5);
        return sinSq * sinSq;
    }

    /**
     * Haversine of the central angle: hav(dLat) + cos(lat1)·cos(lat2)·hav(dLng), all in radians.
     */
    private double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    private double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
        return 2 * Math.asin(Math.sqrt(havDistance(lat1, lat2, lng1 - lng2)));
    }

    private double computeAngleBetween(double lat1, double lng1, double lat2, double lng2) {
        return distanceRadians(Math.toRadians(lat1), Math.toRadians(lng1),
                Math.toRadians(lat2), Math.toRadians(lng2));
    }

    /**
     * Multiplies the central angle by 6371009, the Earth radius in meters, so the result is in
     * meters. Example: (0, 0) to (1, 0) gives 0.0174533 rad, about 111195 m.
     */
    public double computeDistanceBetween(double lat1, double lon1, double lat2, double lon2) {
        return 6371009 * computeAngleBetween(lat1, lon1, lat2, lon2);
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();

        try {
            mLocManager.removeUpdates(this);
        } catch (SecurityException e) {
            // NOP
        }

        if (mLocUpdateTimeout != null && !mLocUpdateTimeout.isUnsubscribed()) {
            mLocUpdateTimeout.unsubscribe();
            mLocUpdateTimeout = null;
        }

        // Drops a still-pending delivery from an earlier fix so the view gets only the latest
        // coordinates.
        AbstractNavigatorPresenter.this.subscriptions.clear();
        Subscription s = Observable.just(true).delay(500, TimeUnit.MILLISECONDS).subscribe(
                aBoolean -> {
                    //noinspection unchecked
                    T f = (T) getView();
                    if (f != null) {
                        f.onReceiveLocation(currentLatitude, currentLongitude);
                    }
                }, getErrorHandler());
        AbstractNavigatorPresenter.this.subscriptions.add(s);
    }

    public abstract void getTerminals(String bank);

    @Override
    public void onProviderDisabled(String provider) {
        // NOP
    }

    @Override
    public void onProviderEnabled(String provider) {
        // NOP
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // NOP
    }
}

/*
 * Loads the terminals of one type from the API and hands them to the attached NavigatorFragment on
 * the main thread. Tuple2 carries the terminal list and a bounds builder through the chain.
 * collect first gathers every emitted terminal and sets its distance from the current position.
 * doOnNext then sorts the list and builds the camera bounds. The inherited currentLatitude and
 * currentLongitude use -1 to mean the position is unknown. The subscription is registered through
 * addSubscription, and errors go to the inherited error handler.
 */
package ru.cytanex.android.google.ui.presenters;

import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.google.ui.fragments.NavigatorFragment;
import ru.cytanex.android.ui.presenters.AbstractNavigatorPresenter;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Terminal;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Navigator screen logic implementation
 */

public class NavigatorPresenter extends AbstractNavigatorPresenter<NavigatorFragment> {
    @Inject
    public NavigatorPresenter(final IsFrontApi client,
                              final LocationManager locationManager) {
        super(client, locationManager);
    }

    @Override
    public void getTerminals(final String type) {
        // flatMapIterable splits each emitted list into single terminals, and collect emits one
        // Tuple2 only after the API observable completes.
        addSubscription(mClient.allTerminals(type, 0)
                .flatMapIterable(list -> list)
                .collect(Tuple2::new, (tuple, terminal) -> {
                    // A distance is set only for terminals with coordinates and only when the
                    // position is known, so distance stays null otherwise.
                    if (terminal.dimension != null && currentLatitude != -1 && currentLongitude != -1) {
                        terminal.distance = computeDistanceBetween(currentLatitude, currentLongitude,
                                terminal.dimension.latitude, terminal.dimension.longitude);
                    }
                    tuple.objects.add(terminal);
                })
                .doOnNext(tuple -> {
                    if (currentLatitude != -1 && currentLongitude != -1 && !tuple.objects.isEmpty()) {
                        // terminals without a distance go last
                        Collections.sort(tuple.objects, (o, o2) -> {
                            final int a;
                            // a is 0 when neither has a distance, 1 when only o has one, 2 when
                            // only o2 has one, and 3 when both do. For example, o at 120 m and o2
                            // with none gives 1, so o sorts first.
                            a = ((o.distance == null) ? 0 : 1) + ((o2.distance == null) ? 0 : 2);
                            switch (a) {
                                case 0:
                                    return 0;
                                case 1:
                                    return -1;
                                case 2:
                                    return 1;
                                default:
                                    return Double.compare(o.distance, o2.distance);
                            }
                        });

                        // The bounds hold the user, the nearest terminal and that terminal
                        // mirrored through the user, so the user stays centred. For example, user
                        // (55.00, 37.00) and nearest (55.01, 37.02) give the mirror (54.99,
                        // 36.98).
                        tuple.bounds = new LatLngBounds.Builder();
                        tuple.bounds.include(new LatLng(currentLatitude, currentLongitude));
                        final Terminal terminal = tuple.objects.get(0);
                        if (terminal.dimension != null) {
                            final LatLng latLng = new LatLng(terminal.dimension.latitude, terminal.dimension.longitude);
                            tuple.bounds.include(latLng);

                            final double deltaLat = latLng.latitude - currentLatitude;
                            final double deltaLng = latLng.longitude - currentLongitude;

                            final LatLng mirrorLatLng = new LatLng(currentLatitude - deltaLat, currentLongitude - deltaLng);
                            tuple.bounds.include(mirrorLatLng);
                        }
                    } else if (!tuple.objects.isEmpty()) {
                        // Without a known position, the bounds cover every terminal that has
                        // coordinates. An empty list leaves bounds null, so the fragment receives
                        // null bounds.
                        tuple.bounds = new LatLngBounds.Builder();
                        for (Terminal terminal : tuple.objects) {
                            if (terminal.dimension != null) {
                                LatLng latLng = new LatLng(terminal.dimension.latitude, terminal.dimension.longitude);
                                tuple.bounds.include(latLng);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> {
                    // The fragment may have detached before the result arrives, so delivery is
                    // skipped when there is no view.
                    final NavigatorFragment fragment = getView();
                    if (fragment != null) {
                        fragment.hideProgress();
                        fragment.onReceiveBounds(tuple.getBounds());
                        fragment.onReceiveObjects(tuple.objects);
                    }
                }, getErrorHandler()));
    }

    /**
     * Holds mutable state that is filled in by collect and read once in subscribe.
     */
    private final static class Tuple2 {
        List<Terminal> objects = new ArrayList<>(0);
        LatLngBounds.Builder bounds;

        public LatLngBounds getBounds() {
            return bounds == null ? null : bounds.build();
        }
    }
}

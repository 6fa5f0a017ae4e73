/*
 * Shows land objects of one type, chosen by an int in the fragment arguments, either in a list tab
 * or in a map tab; subclasses supply the layout, the presenter and the map drawing. On view
 * creation the type is read and a request starts. If location permission is held, the presenter is
 * asked for a location, and its arrival triggers the object request. If not, permission is
 * requested, and the grant result decides between the location path and a direct object request.
 * Arriving objects enable both tab buttons and select the list tab, while an error disables them
 * and shows the error panel.
 */
package ru.cytanex.android.ui.fragments;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.LandObjectAdapter;
import ru.cytanex.android.ui.presenters.AbstractNavigatorPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Terminal;

/**
 * Abstract host fragment showing land objects of one type
 * either as a list or on a map.
 */

public abstract class AbstractNavigatorFragment
        extends BaseFragment {

    /**
     * Each constant is an index into TYPES and TITLES, so adding a type means adding an entry at
     * the same position in both arrays.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_TERMINAL = 1;
    public static final int TYPE_ATM = 2;
    public static final int TYPE_BRANCH = 3;
    public static final int TYPE_BOX_OFFICE = 4;
    public static final int TYPE_PPP = 5;
    public static final int TYPE_PVN = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ALL, TYPE_TERMINAL, TYPE_ATM, TYPE_BRANCH, TYPE_BOX_OFFICE, TYPE_PPP, TYPE_PVN})
    public @interface LandObjectType {}

    protected static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Type names sent to the presenter, indexed by type constant; TYPE_ALL maps to null, so a
     * request for all objects passes null as the type.
     */
    public static final String[] TYPES = {null, "terminal", "atm", "branch", "box_office", "ppp", "pvn"};
    public static final int[] TITLES = {
            R.string.title_land_object,
            R.string.title_terminals,
            R.string.toolbar_title_atm,
            R.string.toolbar_title_branches,
            R.string.title_box_office,
            R.string.title_ppp,
            R.string.title_pvn
    };

    /**
     * Starts as an immutable empty list, so setupListView shows the empty text before any result
     * arrives; onReceiveObjects replaces it as a whole.
     */
    protected List<Terminal> mObjects = Collections.emptyList();
    private LandObjectAdapter mAdapter;

    private static final int TAB_LIST = 0;
    private static final int TAB_MAP = 1;

    @BindView(R.id.tabs)  public View tabs;
    @BindView(R.id.nav_list) public View navList;
    @BindView(R.id.nav_map) public View navMap;

    @BindView(R.id.empty)  public TextView empty;
    @BindView(R.id.list) public ListView list;
    @BindView(R.id.layout_error)  public View layoutError;
    @BindView(R.id.text_error) public  TextView error;

    // Displays list of any object in navigator
    @LandObjectType private int mType = TYPE_ALL;
    /**
     * -1 matches neither tab, so the first selectFragment call always runs instead of returning
     * early.
     */
    private int mSelectedId = -1;

    /**
     * Set by subclasses; while false, switching to the map tab only hides the list-tab views and
     * skips updateMap.
     */
    protected boolean mMapReady = false;

    protected abstract AbstractNavigatorPresenter<?> getPresenter();
    protected abstract int getLayout();
    protected abstract void updateMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        // Empty selector disables the default item highlight
        list.setSelector(new StateListDrawable());

        // The type must be read before startRequest, which indexes TYPES with it; without
        // arguments the type stays TYPE_ALL.
        Bundle args = this.getArguments();
        if (args != null) {
            mType = args.getInt(EXTRA_TYPE, TYPE_ALL);
        }

        startRequest();

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(TITLES[mType]);
            if (getActivity().getClass().getName().contains("MainActivity")) {
                toolbar.setVisibilityFlags(3);
            } else {
                toolbar.setVisibilityFlags(2);
            }
        }
    }

    @Override
    public void startRequest() {
        // With permission the chain is getLocation, then onReceiveLocation, then getTerminals;
        // without it the chain continues in onRequestPermissionsResult.
        if (PermissionUtils.checkLocation(getActivity())) {
            getPresenter().getLocation(TYPES[mType]);
        } else {
            PermissionUtils.requestLocation(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String type = TYPES[mType];

        // If at least one permission was granted the location path is taken; if all were denied,
        // objects of the type are requested directly, skipping the location step.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            getPresenter().getLocation(type);
        } else {
            getPresenter().getTerminals(type);
        }
    }

    public void selectFragment(int fragmentId) {
        // Re-selecting the current tab does nothing, so setup and recolouring run only on a
        // change; an id other than the two tabs is still stored and recolours the buttons as if
        // the map were selected.
        if (mSelectedId == fragmentId) return;
        mSelectedId = fragmentId;

        switch (fragmentId) {
            case TAB_LIST:
                setupListView();
                break;

            case TAB_MAP:
                setupMapView();
                break;
        }

        updateTabButtons();
    }

    private void updateTabButtons() {
        // Example: with the list selected, inactiveTab is TAB_MAP, so navList gets the active
        // colour and navMap the inactive one; with the map selected the colours swap.
        int inactiveTab = (mSelectedId == TAB_LIST) ? TAB_MAP : TAB_LIST;
        int active = ContextCompat.getColor(getContext(), R.color.tab_active);
        int inactive = ContextCompat.getColor(getContext(), R.color.tab_inactive);
        navList.setBackgroundColor(inactiveTab != TAB_LIST ? active : inactive);
        navMap.setBackgroundColor(inactiveTab != TAB_LIST ? inactive : active);
    }

    protected void setupListView() {
        layoutError.setVisibility(View.GONE);

        // Null or empty results show the empty text in place of the list.
        if (mObjects == null || mObjects.isEmpty()) {
            empty.setText(R.string.list_empty);
            empty.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }

        // The adapter and its click listener are created once, on the first non-empty show, and
        // reused on later visits to the list tab.
        if (mAdapter == null) {
            mAdapter = new LandObjectAdapter(getContext(), mObjects);
            list.setAdapter(mAdapter);
            list.setOnItemClickListener((parent, view, position, id)
                    -> mAdapter.setPanelChange(position));
        }

        list.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    protected void setupMapView() {
        layoutError.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        list.setVisibility(View.GONE);

        // Until the subclass marks the map ready, only the hiding above takes effect.
        if (mMapReady) {
            updateMap();
        }
    }

    /**
     * The tab buttons may have been disabled by onReceiveError, so they are re-enabled before the
     * list tab is selected.
     */
    public void onReceiveObjects(List<Terminal> objects) {
        mObjects = objects;
        navList.setEnabled(true);
        navMap.setEnabled(true);
        selectFragment(TAB_LIST);
    }

    /**
     * Second step of the permitted path: once a location arrives, objects of the current type are
     * requested.
     */
    public void onReceiveLocation(Double lat, Double lng) {
        getPresenter().getTerminals(TYPES[mType]);
    }

    @OnClick(R.id.retry)
    public void onRetryClick(View v) {
        startRequest();
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        navList.setEnabled(false);
        navMap.setEnabled(false);
        empty.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        error.setText(errors.get(0).text);
        layoutError.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.nav_list)
    public void onNavListButtonClick() {
        // Show list results
        selectFragment(TAB_LIST);
    }

    @OnClick(R.id.nav_map)
    public void onNavMapButtonClick() {
        // Show map view
        selectFragment(TAB_MAP);
    }
}

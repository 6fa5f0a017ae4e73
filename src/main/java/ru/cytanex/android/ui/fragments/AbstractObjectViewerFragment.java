/*
 * Base for fragments that display one Serializable object, passed in the arguments under
 * EXTRA_OBJECT_VIEWER, inside a fixed layout with five content blocks and three buttons. On view
 * creation the layout is inflated and bound, then scrolled to the top. Next the subclass
 * configures the buttons and fills the view from the stored object. Subclasses supply the title,
 * the population logic and the three click handlers, which the binding calls when the buttons are
 * tapped.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

/** @noinspection WeakerAccess*/
public abstract class AbstractObjectViewerFragment<V extends Serializable>
        extends BaseFragment {

    protected static final String EXTRA_OBJECT_VIEWER = "EXTRA_OBJECT_VIEWER";

    @BindView(R.id.operation_scroll_container) public ScrollView scrollView;

    @BindView(R.id.block_1) public ViewGroup block1;
    @BindView(R.id.block_2) public ViewGroup block2;
    @BindView(R.id.block_3) public ViewGroup block3;
    @BindView(R.id.block_4) public ViewGroup block4;
    @BindView(R.id.block_5) public ViewGroup block5;

    @BindView(R.id.btn_1) public TextView btn1;
    @BindView(R.id.btn_2) public TextView btn2;
    @BindView(R.id.btn_3) public TextView btn3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected abstract int getTitle();
    protected abstract void populateView(V object);

    protected abstract void setupButtons();
    @OnClick(R.id.btn_1)
    protected abstract void btn1Clicked();
    @OnClick(R.id.btn_2)
    protected abstract void btn2Clicked();
    @OnClick(R.id.btn_3)
    protected abstract void btn3Clicked();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_counterparty_view, container, false);
        ButterKnife.bind(this, view);
        scrollView.scrollTo(0,0);
        setupButtons();
        // The arguments must hold the object under EXTRA_OBJECT_VIEWER before the view is created,
        // since getStoredObject reads them without a null check.
        populateView(getStoredObject());

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setVisibilityFlags(3);
        }
    }

    @SuppressWarnings("unchecked")
    protected V getStoredObject() {
        // Unchecked cast: a stored object of another type surfaces as a ClassCastException only
        // where the caller uses it as V.
        return (V) getArguments().getSerializable(EXTRA_OBJECT_VIEWER);
    }
}

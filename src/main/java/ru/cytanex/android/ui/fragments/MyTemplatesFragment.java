/*
 * Shows the user's saved payment templates in a list and hands the chosen one to the host activity
 * for repeating. On attach it injects and attaches the presenter. When the view is created it asks
 * the presenter for templates, and the presenter answers through onReceiveResult or
 * onReceiveEmpty. A click copies the template's name into its payment and adds a template flag and
 * id to the default values from the arguments before calling the activity.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.ui.presenters.MyPaymentsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Template;

public class MyTemplatesFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<Template> mTemplates;
    /**
     * Host activity; the cast in onAttach throws ClassCastException if the activity does not
     * implement RepeatPaymentCallbacks, and the field is null after detach, which makes clicks do
     * nothing.
     */
    private RepeatPaymentCallbacks mCallbacks;

    @Inject
    public MyPaymentsPresenter _presenter;

    @BindView(R.id.list)
    public ListView paymentsTypeList;
    @BindView(R.id.empty)
    public TextView empty;

    public static MyTemplatesFragment newInstance(Bundle defaultValues) {
        Bundle arguments = new Bundle();
        arguments.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        MyTemplatesFragment fragment = new MyTemplatesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs only while the field is null, so a reattached fragment keeps the
        // presenter it already has.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        _presenter.attach(this);

        mCallbacks = (RepeatPaymentCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_payments, container, false);

        ButterKnife.bind(this, view);

        startRequest();

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbarView) {

        if (toolbarView != null) {
            toolbarView.setTitle(R.string.title_my_payments);
            toolbarView.setVisibilityFlags(3);
        }

    }

    @Override
    public void startRequest() {
        _presenter.loadTemplates(null);
    }

    public void onReceiveResult(List<Template> templates) {
        mTemplates = templates;

        UserTemplateAdapter adapter = new UserTemplateAdapter(this.getContext(), mTemplates);
        paymentsTypeList.setAdapter(adapter);
        paymentsTypeList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (mCallbacks != null) {
            // The position indexes mTemplates directly, so the adapter must show the templates in
            // the same order; the name is written into the template's own payment object.
            Template template = mTemplates.get(position);
            template.payment.name = template.name;

            // Uses the bundle given to newInstance, or a fresh one when that was null.
            Bundle values = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            if (values == null) {
                values = new Bundle();
            }
            values.putBoolean("EXTRA_MY_TEMPLATES", true);
            values.putString("EXTRA_TEMPLATE_ID", template.id);

            mCallbacks.onRepeatPayment(template.payment, values, false);
        }
    }

    public void onReceiveEmpty() {
        empty.setText(getString(R.string.payment_list_empty));
        empty.setVisibility(View.VISIBLE);
    }
}

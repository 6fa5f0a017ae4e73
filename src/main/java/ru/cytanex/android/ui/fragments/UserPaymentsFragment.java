/*
 * Lists the user's saved payment templates and hands the tapped one back to the host to repeat.
 * onCreateView binds the views and starts loading through UserPaymentsPresenter. The presenter
 * answers with onReceiveResult, which builds a UserTemplateAdapter over the returned templates, or
 * with onReceiveEmpty, which shows the empty text. A tap copies the template's name onto its
 * payment and passes it, with the default values from the arguments, to
 * RepeatPaymentCallbacks.onRepeatPayment.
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
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.http.PaymentTemplatesResponse;
import ru.cytanex.api.model.Template;

public class UserPaymentsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Inject
    public UserPaymentsPresenter _presenter;

    @BindView(R.id.list)
    public ListView paymentsTypeList;
    @BindView(R.id.empty)
    public TextView empty;

    private RepeatPaymentCallbacks mCallbacks;
    private List<Template> mTemplates;

    /**
     * Create new instance of fragment.
     */
    public static UserPaymentsFragment newInstance(Bundle defaultValues) {
        Bundle arguments = new Bundle();
        arguments.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
        UserPaymentsFragment instance = new UserPaymentsFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only once; on a later attach the existing presenter is reattached.
        if(_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        // The host activity must implement RepeatPaymentCallbacks, otherwise this cast throws
        // ClassCastException.
        mCallbacks = (RepeatPaymentCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with attach in onAttach; clearing mCallbacks makes taps do nothing while detached.
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bank_payments, container, false);
        ButterKnife.bind(this, v);
        // Loading starts each time the view is created, so every new view reloads the list.
        startRequest();
        return v;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_user_payments);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void startRequest() {
        _presenter.loadTemplates(null);
    }

    public void onReceiveResult(PaymentTemplatesResponse result)  {
        // mTemplates backs the adapter, and onItemClick indexes it by position, so both must refer
        // to the same list.
        mTemplates = result.templates;
        UserTemplateAdapter adapter = new UserTemplateAdapter(getContext(), mTemplates);
        paymentsTypeList.setAdapter(adapter);
        // The click listener is set only once data is present, so taps before the first result do
        // nothing.
        paymentsTypeList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCallbacks != null) {
            Template template = mTemplates.get(position);
            // This changes the payment object held in mTemplates itself, so the template name
            // stays on it afterwards.
            template.payment.name = template.name;
            // This is the bundle stored by newInstance, and it is null if null was passed there.
            Bundle bundle = getArguments().getBundle("EXTRA_DEFAULT_VALUES");
            mCallbacks.onRepeatPayment(template.payment, bundle, false);
        }
    }

    public void onReceiveEmpty()  {
        empty.setText(getString(R.string.payment_list_empty));
        empty.setVisibility(View.VISIBLE);
    }

}

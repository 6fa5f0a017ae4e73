/*
 * Shows one card's name, available balance and number above its transaction list. Buttons hand the
 * card to the host activity for requisites, statement or locking. The card comes from the static
 * sCard slot on attach. The presenter is attached and detached with the fragment, loading starts
 * in onActivityCreated, and results arrive in onReceivePayments. The top panel slides up as the
 * list scrolls, by at most its height minus the buttons row.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractCardTransactionAdapter2;
import ru.cytanex.android.ui.adapters.CardTransactionAdapter2;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Transaction;

public class CardViewFragment extends BaseFragment implements
                                                   AbstractCardTransactionAdapter2.Callbacks {
    @Inject
    public CardViewPresenter _presenter;
    @BindView(R.id.card_number)
    public TextView tvNumber;
    @BindView(R.id.card_name)
    public TextView tvName;
    @BindView(R.id.card_available)
    public CurrencyTextView tvAvail;
    @BindView(R.id.card_top_panel)
    public View panel;
    @BindView(R.id.card_operations_list)
    public RecyclerView list;
    @BindView(R.id.card_buttons)
    public View buttons;
    @BindView(R.id.card_lock)
    public TFButton btnLock;
    @BindView(R.id.empty)
    public TextView empty;

    /**
     * The host context cast at attach time; a host that does not implement Callbacks fails there
     * with a ClassCastException.
     */
    private Callbacks mCallbacks;
    private static Card sCard;

    private Card mCard;
    /**
     * Set after the first layout pass, so the panel is measured and the list padded only once per
     * view.
     */
    private boolean mGlobal = false;
    /**
     * Running sum of vertical scroll deltas since the view was created; it is reset for each new
     * view.
     */
    private int mScrolled = 0;
    /**
     * The farthest the panel may move upward; it stays zero until the first layout pass measures
     * the panel.
     */
    private int mMaxOffset;

    public static CardViewFragment newInstance(Card card) {
        sCard = card;
        return new CardViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        mCallbacks = (Callbacks) context;
        if (sCard != null) {
            mCard = sCard;
            sCard = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_card_view, container, false);
        ButterKnife.bind(this, view);
        mGlobal = false;
        mScrolled = 0;
        tvName.setText(mCard.name);
        Double amount = mCard.balance.amount;
        String code = mCard.balance.currency;
        tvAvail.setText(amount, code);
        tvNumber.setText(mCard.pan);
        // Locking is offered only when the card state is exactly "Open".
        if ("Open".equals(mCard.state)) {
            btnLock.setVisibility(View.VISIBLE);
        } else {
            btnLock.setVisibility(View.GONE);
        }

        // Once the panel is laid out, pad the list below it and remember how far it may slide up
        ViewTreeObserver observer = panel.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(() -> {
            // Later layout passes also call this listener, and mGlobal limits the work to the
            // first pass.
            if (!mGlobal) {
                mGlobal = true;
                mMaxOffset = panel.getHeight() - buttons.getHeight();
                // Top padding equal to the panel height stops the first row from starting under
                // the panel.
                list.setPadding(list.getPaddingLeft(), panel.getHeight(), list.getPaddingRight(), list.getPaddingBottom());
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With mMaxOffset 200, scrolling down 30 from rest gives mScrolled 30 and newValue
                // -30, which is inside both limits, so the panel moves to -30. Once mScrolled
                // reaches 200 the else branch pins the panel at -200. Scrolling back to the top
                // brings newValue to 0, and the else branch then sets -|mScrolled|, which is 0.
                mScrolled += dy;
                int _scrolled = Math.abs(mScrolled);
                float newValue = panel.getTranslationY() - dy;
                if (newValue < 0 && Math.abs(newValue) <= mMaxOffset && _scrolled < mMaxOffset) {
                    panel.setTranslationY(newValue);
                } else {
                    panel.setTranslationY(-(_scrolled > mMaxOffset ? mMaxOffset : _scrolled));
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists, which is after the view is built and the
        // presenter is attached.
        startRequest();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setVisibilityFlags(3);
            toolbar.setTitle(R.string.title_card_properties);
        }
    }

    @Override
    public void startRequest() {
        _presenter.loadTransactions(mCard);
    }

    @OnClick(R.id.card_requisites)
    public void onRequisitesClick() {
        if (mCallbacks != null) {
            mCallbacks.onCardRequisitesClick(mCard);
        }
    }

    @OnClick(R.id.card_statement)
    public void onStatementClick() {
        if (mCallbacks != null) {
            mCallbacks.onCardStatementClick(mCard);
        }
    }

    @OnClick(R.id.card_lock)
    public void onLockClick() {
        if (mCallbacks != null) {
            // Lock passes only the card id, unlike the other two actions, which pass the whole
            // card.
            mCallbacks.onCardLockClick(mCard.id);
        }
    }

    public void onReceivePayments(List<Transaction> transactions) {
        // An empty result shows the empty text but leaves any adapter already on the list.
        if (transactions == null || transactions.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            CardTransactionAdapter2 adapter = new CardTransactionAdapter2(getContext(), transactions);
            // The fragment receives item clicks, and its onItemClick ignores them.
            adapter.setCallbacks(this);
            list.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(Transaction transaction) {
    }

    /**
     * Implemented by the host activity; each method receives the card this fragment was shown for,
     * or that card's id.
     */
    public interface Callbacks {
        void onCardRequisitesClick(Card card);
        void onCardStatementClick(Card card);
        void onCardLockClick(String id);
    }
}

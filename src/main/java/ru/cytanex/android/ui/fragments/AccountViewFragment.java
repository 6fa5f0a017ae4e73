/*
 * Shows one account's properties (name, number, balance, IBAN, blockage and registry markers) and
 * a single action button whose role depends on the account's permissions. The account is passed
 * through a static slot that newInstance fills and onAttach empties, so newInstance must run
 * before the fragment attaches. onCreateView binds the views, fills them from that account and
 * then sets up the markers and the button. Every action forwards the account number, or an
 * argument Bundle built from it, to the hosting context, which must implement both callback
 * interfaces.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateArgsBuilder;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.model.Account;

public class AccountViewFragment extends BaseFragment {

  /**
   * Stores the account in the shared static slot rather than in fragment arguments; whichever
   * fragment attaches next takes it, and a second call before that attachment overwrites the first
   * account.
   */
  public static AccountViewFragment newInstance(Account account) {
    sAccount = account;
    return new AccountViewFragment();
  }

  @BindView(R.id.account_top_panel) public View panel;
  @BindView(R.id.account_buttons) public View buttons;
  @BindView(R.id.account_available_title) public TFTextView accountAvailableTitle;
  @BindView(R.id.account_available) public CurrencyTextView tvAvail;
  @BindView(R.id.account_name) public TextView tvName;
  @BindView(R.id.account_number) public TextView tvNumber;
  @BindView(R.id.account_iban) public TextView tvIban;
  @BindView(R.id.account_iban_title) public TextView tvIbanTitle;
  @BindView(R.id.account_pay) public TextView btnPay;
  @BindView(R.id.account_blockages_tv) public TextView tvAccountBlockages;
  @BindView(R.id.account_blockages_btn) public TFButton btnBlockages;
  @BindView(R.id.account_registry_tv) public TextView tvAccountRegistry;
  @BindView(R.id.account_registry_btn) public TFButton btnRegistry;
  @BindView(R.id.mainScroll) public NestedScrollView mainScroll;
  @BindView(R.id.account_info) public LinearLayout accountInfo;

  @Inject
  public DataManager _dataManager;

  /**
   * Hand-off slot between newInstance and onAttach; it is set back to null once copied, so only
   * one attach receives the account.
   */
  private static Account sAccount;

  private Account mAccount;
  private Callbacks mCallbacks;
  /**
   * Host callback for the top-up and own-transfer modes of the pay button; payment mode and the
   * other actions go through mCallbacks.
   */
  private StandardPaymentTemplateFragment.CorporatePaymentCallback mTwoCallbacks;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both casts throw ClassCastException unless the host context implements both interfaces.
    mCallbacks = (Callbacks) context;
    mTwoCallbacks = (StandardPaymentTemplateFragment.CorporatePaymentCallback) context;
    // The account is copied only when one is waiting, so an attach with an empty slot leaves
    // mAccount unchanged.
    if (sAccount != null) {
      mAccount = sAccount;
      sAccount = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_account_view, container, false);
    ButterKnife.bind(this, root);

    tvName.setText(mAccount.name);

    // cardAccount is a nullable Boolean. Only an explicit true hides the balance and its title;
    // null or false shows the balance in the account currency.
    if (mAccount.cardAccount != null  && mAccount.cardAccount) {
      tvAvail.setVisibility(View.GONE);
      accountAvailableTitle.setVisibility(View.GONE);
    }
    else {
      tvAvail.setText(mAccount.availableBalance, mAccount.currency);
    }

    tvNumber.setText(mAccount.number);
    // A null or empty IBAN hides the value and its title together. For example, iban "" sets both
    // to GONE, so the title never appears without a value.
    if (mAccount.iban != null && !TextUtils.isEmpty( mAccount.iban)) {
      tvIban.setText(mAccount.iban);
      tvIban.setVisibility(View.VISIBLE);
      tvIbanTitle.setVisibility(View.VISIBLE);
    }
    else {
      tvIban.setVisibility(View.GONE);
      tvIbanTitle.setVisibility(View.GONE);
    }

    setupBlockagesStatus();
    setupRegistryStatus();
    setupPayButton();

    return root;
  }

  private void setupBlockagesStatus() {
    if (mAccount.hasBlockage) {
      tvAccountBlockages.setVisibility(View.VISIBLE);
    }
    else {
      tvAccountBlockages.setVisibility(View.GONE);
    }
  }

  private void setupRegistryStatus() {
    if (mAccount.hasRegistry || mAccount.hasRegistry2) {
      tvAccountRegistry.setVisibility(View.VISIBLE);
    } else {
      tvAccountRegistry.setVisibility(View.GONE);
    }
  }

  /**
   * Picks at most one pay-button mode, by priority. Without allowedOperations the older flags
   * decide, with outgoing payment ahead of top-up. With allowedOperations the order is payment,
   * then own transfer, then top-up: payment false, selfPayment true and inpayment true gives
   * transfer mode. If nothing matches, the button keeps the text and visibility set in the layout.
   */
  private void setupPayButton() {
    Account.AllowedOperations ao = mAccount.allowedOperations;
    if (ao == null) {
      if (mAccount.allowOutPayments) {
        setupButtonForPayment();
      }
      else if(mAccount.allowInPayments) {
        setupButtonForInpayment();
      }
    }
    else {            //ao != null
      if (ao.payment) {
        setupButtonForPayment();
      }
      else if (ao.selfPayment) {
        setupButtonForTransfer();
      }
      else if (ao.inpayment) {
        setupButtonForInpayment();
      }
    }
  }

  /**
   * Top-up mode pre-fills this account as the payee of a transfer between own accounts.
   */
  private void setupButtonForInpayment() {
    btnPay.setText("Пополнить");
    btnPay.setVisibility(View.VISIBLE);
    btnPay.setOnClickListener(v -> {
            if (mTwoCallbacks != null) {
              Bundle bundle = new TemplateArgsBuilder().putPayee(mAccount.number).build();
              mTwoCallbacks.onMyselfTransfer(bundle);
            }
          });
  }

  /**
   * Same callback as top-up, but the account is pre-filled as the payer.
   */
  private void setupButtonForTransfer() {
    btnPay.setText("Перевод");
    btnPay.setVisibility(View.VISIBLE);
    btnPay.setOnClickListener(v -> {
            if (mTwoCallbacks != null) {
              Bundle bundle = new TemplateArgsBuilder().putPayer(mAccount.number).build();
              mTwoCallbacks.onMyselfTransfer(bundle);
            }
          });
  }

  /**
   * Pre-fills the account as the payer and routes through mCallbacks rather than the corporate
   * callback.
   */
  private void setupButtonForPayment() {
    btnPay.setText("Платеж");
    btnPay.setVisibility(View.VISIBLE);
    btnPay.setOnClickListener(v -> {
            if (mCallbacks != null) {
              Bundle bundle = new TemplateArgsBuilder().putPayer(mAccount.number).build();
              mCallbacks.onBankPaymentView(bundle);
            }
          });
  }

  @Override
  public void onUpdateToolbar(Toolbar toolbar) {
    if (toolbar != null) {
      toolbar.setVisibilityFlags(3);
      toolbar.setTitle(R.string.title_account_properties);
    }
  }

  /**
   * This handler and the four below pass only the account number; the host decides which screen to
   * open.
   */
  @OnClick(R.id.account_blockages_btn)
  public void onBlockagesClick() {
    if (mCallbacks != null) {
      mCallbacks.onAccountViewBlockages(mAccount.number);
    }
  }

  @OnClick(R.id.account_registry_btn)
  public void onRegistryClick() {
    if (mCallbacks != null) {
      mCallbacks.onAccountViewRegistryList(mAccount.number);
    }
  }

  @OnClick(R.id.account_requisites)
  public void onRequisitesClick() {
    if (mCallbacks != null) {
      mCallbacks.onAccountViewRequisites(mAccount.number);
    }
  }

  @OnClick(R.id.account_statement)
  public void onStatementClick() {
    if (mCallbacks != null) {
      mCallbacks.onAccountViewStatement(mAccount.number);
    }
  }

  @OnClick(R.id.account_operations)
  public void onAccountOperationsClick() {
    if (mCallbacks != null) {
      mCallbacks.onAccountViewOperations(mAccount.number);
    }
  }

  /**
   * Contract the hosting context must implement; onAttach casts the context to it.
   */
  public interface Callbacks {
    void onAccountViewRegistryList(String account);
    void onAccountViewBlockages(String account);
    void onAccountViewRequisites(String account);
    void onAccountViewStatement(String account);
    void onAccountViewOperations(String account);
    void onBankPaymentView(Bundle args);
  }
}

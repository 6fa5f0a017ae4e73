/*
 * Collects a phone number and passes it to PhoneRequestPresenter when the apply button is clicked.
 * The result starts as cancelled (0) and becomes OK (-1) only when onOperationSuccess runs, which
 * also finishes the screen.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;

public class PhoneRequestActivity extends BaseActivity {
  @Inject
  PhoneRequestPresenter _presenter;
  @BindView(R.id.phone_num)
  EditText phone;

  public static Intent getStartIntent(Context context) {
    Intent intent = new Intent(context, PhoneRequestActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    App.getPresenterComponent().inject(this);
    // The presenter is attached before the layout is inflated and the views are bound.
    this._presenter.attach(this);
    // 0 is Activity.RESULT_CANCELED, the result when the user leaves without success.
    this.setResult(0);
    this.setContentView(R.layout.activity_request_phone);
    // Binding must follow setContentView so the phone field and the click handler can find their
    // views.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.phone_apply})
  public void send_phone() {
    // Text is sent exactly as typed; no trimming or checking happens here.
    this._presenter.sendPhone(this.phone.getText().toString());
  }

  public void onOperationSuccess() {
    // -1 is Activity.RESULT_OK.
    this.setResult(-1);
    this.finish();
  }
}

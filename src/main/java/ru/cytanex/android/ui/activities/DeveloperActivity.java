package ru.cytanex.android.ui.activities;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.IsFrontApiError;

/**
 * Developer screen: points the app at another server and shows the saved log files (the newest
 * ".txt" in the external storage root, where DeveloperPresenter.saveLog writes them).
 */
public class DeveloperActivity extends BaseActivity {

  @Inject DeveloperPresenter _presenter;

  private EditText mEditUrl;
  private TextView mText;
  /** Text waiting for the storage permission before it can be saved. */
  private String mPendingText;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_developer);
    App.getPresenterComponent().inject(this);
    _presenter.attach(this);

    mEditUrl = findViewById(R.id.dev_base_url);
    mText = findViewById(R.id.dev_text);
    mEditUrl.setText(App.getConfig().BASE_URL);
    findViewById(R.id.dev_apply).setOnClickListener(v -> applyUrl());
    findViewById(R.id.dev_show_log).setOnClickListener(v -> showNewestLog());
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    _presenter.detach();
  }

  private void applyUrl() {
    Config config = App.getConfig();
    config.BASE_URL = mEditUrl.getText().toString().trim();
    _presenter.setConfig(config);
    mScreenStarter.startLandingActivity(this);
    finish();
  }

  private void showNewestLog() {
    File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".txt"));
    File newest = null;
    if (files != null) {
      for (File f : files) if (newest == null || f.lastModified() > newest.lastModified()) newest = f;
    }
    if (newest != null) {
      _presenter.showLog(newest);
    } else {
      List<IsFrontApiError> errors = new ArrayList<>();
      errors.add(new IsFrontApiError(getString(R.string.dev_no_logs)));
      onReceiveError(errors);
    }
  }

  /** Shows a log text that could not be saved yet; it is saved once the permission is granted. */
  public void setText(String text) {
    mPendingText = text;
    mText.setText(text);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (mPendingText != null
        && PermissionUtils.permissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions, grantResults)) {
      _presenter.saveLog(mPendingText);
      mPendingText = null;
    }
  }
}

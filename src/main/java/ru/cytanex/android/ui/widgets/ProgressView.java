/*
 * Shows a full-screen translucent dialog with the progress layout. It fades the content frame in
 * when the dialog is created and each time it starts. dismiss() only starts a fade-out, and the
 * dialog is really dismissed by that animation's end callback. Attaching a cancel listener marks
 * the dialog cancellable, but that flag is read only in onCreate.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class ProgressView extends Dialog {

    private View                content;
    /**
     * Read once in onCreate, which runs on the first show, so setOnCancelListener has to be called
     * before that to make the dialog cancellable.
     */
    private boolean             mCancellable = false;

    public ProgressView(Context context) {
        super(context, R.style.AppTheme_Translucent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.progress);

        setCancelable(mCancellable);
        ButterKnife.bind(this);

        // content is assigned only here, so onStart and dismiss depend on the dialog having been
        // created first.
        content = findViewById(android.R.id.content);

        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(300L).start();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fade the content in again each time the dialog is shown.
        content.setAlpha(0f);
        // Clearing the listener drops the one left by an earlier dismiss(); otherwise the end of
        // this fade-in would dismiss the dialog again.
        content.animate().alpha(1f).setDuration(300L).setListener(null).start();

        PowerManager powerManager = (PowerManager) getContext()
                .getSystemService(Context.POWER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isPower = powerManager.isPowerSaveMode();
        }
    }

    @Override
    public void dismiss() {
        content.animate().alpha(0f).setDuration(300L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ProgressView.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        }).start();
    }

    @Override
    public void onDetachedFromWindow() {
        content.animate().cancel();
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
        mCancellable = true;
    }


}

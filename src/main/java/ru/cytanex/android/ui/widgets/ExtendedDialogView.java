/*
 * Builds and shows a full-window custom dialog. Its title, message, image, edit field, up to two
 * buttons and item list each appear only when their setting is given. MessageDialogBuilder
 * collects the settings, creates the one dialog in its constructor and copies every setting onto
 * it in Build. The dialog reads them once in onCreate: it inflates the chosen layout, binds the
 * views, fills and reveals the matching parts and wires buttons and list rows to dismiss before
 * calling back. It then fades in a tinted background behind the content.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class ExtendedDialogView extends Dialog {

    /**
     * Called with the adapter position of the clicked row, after the dialog has already been
     * dismissed.
     */
    public interface OnListItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the edit field's text as it stands at the moment of the click, after the dialog has
     * been dismissed.
     */
    public interface OnPositiveButtonClickListener {
        void onClick(String editValue);
    }

    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    @BindView(R.id.dialog_title)
    public TextView textTitle;
    @BindView(R.id.dialog_image)
    public ImageView image;
    @BindView(R.id.dialog_message)
    public TextView textMessage;
    @BindView(R.id.dialog_edit)
    public EditText editField;
    @BindView(R.id.dialog_negative_button)
    public Button btnNegative;
    @BindView(R.id.dialog_positive_button)
    public Button btnPositive;
    @BindView(R.id.dialog_window)
    public LinearLayout llWindow;
    @BindView(R.id.dialog_buttons)
    public LinearLayout llButtons;
    @BindView(R.id.dialog_content)
    public LinearLayout llContent;
    @BindView(R.id.dialog_list)
    public ListView listItems;
    @BindView(R.id.but_space)
    public View butSpace;

    /**
     * Build copies these settings in, and only onCreate reads them; a null object value means the
     * setting was not given, so its view is left as the layout defines it.
     */
    private int mLayoutId;
    private String mTittle;
    private String mMessage;
    private String mNegativeText;
    private String mPositiveText;
    private OnNegativeButtonClickListener mCallbackNegative;
    private OnPositiveButtonClickListener mCallbackPositive;
    private String mEditText;
    private String mEditHint;
    private Integer mEditType;
    private Integer mEditLength;
    private BaseAdapter mListAdapter;
    private OnListItemClickListener mListListener;
    private Boolean mCancelable;
    private Boolean mCancelOnTouchOutside;
    private Integer mGravityMessageId;
    private Context mContext;
    private boolean mVisibleImage = true;

    /**
     * Private, so dialogs come only from MessageDialogBuilder, and Build must run before show for
     * these fields to hold the settings.
     */
    private ExtendedDialogView(Context context) {
        super(context);
    }

    /**
     * Dialog calls this once, when the dialog is first created, so every setting must be in place
     * before the first show; changing the fields later does not refill views that are already set
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The no-title feature must be requested before any content is added to the window, which
		// is why this comes before setContentView; requesting it afterwards throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutId);
        // Calls Dialog's own setCancelable, unboxing the Boolean; with the builder default of
        // false, a back press does not close the dialog.
        super.setCancelable(mCancelable);

        // Binding looks up views that setContentView has just inflated into the window, so it
        // cannot move above that call.
        ButterKnife.bind(this);

        // Each block below only shows views and their container. Apart from the image and the
        // spacer, no later step hides a view that an earlier one showed.
        if (this.mTittle != null) {
            textTitle.setText(this.mTittle);
            textTitle.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if (this.mMessage != null) {
            textMessage.setText(this.mMessage);
            textMessage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        // The image view is bound as optional, so a layout without it leaves this field null; when
        // it exists it is shown unless the builder turned it off.
        if (this.image != null) {
            this.image.setVisibility(mVisibleImage? View.VISIBLE: View.GONE);
        }
        if (this.mEditHint != null) {
            editField.setHint(mEditHint);
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        if (this.mEditText != null) {
            editField.setText(mEditText);
            editField.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
        // An input type on its own reveals the content container but not the edit field; the field
        // becomes visible only through a hint or preset text.
        if (this.mEditType != null) {
            editField.setInputType(mEditType);
            llContent.setVisibility(View.VISIBLE);
        }
        if (this.mEditLength != null) {
            // setFilters replaces every filter already on the field with this single cap; with a
            // limit of 10, for example, input stops at the tenth character.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(mEditLength);
            editField.setFilters(FilterArray);
            llContent.setVisibility(View.VISIBLE);
        }
        if (this.mNegativeText != null) {
            btnNegative.setText(mNegativeText);
            btnNegative.setVisibility(View.VISIBLE);
            // Dismissing first closes the dialog even when no callback is set, so a button with a
            // null callback simply closes.
            btnNegative.setOnClickListener(v -> {
                dismiss();
                if (mCallbackNegative != null) {
                    mCallbackNegative.onClick();
                }
            });
            llButtons.setVisibility(View.VISIBLE);
        }
        if (this.mPositiveText != null) {
            btnPositive.setText(mPositiveText);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(v -> {
                dismiss();
                if (mCallbackPositive != null) {
                    // The text is read at click time and is passed even when the edit field stayed
                    // hidden.
                    mCallbackPositive.onClick(editField.getText().toString());
                }
            });
            llButtons.setVisibility(View.VISIBLE);
        }
        if (this.butSpace != null) {
            // The spacer is shown only when both buttons are set; with only a positive button, for
            // example, it is gone. The spacer comes from a plain lookup and may be null.
            if (this.mNegativeText != null && this.mPositiveText != null) {
                butSpace.setVisibility(View.VISIBLE);
            } else {
                butSpace.setVisibility(View.GONE);
            }
        }
        if (mListAdapter != null) {
            listItems.setAdapter(mListAdapter);
            listItems.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (mListListener != null) {
                    mListListener.onItemClick(position);
                }
            });
            listItems.setVisibility(View.VISIBLE);
        }
        // Gravity is applied to the message view even when no message text was given.
        if (mGravityMessageId != null) {
            textMessage.setGravity(mGravityMessageId);
        }
        // Dialog.setCanceledOnTouchOutside(true) also makes a dialog cancelable, so true is passed
        // only when the dialog is already cancelable. With the builder defaults (false, true) this
        // passes false; after setCancelable(true) it passes true.
        setCanceledOnTouchOutside(mCancelable && mCancelOnTouchOutside);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a transparent window background, the content view's animated color below is the
        // only visible backdrop.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Fade in the dimming mask behind the dialog
        View v = findViewById(android.R.id.content);
        int color = ContextCompat.getColor(getContext(), R.color.dialog_mask);
        // Only the alpha channel is animated, from 0 up to the mask color's own alpha, while its
        // red, green and blue stay fixed; for a mask alpha of 128, the backdrop goes from clear to
        // 128 over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Color.alpha(color));
        valueAnimator.setTarget(v);
        valueAnimator.addUpdateListener(animation -> v.setBackgroundColor(
                Color.argb(((Integer) animation.getAnimatedValue()).intValue(),
                        Color.red(color), Color.green(color), Color.blue(color))));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Collects settings and copies them onto one dialog instance created in the constructor.
     * Default layout is R.layout.dialog; the dialog is not cancelable, and once made cancelable it
     * is also closed by an outside touch.
     */
    public static class MessageDialogBuilder {
        /**
         * Object fields stay null until their setter runs, and null tells onCreate to leave that
         * part of the layout untouched.
         */
        private Boolean mCancelable = false;
        private int mLayoutId = R.layout.dialog;
        private String mTittle;
        private String mMessage;
        private String mNegativeText;
        private String mPositiveText;
        private OnNegativeButtonClickListener mCallbackNegative;
        private OnPositiveButtonClickListener mCallbackPositive;
        private String mEditText;
        private String mEditHint;
        private Integer mEditType;
        private Integer mEditLength;
        private BaseAdapter mListAdapter;
        private OnListItemClickListener mListListener;
        private Boolean mCancelOnTouchOutside = true;
        private Integer mGravityMessageId;
        private Context cnt;
        /**
         * The single dialog made in the constructor; every Build call fills and returns this same
         * instance.
         */
        private ExtendedDialogView dlg;
        public boolean mVisibleImage = true;

        public MessageDialogBuilder (Context context) {
            cnt = context;
            dlg = new ExtendedDialogView(context);
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }
        public MessageDialogBuilder setGravityMessage(int gravity){
            this.mGravityMessageId = gravity;
            return this;
        }

        public MessageDialogBuilder setTitle(String title){
            this.mTittle = title;
            return this;
        }


        /**
         * The resource string is resolved at call time through the builder's context, not when the
         * dialog is shown; the other int overloads work the same way.
         */
        public MessageDialogBuilder setTitle(int stringId){
            return setTitle(cnt.getString(stringId));
        }

        public MessageDialogBuilder setVisibleImage(boolean visible){
            this.mVisibleImage = visible;
            return this;
        }
        /**
         * Writes the same field as setLayoutId, so whichever of the two is called last decides the
         * layout.
         */
        public MessageDialogBuilder setErrorDialog(){
            mLayoutId = R.layout.dialog_error;
            return this;
        }

        public MessageDialogBuilder setMessage(String message){
            this.mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int stringId){
            return setMessage(cnt.getString(stringId));
        }

        public MessageDialogBuilder setEditHint(String message){
            this.mEditHint = message;
            return this;
        }
        public MessageDialogBuilder setEditText(String message){
            this.mEditText = message;
            return this;
        }
        /**
         * Sets only the input type; unless setEditHint or setEditText is also called, the edit
         * field keeps the visibility its layout gives it.
         */
        public MessageDialogBuilder setEditInputType(int sourceType){
            this.mEditType = sourceType;
            return this;
        }
        public MessageDialogBuilder setEditMaxLength(int questionLength){
            this.mEditLength = questionLength;
            return this;
        }

        /**
         * The listener may be null, in which case a row click only dismisses the dialog.
         */
        public MessageDialogBuilder setListAdapter(BaseAdapter adapter, OnListItemClickListener listener){
            this.mListAdapter = adapter;
            this.mListListener = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String text, OnPositiveButtonClickListener callback){
            this.mPositiveText = text;
            this.mCallbackPositive = callback;
            return this;
        }
        public MessageDialogBuilder setPositiveButton(int stringId, OnPositiveButtonClickListener callback){
            return setPositiveButton(cnt.getString(stringId), callback);
        }

        /**
         * @param layoutId id лейаута
         * @return builder
         */
        public MessageDialogBuilder setLayoutId(int layoutId) {
            // The layout must contain every required id that ExtendedDialogView_ViewBinding looks
            // up, or binding fails in onCreate.
            mLayoutId = layoutId;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(String text, OnNegativeButtonClickListener callback){
            this.mNegativeText = text;
            this.mCallbackNegative = callback;
            return this;
        }
        public MessageDialogBuilder setNegativeButton(int stringId, OnNegativeButtonClickListener callback){
            return setNegativeButton(cnt.getString(stringId), callback);
        }
        /**
         * Writes the same fields as setNegativeButton, so the single button is the negative
         * button, and whichever of the two is called last wins.
         */
        public MessageDialogBuilder setSingleButton(String text, OnNegativeButtonClickListener callback){
            this.mCallbackNegative = callback;
            this.mNegativeText = text;
            return this;
        }
        public MessageDialogBuilder setSingleButton(int stringId, OnNegativeButtonClickListener callback){
            return setSingleButton(cnt.getString(stringId), callback);
        }

        /**
         * Counts only when setCancelable(true) is also given, and must not be null, because
         * onCreate unboxes it.
         */
        public MessageDialogBuilder setCanceledOnTouchOutside(Boolean NeedCancel){
            this.mCancelOnTouchOutside = NeedCancel;
            return this;
        }

        /**
         * Calling Build again after more setter calls overwrites the same dialog's fields; the
         * views change only if the dialog has not been created yet.
         */
        public ExtendedDialogView Build(){
            dlg.mCallbackNegative = this.mCallbackNegative;
            dlg.mCallbackPositive = this.mCallbackPositive;
            dlg.mCancelable = this.mCancelable;
            dlg.mEditHint = this.mEditHint;
            dlg.mEditLength = this.mEditLength;
            dlg.mEditText = this.mEditText;
            dlg.mEditType = this.mEditType;
            dlg.mListListener = this.mListListener;
            dlg.mMessage = this.mMessage;
            dlg.mNegativeText = this.mNegativeText;
            dlg.mPositiveText = this.mPositiveText;
            dlg.mTittle = this.mTittle;
            dlg.mListAdapter = this.mListAdapter;
            dlg.mLayoutId = this.mLayoutId;
            dlg.mCancelOnTouchOutside = this.mCancelOnTouchOutside;
            dlg.mGravityMessageId = this.mGravityMessageId;
            dlg.mVisibleImage = this.mVisibleImage;
            return dlg;
        }
    }

}

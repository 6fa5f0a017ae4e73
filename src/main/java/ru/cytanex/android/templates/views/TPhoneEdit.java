/*
 * Extends the text field for phone numbers. While focused the digits are shown unformatted, a
 * ten-digit number gaining a leading 7; on losing focus the text goes through
 * FormatUtils.formatPhoneNumber. getValue returns only digits, without the first digit of an
 * eleven-digit number. When the context implements both RequestPermissions and ActivityResult, a
 * contacts button is added: tapping it asks for READ_CONTACTS, a grant opens the phone contact
 * picker, and the chosen number is passed to setValue. The two request codes tell these callbacks
 * apart from other requests on the same context.
 */
package ru.cytanex.android.templates.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.activities.ActivityResult;
import ru.cytanex.android.ui.activities.RequestPermissions;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.TemplateField;

public class TPhoneEdit extends TEditText implements RequestPermissions.Listener, ActivityResult.Listener {

    private final static int REQUEST_CODE_PERMISSION = 23;
    private final static int REQUEST_CODE_PICK_CONTACT = 47;

    private final static int BUTTON_SIZE_DIP = 85;
    private final static int BUTTON_PADDING_DIP = 12;
    private final static int BUTTON_ICON_PADDING_DIP = 8;

    private final Context mContext;

    private Button mPickContactButton;

    public TPhoneEdit(Context context, TemplateModel model, TemplateViewBlock viewBlock, TemplateField field) {
        super(context, model, viewBlock, field);

        mContext = context;

        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // The updater is switched off while the text is rewritten below and switched back on
            // afterwards, so these setText calls happen with it disabled.
            mUpdater.setEnabled(false);

            String value = getValue();
            if (hasFocus) {
                // getValue has already dropped the first digit of an 11-digit number, so a field
                // holding 8 123 456-78-90 yields 1234567890 and is shown as 71234567890.
                if (value.length() == 10) {
                    value = "7" + value;
                    mEditText.setText(value);
                }
            } else {
                String formatted = FormatUtils.formatPhoneNumber(value);
                mEditText.setText(formatted);
            }

            mUpdater.setEnabled(true);
        });

        if (context instanceof RequestPermissions && context instanceof ActivityResult) {
            createPickContactButton(context);
        }
    }

    @Override
    public boolean setValue(String value) {
        // Null clears the field.
        if (value == null) {
            return super.setValue("");
        }

        value = value.replaceAll("\\D", "");

        // While focused the digits stay unformatted, matching what the focus listener shows during
        // editing.
        if (mEditText.hasFocus()) {
            return super.setValue(value);
        } else {
            return super.setValue(FormatUtils.formatPhoneNumber(value));
        }
    }

    @Override
    public String getValue() {
        //Remove all non-digits characters from value
        String value = super.getValue().replaceAll("\\D", "");

        if (value.length() == 11) {
            //Phone length equals 11: remove the leading digit
            value = value.substring(1);
        }

        return value;
    }

    @Override
    public void setUserInteractionEnabled(boolean areFieldsEnabled) {
        super.setUserInteractionEnabled(areFieldsEnabled);

        // The button exists only for a context supporting permissions and activity results, so it
        // may be null here; INVISIBLE keeps its space in the row.
        if (mPickContactButton != null) {
            mPickContactButton.setVisibility(areFieldsEnabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void createPickContactButton(Context context) {
        Button button = mPickContactButton = new Button(
                new ContextThemeWrapper(context, R.style.ActionButton), null, R.style.ActionButton
        );

        // Sizes are in dp scaled by screen density: at density 2.0 the button is 170 px tall, with
        // 24 px side padding and 16 px between icon and text.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.round(BUTTON_SIZE_DIP * density));
        layoutParams.weight = 1.0f;
        layoutParams.gravity = Gravity.RIGHT;
        button.setLayoutParams(layoutParams);

        Drawable icon = getContext().getResources().getDrawable(R.drawable.directory);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        button.setCompoundDrawablePadding(Math.round(BUTTON_ICON_PADDING_DIP * density));

        button.setText(R.string.phone_edit_search_text);
        button.setTypeface(TypefacesImpl.REGULAR);

        // Inserted at index 0, before the layout's own children.
        root.addView(button, 0);
        button.setPadding(Math.round(BUTTON_PADDING_DIP * density),
                0,
                Math.round(BUTTON_PADDING_DIP * density),
                0);
        // The view passes itself as listener, so the answer arrives in onRequestPermissionsResult
        // below.
        button.setOnClickListener(v -> ((RequestPermissions) context).requestPermissions(
                REQUEST_CODE_PERMISSION,
                new String[]{Manifest.permission.READ_CONTACTS},
                this)
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the first grant result is checked, matching the single permission requested.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);

                // Limiting the type to phone entries makes the picker return a phone row, whose
                // NUMBER column is read in onActivityResult.
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                ((ActivityResult) mContext).startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT, this);
            } else {
                Toast.makeText(mContext, R.string.error_permission_read_contacts, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == REQUEST_CODE_PICK_CONTACT
                && resultCode == Activity.RESULT_OK) {
            Cursor cursor = getContext().getContentResolver().query(result.getData(), null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int number = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    // getColumnIndex gives -1 when the returned row has no NUMBER column, and the
                    // field is then left unchanged.
                    if (number != -1) {
                        // setValue keeps only the digits and formats them unless the field has
                        // focus.
                        setValue(cursor.getString(number));
                    }
                }
                cursor.close();
            }
        }
    }
}

/*
 * Runs the customer-message form. loadTemplate zips the message categories with the customer's
 * accounts and keeps the accounts in a field that filterAccounts later narrows by number prefix.
 * Attachments are checked by MIME type or file name extension and then read from their Uri on an
 * io thread into Base64 text. Messages are created through _client and deleted through _jsonApi,
 * and creating one returns the document to sign. Each request is registered through
 * addSubscription and delivers on the main thread, and each success handler does nothing when no
 * view is attached.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.CreateMessageFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.MessageAttachment;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

/**
 * Представитель для {@link CreateMessageFragment}: the categories and accounts of the form, the
 * attachments (read from their Uri and sent base64-encoded within the message), creating and
 * deleting the message.
 */
public class CreateMessagePresenter extends Presenter<CreateMessageFragment> {

    /** The limit of all attachments of one message together, in bytes. */
    private static final int MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Held in lowercase and compared against lowercased extensions, taken from file names in
     * verifyFileExtensions and from MimeTypeMap in checkMimeType.
     */
    private static final List<String> ALLOWED_EXTENSIONS = Arrays.asList(
            "pdf", "txt", "rtf", "doc", "docx", "xls", "xlsx", "odt", "ods", "csv", "xml", "jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff", "zip", "rar", "7z");

    /**
     * _client loads categories and creates messages, _jsonApi only deletes them, _dataManager
     * supplies the accounts through getOrLoadAccounts and _sharedPrefs the sign type.
     */
    private final IsFrontApi _client;
    private final DataManager _dataManager;
    private final SharedPrefs _sharedPrefs;
    private final JsonApi _jsonApi;

    /** All the customer's accounts; filterAccounts picks from them. */
    private List<Account> accounts = new ArrayList<>();

    @Inject
    public CreateMessagePresenter(IsFrontApi client, DataManager dataManager, SharedPrefs sharedPrefs, JsonApi jsonApi) {
        this._client = client;
        this._dataManager = dataManager;
        this._sharedPrefs = sharedPrefs;
        this._jsonApi = jsonApi;
    }

    /**
     * Loads the categories and the accounts. The data of an existing or prefilled message picks the
     * category (by id, else by name) and the account (by number); without them none is chosen.
     */
    public void loadTemplate(Bundle data) {
        showProgress();
        // zip combines the first result of both requests and fails the whole load if either fails.
        // Null lists become empty ones, so the loops below never meet null.
        addSubscription(Observable.zip(_client.customerMessageCategories(), _dataManager.getOrLoadAccounts(), (categories, accountList) -> {
                    accounts = accountList == null ? new ArrayList<>() : accountList;
                    return categories == null ? new ArrayList<CustomerMessageCategory>() : categories;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    CreateMessageFragment view = getView();
                    if (view == null) return;
                    CustomerMessageCategory defaultCategory = null;
                    Account defaultAccount = null;
                    if (data != null) {
                        String categoryId = data.getString(CreateMessageFragment.EXTRA_MESSAGE_CATEGORY_ID);
                        String categoryName = data.getString(CreateMessageFragment.EXTRA_MESSAGE_CATEGORY_NAME);
                        String account = data.getString(CreateMessageFragment.EXTRA_MESSAGE_ACCOUNT);
                        for (CustomerMessageCategory category : categories) {
                            // When an id is given it decides alone; otherwise the name is matched
                            // ignoring case, so id null with name "cards" picks a category named
                            // "Cards". When an id matches nothing, no category is chosen, even if
                            // the name would match.
                            if (categoryId != null ? categoryId.equals(category.id) : categoryName != null && categoryName.equalsIgnoreCase(category.name)) {
                                defaultCategory = category;
                                break;
                            }
                        }
                        for (Account a : accounts) {
                            // Only an exact number match chooses an account, and a missing account
                            // in the data leaves none chosen.
                            if (account != null && account.equals(a.number)) {
                                defaultAccount = a;
                                break;
                            }
                        }
                    }
                    view.hideProgress();
                    view.onTemplateLoaded(accounts, categories, defaultAccount, defaultCategory);
                }, getErrorHandler()));
    }

    /**
     * The accounts a category is about. Its types are the balance accounts (the leading digits of
     * the number); a category with no types takes every account.
     */
    public void filterAccounts(List<String> accountTypes) {
        CreateMessageFragment view = getView();
        if (view == null) return;
        // Null or empty types mean no filter, and the view gets a copy, so it can't change the
        // stored list.
        if (accountTypes == null || accountTypes.isEmpty()) {
            view.onAccountsFiltered(new ArrayList<>(accounts));
            return;
        }
        // An account passes when its number starts with any non-null type. With types 408 and 423,
        // the numbers 40817... and 42301... stay and 30101... goes, and an account without a
        // number is always dropped.
        view.onAccountsFiltered(I.of(accounts)
                .filter(a -> a.number != null && I.of(accountTypes).contains(t -> t != null && a.number.startsWith(t)))
                .toList());
    }

    /**
     * Sends the message (a new one, or the editable one under its id); the answer is the document
     * to sign.
     */
    public void createCustomerMessage(CustomerMessage message) {
        addSubscription(_client.createCustomerMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                    CreateMessageFragment view = getView();
                    if (view == null) return;
                    view.hideProgress();
                    view.onMessageCreated(document);
                }, getErrorHandler()));
    }

    /**
     * Deletes an editable message, the way the list does it.
     */
    public void deleteMessage(String messageId) {
        PetitionsSaveRequest request = new PetitionsSaveRequest();
        request.itemCode = "customer_message";
        request.petitionId = messageId;
        addSubscription(_jsonApi.deletePetition(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    CreateMessageFragment view = getView();
                    if (view != null) view.onMessageRemoved();
                }, getErrorHandler()));
    }

    /**
     * Reads the picked file and hands it to the form as an attachment.
     */
    public void addAttachmentFromUri(Uri uri, String mimeType) {
        Context context = getAppContext();
        if (context == null) return;
        // Only the application context is captured by the background read.
        Context app = context.getApplicationContext();
        // fromCallable defers the read until subscription, so it runs on the io scheduler. Any
        // exception, including a stream that can't be opened, ends in attachmentError with one
        // generic message.
        addSubscription(Observable.fromCallable(() -> {
                    MessageAttachment attachment = new MessageAttachment();
                    attachment.filename = UriUtils.getResourceName(app, uri);
                    attachment.mimeType = mimeType;
                    try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                        // openInputStream can return null, and that case is sent down the same
                        // error path as a missing file.
                        if (in == null) throw new java.io.FileNotFoundException(uri.toString());
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                        // size is the raw byte count, before Base64 makes the text about a third
                        // longer, so 3000 bytes become 4000 characters; NO_WRAP keeps line breaks
                        // out of the text.
                        attachment.size = out.size();
                        attachment.content = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                    }
                    return attachment;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attachment -> {
                    CreateMessageFragment view = getView();
                    if (view == null) return;
                    view.hideProgress();
                    view.onAttachmentAdded(attachment);
                }, throwable -> attachmentError()));
    }

    /**
     * The type the file picker offers; the file's own type is checked after the pick.
     */
    public String getAllowedMimeType() {
        return "*/*";
    }

    /**
     * Accepts any image/ or text/ type, any type whose extension from MimeTypeMap is in the
     * allowed list, and PDF or ZIP by name, while null or empty is refused. For example,
     * application/msword passes when the map gives doc for it.
     */
    public boolean checkMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) return false;
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return mimeType.startsWith("image/") || mimeType.startsWith("text/")
                || (extension != null && ALLOWED_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT)))
                || mimeType.equals("application/pdf") || mimeType.equals("application/zip");
    }

    /**
     * The file name must end in an allowed extension; a refusal is reported here.
     */
    public boolean verifyFileExtensions(Uri uri) {
        // Without a context or name, or without a dot, the file is refused. "report.PDF" passes as
        // pdf, while "archive", "photo.heic" and "file." fail.
        Context context = getAppContext();
        String name = context == null ? null : UriUtils.getResourceName(context, uri);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0 && ALLOWED_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
            return true;
        }
        attachmentError();
        return false;
    }

    public int getMaxFileSize() {
        return MAX_FILE_SIZE;
    }

    public String getSignType() {
        return _sharedPrefs.getSignType();
    }

    /**
     * Used by both the read failure and the extension check: it hides the progress and reports one
     * localized error through the view's usual error callback.
     */
    private void attachmentError() {
        CreateMessageFragment view = getView();
        if (view == null) return;
        view.hideProgress();
        List<IsFrontApiError> errors = new ArrayList<>();
        errors.add(new IsFrontApiError(view.getString(R.string.create_message_attachments_error)));
        view.onReceiveError(errors);
    }
}

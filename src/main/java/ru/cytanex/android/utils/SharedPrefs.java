/*
 * Wraps one private SharedPreferences file in typed getters and setters for app settings. These
 * cover the install id, auth and push tokens, login-mode flags, session duration, menu state,
 * call-centre contacts and mobile signing status. Every setter writes with apply(), which updates
 * the in-memory copy at once and writes to disk in the background. Getters return a fixed default
 * for a missing key. getInstallId creates and stores a random UUID on its first call. Switching
 * mobile signing activation or trust off also resets the signing type to "sms".
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Each value is stored under one of the constant key strings below; changing a key's value leaves
 * data saved under the old key unreachable.
 */
@SuppressWarnings("ConstantConditions")
public class SharedPrefs {

    /**
     * Returned by getSessionDuration when no duration has been stored.
     */
    public static final int INVALID_SESSION_DURATION = -1;
    /**
     * Name of the preferences file; every instance opens the same file, so they all see the same
     * values.
     */
    private static final String PREF_NAME = "PREF_NAME";
    private static final String INSTALL_ID = "INSTALL_ID";
    private static final String PUSH_TOKEN = "PUSH_TOKEN";

    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String SHOULD_UPDATE_PUSH_REGISTRATION = "should_update_push_registration";
    private static final String NEED_RECREATE_FP = "NEED_RECREATE_FP";
    private static final String IS_SUB_LOGIN = "IS_SUB_LOGIN";
    private static final String IS_PIN_AUTH = "IS_PIN_AUTH";
    private static final String IS_FIRST_SUCCESS_AUTH = "IS_FIRST_SUCCESS_AUTH";
    private static final String IS_FING_AUTH = "IS_FING_AUTH";
    private static final String SESSION_DURATION = "SESSION_DURATION";
    private static final String USER_LOGIN = "USER_LOGIN";
    private static final String MENU_STATE = "MENU_STATE";
    private static final String LAST_USER_ID = "LAST_USER_ID";
    private static final String CALL_CENTER_EMAIL = "CALL_CENTER_EMAIL";
    private static final String CALL_CENTER_PHONE = "CALL_CENTER_PHONE";
    private static final String MOBILE_SIGN_ACTIVATED = "MOBILE_SIGN_ACTIVATED";
    private static final String MOBILE_SIGN_TRUSTED = "MOBILE_SIGN_TRUSTED";
    private static final String MOBILE_SIGN_SUSPENDED = "MOBILE_SIGN_SUSPENDED";
    private static final String SIGN_TYPE = "SIGN_TYPE";
    private final SharedPreferences sharedPreferences;

    public SharedPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Generates and saves a UUID the first time, so later calls return the same id until clear()
     * or putInstallId replaces it.
     */
    public String getInstallId() {
        String id = sharedPreferences.getString(INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            putInstallId(id);
        }
        return id;
    }

    public void putInstallId(String id) {
        sharedPreferences.edit().putString(INSTALL_ID, id).apply();
    }

    public String getAuthToken() {
        return sharedPreferences.getString(AUTH_TOKEN, null);
    }

    public void putAuthToken(String authToken) {
        sharedPreferences.edit().putString(AUTH_TOKEN, authToken).apply();
    }

    /**
     * Defaults to true, so a fresh install or a cleared store is treated as needing push
     * registration.
     */
    public boolean shouldUpdatePushRegistration() {
        return sharedPreferences.getBoolean(SHOULD_UPDATE_PUSH_REGISTRATION, true);
    }

    public void setShouldUpdatePushRegistration(boolean value) {
        sharedPreferences.edit().putBoolean(SHOULD_UPDATE_PUSH_REGISTRATION, value).apply();
    }

    public String getPushToken() {
        return sharedPreferences.getString(PUSH_TOKEN, null);
    }

    /**
     * Null removes the key, so getPushToken returns null again; the contains check skips the edit
     * when nothing is stored.
     */
    public void putPushToken(String pushToken) {
        if (pushToken == null) {
            if (sharedPreferences.contains(PUSH_TOKEN)) {
                sharedPreferences.edit().remove(PUSH_TOKEN).apply();
            }
        } else {
            sharedPreferences.edit().putString(PUSH_TOKEN, pushToken).apply();
        }
    }

    public boolean isNeededRecreate() {
        return sharedPreferences.getBoolean(NEED_RECREATE_FP, false);
    }

    public void setNeedRecreate(boolean value) {
        sharedPreferences.edit().putBoolean(NEED_RECREATE_FP, value).apply();
    }

    public boolean subLogin() {
        return sharedPreferences.getBoolean(IS_SUB_LOGIN, false);
    }

    public void putSubLogin(boolean value) {
        sharedPreferences.edit().putBoolean(IS_SUB_LOGIN, value).apply();
    }

    public boolean pinAuth() {
        return sharedPreferences.getBoolean(IS_PIN_AUTH, false);
    }

    public void putPinAuth(boolean value) {
        sharedPreferences.edit().putBoolean(IS_PIN_AUTH, value).apply();
    }

    public boolean firstSuccessAuth() {
        return sharedPreferences.getBoolean(IS_FIRST_SUCCESS_AUTH, false);
    }

    public void putFirstSuccessAuth(boolean value) {
        sharedPreferences.edit().putBoolean(IS_FIRST_SUCCESS_AUTH, value).apply();
    }

    public String getLogin() {
        return sharedPreferences.getString(USER_LOGIN, null);
    }

    public void putLogin(String login) {
        sharedPreferences.edit().putString(USER_LOGIN, login).apply();
    }

    public boolean fingAuth() {
        return sharedPreferences.getBoolean(IS_FING_AUTH, false);
    }

    public void putFingAuth(boolean value) {
        sharedPreferences.edit().putBoolean(IS_FING_AUTH, value).apply();
    }

    /**
     * Returns INVALID_SESSION_DURATION when no duration was ever stored.
     */
    public int getSessionDuration() {
        return sharedPreferences.getInt(SESSION_DURATION, INVALID_SESSION_DURATION);
    }

    public void putSessionDuration(int duration) {
        sharedPreferences.edit().putInt(SESSION_DURATION, duration).apply();
    }

    public void putMenuState(int state) {
        sharedPreferences.edit().putInt(MENU_STATE, state).apply();
    }

    /**
     * Returns 15 when no menu state has been stored.
     */
    public int getMenuState() {
        return sharedPreferences.getInt(MENU_STATE, 15);
    }

    /**
     * Removes every key, including the install id, so the next getInstallId call generates a new
     * UUID.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public String getLastUserId() {
        return sharedPreferences.getString(LAST_USER_ID, null);
    }

    public void putLastUserId(String id) {
        sharedPreferences.edit()
                .putString(LAST_USER_ID, id)
                .apply();
    }

    public String getCallCenterEmail() {
        return sharedPreferences.getString(CALL_CENTER_EMAIL, null);
    }

    public void setCallCenterEmail(String email) {
        sharedPreferences.edit().putString(CALL_CENTER_EMAIL, email).apply();
    }

    public String getCallCenterPhone() {
        return sharedPreferences.getString(CALL_CENTER_PHONE, null);
    }

    public void setCallCenterPhone(String phone) {
        sharedPreferences.edit().putString(CALL_CENTER_PHONE, phone).apply();
    }

    /**
     * The Boolean is unboxed, so null throws a NullPointerException. A false value first stores
     * "sms" as the sign type in a separate edit, then the flag.
     */
    public void setMobileSignActivated(Boolean enabled) {
        if (!enabled) {
            setSignType("sms");
        }
        sharedPreferences.edit().putBoolean(MOBILE_SIGN_ACTIVATED, enabled).apply();
    }

    public boolean getMobileSignActivated() {
        return sharedPreferences.getBoolean(MOBILE_SIGN_ACTIVATED, false);
    }

    public void setMobileSignTrusted(Boolean enabled) {
        if (!enabled) {
            setSignType("sms");
        }
        sharedPreferences.edit().putBoolean(MOBILE_SIGN_TRUSTED, enabled).apply();
    }

    public boolean getMobileSignTrusted() {
        return sharedPreferences.getBoolean(MOBILE_SIGN_TRUSTED, false);
    }

    /**
     * Unlike activation and trust, suspending does not touch the sign type.
     */
    public void setMobileSignSuspended(Boolean enabled) {
        sharedPreferences.edit().putBoolean(MOBILE_SIGN_SUSPENDED, enabled).apply();
    }

    public boolean getMobileSignSuspended() {
        return sharedPreferences.getBoolean(MOBILE_SIGN_SUSPENDED, false);
    }

    public void setSignType(String type) {
        sharedPreferences.edit().putString(SIGN_TYPE, type).apply();
    }

    /**
     * Defaults to "sms" when no type has been stored.
     */
    public String getSignType() {
        return sharedPreferences.getString(SIGN_TYPE, "sms");
    }
}

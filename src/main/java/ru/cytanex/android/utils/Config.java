package ru.cytanex.android.utils;

import okhttp3.OkHttpClient;

import ru.cytanex.android.App;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;

/**
 * The application's settings. The fields start with the values the app ships with; the MP_* and
 * PARAM* values are replaced by the bank's configuration parameters once the splash screen has
 * loaded them (SplashScreenPresenter), and the login flags as the user logs in.
 */
public class Config {
    /** Endpoint of the bank's XML API; the JSON API is the same host without "api_xml/". */
    public String BASE_URL = "https://api.bank.example:1443/api_xml/";
    public String APPLICATION_ID = "mobile.android";
    /** The demo bank: its own address and application id, entered with the demo login. */
    public String DEMO_ADDRESS = "https://demo.bank.example:1443/api_xml/";
    public String DEMO_APPLICATION_ID = "mobile.android.demo";
    public String DEMO_LOGIN = "demo";
    public String DEMO_PASSWORD = "demo";
    /** Pre-fills the SMS code dialog with a test code. */
    public boolean TEST_MODE = false;
    /** True while the user is logged in by login and password, false after an API (phone) login. */
    public boolean IF_ISFRONT_LOGIN = true;
    /** True while these are the settings shipped with the app. */
    public boolean LOCAL = true;
    /**
     * Upper bounds (hours + minutes / 100) of the parts of the day the toolbar greets by: night,
     * morning, day, evening (two entries), night.
     */
    public float[] DAY_PERIOD = {4.59f, 11.59f, 17.59f, 20.59f, 22.59f, 23.59f};

    public String MP_CALLCENTER_PHONE = "";
    public String MP_CALLCENTER_EMAIL = "";
    public String MP_TERMS_AND_DOCUMENTS = "";
    /** VAT rate offered in payment purposes, two decimals with a dot. */
    public String MP_DEFAULT_NDS = "20.00";
    public int MP_SIGN_MAX_ATTEMPTS = 3;
    public String PARAM_SAFITY_RULES_URL = "";
    public boolean PARAMS_LIMITED_ROLES_AVAILABLE = false;

    /** Seconds between keep-alive pings of the session. */
    private static final int PING_INTERVAL = 25;
    /** Seconds of inactivity before logout unless the user chose another duration in the settings. */
    private static final int INACTION_TIME = 180;

    /**
     * Emits the application's config once the base settings are in force: the bank API points at
     * BASE_URL (a demo login earlier in this process may have moved it) and the session manager runs
     * with the ping interval and the inactivity time the user chose. The settings ship with the app,
     * so no download is made.
     */
    public static Observable<Config> load(OkHttpClient client, SharedPrefs prefs,
                                          SessionManager sessionManager, IsFrontApi api) {
        return Observable.fromCallable(() -> {
            Config config = App.getConfig();
            api.setEndpoint(config.BASE_URL);
            int inaction = prefs.getSessionDuration();
            if (inaction == SharedPrefs.INVALID_SESSION_DURATION) inaction = INACTION_TIME;
            sessionManager.setIntervals(PING_INTERVAL, inaction);
            return config;
        });
    }
}

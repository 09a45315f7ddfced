package com.garlaro.app;

/**
 * Single source of truth for app-wide constants.
 *
 * To switch environment, just edit IS_DEBUG_MODE and rebuild the APK.
 *  - IS_DEBUG_MODE = true  -> uses LOCAL_DEV_URL
 *  - IS_DEBUG_MODE = false -> uses PRODUCTION_URL
 */
public final class AppConfig {

    private AppConfig() {
        // Utility class; not meant to be instantiated.
    }

    /**
     * Flip this to true to point the app at a local server (10.0.2.2 maps
     * to the host machine's localhost when running in the Android emulator).
     */
    public static final boolean IS_DEBUG_MODE = false;

    /** Local development URL. */
    public static final String LOCAL_DEV_URL = "http://10.0.2.2/bbiv2.1/";

    /** Production URL. */
    public static final String PRODUCTION_URL = "https://invoice-service.example/";

    /** Returns the correct base URL based on IS_DEBUG_MODE. */
    public static String getBaseUrl() {
        // Both URLs end in a slash, so relative paths are appended to the result without a leading
        // slash. The constant condition fixes the choice at build time.
        return IS_DEBUG_MODE ? LOCAL_DEV_URL : PRODUCTION_URL;
    }

    // ---------------------------------------------------------------------
    // General app constants
    // ---------------------------------------------------------------------

    /** How long the splash screen stays on screen, in milliseconds. */
    public static final int SPLASH_DURATION_MS = 1800;

    /**
     * Time window (ms) used for the "press back twice to exit" behavior.
     * Change this to e.g. 3000 for 3 seconds, 1500 for 1.5 seconds, etc.
     */
    public static final int DOUBLE_BACK_DELAY_MS = 2000;

    /**
     * Suffix appended to the standard Android WebView user-agent so the
     * backend can tell the request is coming from the app instead of a
     * regular mobile browser.
     */
    public static final String USER_AGENT_SUFFIX = " GarlaRoApp/1.0 (Android)";

    /**
     * Support contact targets.
     * Both point at the same number (digits only).
     */
    public static final String SUPPORT_PHONE    = "5550001234";
    /**
     * Kept separate from SUPPORT_PHONE so the call and chat targets can differ later; the value
     * has no plus sign or separators.
     */
    public static final String SUPPORT_WHATSAPP = "5550001234";
}

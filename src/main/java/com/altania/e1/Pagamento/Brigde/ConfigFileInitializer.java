/*
 * Startup initializer that stores the Context it receives in ConfigFile.context and returns a new
 * ConfigFile, which later ConfigFile constructions depend on.
 */
package com.altania.e1.Pagamento.Brigde;

import android.content.Context;
import android.util.Log;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public final class ConfigFileInitializer implements Initializer<ConfigFile> {

    private static final String TAG = "ConfigFileInitializer";

    /**
     * Static, so only the first create call in the process assigns the context; later calls log an
     * error and return null.
     */
    private static boolean initialized = false;

    @Override
    public ConfigFile create(Context context) {
        if (initialized) {
            Log.e(TAG, "Class already initialized!");
            return null;
        }
        Log.d(TAG, "Initializing class...");
        ConfigFile.context = context;
        Log.d(TAG, "Successfully initialized");
        initialized = true;
        return new ConfigFile();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}

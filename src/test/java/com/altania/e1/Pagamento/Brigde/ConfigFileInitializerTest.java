/*
 * Checks that starting androidx.startup's InitializationProvider runs ConfigFileInitializer, which
 * stores the application Context in ConfigFile.context, and that ConfigFile then reads the values
 * written to its SharedPreferences file. Before each test, the initializer's private static flag
 * is cleared by reflection and the context is set to null, as in a fresh process.
 */
package com.altania.e1.Pagamento.Brigde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileInitializerTest {

    @Before
    public void novoProcesso() throws Exception {
        // A new process: the initializer's one-per-process flag starts cleared.
        Field f = ConfigFileInitializer.class.getDeclaredField("initialized");
        // The field is private and static, so it is made accessible and written with a null
        // target.
        f.setAccessible(true);
        f.setBoolean(null, false);
        ConfigFile.context = null;
    }

    @Test
    public void inicioDoAppDaOContextoEOConfigFileLeOQueFoiGravado() {
        Context app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's startup provider at the app's start; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.fenvotec.sammi_gov2.androidx-startup");
        // The stored context must be the application instance itself.
        assertSame(app, ConfigFile.context);

        // Nothing has been written yet, so readConfigs returns false.
        assertFalse(new ConfigFile().readConfigs());

        app.getSharedPreferences(ConfigFile.PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
                .putString("ipTerminal", "127.0.0.1").putInt("portaTransacao", 60906)
                .putBoolean("senhaHabilitada", true).commit();
        ConfigFile config = new ConfigFile();
        assertTrue(config.readConfigs());
        assertEquals("127.0.0.1", config.getIpTerminal());
        assertEquals(60906, config.getPortaTransacao());
        // Keys that were never written keep their defaults: -1 for portaStatus and the string
        // "null" for senha.
        assertEquals(-1, config.getPortaStatus());
        assertEquals("null", config.getSenha());
        assertTrue(config.isSenhaHabilitada());

        // Calling create directly returns null, so the initializer provides no object of its own.
        assertNull(new ConfigFileInitializer().create(app));
    }
}

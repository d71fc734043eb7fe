package com.teltalia.android.tve.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.teltalia.android.tve.models.AuthenticationData;
import com.teltalia.whitelabel.lib.AppHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The kept sign-in is readable only as written, on the device that wrote it.
 */
public class SecureAuthenticationDataStorageTest extends AppHost
{
    @Test
    public void tamperedOrMovedSignInCannotBeRead() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, AuthenticationData> signedIn = new HashMap<>();
        signedIn.put("riverside", new AuthenticationData("riverside", 1700000000000L));
        SecureAuthenticationDataStorage.save(signedIn, app);
        assertEquals(Collections.singleton("riverside"), SecureAuthenticationDataStorage.load(app).keySet());

        File file = new File(app.getFilesDir(), "tve.enc");
        for (File candidate : app.getDataDir().listFiles())
        {
            file = candidate.getName().endsWith("tve.enc") ? candidate : file;
        }
        String kept = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse("no plain text kept", kept.contains("riverside"));

        // One bit changed in the cipher text, the MAC, or the IV (which would turn "riverside" into
        // "siverside" if read unchecked).
        for (String[] change : new String[][] {{"cipherText", "5"}, {"mac", "0"}, {"iv", "2"}})
        {
            JsonObject stored = JsonParser.parseString(kept).getAsJsonObject();
            JsonArray bytes = stored.getAsJsonArray(change[0]);
            int at = Integer.parseInt(change[1]);
            bytes.set(at, new JsonPrimitive(bytes.get(at).getAsInt() ^ 1));
            Files.write(file.toPath(), stored.toString().getBytes(StandardCharsets.UTF_8));
            assertTrue(change[0] + " changed", SecureAuthenticationDataStorage.load(app).isEmpty());
        }

        // Untouched, but without the secret that the app keeps privately (another install or
        // device): the code and the device's readable ids alone don't give the key.
        Files.write(file.toPath(), kept.getBytes(StandardCharsets.UTF_8));
        assertEquals(Collections.singleton("riverside"), SecureAuthenticationDataStorage.load(app).keySet());
        app.getSharedPreferences("TeltaliaDataStorage", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(SecureAuthenticationDataStorage.load(app).isEmpty());
    }
}

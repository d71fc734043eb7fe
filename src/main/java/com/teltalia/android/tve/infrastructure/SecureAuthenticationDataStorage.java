package com.teltalia.android.tve.infrastructure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teltalia.android.tve.crypto.AesCbcWithIntegrity;
import com.teltalia.android.tve.crypto.AesCbcWithIntegrity.CipherTextIvMac;
import com.teltalia.android.tve.crypto.AesCbcWithIntegrity.SecretKeys;
import com.teltalia.android.tve.models.AuthenticationData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the AuthenticationData map in one encrypted file. The key is derived from a random secret
 * made on first use and kept in the app's private preferences.
 */
public class SecureAuthenticationDataStorage {

    private static final String TAG = "TeltaliaDataStorage";
    private static final Gson gson = new Gson();

    /**
     * Replaces the whole file. Failures are logged and swallowed, so the caller is not told when
     * nothing was written.
     */
    public static void save(Map<String, AuthenticationData> data, Context context) {

        // Let's use a serializer to convert our collection of models into json
        Log.d(TAG, "Saving data");
        try {
            // Create the key from the app's kept random secret
            SecretKeys generatedKey = generateKey(context);

            // Encrypt the data
            String jsonData = new Gson().toJson(data);
            // The file holds the Gson form of CipherTextIvMac (ciphertext, IV and MAC), not the
            // plain JSON.
            CipherTextIvMac cipherTextIvMac = AesCbcWithIntegrity.encrypt(jsonData, generatedKey);

            String serializedBody = gson.toJson(cipherTextIvMac);

            // Write the data to disk
            // The path is the getFilesDir() string with FILE_PATH appended. save and load must
            // build it the same way.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(context.getFilesDir() + FILE_PATH)))) {
                writer.write(serializedBody);
            }

        } catch (Exception e) {

            Log.w(TAG, String.format("Failed to load data (%s)", e.getMessage()));
        }
    }

    /**
     * Any failure to read, parse or decrypt yields an empty map instead of an exception.
     */
    public static ConcurrentHashMap<String, AuthenticationData> load(Context context) {

        Log.d(TAG, "Loading data");

        // Create our holder
        ConcurrentHashMap<String, AuthenticationData> rehydratedDataStore = new ConcurrentHashMap<>();

        // Wrap our file reading operation... just in case...
        try {
            // Prepare a BufferedReader to read the file
            CipherTextIvMac cipherTextIvMac;
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(context.getFilesDir() + FILE_PATH)))) {

                // deserialize it
                cipherTextIvMac = gson.fromJson(reader, CipherTextIvMac.class);
            }

            // Create the key from the app's kept random secret
            SecretKeys generatedKey = generateKey(context);

            // Deserialize our models
            Type typeToken = new TypeToken<ConcurrentHashMap<String, AuthenticationData>>() {}.getType();

            // Let's decrypt the data so we can load up our rehydration container
            String decryptedJson = AesCbcWithIntegrity.decryptString(cipherTextIvMac, generatedKey);
            // The whole map is replaced. It is parsed as ConcurrentHashMap to match the return
            // type.
            rehydratedDataStore = gson.fromJson(decryptedJson, typeToken);

        } catch (Exception e) {

            // Don't break things if the file wasn't found
            Log.w(TAG, String.format("Failed to load data (%s)", e.getMessage()));
        }

        return rehydratedDataStore;
    }

    /**
     * The kept secret gives the same key on every run, so load can decrypt what save wrote. Without
     * it (another install or device) a new secret is made, and the stored file can no longer be read.
     */
    private static SecretKeys generateKey(Context context) throws Exception {

        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String password = preferences.getString(SECRET_KEY, null);
        if (password == null) {
            byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            password = Base64.encodeToString(secret, Base64.NO_WRAP);
            preferences.edit().putString(SECRET_KEY, password).commit();
        }
        return AesCbcWithIntegrity.generateKeyFromPassword(password, Base64.encode(password.getBytes(), Base64.NO_WRAP));
    }

    private static final String SECRET_KEY = "secret";

    private static final String FILE_PATH = "tve.enc";
}

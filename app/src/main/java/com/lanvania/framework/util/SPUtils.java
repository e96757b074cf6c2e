/*
 * Wraps one private SharedPreferences file behind static getters and setters. Object storage
 * builds on the string methods: setSharedObjectData serializes to bytes and stores the Base64
 * text. getSharedObjectData reads that text back, decodes it and deserializes it. Writes use
 * apply, so they reach memory at once and disk later.
 */
package com.lanvania.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values kept in the SharedPreferences file "lanvania". Objects are stored as Base64 text of their
 * Java serialization, so they must be Serializable.
 */
public class SPUtils {

    private static final String PREFERENCE_NAME = "lanvania";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        // apply returns before the write reaches disk. Reads in this process see the new value
        // right away.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getSharedStringData(Context context, String key) {
        // A stored empty string cannot be told apart from a missing key.
        return getPreferences(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedObjectData(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line. Decoding uses the same flag.
            setSharedStringData(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // On failure, such as NotSerializableException for an object that is not Serializable,
            // nothing is written and any old value under the key stays.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing (or nothing readable) is stored under key.
     */
    public static Object getSharedObjectData(Context context, String key) {
        String text = getSharedStringData(context, key);
        if (text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All keys are removed through one editor and committed with a single apply.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}

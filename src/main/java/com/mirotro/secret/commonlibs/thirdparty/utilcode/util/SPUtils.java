package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name. {@link #getInstance()} is the default file, which a logout clears
 * (see FileMangerUtil.clearAllCache(true)); {@link #FORBID_CLEAN_SP_NAME} holds what must outlive a
 * logout (push token, install info, daily upload stamps). Objects are stored as Base64 text of
 * their Java serialization.
 */
public final class SPUtils {

    public static final String FORBID_CLEAN_SP_NAME = "forbid_clean_sp";
    private static final String DEFAULT_SP_NAME = "sp_utils";

    private static final String SERIALIZABLE_PREFIX = "S:";

    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_SP_NAME);
    }

    public static synchronized SPUtils getInstance(String name) {
        if (name == null || name.trim().length() == 0) {
            name = DEFAULT_SP_NAME;
        }
        SPUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    /**
     * @param isCommit true writes synchronously (commit), false in the background (apply)
     */
    public void put(String key, String value, boolean isCommit) {
        save(sp().edit().putString(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp().edit().putBoolean(key, value), isCommit);
    }

    public void put(String key, long value) {
        save(sp().edit().putLong(key, value), false);
    }

    /**
     * Stores the object's serialized form; null removes the key.
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, SERIALIZABLE_PREFIX + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    /**
     * false when the key is absent.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    /**
     * 0 when the key is absent.
     */
    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    /**
     * The object stored under key by put(String, Serializable), or null when the key is absent or
     * its value can't be read back as clazz. (The app stores only Serializable objects.)
     */
    @SuppressWarnings("unchecked")
    public <T> T getSerializableOrParcelable(String key, Class<T> clazz) {
        String stored = getString(key, null);
        if (stored == null || !stored.startsWith(SERIALIZABLE_PREFIX)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stored.substring(SERIALIZABLE_PREFIX.length()), Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                Object value = in.readObject();
                return clazz.isInstance(value) ? (T) value : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        save(sp().edit().remove(key), false);
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        save(sp().edit().clear(), true);
    }
}

/*
 * Stores each value as a Java-serialized object in its own file under the folder, named after the
 * URL-encoded key. Strings and JSON are stored as serialized String objects, so the typed getters
 * read the object back, check that it is a String and parse it. Writing a key again overwrites its
 * file. Read and write failures are logged and turn into null or a no-op rather than exceptions.
 */
package com.bridevio.icar.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cache of values by key in a folder, one file a key: texts, JSON and Serializable objects.
 */
public class ACache {

    private final File dir;

    /**
     * Creates the folder and its parents up front; mkdirs leaves an existing folder as it is.
     */
    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    /**
     * URL-encoding turns any key into a single file name, e.g. "a/b" becomes "a%2Fb", so a key
     * cannot reach a subfolder. UTF-8 is a charset Java always supports, so the catch is not
     * expected to run.
     */
    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cast selects the Serializable overload; without it this method would call itself.
     */
    public void put(String key, String value) {
        put(key, (Serializable) value);
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            L.w(e);
        }
    }

    /**
     * @return the value, or null when the key holds none (or it can't be read)
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            L.w(e);
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public JSONObject getAsJSONObject(String key) {
        try {
            String value = getAsString(key);
            // Text that does not parse as JSON gives null, the same as a missing key or a
            // non-String value.
            return value == null ? null : new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getAsJSONArray(String key) {
        try {
            String value = getAsString(key);
            return value == null ? null : new JSONArray(value);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }
}

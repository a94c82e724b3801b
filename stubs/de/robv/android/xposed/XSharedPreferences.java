// Stand-in for the Xposed framework's API (de.robv.android.xposed), which can't be had here: the
// reader of a module app's preferences file from a hooked process. It reads the XML file that the
// app's SharedPreferences wrote in the app's own data folder, which the package manager names.
package de.robv.android.xposed;

import android.app.ActivityThread;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Xposed's class, this one does not implement SharedPreferences and reads only strings and
 * booleans.
 */
public final class XSharedPreferences {
    private final String packageName;
    private final String prefFileName;
    private Map<String, ?> values = new HashMap<>();

    public XSharedPreferences(String packageName, String prefFileName) {
        this.packageName = packageName;
        this.prefFileName = prefFileName;
        reload();
    }

    /** Reads the file again; a file that is missing or can't be read gives no values. */
    public synchronized void reload() {
        try {
            String dataDir = ActivityThread.currentApplication().getPackageManager().getApplicationInfo(packageName, 0).dataDir;
            File file = new File(dataDir, "shared_prefs/" + prefFileName + ".xml");
            Map<String, ?> read = new HashMap<>();
            if (file.canRead()) {
                try (InputStream in = new FileInputStream(file)) {
                    read = XmlUtils.readMapXml(in);
                }
            }
            values = read;
        } catch (Exception e) {
            XposedBridge.log("XSharedPreferences: can't read " + prefFileName + " of " + packageName + ": " + e);
            values = new HashMap<>();
        }
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        // A value of another type gives defValue here, whereas Xposed's getters cast it and throw
        // ClassCastException.
        return value instanceof String ? (String) value : defValue;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }
}

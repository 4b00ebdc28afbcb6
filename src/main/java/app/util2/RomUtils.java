/*
 * Identifies the device's ROM family by looking for vendor-specific keys in the system build.prop.
 * getRomName loads the file through BuildProp.get, which caches it in the static buildProp field.
 * It checks EMUI, MIUI and Flyme markers in that order. When none match or the file can't be read,
 * it returns Build.MANUFACTURER.
 */
package app.util2;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtils {
    public static BuildProp buildProp;

    public static BuildProp getBuildProp() {
        return buildProp;
    }

    public static BuildProp setBuildProp(BuildProp buildProp) {
        RomUtils.buildProp = buildProp;
        return buildProp;
    }

    public static String getRomName() {
        try {
            BuildProp p = BuildProp.get();
            if (p.hasKey("ro.build.version.emui")
                    || p.hasKey("ro.build.hw_emui_api_level")
                    || p.hasKey("ro.confg.hw_systemversion")) {
                return "EMUI";
            }
            if (p.hasKey("ro.miui.ui.version.code")
                    || p.hasKey("ro.miui.ui.version.name")
                    || p.hasKey("ro.miui.internal.storage")) {
                return "MIUI";
            }
            if (p.hasKey("persist.sys.use.flyme.icon")
                    || p.hasKey("ro.meizu.setupwizard.flyme")
                    || p.hasKey("ro.flyme.published")) {
                return "FLYME";
            }

            String displayId = null;
            // As a last check, a display id containing "Flyme", matched case-sensitively, also
            // counts.
            if (p.hasKey("ro.build.display.id") && !TextUtils.isEmpty(displayId = p.getProperty("ro.build.display.id")) && displayId.contains("Flyme")) {
                return "FLYME";
            }
        } catch (IOException ignored) {
            LogUtils.logException(ignored);
        }
        return Build.MANUFACTURER;
    }

    public static class BuildProp {
        public Properties properties;

        /**
         * Loads build.prop from Environment.getRootDirectory(). A missing or unreadable file
         * throws IOException to the caller.
         */
        public BuildProp() throws IOException {
            properties = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                    "build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }

        /**
         * Loads on the first call and reuses the cached instance afterwards. A failed load leaves
         * the cache null, so the next call tries again.
         */
        public static BuildProp get() throws IOException {
            if (RomUtils.getBuildProp() == null) {
                RomUtils.setBuildProp(new BuildProp());
            }
            return RomUtils.getBuildProp();
        }

        /**
         * Tests only whether the key is present, so a key with an empty value still counts.
         */
        public boolean hasKey(Object key) {
            return properties.containsKey(key);
        }

        public String getProperty(String name) {
            return properties.getProperty(name);
        }
    }
}

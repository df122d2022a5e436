package com.norvoria.specifics;

import com.norvoria.std.StandardVersion;

/**
 * The older tools' program name, description, version and minimum AE version, read through
 * StandardVersion from the tool's binary.properties and project.properties.
 */
public class Version {

    private static final StandardVersion VERSION = new StandardVersion();

    public static String MinimumAEVersion = VERSION.getMinAEVersion();

    public static String getName() {
        return StandardVersion.getName();
    }

    public static String getDescription() {
        return StandardVersion.getDescription();
    }

    public static String getVersion() {
        return VERSION.getVersion();
    }
}

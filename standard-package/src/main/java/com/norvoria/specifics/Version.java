package com.norvoria.specifics;

import com.norvoria.std.StandardVersion;

/**
 * The running tool's name, description, version and minimum AE version for the old-style tools,
 * read through StandardVersion from the tool's binary.properties and project.properties.
 */
public class Version {

    private static final StandardVersion VERSION = new StandardVersion();

    public static final String MinimumAEVersion = VERSION.getMinAEVersion();

    public static String getName() {
        return StandardVersion.getName();
    }

    public static String getDescription() {
        return StandardVersion.getDescription();
    }

    /** @return the version with the build time, e.g. 1.0.0_20240102 */
    public static String getVersion() {
        return VERSION.getVersion();
    }
}

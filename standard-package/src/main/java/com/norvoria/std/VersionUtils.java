package com.norvoria.std;

/**
 * Compares AE versions such as "12.1.0+build.9395" part by part.
 */
public class VersionUtils {

    /** True when the server version is at least the minimum; an empty minimum accepts any. */
    public static boolean isCompatible(String serverVersion, String minimumVersion) {
        String[] server = numbers(serverVersion);
        String[] minimum = numbers(minimumVersion);
        for (int i = 0; i < minimum.length; i++) {
            int min = toInt(minimum[i]);
            int srv = i < server.length ? toInt(server[i]) : 0;
            if (srv != min) {
                return srv > min;
            }
        }
        return true;
    }

    private static String[] numbers(String version) {
        String v = version == null ? "" : version.trim();
        int plus = v.indexOf('+');
        if (plus >= 0) {
            v = v.substring(0, plus);
        }
        return v.isEmpty() ? new String[0] : v.split("\\.");
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}

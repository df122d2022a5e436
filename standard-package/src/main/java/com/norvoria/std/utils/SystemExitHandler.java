package com.norvoria.std.utils;

/**
 * Ends the program with a code, unless the caller runs in-process (noExit) and returns instead.
 */
public class SystemExitHandler {

    public static void HandleSystemExit(int code, boolean exitOK) {
        if (exitOK) {
            System.exit(code);
        }
        System.out.println(" %% Exit code: " + code);
    }
}

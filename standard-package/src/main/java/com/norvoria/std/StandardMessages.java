package com.norvoria.std;

import com.norvoria.utils.Utils;

/**
 * Prints the tools' standard messages in the house style.
 */
public class StandardMessages {

    public static void showInfo(String text) {
        System.out.println(Utils.getInfoString(text));
    }
}

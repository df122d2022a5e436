/*
 * Fixed exit codes the tools return: zero for success, small numbers for help and each error kind,
 * and 97 for a missing folder.
 */
package com.norvoria.std;

/**
 * Exit codes shared by every tool.
 */
public class StdCodes {

    public static final int RETURNCODE_OK = 0;
    public static final int RETURNCODEHELP = 1;
    public static final int RETURNCODECREDERROR = 2;
    public static final int RETURNCODEPARAMERROR = 3;
    public static final int RETURNCODESTDERROR = 4;
    public static final int RETURNCODEFOLDERDOESNOTEXISTERROR = 97;
}

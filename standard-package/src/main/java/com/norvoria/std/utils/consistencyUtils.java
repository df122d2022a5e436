package com.norvoria.std.utils;

import com.uc4.api.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks and splits the values given on the command line.
 */
public class consistencyUtils {

    private static final String PAIR = "\\s*'([^']+)'\\s*:\\s*'([^']*)'\\s*";
    private static final String SET = "\\s*([^\\[\\]|']+?)\\s*\\[(" + PAIR + "(?:," + PAIR + ")*)\\]\\s*";
    private static final Pattern PAIR_PATTERN = Pattern.compile(PAIR);
    private static final Pattern SET_PATTERN = Pattern.compile(SET);
    private static final String DIGITS = "(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)";
    private static final Pattern PROMPTS_PATTERN = Pattern.compile(SET + "(?:\\|" + SET + ")*");

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String ConvertIntToString(int value) {
        return Integer.toString(value);
    }

    public static boolean checkStringIsYorN(String value) {
        return value != null && value.matches("[YyNn]");
    }

    /** True for "[a,b]": two non-empty items in brackets, such as ['old','new']. */
    public static boolean checkValueStructure(String value) {
        if (value == null || !value.startsWith("[") || !value.endsWith("]")) {
            return false;
        }
        String[] items = value.substring(1, value.length() - 1).split(",", -1);
        return items.length == 2 && !items[0].isEmpty() && !items[1].isEmpty();
    }

    /**
     * Splits a value that passed checkValueStructure into its two items, each trimmed and without
     * its surrounding quotes (' or "): "['ABC','DEF']" gives {ABC, DEF}.
     */
    public static String[] getUpdatePattern(String value) {
        String[] items = value.substring(1, value.length() - 1).split(",", -1);
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim().replaceAll("^[\"']|[\"']$", "");
        }
        return items;
    }

    /** True for a real date written YYYYMMDD. */
    public static boolean isShortDateFormatCompliant(String value) {
        if (value == null || !value.matches("\\d{8}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The date and time written YYYYMMDD and hhmm, e.g. 20240102 and 0930 give 2024-01-02 09:30:00.
     * @throws IllegalArgumentException if they are no such date and time
     */
    public static DateTime getDateTimeFromStrings(String yyyymmdd, String hhmm) {
        return new DateTime((yyyymmdd + hhmm).replaceFirst("^" + DIGITS + "$", "$1-$2-$3 $4:$5:00"), null);
    }

    /** The date written YYYYMMDD-hhmm (the form of the time ranges), "" for an empty date. */
    public static String getDateAsString(DateTime date) {
        return date.toString().replaceAll("\\D", "").replaceFirst(DIGITS + "\\d\\d", "$1$2$3-$4$5");
    }

    /** True for prompt sets written SET1['&V#':'v','&W#':'w']|SET2['&X#':'x']. */
    public static boolean checkPromptPattern(String value) {
        return value != null && PROMPTS_PATTERN.matcher(value).matches();
    }

    /**
     * Prompt set name to (variable to value), in the order given; empty when the value fails
     * checkPromptPattern.
     */
    public static HashMap<String, HashMap<String, String>> parsePrompts(String value) {
        HashMap<String, HashMap<String, String>> sets = new LinkedHashMap<String, HashMap<String, String>>();
        if (!checkPromptPattern(value)) {
            return sets;
        }
        Matcher set = SET_PATTERN.matcher(value);
        while (set.find()) {
            HashMap<String, String> vars = sets.get(set.group(1));
            if (vars == null) {
                vars = new LinkedHashMap<String, String>();
                sets.put(set.group(1), vars);
            }
            Matcher pair = PAIR_PATTERN.matcher(set.group(2));
            while (pair.find()) {
                vars.put(pair.group(1), pair.group(2));
            }
        }
        return sets;
    }
}

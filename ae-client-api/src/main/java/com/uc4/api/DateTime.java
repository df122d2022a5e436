package com.uc4.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time as the AE sends it: the text "yyyy-MM-dd HH:mm:ss" in the session's time zone.
 * An empty text is an empty date.
 */
public class DateTime {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Date date;
    private final TimeZone timeZone;

    public DateTime(String text, TimeZone timeZone) {
        this.timeZone = timeZone == null ? TimeZone.getTimeZone("UTC") : timeZone;
        if (text == null || text.trim().isEmpty()) {
            date = null;
            return;
        }
        try {
            date = format().parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date (" + FORMAT + "): " + text);
        }
    }

    private SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(FORMAT);
        f.setLenient(false);
        f.setTimeZone(timeZone);
        return f;
    }

    public boolean isEmpty() {
        return date == null;
    }

    /** The date in the AE's text form, "" when empty. */
    @Override
    public String toString() {
        return date == null ? "" : format().format(date);
    }
}

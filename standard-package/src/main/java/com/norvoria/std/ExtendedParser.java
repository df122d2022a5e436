/*
 * Before the standard Commons CLI parse, each dash token whose option name (the part before any
 * '=') the Options do not define is dropped, so only known options and their values reach
 * DefaultParser.
 */
package com.norvoria.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * A command-line parser that can pass over options it does not know, so that each part of a
 * tool reads its own options from the one full command line.
 */
public class ExtendedParser extends DefaultParser {

    private final boolean ignoreUnknown;

    public ExtendedParser(boolean ignoreUnknown) {
        this.ignoreUnknown = ignoreUnknown;
    }

    @Override
    public CommandLine parse(Options options, String[] arguments, Properties properties, boolean stopAtNonOption) throws ParseException {
        if (!ignoreUnknown) {
            return super.parse(options, arguments, properties, stopAtNonOption);
        }
        List<String> known = new ArrayList<String>();
        boolean valueExpected = false;
        for (String token : arguments) {
            // A lone "-", "--" and any token right after an option that takes a value are kept
            // without being checked as options.
            if (!valueExpected && token.startsWith("-") && token.length() > 1 && !token.equals("--")) {
                String name = token.replaceFirst("^-+", "");
                int eq = name.indexOf('=');
                if (!options.hasOption(eq >= 0 ? name.substring(0, eq) : name)) {
                    continue;
                }
                // For example, a known "-F" that takes an argument keeps the next token even when
                // it is "-x"; "-F=x" carries its value itself.
                valueExpected = eq < 0 && options.getOption(name).hasArg();
            } else {
                valueExpected = false;
            }
            known.add(token);
        }
        return super.parse(options, known.toArray(new String[known.size()]), properties, stopAtNonOption);
    }
}

/*
 * Tests the consistencyUtils value helpers and the default option set: quote stripping in update
 * patterns, prompt set syntax and parsing, strict YYYYMMDD dates, and parsing a full tool command
 * line.
 */
package com.norvoria.std.utils;

import com.norvoria.cli.SpecializedCLIParamProcessor;

import java.util.HashMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.junit.Assert;
import org.junit.Test;

public class ConsistencyRulesTest {

    @Test
    public void updatePatternStripsQuotes() {
        // Either quote kind and the spaces around an item are removed; inner spaces stay, as in x
        // y, and unquoted items pass unchanged.
        Assert.assertArrayEquals(new String[] {"ABC", "DEF"}, consistencyUtils.getUpdatePattern("[\"ABC\",\"DEF\"]"));
        Assert.assertArrayEquals(new String[] {"20240101-0800", "x y"}, consistencyUtils.getUpdatePattern("['20240101-0800', 'x y']"));
        Assert.assertArrayEquals(new String[] {".*A.*", "B"}, consistencyUtils.getUpdatePattern("[.*A.*,B]"));
    }

    @Test
    public void promptSets() {
        // Values may be empty or hold commas and bars inside their quotes, because a pair's value
        // runs up to its closing quote.
        String prompts = "PS1['&V#':'v 1','&W#':'']|PS2['&X#':'a,b|c']";
        Assert.assertTrue(consistencyUtils.checkPromptPattern(prompts));
        HashMap<String, HashMap<String, String>> sets = consistencyUtils.parsePrompts(prompts);
        Assert.assertEquals(2, sets.size());
        Assert.assertEquals("v 1", sets.get("PS1").get("&V#"));
        Assert.assertEquals("", sets.get("PS1").get("&W#"));
        Assert.assertEquals("a,b|c", sets.get("PS2").get("&X#"));

        String[] bad = {"", "PS1", "PS1[]", "PS1['&V#':'v'", "PS1['&V#']", "['&V#':'v']", "PS1['&V#':'v']|"};
        for (String b : bad) {
            Assert.assertFalse(b, consistencyUtils.checkPromptPattern(b));
        }
        // A trailing bar fails checkPromptPattern, so parsePrompts returns an empty map, not the
        // sets before the bar.
        Assert.assertTrue(consistencyUtils.parsePrompts("PS1['&V#':'v']|").isEmpty());
    }

    @Test
    public void shortDate() {
        Assert.assertTrue(consistencyUtils.isShortDateFormatCompliant("20240229"));
        // Lenient parsing is off, so 30 February is refused while 29 February of the leap year
        // 2024 passes.
        Assert.assertFalse(consistencyUtils.isShortDateFormatCompliant("20240230"));
        Assert.assertFalse(consistencyUtils.isShortDateFormatCompliant("2024-1-01"));
        Assert.assertFalse(consistencyUtils.isShortDateFormatCompliant("202401011"));
    }

    @Test
    public void defaultOptionsAcceptFullCommandLine() throws ParseException {
        Options options = SpecializedCLIParamProcessor.LoadDefaultOptions();
        // The value-taking -name option is added to the defaults, as a tool would add it.
        options.addOption(SpecializedCLIParamProcessor.L_NAME, true, "");
        String[] args = {"-H", "localhost", "-P", "2217", "-C", "100", "-L", "USER", "-D", "DEPT",
                "-W", "--1067E4BA7FF733CD0F", "-skipversion", "-commit", "-name", "JOBS.*"};
        CommandLine line = new DefaultParser().parse(options, args);
        // A -W value that starts with -- is still read as the value, not as an option.
        Assert.assertEquals("--1067E4BA7FF733CD0F", line.getOptionValue("W"));
        Assert.assertEquals("JOBS.*", line.getOptionValue("name"));
        Assert.assertFalse(line.hasOption("h"));
        // -help sets the option whose short name is h.
        Assert.assertTrue(new DefaultParser().parse(options, new String[] {"-help"}).hasOption("h"));
    }
}

/*
 * Checks which calendars ObjectRelations reports for CALE.MAIN, first with its first flag false
 * and then with it true, which adds CALE.EXTRA.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.objects.ObjectBroker;

import java.util.TreeSet;

import org.junit.Test;

public class CalendarRelationsTest extends ToolRun {

    @Test(timeout = 20000)
    public void followsTheCalendarsItsKeywordsName() throws Exception {
        ObjectBroker broker = broker();
        // The keys are copied into a TreeSet, so the expected string is sorted and does not depend
        // on the map's order; CALE.MAIN itself is one of the keys.
        assertEquals("[CALE.HOLIDAYS, CALE.MAIN, CALE.SOURCE, CALE.WORKDAYS]",
                new TreeSet<String>(new ObjectRelations(broker, "CALE.MAIN", false, false).relatedObjects.keySet()).toString());
        assertEquals("with theirs, once each", "[CALE.EXTRA, CALE.HOLIDAYS, CALE.MAIN, CALE.SOURCE, CALE.WORKDAYS]",
                new TreeSet<String>(new ObjectRelations(broker, "CALE.MAIN", true, false).relatedObjects.keySet()).toString());
    }
}

package com.uc4.api.objects;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/** A workflow task made by name and type, and its copy. */
public class JobPlanTaskTest
{
    @Test
    public void newTaskAndItsCopy() throws Exception
    {
        JobPlanTask task = new JobPlanTask(new UC4ObjectName("JOB_A"), "JOBS", null);
        assertEquals("JOB_A", task.getTitleOrName());
        JobPlanTask copy = task.copy();
        assertEquals("false false JOB_A", copy.hasCalendarCondition() + " " + copy.hasRuntimeCondition() + " "
            + copy.getTitleOrName());
        XMLDocument xd = new XMLDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        Element plan = xd.createElement("JOBP");
        Element stored = copy.store(xd, plan);
        assertEquals("JOB_A 0", stored.getAttribute("Object") + " " + stored.getAttribute("Idnr"));
    }
}

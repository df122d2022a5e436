/*
 * Prints each selected object and the dependencies found for it, then optionally hands every
 * printed name that exists to the transport case.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.FilterList;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.uc4.api.SearchResultItem;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Shows the selected objects, each with its dependencies at the -e_getdependencies level; with
 * -transport they go into the transport case too.
 */
public class DisplayObjects {

	public DisplayObjects(ProcessSpecificCLI pr, ObjectBroker broker, FilterList fl, boolean debug) throws IOException {
		// A sorted set, so a dependency shared by several objects is transported once.
		Set<String> shown = new TreeSet<String>();
		for (SearchResultItem item : fl.FilteredList) {
			System.out.println(" %% => Object: [ " + item.getObjectType() + " | " + item.getName() + " | " + item.getFolder() + " ]");
			shown.add(item.getName());
			for (Map.Entry<String, String> d : Dependencies.of(broker, item.getName(), debug).entrySet()) {
				System.out.println("\t => Dependency: [ " + d.getValue() + " | " + d.getKey() + " ]");
				// Missing dependencies are printed with NOTFOUND as their type but kept out of the
				// transport.
				if (!d.getValue().equals(Dependencies.NOTFOUND)) {
					shown.add(d.getKey());
				}
			}
		}
		if (ProcessSpecificCLI.TRANSPORT) {
			// Transport runs once, after everything is printed.
			Dependencies.transport(broker, shown);
		}
	}
}

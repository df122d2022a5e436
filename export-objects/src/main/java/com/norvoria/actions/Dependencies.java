package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ObjectRelations;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.utils.Utils;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the export and the display share: an object's dependencies at the -e_getdependencies
 * level, and the transport case.
 */
final class Dependencies {

	/** Marks a name that an object refers to but that does not exist. */
	static final String NOTFOUND = "NOTFOUND";

	private Dependencies() {
	}

	/**
	 * The objects name refers to, by name, with their type or NOTFOUND: none at level 0, the
	 * direct ones at 1, with theirs at 2.
	 */
	static Map<String, String> of(ObjectBroker broker, String name, boolean debug) {
		Map<String, String> found = new TreeMap<String, String>();
		if (ProcessSpecificCLI.E_GET_DEPENDENCIES > 0) {
			found.putAll(new ObjectRelations(broker, name, ProcessSpecificCLI.E_GET_DEPENDENCIES == 2, debug).relatedObjects);
			found.remove(name);
		}
		return found;
	}

	/** Adds the objects to the transport case; without -commit only says which it would add. */
	static void transport(ObjectBroker broker, Collection<String> names) throws IOException {
		for (String name : names) {
			if (!ProcessSpecificCLI.COMMIT) {
				System.out.println(Utils.getInfoString("Object Marked for Transport: " + name));
			} else if (broker.common.transportObject(name)) {
				System.out.println(Utils.getSuccessString("Object Added to the Transport Case: " + name));
			} else {
				System.out.println(Utils.getWarningString("Object Not Added to the Transport Case: " + name));
			}
		}
	}
}

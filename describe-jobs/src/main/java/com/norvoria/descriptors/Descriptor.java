package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;

/**
 * Base class for describing an AE object
 *
 */
public class Descriptor {
	
	/**
	 * All three fields are set only by the constructor; OBJECT is the server object opened (and
	 * closed again) under OBJECTNAME.
	 */
	public ObjectBroker BROKER;
	public String OBJECTNAME;
	public UC4Object OBJECT;
	
	/**
	 * Constructor for object
	 * 
	 * @param broker
	 * @param ObjectName
	 * @throws IOException
	 */
	public Descriptor(ObjectBroker broker, String ObjectName) throws IOException {
		BROKER = broker;
		OBJECTNAME = ObjectName;
		// open the object on the AE server
		OBJECT = BROKER.common.openObject(OBJECTNAME, true); 
		// its content is read now, so close it on the server again, as getDepFromJPlan does
		BROKER.common.closeObject(OBJECT);
	}

}

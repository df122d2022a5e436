package com.uc4.api.objects;

/**
 * Gives the requests access to an object's modification count.
 */
public class ObjectFactory {

	protected void incModCnt(UC4Object object) {
		object.modCount++;
	}

	protected void setModCnt(UC4Object object, String modCount) {
		object.modCount = Integer.parseInt(modCount);
	}
}

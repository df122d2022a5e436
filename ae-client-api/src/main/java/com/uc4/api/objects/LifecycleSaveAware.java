package com.uc4.api.objects;

/**
 * An object that has to do something after it was saved.
 */
public interface LifecycleSaveAware {

	void afterSaveObject();
}

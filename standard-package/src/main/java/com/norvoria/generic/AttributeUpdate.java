package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;

/**
 * Base of the updates of one attribute of an opened object. None saves the object.
 */
public abstract class AttributeUpdate {

    /** The opened object the update changes. */
    protected final UC4Object OBJECT;

    public AttributeUpdate(UC4Object object) {
        OBJECT = object;
    }

    /**
     * Does nothing when Skip is true; otherwise changes the attribute as UpdatePattern says and
     * prints the change.
     */
    public abstract void updateObj(boolean Skip, String UpdatePattern);

    /** Warns that the object's type has no such attribute, and yields "". */
    public String getAttribute() {
        warnUnsupported();
        return "";
    }

    /** Warns that the object's type has no such attribute; the object stays unchanged. */
    public void setAttribute(String newAttr) {
        warnUnsupported();
    }

    private void warnUnsupported() {
        System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
    }
}

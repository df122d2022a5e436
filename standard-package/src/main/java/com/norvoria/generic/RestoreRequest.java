package com.norvoria.generic;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.utils.Utils;
import com.uc4.api.VersionControlListItem;

import java.io.IOException;
import java.util.List;

/**
 * Makes a saved version of an object its current content again: the previous version, a given
 * one, or the one in force on a day. Without commit it only prints what it would restore; with
 * skip it does nothing.
 */
public class RestoreRequest {

    private final ObjectBroker broker;

    public RestoreRequest(ObjectBroker broker) {
        this.broker = broker;
    }

    /** Restores the newest version: the content the last save replaced. */
    public void restorePreviousVersion(boolean skip, boolean commit, String name, String title) throws IOException {
        if (skip) {
            return;
        }
        List<VersionControlListItem> versions = versions(name);
        restore(commit, name, title, versions.isEmpty() ? null : versions.get(versions.size() - 1), "previous");
    }

    public void restoreSpecificVersion(boolean skip, boolean commit, String name, String title, int version) throws IOException {
        if (skip) {
            return;
        }
        VersionControlListItem found = null;
        for (VersionControlListItem v : versions(name)) {
            if (v.getVersionNumber() == version) {
                found = v;
            }
        }
        restore(commit, name, title, found, Integer.toString(version));
    }

    /**
     * Restores the content the object had at the end of the day (YYYYMMDD): the oldest version kept
     * on a later day. There is none when no save came later, as the current content is that one.
     */
    public void restoreSpecificVersionFromDate(boolean skip, boolean commit, String name, String title, String day) throws IOException {
        if (skip) {
            return;
        }
        VersionControlListItem found = null;
        for (VersionControlListItem v : versions(name)) {
            if (found == null && v.getModifiedDate().toString().replace("-", "").substring(0, 8).compareTo(day) > 0) {
                found = v;
            }
        }
        restore(commit, name, title, found, day);
    }

    private List<VersionControlListItem> versions(String name) throws IOException {
        return broker.versions.getAllVersions(broker.versions.getObjectVersions(name));
    }

    private void restore(boolean commit, String name, String title, VersionControlListItem version, String wanted) throws IOException {
        if (version == null) {
            System.out.println(Utils.getWarningString("No Version To Restore: [ " + name + " | " + title + " | " + wanted + " ]"));
            return;
        }
        String what = "[ " + name + " | " + title + " | " + version.getVersionNumber() + " | " + version.getModifiedDate() + " ]";
        if (!commit) {
            System.out.println(Utils.getInfoString("Version Marked For Restore: " + what));
        } else if (broker.versions.restoreVersion(name, version.getVersionNumber())) {
            System.out.println(Utils.getSuccessString("Version Restored: " + what));
        } else {
            System.out.println(Utils.getErrorString("Version Not Restored: " + what));
        }
    }
}

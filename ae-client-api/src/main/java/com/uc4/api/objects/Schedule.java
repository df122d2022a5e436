package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;

/**
 * A schedule (JSCH): its tasks are the {@code task} elements of its inner JSCH element (see
 * {@link ScheduleTask}).
 */
public class Schedule extends ExecObject<ExecAttributes> {

	@Override
	ExecAttributes attributes(XMLDocument xd) {
		return new ExecAttributes(xd);
	}

	public Iterator<ScheduleTask> taskIterator() {
		return Section.items(doc.getDocumentElement(), "task", ScheduleTask::new).iterator();
	}
}

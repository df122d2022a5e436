package com.uc4.api;

import org.w3c.dom.Element;

/**
 * The trace settings of a server process: the types its flags and trace kind come in.
 */
public class TraceOptions {

	/** The value (0-9) of one of the 16 trace flags. */
	public static class TraceFlag {

		private final int index;
		private final int value;

		public TraceFlag(int index, int value) {
			this.index = index;
			this.value = value;
		}

		/**
		 * @param flag an element {@code <int value="{value}"/>}
		 * @param index the flag's position
		 */
		public TraceFlag(Element flag, int index) {
			this(index, Integer.parseInt(flag.getAttribute("value")));
		}

		public int getIndex() {
			return index;
		}

		public int getValue() {
			return value;
		}
	}

	/** Where the trace is written. */
	public enum TraceType {
		FILE_TRACE, MEMORY_TRACE
	}
}

/*
 * Times one connect step for an optional debug listener. createStarted records the start time and
 * logs "Starting:", and logFinished logs "Finished:" with the elapsed milliseconds.
 */
package com.uc4.communication;

class ConnectTracingStopwatch {
	private final DebugAndTraceListener listener;
	private final String message;
	private final Object[] args;
	private long start;

	private ConnectTracingStopwatch(DebugAndTraceListener listener, String message, Object... args) {
		this.listener = listener;
		this.message = message;
		this.args = args;
	}

	static ConnectTracingStopwatch createStarted(DebugAndTraceListener listener, String message, Object... args) {
		ConnectTracingStopwatch out = new ConnectTracingStopwatch(listener, message, args);
		out.start();
		return out;
	}

	private void start() {
		start = System.currentTimeMillis();
		if (listener != null) {
			// The prefix is joined before formatting, so any % inside message is read as a format
			// specifier against args.
			listener.messageDebug(String.format("Starting: " + message, args));
		}
	}

	void logFinished() {
		if (listener != null) {
			long finished = System.currentTimeMillis();
			listener.messageDebug(String.format("Finished: " + message + " (" + (finished - start) + "ms)", args));
		}
	}
}

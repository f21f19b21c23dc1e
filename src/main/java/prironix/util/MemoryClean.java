package prironix.util;

public class MemoryClean {

	/**
	 * Asks the runtime to reclaim the bitmaps and views that a finished screen left behind.
	 */
	public static void freeMemory() {
		// Collection is only a request; the runtime may run it later or not at all.
		Runtime.getRuntime().gc();
	}
}

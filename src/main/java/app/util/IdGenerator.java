package app.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The counter is shared by every caller in the process and never resets while the process runs.
 */
public class IdGenerator {

	public static AtomicInteger counter = new AtomicInteger(0);

	// Builds "pre." followed by index and a non-negative, ever increasing counter value
	public static String nextName(String pre, String index) {
		StringBuilder buffer = new StringBuilder(16);
		if (pre != null) {
			buffer.append(pre).append('.');
		}
		// A null index returns only the prefix and does not advance the counter.
		if (index == null) {
			return  buffer.toString();
		}
		// Masking the sign bit keeps the number non-negative: after Integer.MAX_VALUE it wraps to
		// 0, not a negative value.
		buffer.append(index).append(counter.incrementAndGet() & 0x7FFFFFFF);
		return buffer.toString();
	}
}

/*
 * Integer-backed log levels from Off (0) to Trace (6), with each listed level one higher than the
 * previous. fromOrdinal maps a number back to its constant using a map filled once at class load.
 */
package welledex.sdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class LogLevel {
	public static final LogLevel Off = new LogLevel(0);
	public static final LogLevel Fatal = new LogLevel(1);
	public static final LogLevel Error = new LogLevel(2);
	public static final LogLevel Warn = new LogLevel(3);
	public static final LogLevel Info = new LogLevel(4);
	public static final LogLevel Debug = new LogLevel(5);
	public static final LogLevel Trace = new LogLevel(6);
	private static final Map<Integer, LogLevel> valuesMap;
	private final int id;
	LogLevel(int id) {
		this.id = id;
	}
	// Index every public constant by its numeric value.
	static {
		valuesMap = new HashMap<Integer, LogLevel>();
		try {
			Field[] fields = LogLevel.class.getFields();
			for (Field f : fields) {
				// The cast holds because every public field is a static LogLevel constant.
				// f.get(null) works since static fields need no instance.
				LogLevel v = (LogLevel) f.get(null);
				valuesMap.put(v.getValue(), v);
			}
		} catch (IllegalAccessException e) {
		}
	}
	// Unknown values get a fresh instance rather than null.
	public static LogLevel fromOrdinal(int value) {
		// fromOrdinal(4) returns the shared Info constant, while fromOrdinal(7) returns a new
		// LogLevel with value 7 each time.
		return valuesMap.containsKey(value) ? valuesMap.get(value) : new LogLevel(value);
	}
	public int getValue() {
		return id;
	}
}

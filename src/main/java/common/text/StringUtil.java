/*
 * Static helpers that start a StringBuilder from a string, append a value and suffix to a caller's
 * builder and return its text, or join any number of objects into one string.
 */
package common.text;

/** String building helpers shared by the whole app. */
public class StringUtil {

	public static StringBuilder newBuilder(String start) {
		return new StringBuilder(start);
	}

	/** Appends value and suffix to builder and returns the text. */
	public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
		// The caller's builder is changed in place, so a builder reused after this call still
		// holds the appended value and suffix.
		return builder.append(value).append(suffix).toString();
	}

	public static String concat(Object... parts) {
		StringBuilder builder = new StringBuilder();
		// Each part goes through StringBuilder.append(Object), so a null part adds the text null,
		// and a call with no parts returns an empty string.
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}
}

package app.security;

// The SDK's hidden strings stay hidden: the text is returned as given.
public class CharMapper {
	/**
	 * Any text, null included, comes back unchanged.
	 */
	public static String mapChars(String text) {
		return text;
	}
}

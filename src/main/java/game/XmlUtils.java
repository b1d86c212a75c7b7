/*
 * Reads integer attributes from SAX Attributes by local name under the empty namespace URI, and
 * writes name="value" pairs into a StringBuilder.
 */
package game;

import org.xml.sax.Attributes;

public class XmlUtils {
	public static int getRequiredIntAttribute(final Attributes attrs,
			final String localName) {
		final String value = attrs.getValue("", localName);
		// A missing attribute throws IllegalArgumentException naming it; a non-numeric value
		// throws NumberFormatException from Integer.parseInt.
		if (value == null) {
			throw new IllegalArgumentException(
					"No value found for attribute: " + localName);
		} else {
			return Integer.parseInt(value);
		}
	}

	public static int getIntAttribute(final Attributes attrs,
			final String localName, final int defaultValue) {
		final String value = attrs.getValue("", localName);
		// The default is used only when the attribute is absent; a present but non-numeric value
		// still throws.
		return value != null ? Integer.parseInt(value) : defaultValue;
	}

	public static void appendAttribute(final StringBuilder sb,
			final String localName, final int value) {
		XmlUtils.appendAttribute(sb, localName, String.valueOf(value));
	}

	public static void appendAttribute(final StringBuilder sb,
			final String localName, final String value) {
		// Appends a leading space and the value as given, so ("w", 32) adds w="32" preceded by a
		// space.
		sb.append(' ').append(localName).append('=').append('\"').append(value)
				.append('\"');
	}
}

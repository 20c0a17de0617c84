/*
 * Stand-in for the EJS runtime's LocaleItem (a library that no registry serves): "_default_" or a
 * language code.
 */
package org.colos.ejs.library.utils;

import java.util.Arrays;
import java.util.Locale;

public class LocaleItem {
	private static final String DEFAULT = "_default_";
	private final String key;

	private LocaleItem(String key) { this.key = key; }

	/** The item of "_default_" or of a language code, else null. */
	public static LocaleItem getLocaleItem(String key) {
		if (DEFAULT.equals(key) || Arrays.asList(Locale.getISOLanguages()).contains(key)) return new LocaleItem(key);
		return null;
	}

	public boolean isDefaultItem() { return DEFAULT.equals(key); }

	@Override
	public boolean equals(Object other) { return other instanceof LocaleItem && key.equals(((LocaleItem) other).key); }

	@Override
	public int hashCode() { return key.hashCode(); }
}

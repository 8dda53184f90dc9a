/*
 * Loads a ResourceBundle by base name for the default locale or a given locale, optionally through
 * a given class loader. If the bundle is missing, the process prints the name to standard error
 * and exits with status 1.
 */
package com.fenmedor.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceLoader {
	public static ResourceBundle loadDefaultBundle(String baseName) {
		return loadBundle(baseName, Locale.getDefault());
	}

	public static ResourceBundle loadBundle(String baseName, Locale locale) {
		try {
			return ResourceBundle.getBundle(baseName, locale);
		} catch (MissingResourceException e) {
			reportMissingBundle(baseName);
			// System.exit never returns normally, so this null only satisfies the compiler and
			// callers never receive it.
			return null;
		}
	}

	public static ResourceBundle loadBundle(String baseName, Locale locale, ClassLoader classloader) {
		try {
			return ResourceBundle.getBundle(baseName, locale, classloader);
		} catch (MissingResourceException e) {
			reportMissingBundle(baseName);
			return null;
		}
	}

	private static void reportMissingBundle(String baseName) {
		System.err.println((new StringBuffer()).append("Resource ").append(baseName).append(" Not Found. ").toString());
		// Status 1 signals failure.
		System.exit(1);
	}
}

package com.fenmedor.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceLoader {
	public static ResourceBundle loadDefaultBundle(String s) {
		return loadBundle(s, Locale.getDefault());
	}

	public static ResourceBundle loadBundle(String s, Locale locale) {
		try {
			return ResourceBundle.getBundle(s, locale);
		} catch (MissingResourceException _ex) {
			reportMissingBundle(s);
			// Unreachable because System.exit never returns, so callers never receive null.
			return null;
		}
	}

	public static ResourceBundle loadBundle(String s, Locale locale, ClassLoader classloader) {
		try {
			return ResourceBundle.getBundle(s, locale, classloader);
		} catch (MissingResourceException _ex) {
			reportMissingBundle(s);
			return null;
		}
	}

	/**
	 * A missing bundle is fatal: this prints its name to stderr and ends the JVM with status 1.
	 */
	private static void reportMissingBundle(String s) {
		System.err.println((new StringBuffer()).append("Resource ").append(s).append(" Not Found. ").toString());
		System.exit(1);
	}
}

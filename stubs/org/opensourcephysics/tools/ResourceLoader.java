/*
 * Stand-in for the OSP library's ResourceLoader (a library that no registry serves): finds a
 * resource on the classpath, then under each search path.
 */
package org.opensourcephysics.tools;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
	private static final List<String> searchPaths = new ArrayList<String>();

	public static void addSearchPath(String path) {
		if (!searchPaths.contains(path)) searchPaths.add(path);
	}

	public static void addAppletSearchPath(String path) { addSearchPath(path); }

	/** The named resource on the classpath, else under the first search path that holds it, else null. */
	public static URL getResource(String name) {
		String relative = name.startsWith("/") ? name.substring(1) : name;
		URL url = ResourceLoader.class.getResource("/" + relative);
		for (int i = 0; url == null && i < searchPaths.size(); i++) url = find(searchPaths.get(i) + relative);
		return url;
	}

	/** A search path is a URL or a folder. */
	private static URL find(String path) {
		try {
			URL url = path.contains(":") ? new URL(path) : new File(path).toURI().toURL();
			url.openStream().close();
			return url;
		} catch (IOException | SecurityException ex) {
			return null;
		}
	}
}

/*
 * Stand-in for the EJS runtime's ControlWindow (a library that no registry serves): while windows
 * are kept hidden, those asked to show wait until they are released.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Window;
import java.util.LinkedHashSet;
import java.util.Set;

public class ControlWindow {
	private static boolean keepHidden;
	private static final Set<Window> waiting = new LinkedHashSet<Window>();

	public static void setKeepHidden(boolean hide) {
		keepHidden = hide;
		if (hide) return;
		for (Window window : waiting) window.setVisible(true);
		waiting.clear();
	}

	public static void setVisible(Window window, boolean visible) {
		if (!visible) {
			waiting.remove(window);
			window.setVisible(false);
		}
		else if (keepHidden) waiting.add(window);
		else window.setVisible(true);
	}
}

/*
 * Stand-in for the EJS runtime's ControlWindow (a library that no registry serves): while windows
 * are kept hidden, those asked to show wait; released, they open on the default screen.
 */
package org.colos.ejs.library.control.swing;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.LinkedHashSet;
import java.util.Set;

import org.colos.ejs.library.control.EjsControl;

public class ControlWindow {
	private static boolean keepHidden;
	private static final Set<Window> waiting = new LinkedHashSet<Window>();

	public static void setKeepHidden(boolean hide) {
		keepHidden = hide;
		if (hide) return;
		for (Window window : waiting) show(window);
		waiting.clear();
	}

	public static void setVisible(Window window, boolean visible) {
		if (!visible) {
			waiting.remove(window);
			window.setVisible(false);
		}
		else if (keepHidden) waiting.add(window);
		else show(window);
	}

	private static void show(Window window) {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		int screen = Math.max(0, Math.min(EjsControl.getDefaultScreen(), screens.length - 1));
		window.setLocation(screens[screen].getDefaultConfiguration().getBounds().getLocation());
		window.setVisible(true);
	}
}

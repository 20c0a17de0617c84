/*
 * Stand-in for the OSP library's OSPRuntime (a library that no registry serves): the tool flags,
 * the look and feel and launcher mode.
 */
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
	public static boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true, loadExportTool = true;
	private static boolean launcherMode;

	/** Sets the installed look and feel of that name or class name, and whether frames take its decorations. */
	public static void setLookAndFeel(boolean decorateWindows, String name) {
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
			if (info.getName().equalsIgnoreCase(name)) name = info.getClassName();
		try {
			UIManager.setLookAndFeel(name);
		} catch (Exception ex) {
			System.err.println("Look and feel not set: " + name);
		}
		JFrame.setDefaultLookAndFeelDecorated(decorateWindows);
		JDialog.setDefaultLookAndFeelDecorated(decorateWindows);
	}

	/** In launcher mode, closing the main window does not end the program. */
	public static void setLauncherMode(boolean mode) { launcherMode = mode; }
	public static boolean isLauncherMode() { return launcherMode; }
}

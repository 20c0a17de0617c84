/*
 * Stand-in for the EJS runtime's LauncherApplet (a library that no registry serves): a JApplet
 * that shows a model's main window inside itself.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.swing.ControlWindow;

public abstract class LauncherApplet extends JApplet {
	public Model _model;
	public Simulation _simulation;
	public View _view;

	/** The Frame that holds the applet, or null. */
	public Frame getParentFrame() { return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this); }

	/** The named window's contents show in the applet, and the window itself never opens. */
	public void captureWindow(Model model, String name) {
		Component window = model._getView().getComponent(name);
		if (window instanceof JFrame) {
			ControlWindow.setVisible((Window) window, false);
			window = ((JFrame) window).getContentPane();
		}
		setContentPane((Container) window);
		validate();
	}

	public abstract void _reset();
	public abstract void _initialize();
}

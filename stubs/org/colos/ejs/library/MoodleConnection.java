/*
 * Stand-in for the EJS runtime's MoodleConnection (a library that no registry serves). There is
 * no Moodle server here: the connection only keeps the applet and simulation it is given.
 */
package org.colos.ejs.library;

public class MoodleConnection {
	private final LauncherApplet applet;
	private final Simulation simulation;

	public MoodleConnection(LauncherApplet applet, Simulation simulation) {
		this.applet = applet;
		this.simulation = simulation;
	}
}

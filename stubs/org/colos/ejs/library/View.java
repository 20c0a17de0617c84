/*
 * Stand-in for the EJS runtime's View interface (a library that no registry serves): what the
 * model and the simulation ask of a view.
 */
package org.colos.ejs.library;

import java.awt.Component;

public interface View {
	/** The Swing component of the named element, or null. */
	Component getComponent(String name);

	/** Shows the model's current values. */
	void update();
}

/*
 * Builds the main window out of named EjsControl elements and ties them to the MolecularDynamics
 * model that the simulation holds. Each button runs a model action and then refreshes the whole
 * view. The g and dt fields write into the model when Enter is pressed. update copies the model's
 * energies, temperature, pressure and parameters into the fields, and then repaints the particle
 * plot. Every element gets a name so that update and the simulation's setViewLocale can reach it
 * by that name.
 */
package users.dav.wc.stp_md.MolecularDynamics_pkg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;

/**
 * The main window: the readouts, the particle plot, the buttons and the g and dt fields. Texts,
 * formats, tooltips, sizes and images are set by the simulation's setViewLocale.
 */
public class MolecularDynamicsView extends EjsControl implements View {
	private final MolecularDynamics model;
	private final Simulation simulation;

	public MolecularDynamicsView(MolecularDynamicsSimulation simulation, String replaceName, Frame replaceOwnerFrame) {
		this.simulation = simulation;
		// The model is read from the simulation, so the simulation must already hold its model
		// when this view is built.
		model = (MolecularDynamics) simulation.getModel();
		addWindow("mainFrame", replaceName, replaceOwnerFrame);
		add("statsPanel", "mainFrame", BorderLayout.NORTH, new JPanel());
		// The readouts are read-only; only update writes them.
		labelled("statsPanel", "pePanel", "peLabel", "peField").setEditable(false);
		labelled("statsPanel", "kePanel", "keLabel", "keField").setEditable(false);
		labelled("statsPanel", "ePanel", "eLabel", "eField").setEditable(false);
		labelled("statsPanel", "tempPanel", "tempLabel", "tempField").setEditable(false);
		labelled("statsPanel", "pressure", "pressureLabel", "pressureField").setEditable(false);
		add("plottingPanel", "mainFrame", BorderLayout.CENTER, new JPanel(new BorderLayout()))
				.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Painting is handed to paintParticles, which scales the box to this component's current
		// size.
		add("particleSet", "plottingPanel", BorderLayout.CENTER, new JComponent() {
			@Override
			protected void paintComponent(Graphics g) { paintParticles(g, this); }
		});
		add("controlPanel", "mainFrame", BorderLayout.SOUTH, new JPanel(new BorderLayout()));
		add("buttonPanel", "controlPanel", BorderLayout.CENTER, new JPanel());
		button("startButton", () -> {
			// One button toggles play and pause; update then sets its state from isPlaying.
			if (simulation.isPlaying()) model._method_for_startButton_actionOff();
			else model._method_for_startButton_actionOn();
		});
		button("stepButton", model::_method_for_stepButton_action);
		button("resetButton", model::_method_for_resetButton_action);
		button("freezeButton", model::_method_for_freezeButton_action);
		button("heatButton", model::_method_for_heatButton_action);
		add("paramPanel", "controlPanel", BorderLayout.SOUTH, new JPanel());
		labelled("paramPanel", "gravityPanel", "gravityLabel", "gravityField");
		edit("gravityField", () -> model.gravity, value -> model.gravity = value);
		labelled("paramPanel", "dtPanel", "dt", "dtField");
		edit("dtField", () -> model.dt, value -> model.dt = value);
	}

	/**
	 * Adds a panel to the parent that holds a label and a text field, and returns the field so
	 * that callers can make it read-only.
	 */
	private JTextField labelled(String parent, String panel, String label, String field) {
		add(panel, parent, null, new JPanel());
		add(label, panel, null, new JLabel());
		return add(field, panel, null, new JTextField());
	}

	private void button(String name, Runnable action) {
		add(name, "buttonPanel", null, new JButton()).addActionListener(e -> {
			// update runs after every action, so the readouts and the start button show the result
			// even while the simulation is paused.
			action.run();
			update();
		});
	}

	/** Enter sets the model from a number; other input is refused, and the field shows the value kept. */
	private void edit(String name, DoubleSupplier value, DoubleConsumer setter) {
		// The field is looked up by name, so labelled must already have added it.
		JTextField field = (JTextField) getComponent(name);
		field.addActionListener(e -> {
			try {
				double typed = Double.parseDouble(field.getText());
				// "NaN" and infinities parse but are refused here; text such as "abc" throws and
				// is ignored; in both cases the model keeps its value.
				if (Double.isFinite(typed)) setter.accept(typed);
			} catch (NumberFormatException ex) {
			}
			// Rewrites the field from the model, so refused text is replaced by the kept value,
			// for example "abc" after 2.5 comes back as "2.50".
			getConfigurableElement(name).setValue(value.getAsDouble());
			update();
		});
	}

	@Override
	public void update() {
		getConfigurableElement("peField").setValue(model.pe);
		getConfigurableElement("keField").setValue(model.ke);
		getConfigurableElement("eField").setValue(model._method_for_eField_variable());
		getConfigurableElement("tempField").setValue(model._method_for_tempField_variable());
		getConfigurableElement("pressureField").setValue(model._method_for_pressureField_variable());
		// A field that is being typed into keeps its text until Enter.
		if (!getComponent("gravityField").isFocusOwner()) getConfigurableElement("gravityField").setValue(model.gravity);
		if (!getComponent("dtField").isFocusOwner()) getConfigurableElement("dtField").setValue(model.dt);
		// On means paused, so that the button offers play.
		getConfigurableElement("startButton").setState(!simulation.isPlaying());
		getComponent("particleSet").repaint();
	}

	/** The box from 0 to boxWidth on both axes, and a circle of diameter mSize at each (x[i], y[i]). */
	private void paintParticles(Graphics g, JComponent plot) {
		// Pixels per model unit, taken from the smaller side so the box stays square; a 400x500
		// plot with boxWidth 10 gives a scale of 40 and a side of 400.
		double scale = Math.min(plot.getWidth(), plot.getHeight()) / model.boxWidth;
		int side = (int) (scale * model.boxWidth);
		// Subtracting 1 keeps the right and bottom edges inside the component.
		g.drawRect(0, 0, side - 1, side - 1);
		double[] x = model.x, y = model.y;
		if (x == null) return; // freed when the simulation ended
		// Worked example with mSize 1, scale 40 and side 400: a particle at (5, 5) gets its corner
		// at (180, 180) and a diameter of 40.
		int diameter = (int) Math.round(model.mSize * scale);
		g.setColor(Color.BLUE);
		// fillOval takes the top-left corner, so half the size is subtracted; y is measured from
		// side because screen y grows downward. x and y need at least N entries.
		for (int i = 0; i < model.N; i++)
			g.fillOval((int) Math.round((x[i] - model.mSize / 2) * scale), (int) Math.round(side - (y[i] + model.mSize / 2) * scale), diameter, diameter);
	}
}

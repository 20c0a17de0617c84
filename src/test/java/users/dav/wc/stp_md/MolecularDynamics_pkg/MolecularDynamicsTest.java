/*
 * Drives the real model and its window through Swing: clicks and Enter are delivered on the event
 * thread, and then the model's fields and the text fields are checked. JUnit 4 creates one
 * instance per test method, so each test gets its own model and window, and each is paused
 * afterwards. The tests also cover locale lookup of the description pages, the applet with and
 * without its Moodle parameters, the model pane placed inside another program's frame, and the
 * look-and-feel option.
 */
package users.dav.wc.stp_md.MolecularDynamics_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.colos.ejs.library.utils.LocaleItem;

import org.junit.After;
import org.junit.Test;

/** Runs under a display (xvfb-run): the model opens its window as the program does. */
public class MolecularDynamicsTest {
	static {
		// Runs once for the class, before the first instance field builds a model; null passes no
		// options.
		MolecularDynamics._common_initialization(null); // as main does
	}
	private final MolecularDynamics model = new MolecularDynamics(new String[0]);
	private final MolecularDynamicsView view = model._view;

	@After
	public void pause() {
		// Stops the timer so a model left playing does not keep stepping while later tests run.
		model._pause();
	}

	/** As a user's click or Enter arrives: on the event thread, between the simulation's frames. */
	private static void onEventThread(Runnable action) {
		try {
			// Blocks until the action, and the view update it triggers, have finished, so the
			// assertions that follow see the result; an exception thrown inside is rethrown as an
			// AssertionError, which fails the test.
			SwingUtilities.invokeAndWait(action);
		} catch (Exception ex) {
			throw new AssertionError(ex);
		}
	}

	private void click(String button) {
		// doClick(0) presses the button with no delay and runs its listeners.
		onEventThread(() -> ((AbstractButton) view.getComponent(button)).doClick(0));
	}

	private String text(String name) {
		return ((JTextField) view.getComponent(name)).getText();
	}

	private void type(String field, String text) {
		onEventThread(() -> {
			((JTextField) view.getComponent(field)).setText(text);
			((JTextField) view.getComponent(field)).postActionEvent();
		});
	}

	@Test
	public void stepAdvancesOneFrameAndShowsIt() {
		type("gravityField", "5");
		click("stepButton");
		assertEquals(10 * 0.01, model.t, 1e-9);
		assertTrue(model.ke > 0);
		// The kinetic energy readout shows three decimals.
		assertEquals(String.format("%.3f", model.ke), text("keField"));
		// The total energy readout is pe plus ke.
		assertEquals(String.format("%.3f", model.pe + model.ke), text("eField"));
	}

	@Test
	public void startButtonPlaysAndPauses() throws InterruptedException {
		assertEquals("play", ((AbstractButton) view.getComponent("startButton")).getText());
		click("startButton");
		assertTrue(model._simulation.isPlaying());
		assertEquals("pause", ((AbstractButton) view.getComponent("startButton")).getText());
		// Waits up to 50 times 20 ms, one second, for the timer's first frame to advance t.
		for (int i = 0; i < 50 && model.t == 0; i++) Thread.sleep(20);
		click("startButton");
		assertFalse(model._simulation.isPlaying());
		assertTrue(model.t > 0);
		double t = model.t;
		Thread.sleep(200);
		// No change over 200 ms shows that the timer has stopped.
		assertEquals(t, model.t, 0);
		assertEquals("play", ((AbstractButton) view.getComponent("startButton")).getText());
	}

	@Test
	public void resetRestoresTheStartAndShowsIt() {
		type("gravityField", "2");
		click("stepButton");
		click("resetButton");
		assertEquals(0, model.t, 0);
		assertEquals(0, model.gravity, 0);
		// Reset sets gravity back to 0, and the field shows it with two decimals.
		assertEquals("0.00", text("gravityField"));
		assertEquals(0.65, model.x[0], 0.005);
	}

	@Test
	public void coolQuartersAndHeatQuadruplesKineticEnergy() {
		// A step taken under gravity gives the particles kinetic energy, so the ratios checked
		// below compare nonzero values.
		type("gravityField", "5");
		click("stepButton");
		double ke = model.ke;
		click("freezeButton");
		// The tolerance is relative to ke, so it scales with the energy.
		assertEquals(ke / 4, model.ke, 1e-9 * ke);
		// The temperature readout equals the kinetic energy per particle.
		assertEquals(model.ke / model.N, model._method_for_tempField_variable(), 1e-12);
		click("heatButton");
		// Heating after cooling multiplies by four and restores the first ke.
		assertEquals(ke, model.ke, 1e-9 * ke);
	}

	@Test
	public void fieldsTakeNumbersAndRefuseTheRest() {
		type("gravityField", "2.5");
		type("dtField", "0.005");
		assertEquals(2.5, model.gravity, 0);
		assertEquals(0.005, model.dt, 0);
		type("gravityField", "abc");
		// "abc" does not parse, and "NaN" parses but is not finite; both values stay as they were.
		type("dtField", "NaN");
		assertEquals(2.5, model.gravity, 0);
		assertEquals("2.50", text("gravityField"));
		assertEquals(0.005, model.dt, 0);
	}

	@Test
	public void disabledEvolutionPageStopsStepsAndUnknownPagesWarn() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures the warning for the unknown page; System.out is restored in finally even if a
		// call throws.
		System.setOut(new PrintStream(printed));
		try {
			model._setPageEnabled("Verlet_Step", false);
			model._setPageEnabled("No such page", false);
		} finally {
			System.setOut(out);
		}
		click("stepButton");
		// With Verlet_Step disabled, a step leaves t unchanged.
		assertEquals(0, model.t, 0);
		assertTrue(printed.toString().contains("Page not found: No such page"));
	}

	@Test
	public void descriptionHoldsBothPages() {
		assertDescriptionBeside((Window) view.getComponent("mainFrame"));
	}

	/** The window that shows the model has the description window open beside it, with both pages. */
	private static void assertDescriptionBeside(Window window) {
		// The description dialog is the first window owned by the window that shows the model.
		JDialog description = (JDialog) window.getOwnedWindows()[0];
		assertTrue(description.isVisible());
		// Its left edge sits at the main window's right edge.
		assertEquals(window.getX() + window.getWidth(), description.getX());
		assertEquals(679, description.getWidth());
		JTabbedPane tabs = (JTabbedPane) description.getContentPane().getComponent(0);
		assertEquals(2, tabs.getTabCount());
		assertEquals("MolecularDynamicsPhysics", tabs.getTitleAt(1));
		assertTrue(page(tabs, 0).contains("play/pause"));
		assertTrue(page(tabs, 1).contains("velocity Verlet"));
	}

	private static String page(JTabbedPane tabs, int index) {
		return ((JEditorPane) ((JScrollPane) tabs.getComponentAt(index)).getViewport().getView()).getText();
	}

	@Test
	public void pageOfTheExactLocaleWinsElseTheDefault() {
		MolecularDynamics._addHtmlPageInfo("Page", "_default_", "default", "/default.html");
		// "fr" has no page of its own, so its lookup falls back to the default; an unknown class
		// gives null.
		MolecularDynamics._addHtmlPageInfo("Page", "es", "es", "/es.html");
		assertEquals("es", MolecularDynamics._getHtmlPageClassInfo("Page", LocaleItem.getLocaleItem("es")).getTitle());
		assertEquals("default", MolecularDynamics._getHtmlPageClassInfo("Page", LocaleItem.getLocaleItem("fr")).getTitle());
		assertNull(MolecularDynamics._getHtmlPageClassInfo("No such class", LocaleItem.getLocaleItem("es")));
	}

	private static MolecularDynamicsApplet applet(String... parameters) {
		Map<String,String> values = new HashMap<String,String>();
		// Each listed parameter name gets the value "es"; names that are not listed give null.
		for (String name : parameters) values.put(name, "es");
		MolecularDynamicsApplet applet = new MolecularDynamicsApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return values.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		applet.init();
		return applet;
	}

	@Test
	public void appletShowsTheModelInsideAndConnectsWithAllMoodleParameters() {
		// All seven parameters are present, so a Moodle connection is made and the locale becomes
		// es.
		MolecularDynamicsApplet applet = applet("locale", "moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username");
		assertNotNull(applet._simulation.moodle);
		assertEquals(LocaleItem.getLocaleItem("es"), applet._simulation.getLocaleItem());
		assertTrue(SwingUtilities.isDescendingFrom(applet._view.getComponent("particleSet"), applet));
		// The view's contents are inside the applet, while its own frame stays hidden.
		assertFalse(applet._view.getComponent("mainFrame").isVisible());
	}

	@Test
	public void appletWithoutAMoodleParameterMakesNoConnectionAndStopEndsIt() {
		// "username" is left out, so no connection is made.
		MolecularDynamicsApplet applet = applet("moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language");
		assertNull(applet._simulation.moodle);
		MolecularDynamics model = (MolecularDynamics) applet._model;
		applet.stop();
		// Stopping the applet frees the model's arrays.
		assertNull(model.x);
		model._step();
		model._play();
		// After the stop, neither step nor play advances the model.
		assertEquals(0, model.t, 0);
		assertFalse(applet._simulation.isPlaying());
	}

	@Test
	public void modelPaneHoldsTheViewAndItsFrameTakesTheTitleAndTheDescription() {
		JFrame frame = new JFrame();
		JComponent pane = MolecularDynamics.getModelPane(new String[0], frame);
		assertEquals("Lennard-Jones Molecular Dynamics", frame.getTitle());
		assertEquals(new Dimension(497, 584), pane.getPreferredSize());
		// Three components: the stats, plotting and control panels that the view puts at north,
		// center and south.
		assertEquals(3, pane.getComponentCount());
		frame.add(pane);
		frame.pack();
		// Showing the frame is what opens the description window beside it.
		frame.setVisible(true);
		try {
			assertDescriptionBeside(frame);
		} finally {
			// Disposing in finally closes the frame even when an assertion fails.
			frame.dispose();
		}
	}

	@Test
	public void lookAndFeelOptionSetsNimbus() throws Exception {
		// The look and feel is global, so the old one is restored for later tests.
		LookAndFeel old = UIManager.getLookAndFeel();
		try {
			// Sets the look and feel by its name, and turns off window decorations.
			MolecularDynamics._common_initialization(new String[] {"-_lookAndFeel", "Nimbus", "-_doNotDecorateWindows"});
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			assertFalse(JFrame.isDefaultLookAndFeelDecorated());
		} finally {
			UIManager.setLookAndFeel(old);
		}
	}
}

/*
 * Stand-in for the EJS runtime's Simulation (a library that no registry serves): runs the model
 * with a Swing timer, keeps the locale and shows the description pages.
 */
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation {
	public VideoUtil videoUtil;
	public MoodleConnection moodle;
	private Model model;
	private View view;
	private int stepsPerDisplay = 1;
	private boolean autoplay, ended;
	private final Timer timer = new Timer(100, e -> step());
	private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
	private final List<String> pages = new ArrayList<String>();
	private final JTabbedPane description = new JTabbedPane();
	private JDialog descriptionWindow;
	private final Dimension descriptionSize = new Dimension();

	// There is no EJS editor, library folder or option of its own here: these four do nothing.
	public static void setPathToLibrary(String path) {}
	public void setUnderEjs(boolean underEjs) {}
	public void setCodebase(URL codebase) {}
	public void processArguments(String[] args) {}

	public void setModel(Model model) { this.model = model; }
	public Model getModel() { return model; }

	/**
	 * Whichever window shows the main window's contents (its own frame, the applet's window or
	 * another program's frame) opens the description window beside it, which belongs to it. Closing
	 * the main window's own frame ends the program, except in an applet or in launcher mode, where
	 * it only ends the simulation.
	 */
	public void setView(View view) {
		this.view = view;
		Component main = view.getComponent(getMainWindow());
		Component contents = main instanceof JFrame ? ((JFrame) main).getContentPane() : main;
		contents.addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0 || !contents.isShowing()) return;
			Window window = SwingUtilities.getWindowAncestor(contents);
			if (descriptionWindow == null || descriptionWindow.getOwner() != window) {
				descriptionWindow = new JDialog(window);
				descriptionWindow.add(description);
				descriptionWindow.setSize(descriptionSize);
			}
			descriptionWindow.setLocation(window.getX() + window.getWidth(), window.getY());
			descriptionWindow.setVisible(true);
		});
		if (!(main instanceof JFrame)) return;
		JFrame frame = (JFrame) main;
		frame.setDefaultCloseOperation(model._isApplet() || OSPRuntime.isLauncherMode() ? JFrame.DISPOSE_ON_CLOSE : JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				onExit();
			}
		});
	}

	public void setFPS(int fps) { timer.setDelay(1000 / fps); }
	public void setStepsPerDisplay(int steps) { stepsPerDisplay = steps; }
	public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }
	public boolean isPlaying() { return timer.isRunning(); }

	public void play() { if (!ended) timer.start(); }
	public void pause() { timer.stop(); }

	/** One frame: stepsPerDisplay model steps, then the view shows them. */
	public void step() {
		if (ended) return;
		for (int i = 0; i < stepsPerDisplay; i++) model._stepModel();
		update();
	}

	private void update() {
		model._updateModel();
		view.update();
	}

	public void initialize() {
		model._initializeModel();
		update();
	}

	public void reset() {
		pause();
		model._resetModel();
		initialize();
		if (autoplay) play();
	}

	public void onExit() {
		pause();
		model._freeMemory();
	}

	/** Nothing steps after this. */
	public void setEnded() {
		ended = true;
		pause();
	}

	public void addDescriptionPage(String name, int width, int height, boolean visible) {
		pages.add(name);
		descriptionSize.setSize(width, height);
		if (descriptionWindow != null) descriptionWindow.setSize(descriptionSize);
	}

	/** A tab per added page that the model finds for the current locale. */
	public void recreateDescriptionPanel() {
		description.removeAll();
		for (String name : pages) {
			HtmlPageInfo info = model._getHtmlPageInfo(name, localeItem);
			URL url = info == null ? null : ResourceLoader.getResource(info.getLink());
			if (url == null) continue;
			try (InputStream in = url.openStream()) {
				JEditorPane page = new JEditorPane("text/html", new String(in.readAllBytes(), StandardCharsets.UTF_8));
				page.setEditable(false);
				description.addTab(info.getTitle(), new JScrollPane(page));
			} catch (IOException ex) {
				System.err.println("Description page not read: " + url);
			}
		}
	}

	public void setLocaleItem(LocaleItem item, boolean refresh) {
		localeItem = item;
		setViewLocale();
		recreateDescriptionPanel();
	}

	public LocaleItem getLocaleItem() { return localeItem; }

	/** Runs after the texts and formats are set: the view shows the values in them. */
	protected void setViewLocale() { view.update(); }

	public abstract List<String> getWindowsList();
	public abstract String getMainWindow();

	/** The applet that runs the model, or null. */
	public LauncherApplet initMoodle() { return model._getApplet(); }
}

/*
 * Stand-in for the EJS runtime's EjsControl (a library that no registry serves): named Swing
 * elements whose properties are set by name.
 */
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.colos.ejs.library.control.swing.ControlWindow;

public class EjsControl {
	private static int defaultScreen;
	private final Map<String,Element> elements = new HashMap<String,Element>();

	public static void setDefaultScreen(int screen) { defaultScreen = screen; }

	/**
	 * A frame on the default screen that shows once windows are released, or, when its name is the
	 * replaced one, a panel of its contents whose title goes to the replacing frame.
	 */
	protected Container addWindow(String name, String replaceName, Frame replaceOwnerFrame) {
		if (name.equals(replaceName)) {
			JPanel panel = new JPanel(new BorderLayout());
			elements.put(name, new Element(panel, replaceOwnerFrame));
			return panel;
		}
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		GraphicsConfiguration screen = screens[Math.max(0, Math.min(defaultScreen, screens.length - 1))].getDefaultConfiguration();
		JFrame frame = new JFrame(screen);
		frame.setLocation(screen.getBounds().getLocation());
		elements.put(name, new Element(frame, frame));
		ControlWindow.setVisible(frame, true);
		return frame;
	}

	/** Names a component and adds it to the parent element's component. */
	protected <T extends Component> T add(String name, String parent, Object constraints, T component) {
		elements.put(name, new Element(component, null));
		((Container) getComponent(parent)).add(component, constraints);
		return component;
	}

	public Element getConfigurableElement(String name) { return elements.get(name); }

	public Component getComponent(String name) {
		Element element = elements.get(name);
		return element == null ? null : element.component;
	}

	public static class Element {
		private final Component component;
		private final Frame frame;
		private final Map<String,String> properties = new HashMap<String,String>();
		private boolean on = true;

		Element(Component component, Frame frame) {
			this.component = component;
			this.frame = frame;
		}

		/** Sets title, size ("w,h"), text, tooltip, format, image, imageOn or imageOff. */
		public Element setProperty(String property, String value) {
			properties.put(property, value);
			switch (property) {
			case "title":
				if (frame != null) frame.setTitle(value);
				break;
			case "size":
				String[] size = value.split(",");
				Dimension dimension = new Dimension(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
				if (component instanceof Window) component.setSize(dimension);
				else component.setPreferredSize(dimension);
				break;
			case "text":
				if (component instanceof JLabel) ((JLabel) component).setText(value);
				else ((AbstractButton) component).setText(value);
				break;
			case "tooltip":
				((JComponent) component).setToolTipText(value);
				break;
			case "image":
				showImage(value);
				break;
			case "imageOn":
			case "imageOff":
				setState(on);
				break;
			}
			return this;
		}

		/** Shows a number in the text field, in the element's format, from its first character. */
		public void setValue(double value) {
			String format = properties.get("format");
			JTextComponent field = (JTextComponent) component;
			field.setText(format == null ? String.valueOf(value) : new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US)).format(value));
			field.setCaretPosition(0);
		}

		/** A two-state button shows imageOn when on and imageOff when off. */
		public void setState(boolean on) {
			this.on = on;
			String image = properties.get(on ? "imageOn" : "imageOff");
			if (image != null) showImage(image);
		}

		/** A classpath image, or, where it is missing, the file's base name as text. */
		private void showImage(String path) {
			URL url = EjsControl.class.getResource(path);
			AbstractButton button = (AbstractButton) component;
			button.setIcon(url == null ? null : new ImageIcon(url));
			button.setText(url == null ? path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')) : null);
		}
	}
}

/*
 * Connects the MolecularDynamics model to its generated view and sets the simulation loop. The
 * constructor links model, simulation and view to each other, captures the main window when
 * running as an applet, sets 25 frames per second with the model's preferred 10 steps per display,
 * resets, adds two description pages and picks the locale. setViewLocale fills in labels, number
 * formats, sizes, tooltips and button images for the single window "mainFrame" before handing over
 * to the superclass. initMoodle adds a connection object only when the applet supplies every
 * parameter it needs.
 */
package users.dav.wc.stp_md.MolecularDynamics_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class MolecularDynamicsSimulation extends Simulation {
	private MolecularDynamicsView simView = null;

	public MolecularDynamicsSimulation(MolecularDynamics _model , String _name , Frame _frame , URL _codebase , boolean _isStandAlone) {
		videoUtil = new VideoUtil();
		// Under EJS only when osp_ejs is exactly "true"; an exception while reading the property
		// counts as not under EJS.
		try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); }
		catch(Exception ex) { setUnderEjs(false); }
		setCodebase(_codebase);
		setModel(_model);
		// Assigning both model fields here means they are set before the model constructor
		// continues with processArguments.
		_model._simulation = this;
		_model._view = simView = new MolecularDynamicsView(this,_name,_frame);
		setView(_model._view);
		if(_model._isApplet())
			_model._getApplet().captureWindow(_model,"mainFrame");
		setFPS(25);
		setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
		// Both branches reset and turn autoplay off; stand-alone runs turn autoplay off before the
		// reset, the others after it.
		if(_isStandAlone) {
			setAutoplay(false);
			reset();
		}
		else { 
			reset(); 
			setAutoplay(false);
		}
		addDescriptionPage("MolecularDynamics",679,297,true);
		addDescriptionPage("MolecularDynamicsPhysics",679,297,true);
		// Recreate the description panel if needed
		recreateDescriptionPanel();
		// The applet's "locale" parameter takes precedence; otherwise the current locale item is
		// set again.
		if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null) {
			setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
		}
		else setLocaleItem(getLocaleItem(),false);
	}

	@Override
	public List<String> getWindowsList() {
		List<String> windows = new ArrayList<String>();
		windows.add("mainFrame");
		return windows;
	}

	@Override
	public String getMainWindow() { return "mainFrame"; }

	@Override
	protected void setViewLocale() {
		simView.getConfigurableElement("mainFrame").setProperty("title","Lennard-Jones Molecular Dynamics").setProperty("size","497,584");
		simView.getConfigurableElement("statsPanel");
		simView.getConfigurableElement("pePanel");
		simView.getConfigurableElement("peLabel").setProperty("text"," PE =");
		simView.getConfigurableElement("peField").setProperty("format","0.000").setProperty("size","40,20");
		simView.getConfigurableElement("kePanel");
		simView.getConfigurableElement("keLabel").setProperty("text"," KE =");
		simView.getConfigurableElement("keField").setProperty("format","0.000").setProperty("size","40,20").setProperty("tooltip","kinetic energy");
		simView.getConfigurableElement("ePanel");
		simView.getConfigurableElement("eLabel").setProperty("text"," E =");
		simView.getConfigurableElement("eField").setProperty("format","0.000").setProperty("size","40,20");
		simView.getConfigurableElement("tempPanel");
		simView.getConfigurableElement("tempLabel").setProperty("text"," <T> =");
		simView.getConfigurableElement("tempField").setProperty("format","0.000").setProperty("size","40,20").setProperty("tooltip","average temperature");
		simView.getConfigurableElement("pressure");
		simView.getConfigurableElement("pressureLabel").setProperty("text"," <P> =");
		simView.getConfigurableElement("pressureField").setProperty("format","0.000").setProperty("size","40,20").setProperty("tooltip","average pressure");
		simView.getConfigurableElement("plottingPanel");
		simView.getConfigurableElement("particleSet");
		simView.getConfigurableElement("controlPanel");
		simView.getConfigurableElement("buttonPanel");
		simView.getConfigurableElement("startButton").setProperty("tooltip","Starts and stops the simulation.").
 			setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		simView.getConfigurableElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/step.gif").setProperty("tooltip","Setp the simulation");
		simView.getConfigurableElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Reset the simulation");
		simView.getConfigurableElement("freezeButton").setProperty("text","Cool");
		simView.getConfigurableElement("heatButton").setProperty("text","Heat");
		simView.getConfigurableElement("paramPanel");
		simView.getConfigurableElement("gravityPanel");
		simView.getConfigurableElement("gravityLabel").setProperty("text"," g =");
		simView.getConfigurableElement("gravityField").setProperty("format","0.00").setProperty("size","40,20");
		simView.getConfigurableElement("dtPanel");
		simView.getConfigurableElement("dt").setProperty("text"," dt =");
		simView.getConfigurableElement("dtField").setProperty("format","0.000").setProperty("size","40,20");
		super.setViewLocale();
	}

	@Override
	public LauncherApplet initMoodle() {
		LauncherApplet applet = super.initMoodle();
		// The connection is created only when the applet exists and all six parameters are
		// present; the applet is returned either way, possibly null.
		if(applet!=null && applet.getParameter("moodle_upload_file")!=null && applet.getParameter("ejsapp_id")!=null && applet.getParameter("user_id")!=null && applet.getParameter("context_id")!=null) {
			if((applet.getParameter("language")!=null && applet.getParameter("username")!=null)) {
				moodle = new MoodleConnection(applet,this);
			}
		}
		return applet;
	}

}

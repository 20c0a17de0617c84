/*
 * Applet entry point. The static block turns off optional OSP tools before any applet instance
 * exists. init adds resource search paths and registers the description pages, then builds a
 * MolecularDynamics model attached to the parent frame when there is one, or with no frame
 * otherwise. Reset and initialize requests are forwarded to that model, and stop runs the
 * simulation's exit handling.
 */
package users.dav.wc.stp_md.MolecularDynamics_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class MolecularDynamicsApplet extends LauncherApplet {

	static {
		// Disable optional tools in the applet
		OSPRuntime.loadTranslatorTool = false; // disable translator
		OSPRuntime.loadVideoTool = false;		 // disable video tools
		OSPRuntime.loadDataTool = false;		 // disable data tools
		OSPRuntime.loadExportTool = false; // disable export tool
	}

	public MolecularDynamicsApplet() { super(); }

	@Override
	public void init() {
		super.init();
		ResourceLoader.addAppletSearchPath("/users/dav/wc/stp_md/");
		// Resolves resources relative to the applet's code base as well as by absolute and
		// relative paths.
		ResourceLoader.addSearchPath(getCodeBase()+"users/dav/wc/stp_md/");
		ResourceLoader.addSearchPath("users/dav/wc/stp_md/");
		MolecularDynamics._addHtmlPageInfo("MolecularDynamics","_default_","MolecularDynamics","/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamics.html");
		MolecularDynamics._addHtmlPageInfo("MolecularDynamicsPhysics","_default_","MolecularDynamicsPhysics","/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsPhysics.html");
		if (getParentFrame()!=null) {
			_model = new MolecularDynamics("mainFrame",getParentFrame(),getCodeBase(),this,null,true);
			_simulation = _model._getSimulation();
			_view = _model._getView();
		}
		else {
			_model = new MolecularDynamics(null,null,getCodeBase(),this,null,true);
			_simulation = _model._getSimulation();
			_view = _model._getView();
		}
		// Runs after the model exists because it uses the simulation that the model created.
		_simulation.initMoodle();
	}
	@Override
	public void _reset() { _model._reset();  }
	@Override
	public void _initialize() { _model._initialize(); }
	@Override
	public void stop() {
		_model.getSimulation().onExit();
	}
}

/*
 * Runs a two-dimensional Lennard-Jones molecular dynamics model inside the EJS framework: N
 * molecules in a square box of side boxWidth, with spring-like walls, optional downward gravity
 * and a pair force truncated at forceCutoff. _resetModel restores the parameters and allocates the
 * position, velocity and acceleration arrays, which _initializeModel needs when it places
 * molecules on a grid and computes their first accelerations. Each _stepModel call advances one
 * velocity Verlet step and adds to the temperature and pressure sums. The display shows the
 * averages sumTemperature/count and sumPressure/count; resetSums restarts them after
 * initialization and after the Cool and Heat buttons rescale velocities.
 */
package users.dav.wc.stp_md.MolecularDynamics_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class MolecularDynamics extends Model {

	// static fields
	private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String,Set<HtmlPageInfo>>();
	/**
	 * Registers a description page for a class under a locale key, creating the class's set on
	 * first use; when getLocaleItem returns null for the key, nothing is added and the set may
	 * stay empty.
	 */
	public static void _addHtmlPageInfo(String className,String localeKey,String title,String pagePath) {
		Set<HtmlPageInfo> set= __htmlPagesMap.get(className);
		if(set==null) {
			set = new HashSet<HtmlPageInfo>();
			__htmlPagesMap.put(className,set);
		}
		LocaleItem localeItem = LocaleItem.getLocaleItem(localeKey);
		if(localeItem!=null)
			set.add(new HtmlPageInfo(localeItem,title,pagePath));
	}
	/**
	 * An exact locale match returns at once; otherwise the result is the last default-locale page
	 * met while iterating the set, or null when none exists or the class was never registered.
	 */
	public static HtmlPageInfo _getHtmlPageClassInfo(String className,LocaleItem item) {
		Set<HtmlPageInfo> set = __htmlPagesMap.get(className);
		if (set==null) return null;
		HtmlPageInfo found=null;
		for(HtmlPageInfo si : set) {
			if(si.getLocaleItem().isDefaultItem())
				found=si;
			if(si.getLocaleItem().equals(item))
				return si;
		}
		return found;

	}
	@Override
	public HtmlPageInfo _getHtmlPageInfo(String className,LocaleItem item) {
		return _getHtmlPageClassInfo(className,item);
	}

	static {
		// Assigned once when the class loads, so every model instance shares this translator
		// utility.
		__translatorUtil = new TranslatorUtil();
	}
	public MolecularDynamicsSimulation _simulation = null;
	public MolecularDynamicsView _view = null;
	public MolecularDynamics _model = this;
	public static Dimension _getEjsAppletDimension() {return new Dimension(497,606);}
	public static String _getEjsModel() {return "/users/dav/wc/stp_md/MolecularDynamics.xml";}
	public static String _getModelDirectory() {return "users/dav/wc/stp_md/";}
	public static Set<String> _getEjsResources() {
		Set<String> resources = new HashSet<String>();
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/LennardJones_scaled.gif");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/LennardJones_V2.gif");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/LennardJonesPotential.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/md.jpg");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/md_demo.jpg");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamics.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamics3D.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsDemo.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsPBC.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsPhysics.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/potential.jpg");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsPhysics.html");
		resources.add("/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamics.html");
		return resources;
	}

	// EJS component access methods
	@Override
	public String _getClassEjsModel() { return _getEjsModel();}
	@Override
	public Set<String> _getClassEjsResources() { return _getEjsResources();}
	@Override
	public String _getClassModelDirectory() { return _getModelDirectory();}
	@Override
	public View _getView() {	return _view; }
	@Override
	public Simulation _getSimulation() { return _simulation; }
	@Override
	public int _getPreferredStepsPerDisplay() { return 10; }

	/**
	 * A "-_lookAndFeel" option consumes the next argument as the look-and-feel name, and the last
	 * such option wins; the decoration flags only matter when a look and feel was given. The
	 * method then adds the model directory to the resource search path, reads system properties
	 * and registers the two description pages.
	 */
	public static boolean _common_initialization(String[] _args) {
		String lookAndFeel = null;
		boolean decorateWindows = true;
		if(_args!=null) {
			for(int i=0;i<_args.length;i++) {
				if(_args[i].equals("-_lookAndFeel")) {
					i++;
					lookAndFeel = _args[i];
				}
				else if(_args[i].equals("-_decorateWindows")) decorateWindows=true;
				else if(_args[i].equals("-_doNotDecorateWindows")) decorateWindows=false;
			}
		}
		if(lookAndFeel!=null) OSPRuntime.setLookAndFeel(decorateWindows,lookAndFeel);
		ResourceLoader.addSearchPath("users/dav/wc/stp_md/");
		boolean isUnderEJS = false;
		try {
			// Exceptions from reading system properties are swallowed, so the launcher mode simply
			// stays unchanged.
			if("true".equals(System.getProperty("org.osp.launcher")))
				OSPRuntime.setLauncherMode(true);
		} catch(Exception ex) {}
		try {
			if(System.getProperty("osp_ejs")!=null) {
				isUnderEJS = true;
				Simulation.setPathToLibrary("/Users/user/Documents/Example/EJS_Workspace/bin/config/");
			}
		} catch(Exception ex) { isUnderEJS=false; }
		try {
			// A missing or non-numeric "screen" property makes parseInt throw, and the default
			// screen stays unchanged.
			EjsControl.setDefaultScreen( Integer.parseInt(System.getProperty("screen")) );
		} catch(Exception ex) {}
		// Sets the library path whenever the osp_ejs branch did not complete it.
		if(!isUnderEJS) Simulation.setPathToLibrary("/Users/user/Documents/Example/EJS_Workspace/bin/config/");

		_addHtmlPageInfo("MolecularDynamics","_default_","MolecularDynamics","/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamics.html");
		_addHtmlPageInfo("MolecularDynamicsPhysics","_default_","MolecularDynamicsPhysics","/users/dav/wc/stp_md/MolecularDynamics/MolecularDynamicsPhysics.html");
		return true;
	}

	public static void main(String[] _args) {
		// _common_initialization always returns true.
		if(!_common_initialization(_args)) {
			// In launcher mode a failed initialization returns instead of ending the whole JVM.
			if(OSPRuntime.isLauncherMode()) return;
			System.exit(-1);
		}
		new MolecularDynamics(_args);
	}

	/**
	 * Builds a model bound to the caller's frame and returns its "mainFrame" component for
	 * embedding, or null when initialization fails.
	 */
	public static JComponent getModelPane(String[] _args,JFrame mainFrame) {
		if(!_common_initialization(_args)) return null;
		MolecularDynamics _mainModel = new MolecularDynamics("mainFrame",mainFrame,null,null,_args,true);
		return (JComponent)_mainModel._getView().getComponent("mainFrame");
	}

	/**
	 * The no-argument form is not stand-alone, while the argument form is.
	 */
	public MolecularDynamics() { this(null,null,null,null,null,false); }
	public MolecularDynamics(String[] _args) { this(null,null,null,null,_args,true); }

	// Main constructor
	public MolecularDynamics(String _name,Frame _frame,URL _codebase,LauncherApplet _applet,String[] _args, boolean _isStandAlone) {
		ControlWindow.setKeepHidden(true); // delay showing visible components
		__theArguments = _args;
		__theApplet = _applet;
		// When the default-locale NumberFormat instance is a DecimalFormat, its decimal separator
		// is set to '.'; other format types are left alone.
		NumberFormat format = NumberFormat.getInstance();
		if(format instanceof DecimalFormat) {
			DecimalFormat decimalFormat = (DecimalFormat) format;
			DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
			symbols.setDecimalSeparator('.');
			decimalFormat.setDecimalFormatSymbols(symbols);
		}
		// The simulation constructor builds the view and assigns _simulation and _view on this
		// model; command-line arguments are applied afterwards.
		_simulation = new MolecularDynamicsSimulation(this,_name,_frame,_codebase,_isStandAlone);
		_simulation.processArguments(_args);
		ControlWindow.setKeepHidden(false); // delayed components shown
	}

	// Model variables
	public int N = 200;
	/**
	 * Positions in box units; the walls push back within 0.5 of 0 and of boxWidth. All six arrays
	 * have length N and are allocated by _resetModel.
	 */
	public double[] x,y;
	public double[] vx,vy;
	/**
	 * Accelerations, which equal the forces because every molecule has unit mass.
	 */
	public double[] ax,ay;
	public double t = 0;
	public double dt = 0.01;
	public double mSize = 1;
	public double boxWidth = 30;
	public double pe = 0;
	public double ke = 0;
	/**
	 * Sum of ke/N over steps; divided by count it gives the displayed average temperature.
	 */
	public double sumTemperature = 0;
	public double pressure = 0;
	public double sumPressure =0;
	/**
	 * Starts at 1 because resetSums seeds each sum with one sample.
	 */
	public int count =1 ;
	public double forceCutoff = 3;
	/**
	 * Squared cutoff, so distances are compared as r² without a square root.
	 */
	public double forceCutoff2 = forceCutoff*forceCutoff;
	/**
	 * The pair potential at the cutoff, 4(3^-12 − 3^-6) ≈ −0.00548, subtracted per pair so the
	 * potential is zero at r = forceCutoff.
	 */
	public double pEatCutoff = 4*(Math.pow(forceCutoff, -12) -Math.pow(forceCutoff, -6));
	public double gravity = 0;
	/**
	 * Spring constant of the walls.
	 */
	public double wallStiffness = 50;

	// initialization and reset code
	private boolean _isEnabled_initialization1 = true;
	private boolean _isEnabled_evolution1 = true;
	/**
	 * Both names are tested independently; an unknown name only prints a warning and changes no
	 * flag.
	 */
	public void _setPageEnabled(String _pageName,boolean  enable) {
		boolean found = false;
		if("Initialize Molecules".equals(_pageName)) {
			found=true;
			_isEnabled_initialization1 = enable;
		}
		if("Verlet_Step".equals(_pageName)) {
			found=true;
			_isEnabled_evolution1 = enable;
		}
		if(!found) System.out.println("_setPageEnabled() warning. Page not found: "+_pageName);
	}
	@Override
	public void _resetModel() {
		// N is set before the arrays are sized by it, and forceCutoff2 and pEatCutoff are
		// recomputed after forceCutoff so they stay consistent with it.
		_isEnabled_initialization1 = true;
		_isEnabled_evolution1 = true;
		N = 200;
		x = new double [N];
		y = new double [N];
		vx = new double [N];
		vy = new double [N];
		ax = new double [N];
		ay = new double [N];
		t = 0;
		dt = 0.01;
		mSize = 1;
		boxWidth = 30;
		pe = 0;
		ke = 0;
		sumTemperature = 0;
		pressure = 0;
		sumPressure =0;
		count =1 ;
		forceCutoff = 3;
		forceCutoff2 = forceCutoff*forceCutoff;
		pEatCutoff = 4*(Math.pow(forceCutoff, -12) -Math.pow(forceCutoff, -6));
		gravity = 0;
		wallStiffness = 50;
	}
	public void _initializeSolvers() {
	}
	@Override
	public void _initializeModel() {
		__shouldBreak = false;
		// When the initialization page sets __shouldBreak, the solvers are not initialized.
		if(_isEnabled_initialization1) _initialization1();
		if(__shouldBreak) return;
		_initializeSolvers();
	}
	@Override
	public void _automaticResetSolvers() {
	}
	@Override
	public void _resetSolvers() {
	}
	@Override
	public void _stepModel() {
		__shouldBreak = false;
		if(_isEnabled_evolution1) _evolution1();
		if(__shouldBreak) return;
	}
	@Override
	public void _updateModel() {
		__shouldBreak = false;
	}
	@Override
	public void _freeMemory() {
		getSimulation().setEnded();
		x = y = vx = vy = ax = ay = null;
		System.gc();
	}

	// Model code
	public void _initialization1() { // page: Initialize Molecules
		// Molecules are placed in index order because addMolecule checks only against molecules 0
		// to i-1.
		for (int i = 0; i < N; i++){
			addMolecule(i);
		}
		//Compute the acceleration 
	    computeAccelerations();
	    // resetSums reads the pressure just computed by computeAccelerations, so it must follow
	    // that call.
	    resetSums();
	}
	public void _evolution1() { // page: Verlet_Step
		// Velocity Verlet: positions use halfDt2 and velocities get two half kicks of halfDt; with
		// dt = 0.01, halfDt = 0.005 and halfDt2 = 0.00005.
		double halfDt = 0.5*dt;
		double halfDt2 = 0.5*dt*dt;
		// 1) Estimate x(t+dt) and v(t+dt/2)
		for (int i = 0; i < N; i++){
		   // Positions advance using the old accelerations, and velocities get the first half kick
		   // before the accelerations are replaced.
		   x[i] += vx[i]*dt + ax[i]*halfDt2;
		   y[i] += vy[i]*dt + ay[i]*halfDt2;
		   vx[i] += ax[i]*halfDt;
		   vy[i] += ay[i]*halfDt;
		}
		 // 2) Compute a(t+dt)
		computeAccelerations();
		// Compute the rest of v(t+dt) and KE
		ke =0;
		// The second half kick uses the new accelerations; ke is computed after it, so it matches
		// the completed v(t+dt).
		for (int i = 0; i < N; i++){
		   vx[i] += ax[i]*halfDt;
		   vy[i] += ay[i]*halfDt;
		   ke += 0.5*(vx[i]*vx[i] + vy[i]*vy[i]);
		}
		t += dt;
	    // count grows with each added sample, so sumPressure/count and sumTemperature/count stay
	    // true averages.
	    count += 1;
		// accumulate sum of pressure and temperature
	    sumPressure += pressure;
	    // With unit mass in two dimensions, ke/N is the instantaneous temperature in these reduced
	    // units.
	    sumTemperature += ke/N;
	}

	/**
	 * Recomputes pe, pressure and every acceleration from the current positions. A molecule at x =
	 * 0.3 with wallStiffness 50 gets ax = 50·0.2 = 10 and adds 0.5·50·0.04 = 1 to pe.
	 */
	public void computeAccelerations() {
		// Initialize accel to zero and compute wall forces
		pe = 0;
		double fPressure =0;
		for (int i = 0; i < N; i++){
			if (x[i] < 0.5){
				ax[i] = wallStiffness*(0.5-x[i]);
				// Adds the magnitude of each inward wall push; on the far wall ax is negative, so
				// it is subtracted.
				fPressure += ax[i];
				pe += 0.5*wallStiffness*(0.5-x[i])*(0.5-x[i]); 
			}
			else if (x[i] > boxWidth-0.5){
				ax[i] = wallStiffness*(boxWidth-0.5-x[i]); 
				fPressure -= ax[i];
				pe += 0.5*wallStiffness*(boxWidth-0.5-x[i])*(boxWidth-0.5-x[i]);
			}
			else {
				ax[i] = 0;
			}
			if (y[i] < 0.5){
				ay[i] = wallStiffness*(0.5-y[i]);  //wall stiffness
				fPressure += ay[i];
				pe += 0.5*wallStiffness*(0.5-y[i])*(0.5-y[i]);
			}
			else if (y[i] > boxWidth-0.5){
				ay[i] = wallStiffness*(boxWidth-0.5-y[i]); 
				fPressure -= ay[i];
				pe += 0.5*wallStiffness*(boxWidth-0.5-y[i])*(boxWidth-0.5-y[i]);
			}
			else {
				ay[i] = 0;
			}
			// Applied after the wall terms, so it also acts on molecules whose wall force was
			// zeroed.
			ay[i] -= gravity;
		}
		//compute pressure from the wall forces
		pressure = fPressure/(4*boxWidth);
		// j < i visits each pair once, and equal and opposite forces are added to both molecules.
		for (int i = 1; i < N; i++){
			for (int j = 0; j < i; j++){
				double dx = x[i]-x[j];
				double dx2 = dx*dx;
				// Each axis is rejected cheaply before r² is formed.
				if (dx2 < forceCutoff2){
					double dy = y[i]-y[j];
					double dy2 = dy*dy;
					if (dy2 < forceCutoff2){
						double r2 = dx2+ dy2;
						if (r2 < forceCutoff2){
							// Lennard-Jones potential energy and pair force between i and j
							double r2inv = 1/r2;
							double r6 = r2inv*r2inv*r2inv;
							double r12 = r6*r6;
							pe += 4*(r12 - r6) - pEatCutoff; 
							// At r = 1, fac = 24·(2−1)·1 = 24 (repulsive); at r = 2^(1/6) the
							// force is zero and beyond it fac is negative, which is attraction.
							double fac = 24*(2*r12-r6)*r2inv;
							double fx = fac*dx;
							double fy = fac*dy;
							ax[i] += fx;
							ay[i] += fy;
							ax[j] -= fx;
							ay[j] -= fy;
						}
					}
				}
			}
		}
	}
	//place molecule for initialization
	public void addMolecule(int i){
		// Scans a grid of spacing 1.3 from (0.65, 0.65) row by row and takes the first spot not
		// within 1.29 of a placed molecule on both axes; jitter of at most ±0.005 keeps placed
		// molecules inside that margin. With boxWidth 30 the grid holds 23 per row times 23 rows,
		// i.e. 529 spots; when it is exhausted, molecule i's entries are left unchanged.
		double xTemp = 0.65;
		double yTemp = 0.65;
		while (true){
			boolean free = true;
			for (int n = 0; n < i; n++){ 
				if (Math.abs(x[n]-xTemp)< 1.29 && Math.abs(y[n]-yTemp)< 1.29){ 
					free = false;
					break;
				}
			}
			if (free){
				x[i] = xTemp + (Math.random() - 0.5)*0.01;
				y[i] = yTemp + (Math.random() - 0.5)*0.01;
				vx[i] = 0;
				vy[i] = 0;
				ax[i] = 0;
				ay[i] = 0;
				return;
			}
			xTemp += 1.3;
			if (xTemp+.65 > boxWidth){
				xTemp= 0.65;
				yTemp += 1.3;
				if (yTemp+.65 > boxWidth){
					return;
				}
			}
		}
	}
		/**
		 * Halving the velocities quarters ke; accelerations are recomputed only to refresh
		 * pressure before the averages restart.
		 */
		public void coolAction() {
			for(int i=0;i<N;i++) {
		         vx[i] /= 2;
		         vy[i] /= 2;
		      }
		      computeAccelerations();
		    resetSums();
		   
		}
	
	   /**
	    * Doubling the velocities multiplies ke by four; the averages then restart from the new
	    * state.
	    */
	   public void heatAction() {
		   for(int i=0;i<N;i++) {
			      vx[i] *= 2;
			      vy[i] *= 2;
			   }
			   computeAccelerations();
			   resetSums();
	   }

	/**
	 * Seeds each average with the current sample and count 1, so the displayed averages equal the
	 * present values right away.
	 */
	public void resetSums() {
		ke =0;
		for(int j=0;j<N;j++) {
			 ke += 0.5*(vx[j]*vx[j] + vy[j]*vy[j]);
		}
		sumTemperature = ke/N;
		sumPressure = pressure;
		count = 1;
	}
	  

	   
	public double _method_for_eField_variable() {

		// Total energy shown in the E field.
		return pe+ke; 
	}
	   
	public double _method_for_tempField_variable() {

		// Average temperature since the last resetSums.
		return sumTemperature/count;  
		}
	   
	public double _method_for_pressureField_variable() {

		// Average pressure since the last resetSums.
		return  sumPressure/count; 
		}
	   
	public void _method_for_startButton_actionOn() {
		_play();
	}
	   
	public void _method_for_startButton_actionOff() {
	      _pause();
	}
	   
	public void _method_for_stepButton_action() {
		_step();
	}
	   
	public void _method_for_resetButton_action() {
	      _reset();
	}
	   
	public void _method_for_freezeButton_action() {
		// The Freeze button is labelled "Cool" in the view and runs the cooling action.
		coolAction();
	}
	   
	public void _method_for_heatButton_action() {
		  heatAction()  ;  
	   }


}

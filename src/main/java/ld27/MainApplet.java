/*
 * Hosts the same game canvas in an applet. start launches the game thread only once, and destroy
 * ends its loop by clearing running.
 */
package ld27;

import java.applet.Applet;
import java.awt.BorderLayout;

public class MainApplet extends Applet {
	
	private static final long serialVersionUID = 4858468102630292708L;
	
	public Main main;
	
	public MainApplet() {
		main = new Main();
		setLayout(new BorderLayout());
		add(main);
		
		main.requestFocus();
	}
	
	public void init() {
	}
	
	public void start() {
		if (!main.running) main.start();
	}
	
	public void destroy() {
		main.running = false;
	}

}

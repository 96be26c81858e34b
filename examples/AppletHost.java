import javax.swing.JFrame;
import javax.swing.WindowConstants;

import ld27.Main;
import ld27.MainApplet;

/**
 * Does an applet host's part for MainApplet, which Java 17 no longer has: natives, a 768x768
 * window, init(), start() and the focus. Run after the build:
 * java -cp target/ld27.jar examples/AppletHost.java
 */
public class AppletHost {
	
	public static void main(String[] args) throws Exception {
		// The native library path has to be set before anything touches LWJGL.
		Main.setLibraryPath("linux");
		MainApplet applet = new MainApplet();
		JFrame frame = new JFrame();
		frame.add(applet);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// pack() sizes the window to the applet's preferred size, which the test expects to be
		// 768x768.
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
		applet.init();
		applet.start();
		// A host hands the applet the keyboard focus, as Main.main does for its canvas.
		applet.main.requestFocus();
	}
	
}

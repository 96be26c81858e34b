/*
 * Starts the example host's window, polls until the shared Main instance shows the main menu, then
 * checks that the window is visible at 768 by 768.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;

import ld27.Main;
import ld27.menu.MenuMain;

import org.junit.Test;

/** In the default package, beside the example it starts. */
public class AppletHostTest {
	
	@Test(timeout = 30000)
	public void theHostStartsTheAppletOnTheMainMenu() throws Exception {
		AppletHost.main(new String[0]);
		while (!(Main.instance.menu instanceof MenuMain)) {
			Thread.sleep(100);
		}
		assertTrue(Main.instance.isShowing());
		assertEquals(new Dimension(768, 768), Main.instance.getSize());
	}
	
}

/*
 * Launches the game through Main.main, polls until the shared instance shows the main menu, then
 * checks for a visible 768 by 768 window with the first entry selected.
 */
package ld27;

import static org.junit.Assert.*;

import java.awt.Dimension;

import ld27.menu.MenuMain;

import org.junit.Test;

public class MainTest {
	
	@Test(timeout = 30000)
	public void mainOpensTheWindowOnTheMainMenu() throws Exception {
		Main.main(new String[0]);
		while (!(Main.instance.menu instanceof MenuMain)) {
			Thread.sleep(100);
		}
		assertTrue(Main.instance.isShowing());
		assertEquals(new Dimension(768, 768), Main.instance.getSize());
		assertEquals(0, Main.instance.menu.selected);
	}
	
}

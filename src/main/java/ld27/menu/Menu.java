/*
 * Base for the game's menus: it keeps a count of options and the index of the highlighted one. It
 * moves that index within 0 to options-1 with a sound. Subclasses decide what selecting does and
 * how the menu is drawn.
 */
package ld27.menu;

import ld27.sound.Sound;

public abstract class Menu {

	public int options;
	public int selected;
	
	public static Sound menuMove;
	public static Sound menuSelect;
	
	public Menu(int options, int selected) {
		this.options = options;
		this.selected = selected;
		// Both sounds are static, so each new menu fetches them again and every menu plays the
		// same shared objects.
		menuMove = Sound.sounds.get("menumove");
		menuSelect = Sound.sounds.get("menuselect");
	}
	
	public void up() {
		selected--;
		if(selected < 0) {
			selected = 0;
		}
		menuMove.play();
	}
	public void down() {
		selected++;
		if(selected >= options-1) {
			selected = options-1;
		}
		menuMove.play();
	}
	
	public void select() {
		menuSelect.play();
	}
	
	public abstract void draw();
	public void destroy() {}
	
}

/*
 * Lists the game's input bindings and offers one Back option that returns to the main menu.
 * Renderers are built in the constructor, drawn each frame and released in destroy, in the same
 * way as the about screen.
 */
package ld27.menu;

import ld27.Main;
import ld27.render.TextRenderer;
import ld27.texture.Texture;

import org.lwjgl.opengl.GL11;

public class MenuControls extends Menu {

	public TextRenderer[] text = new TextRenderer[2];
	public TextRenderer[] options;
	public TextRenderer arrow;
	
	public MenuControls() {
		// One option at index 0, so the selection can never leave Back.
		super(1, 0);
		text[0] = new TextRenderer(Texture.get("font"), "WASD - Movement", 0.1f, 0.1f, 0.01875f*2.5f, 1, 1, 1, 1);
		text[1] = new TextRenderer(Texture.get("font"), "Left Click - Shoot", 0.1f, 0.2f, 0.01875f*2.5f, 1, 1, 1, 1);
		options = new TextRenderer[1];
		options[0] = new TextRenderer(Texture.get("font"), "Back", 0.2f, 0.9f, 0.03125f, 1, 1, 1, 1);
		arrow = new TextRenderer(Texture.get("font"), "> ", 0.1f+0.0375f, 0.9f, 0.03125f, 1, 1, 1, 1);
	}
	
	public void select() {
		super.select();
		if(selected == 0) {
			Main.instance.setMenu(new MenuMain());
		}
	}
	
	public void draw() {
		for(int i = 0; i < text.length; i++) {
			text[i].draw();
		}
		for(int i = 0; i < options.length; i++) {
			options[i].draw();
		}
		// A shift of selected/16 is always 0 here; the second translate undoes the first so later
		// drawing is not offset.
		GL11.glTranslatef(0, selected/16f, 0);
		arrow.draw();
		GL11.glTranslatef(0, -selected/16f, 0);
	}
	
	public void destroy() {
		for(int i = 0; i < text.length; i++) {
			text[i].destroy();
		}
		for(int i = 0; i < options.length; i++) {
			options[i].destroy();
		}
		arrow.destroy();
	}
	
}

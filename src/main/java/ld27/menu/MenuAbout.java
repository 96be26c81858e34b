/*
 * Shows a few fixed lines of text and one Back option that returns to the main menu. The
 * constructor builds every text renderer once, draw paints them each frame, and destroy releases
 * them. Selecting Back replaces this menu with a new main menu through Main.
 */
package ld27.menu;

import ld27.Main;
import ld27.render.TextRenderer;
import ld27.texture.Texture;

import org.lwjgl.opengl.GL11;

public class MenuAbout extends Menu {

	public TextRenderer[] text = new TextRenderer[5];
	public TextRenderer[] options;
	public TextRenderer arrow;
	
	public MenuAbout() {
		// With a single option, up and down both clamp the index back to 0, so Back stays
		// highlighted.
		super(1, 0);
		text[0] = new TextRenderer(Texture.get("font"), "This game was made", 0.1f, 0.1f, 0.01875f*2.5f, 1, 1, 1, 1);
		text[1] = new TextRenderer(Texture.get("font"), "by Erik Lindqvist", 0.1f, 0.2f, 0.01875f*2.5f, 1, 1, 1, 1);
		text[2] = new TextRenderer(Texture.get("font"), "during 48 hours for ", 0.1f, 0.3f, 0.01875f*2.5f, 1, 1, 1, 1);
		text[3] = new TextRenderer(Texture.get("font"), "Ludum Dare 27. ", 0.1f, 0.4f, 0.01875f*2.5f, 1, 1, 1, 1);
		// Smaller scale than the lines above, placed lower on the screen.
		text[4] = new TextRenderer(Texture.get("font"), "Creative Commons by-nc-sa", 0.1f, 0.74f, 0.03125f, 1, 1, 1, 1);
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
		// The arrow is shifted by selected/16; here selected is always 0, so the shift is zero.
		// The inverse translate restores the matrix for whatever is drawn afterwards.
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

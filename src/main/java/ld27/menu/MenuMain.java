/*
 * Entry menu with three choices. Start resets the game state held in Main and clears the menu so
 * play begins. Controls and About open their own screens, which each lead back here. The arrow is
 * drawn at the first option's height and moved down to the highlighted row.
 */
package ld27.menu;

import ld27.Main;
import ld27.entity.Player;
import ld27.render.TextRenderer;
import ld27.texture.Texture;
import ld27.world.World;

import org.lwjgl.opengl.GL11;

public class MenuMain extends Menu {

	/**
	 * Title renderer, built with the object and released in destroy along with the options.
	 */
	public TextRenderer title = new TextRenderer(Texture.get("font"), "Survive", 0.1f, 0.2f, 0.0625f, 1, 1, 1, 1);
	public TextRenderer[] options = new TextRenderer[3];
	public TextRenderer arrow;
	
	public MenuMain() {
		// Three options, whose indices 0 to 2 match the branches in select: Start, Controls,
		// About.
		super(3, 0);
		options[0] = new TextRenderer(Texture.get("font"), "Start", 0.4f, 0.5f, 0.03125f, 1, 1, 1, 1);
		options[1] = new TextRenderer(Texture.get("font"), "Controls", 0.4f, 0.5f+0.0625f, 0.03125f, 1, 1, 1, 1);
		options[2] = new TextRenderer(Texture.get("font"), "About", 0.4f, 0.5f+0.0625f*2, 0.03125f, 1, 1, 1, 1);
		arrow = new TextRenderer(Texture.get("font"), "> ", 0.4f-0.0625f, 0.5f, 0.03125f, 1, 1, 1, 1);
	}
	
	public void select() {
		super.select();
		if(selected == 0) {
			// Starts a fresh game: new world, new player added to it, and the timers and kills
			// cleared. A null menu then hands control to the game.
			Main.instance.world = new World();
			Main.instance.player = new Player();
			Main.instance.world.add(Main.instance.player);
			Main.instance.time = 0;
			Main.instance.spawnTime = 0;
			Main.instance.kills = 0;
			// Passing null removes the menu, which hands control to the game.
			Main.instance.setMenu(null);
		} else if(selected == 1) {
			Main.instance.setMenu(new MenuControls());
		} else if(selected == 2){
			Main.instance.setMenu(new MenuAbout());
		}
	}
	
	public void draw() {
		title.draw();
		for(int i = 0; i < options.length; i++) {
			options[i].draw();
		}
		// Options sit 0.0625 apart, starting at 0.5, and 1/16 equals that spacing. For selected 2
		// the shift is 0.125, which puts the arrow at 0.625, level with About. The inverse
		// translate restores the matrix.
		GL11.glTranslatef(0, selected/16f, 0);
		arrow.draw();
		GL11.glTranslatef(0, -selected/16f, 0);
	}
	
	public void destroy() {
		title.destroy();
		for(int i = 0; i < options.length; i++) {
			options[i].destroy();
		}
		arrow.destroy();
	}
	
}

/*
 * End-of-game screen showing the kills and survival time passed to its constructor. It offers
 * Restart, which rebuilds the world and player exactly as Start does, and Main Menu. The text for
 * both scores is fixed when the menu is created, so later changes to Main's counters do not show
 * here.
 */
package ld27.menu;

import ld27.Main;
import ld27.entity.Player;
import ld27.render.TextRenderer;
import ld27.texture.Texture;
import ld27.world.World;

import org.lwjgl.opengl.GL11;

public class MenuScore extends Menu {

	public TextRenderer score1;
	public TextRenderer score2;
	public TextRenderer[] options;
	public TextRenderer arrow;
	
	public MenuScore(int kills, float time) {
		// Two options: 0 is Restart and 1 is Main Menu; down clamps the index at 1.
		super(2, 0);
		score1 = new TextRenderer(Texture.get("font"), "Kills: " + kills, 0.1f, 0.2f, 0.01875f*2.5f, 1, 1, 1, 1);
		// The time is formatted with Main's shared formatter, and the line sits 0.09375 below the
		// kills line.
		score2 = new TextRenderer(Texture.get("font"), "Survived: " + Main.timeFormat.format(time), 0.1f, 0.2f+0.09375f, 0.01875f*2.5f, 1, 1, 1, 1);
		options = new TextRenderer[2];
		options[0] = new TextRenderer(Texture.get("font"), "Restart", 0.4f, 0.5f, 0.03125f, 1, 1, 1, 1);
		options[1] = new TextRenderer(Texture.get("font"), "Main Menu", 0.4f, 0.5f+0.0625f, 0.03125f, 1, 1, 1, 1);
		arrow = new TextRenderer(Texture.get("font"), "> ", 0.4f-0.0625f, 0.5f, 0.03125f, 1, 1, 1, 1);
	}
	
	public void select() {
		super.select();
		if(selected == 0) {
			// Same reset as Start on the main menu: new world and player, timers and kills zeroed,
			// menu cleared.
			Main.instance.world = new World();
			Main.instance.player = new Player();
			Main.instance.world.add(Main.instance.player);
			Main.instance.time = 0;
			Main.instance.spawnTime = 0;
			Main.instance.kills = 0;
			Main.instance.setMenu(null);
		} else if(selected == 1) {
			Main.instance.setMenu(new MenuMain());
		}
	}
	
	public void draw() {
		score1.draw();
		score2.draw();
		for(int i = 0; i < options.length; i++) {
			options[i].draw();
		}
		// For selected 1 the arrow moves 0.0625 down, to 0.5625, the Main Menu row. The second
		// translate undoes the shift.
		GL11.glTranslatef(0, selected/16f, 0);
		arrow.draw();
		GL11.glTranslatef(0, -selected/16f, 0);
	}
	
	public void destroy() {
		score1.destroy();
		score2.destroy();
		for(int i = 0; i < options.length; i++) {
			options[i].destroy();
		}
		arrow.destroy();
	}
	
}

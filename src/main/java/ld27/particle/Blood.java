/*
 * A blood splat that moves, bounces off the arena edges at half its speed, slows under drag, and
 * fades out over its life.
 */
package ld27.particle;

import java.util.Random;

import ld27.texture.Texture;
import ld27.texture.TileRenderer;

public class Blood extends Particle {
	
	public int type;
	public int id;
	
	public Blood(float x, float y, float dx, float dy, int type) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.type = type;
		// Picks one of three tiles at random (ids 1 to 3) for variety.
		id = new Random().nextInt(3)+1;
		life = 5f;
		// Type 3 is drawn like type 1 but has infinite life, so its alpha of 1-age/life stays at 1
		// and it never fades.
		if(type == 3) {
			this.type = 1;
			life = Float.POSITIVE_INFINITY;
		}
	}
	
	public void tick(float length) {
		super.tick(length);
		if(x < 0.4f) {
			x = 0.4f;
			dx = -dx*0.5f;
		}
		if(x > 19.6f) {
			x = 19.6f;
			dx = -dx*0.5f;
		}
		if(y < 0.4f) {
			y = 0.4f;
			dy = -dy*0.5f;
		}
		if(y > 19.6f) {
			y = 19.6f;
			dy = -dy*0.5f;
		}
		// Drag scales with tick length: at 0.016 s each speed keeps 84% per tick.
		dx = dx*(1-10*length);
		dy = dy*(1-10*length);
	}
	
	public void draw() {
		TileRenderer renderer = new TileRenderer(Texture.get("textures"), id, 3);
		// Type 1 gives dark red (0.7, 0, 0), type 2 dark green (0, 0.2, 0), and any other type
		// black. Alpha falls linearly from 1 as age nears life.
		renderer.renderer.setColor(type == 1 ? 0.7f : 0f, type == 2 ? 0.2f : 0, 0, 1-age/life);
		renderer.add(x-0.5f, y-0.5f);
		renderer.draw();
		renderer.destroy();
	}
	
}

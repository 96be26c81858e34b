/*
 * Holds one texture cell (texX, texY) and batches its draws: drawInit creates a renderer, draw
 * queues positions, and drawFinish renders, destroys and clears it.
 */
package ld27.world;

import ld27.texture.Texture;
import ld27.texture.TileRenderer;

public class Tile {

	public Texture texture;
	public int texX, texY;
	public TileRenderer renderer;
	
	public Tile (Texture texture, int texX, int texY) {
		this.texture = texture;
		this.texX = texX;
		this.texY = texY;
	}
	
	public void drawInit () {
		this.renderer = new TileRenderer(this.texture, this.texX, this.texY);
	}
	
	public void draw (int x, int y) {
		// The renderer is null outside a drawInit/drawFinish pair, so calling this then throws a
		// NullPointerException.
		this.renderer.add(x, y);
	}
	
	public void drawFinish () {
		this.renderer.draw();
		this.renderer.destroy();
		this.renderer = null;
	}
	
}

/*
 * Builds a fixed 20x20 single-layer map of brick floor pieces and keeps the entity and particle
 * lists. tick advances entities and particles, removing zombies whose deadTimer reached 1 and
 * particles whose age reached their life. draw renders tiles in one batch per Tile object, then
 * particles, then a dead player, then the other entities. The particle list is locked on itself in
 * add, tick and draw; the entity list has no lock.
 */
package ld27.world;

import java.util.ArrayList;
import java.util.ListIterator;

import ld27.Main;
import ld27.entity.Entity;
import ld27.entity.Player;
import ld27.entity.Zombie;
import ld27.particle.Bullet;
import ld27.particle.Particle;
import ld27.texture.Texture;

public class World {
	
	public ArrayList<Particle> particles = new ArrayList<Particle>();
	public ArrayList<Entity> entities = new ArrayList<Entity>();
	public ArrayList<Tile> tileList = new ArrayList<Tile>();
	
	/**
	 * Indexed as [layer][x][y]; only layer 0 exists.
	 */
	public Tile[][][] tiles = new Tile[1][20][20];
	
	public World () {
		Texture texture = Texture.get("textures");
		Tile brickFloor = new Tile(texture, 0, 1);
		Tile brickFloorEdgeLeft = new Tile(texture, 1, 1);
		Tile brickFloorEdgeRight = new Tile(texture, 2, 1);
		Tile brickFloorEdgeTop = new Tile(texture, 3, 1);
		Tile brickFloorEdgeBottom = new Tile(texture, 4, 1);
		Tile brickFloorCornerTL = new Tile(texture, 0, 2);
		Tile brickFloorCornerTR = new Tile(texture, 1, 2);
		Tile brickFloorCornerBL = new Tile(texture, 2, 2);
		Tile brickFloorCornerBR = new Tile(texture, 3, 2);
		Tile brickFloorHoleTL = new Tile(texture, 5, 1);
		Tile brickFloorHoleTR = new Tile(texture, 6, 1);
		Tile brickFloorHoleBL = new Tile(texture, 5, 2);
		Tile brickFloorHoleBR = new Tile(texture, 6, 2);
		
		// draw() starts and finishes renderers only for tiles in this list, so any Tile placed in
		// the map must also be added here, or its draw call hits a null renderer.
		tileList.add(brickFloor);
		tileList.add(brickFloorEdgeLeft);
		tileList.add(brickFloorEdgeRight);
		tileList.add(brickFloorEdgeTop);
		tileList.add(brickFloorEdgeBottom);
		tileList.add(brickFloorCornerTL);
		tileList.add(brickFloorCornerTR);
		tileList.add(brickFloorCornerBL);
		tileList.add(brickFloorCornerBR);
		tileList.add(brickFloorHoleTL);
		tileList.add(brickFloorHoleTR);
		tileList.add(brickFloorHoleBL);
		tileList.add(brickFloorHoleBR);
		
		// FLOOR //
		for (int x = 0; x < 20; x++) { // X Column
			for (int y = 0; y < 20; y++) { // Y Row
				// Left and right columns are tested before top and bottom rows, so they take the
				// edge cells where both apply.
				if (x == 0) {
					this.tiles[0][x][y] = brickFloorEdgeLeft;
				} else {
					if (x == 19) {
						this.tiles[0][x][y] = brickFloorEdgeRight;
					} else {
						if (y == 0) {
							this.tiles[0][x][y] = brickFloorEdgeTop;
						} else {
							if (y == 19) {
								this.tiles[0][x][y] = brickFloorEdgeBottom;
							} else {
								this.tiles[0][x][y] = brickFloor;
							}
						}
					}
				}
			}
		}
		
		// Replaces the edge pieces the loop put at the four grid corners.
		this.tiles[0][0][0] = brickFloorCornerTL;
		this.tiles[0][19][0] = brickFloorCornerTR;
		this.tiles[0][0][19] = brickFloorCornerBL;
		this.tiles[0][19][19] = brickFloorCornerBR;
		
		// The 2x2 hole covers cells 9 and 10 on both axes, at the centre of the 20x20 grid.
		this.tiles[0][9][9] = brickFloorHoleTL;
		this.tiles[0][10][9] = brickFloorHoleTR;
		this.tiles[0][9][10] = brickFloorHoleBL;
		this.tiles[0][10][10] = brickFloorHoleBR;
	}
	
	public void add (Entity entity) {
		// New entities go to the front, so they are ticked and drawn before older ones.
		this.entities.add(0, entity);
	}
	
	public void add (Particle particle) {
		synchronized (this.particles) {
			this.particles.add(particle);
		}
	}
	
	public void tick (float length) {
		ListIterator<Entity> it = this.entities.listIterator();
		while (it.hasNext()) {
			Entity entity = it.next();
			if(entity instanceof Zombie) {
				Zombie zombie = (Zombie)entity;
				// A zombie is removed once deadTimer reaches 1.0 and gets no further tick.
				if(zombie.deadTimer >= 1.0F) {
					it.remove();
					continue;
				}
			}
			entity.tick(length);
		}
		synchronized (this.particles) {
			ListIterator<Particle> it1 = this.particles.listIterator();
			while (it1.hasNext()) {
				Particle particle = it1.next();
				// An expired particle is removed before ticking, so it is neither ticked nor drawn
				// again.
				if (particle.age >= particle.life) {
					it1.remove();
					continue;
				}
				// Bullets get the live iterator, so their tick can work on the list while the lock
				// is held.
				if (particle instanceof Bullet) {
					((Bullet) particle).tick(length, it1);
				} else {
					particle.tick(length);
				}
			}
		}
	}
	
	public void draw () {
		// Each Tile gets a new renderer, every filled cell queues its position, then each Tile
		// draws its batch once and frees the renderer.
		for(Tile tile : this.tileList)
			tile.drawInit();
		for (int x = 0; x < this.tiles[0].length; x++) {
			for (int y = 0; y < this.tiles[0][x].length; y++) {
				if(this.tiles[0][x][y] != null)
					this.tiles[0][x][y].draw(x, y);
			}
		}
		for(Tile tile : this.tileList)
			tile.drawFinish();
		synchronized (this.particles) {
			for (Particle particle: this.particles) {
				particle.draw();
			}
		}
		// A player at zero health or less is drawn here, before all entities, and skipped in the
		// loop below, so living entities appear over it.
		if(Main.instance.player.health <= 0)
			Main.instance.player.draw();
		for (Entity entity: this.entities) {
			if(entity instanceof Player && ((Player)entity).health <= 0)
				continue;
			entity.draw();
		}
	}
	
}

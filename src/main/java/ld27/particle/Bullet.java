/*
 * A projectile fired at an angle that flies straight, loses speed each tick and lasts at most one
 * second. Each tick it checks nearby non-player entities. The first one it finds within 0.5 tiles
 * is pushed, makes a sound, takes damage if it is a zombie, and gets a blood particle. The bullet
 * then ends itself.
 */
package ld27.particle;

import static java.lang.Math.*;

import java.util.ListIterator;

import ld27.Main;
import ld27.entity.Entity;
import ld27.entity.Player;
import ld27.entity.Zombie;
import ld27.sound.Sound;
import ld27.texture.Texture;
import ld27.texture.TileRenderer;
import ld27.world.World;

public class Bullet extends Particle {
	
	public static final float knockback = 0.025f;
	
	public World world;
	public float angle;
	
	public static Sound hitZombie;
	
	public Bullet(World world, float x, float y, float angle, float velocity) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.dx = (float)(cos(angle)*velocity);
		this.dy = (float)(sin(angle)*velocity);
		this.life = 1;
		// The hit sound is looked up lazily, only on the first bullet constructed.
		if(hitZombie == null) {
			hitZombie = Sound.sounds.get("hitzombie");
		}
	}
	
	public float distanceTo(Entity entity) {
		return (float)sqrt(pow(x-entity.x, 2)+pow(y-entity.y, 2));
	}
	
	public void tick(float length, ListIterator<Particle> particles) {
		super.tick(length);
		// super.tick has already ended an out-of-bounds bullet; returning here also skips
		// collision for it.
		if(x < 0.4f || x > 19.6f || y < 0.4f || y > 19.6f) {
			age = life;
			return;
		}
		dx = dx*(0.94f);
		dy = dy*(0.94f);
		// A faster bullet knocks harder. A speed sum of 5 gives 0.5, and the value is capped at 1.
		float knockbackMultiplier = min((abs(dx)+abs(dy))/10, 1);
		
		for(Entity entity : world.entities) {
			if(entity instanceof Player) {
				continue;
			}
			// A cheap box test within 5 tiles filters entities before the square-root distance
			// test.
			if(!(abs(entity.x-x) < 5 && abs(entity.y-y) < 5)) {
				continue;
			}
			if(distanceTo(entity) < 0.5f) {
				entity.dx = (float)(entity.dx + cos(angle)*knockback*knockbackMultiplier);
				entity.dy = (float)(entity.dy + sin(angle)*knockback*knockbackMultiplier);
				hitZombie.play();
				if(entity instanceof Zombie) {
					((Zombie)entity).health -= 0.075f;
					// A kill counts only when health after the hit lands in (-0.1, 0]. For
					// example, 0.05 before the hit becomes -0.025 and is counted.
					if(((Zombie)entity).health+0.1f > 0 && ((Zombie)entity).health <= 0) {
						Main.instance.kills++;
					}
				}
				particles.add(new Blood(x, y, dx*0.1f, dy*0.1f, 2));
				// Setting age to life ends the bullet, and break limits it to one hit.
				age = life;
				break;
			}
		}
	}
	
	public void draw() {
		TileRenderer renderer = new TileRenderer(Texture.get("textures"), 0, 3);
		// Alpha tracks speed, so the bullet fades as drag slows it.
		renderer.renderer.setColor(1, 1, 1,(abs(dx)+abs(dy))/10);
		renderer.add(x-0.5f, y-0.5f);
		renderer.draw();
		renderer.destroy();
	}
	
}

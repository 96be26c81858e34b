/*
 * A zombie that accelerates toward the player each tick, is clamped to the 20x20 area and has the
 * same drag as Player. Within 0.5 units of the player it knocks them back, sprays blood and takes
 * one health. After a hit, the player's knockbackTimer blocks further hits until it runs out. Near
 * other entities it pushes them slightly away. A dead zombie stops chasing but still slides, and
 * it fades out over one second.
 */
package ld27.entity;

import static org.lwjgl.opengl.GL11.*;

import java.util.Random;

import ld27.particle.Blood;
import ld27.sound.Sound;
import ld27.texture.Texture;
import ld27.texture.TileRenderer;
import ld27.world.World;

public class Zombie extends Entity {
	
	public static final float speed = 0.75f;
	/**
	 * Velocity impulse given to the player on each hit.
	 */
	public static final float playerKnockback = 0.4f;
	/**
	 * A small push that spreads overlapping entities apart.
	 */
	public static final float separationKnockback = 0.01f;
	
	public float walkCounter;
	public float health;
	public float deadTimer;
	
	public World world;
	public Player player;
	
	/**
	 * Static, so each new zombie overwrites them; "hit" and "death" must be loaded first.
	 */
	public static Sound playerHit;
	public static Sound playerDeath;
	
	public Zombie(World world, Player player, float x, float y, float health) {
		this.world = world;
		this.player = player;
		
		this.x = x;
		this.y = y;
		this.health = health;
		
		playerHit = Sound.sounds.get("hit");
		playerDeath = Sound.sounds.get("death");
	}
	
	public void tick(float length) {
		super.tick(length);
		
		if (x < 0.4f) x = 0.4f;
		if (x > 20 - 0.4f) x = 20 - 0.4f;
		if (y < 0.4f) y = 0.4f;
		if (y > 20 - 0.4f) y = 20 - 0.4f;
		
		walkCounter += length;
		
		this.dx *= 1 - 10 * length;
		this.dy *= 1 - 10 * length;
		
		// A dead zombie still moves and is clamped but neither chases nor collides; deadTimer
		// drives the fade in draw.
		if (health <= 0) {
			deadTimer += length;
			return;
		}
		
		float angle = (float) Math.atan2(player.y - y, player.x - x);
		
		this.dx += Math.cos(angle) * speed * length;
		this.dy += Math.sin(angle) * speed * length;
		
		for (Entity entity : world.entities) {
			
			if (entity == this) continue;
			
			// The cheap per-axis test skips the square root for distant entities; contact means a
			// distance under 0.5.
			if (Math.abs(entity.x - this.x) < 5 && Math.abs(entity.y - this.y) < 5 && distanceTo(entity) < 0.5f) {
				//Logic for bumping into the player/each other:
				if (entity instanceof Player) {
					// knockbackTimer gives 0.5 seconds of invulnerability after each hit.
					if (player.knockbackTimer > 0) continue;
					if (player.health <= 0) continue;
					
					// Pushes the player along the zombie's chase direction, which is away from the
					// zombie.
					entity.dx += Math.cos(angle) * playerKnockback;
					entity.dy += Math.sin(angle) * playerKnockback;
					
					Random random = new Random();
					float dx = (float) (Math.cos(angle) * playerKnockback);
					float dy = (float) (Math.sin(angle) * playerKnockback);
					
					for (int i = 0; i < 5; i++) {
						// Five splashes, each with velocity within ±8 of the knockback.
						world.add(new Blood(player.x, player.y, dx + (random.nextFloat() - 0.5f) * 16, dy + (random.nextFloat() - 0.5f) * 16, 1));
					}
					
					player.knockbackTimer = Player.knockbackCooldown;
					player.health--;
					// Health only drops while above 0, so exactly 0 marks the killing hit: it
					// plays the death sound and adds 20 larger splashes instead of the hit sound.
					if (player.health == 0) {
						playerDeath.play();
						for (int i = 0; i < 20; i++) {
							world.add(new Blood(player.x, player.y, player.dx + (random.nextFloat() - 0.5f) * 32, player.dy + (random.nextFloat() - 0.5f) * 32, 3));
						}
					} else if (player.health > 0) playerHit.play();
				} else {
					// Pushes the other entity directly away from this zombie. Each zombie does
					// this, so a close pair pushes itself apart.
					float entityAngle = (float) Math.atan2(entity.y - y, entity.x - x);
					
					entity.dx += (float) (Math.cos(entityAngle) * separationKnockback);
					entity.dy += (float) (Math.sin(entityAngle) * separationKnockback);
				}
			}
		}
	}
	
	public void draw() {
		if (health <= 0) {
			glTranslatef(x / 16, y / 16, 0);
			TileRenderer renderer = new TileRenderer(Texture.get("textures"), 5, 0);
			// Alpha is 1 - deadTimer, so 0.25 seconds after death the zombie is drawn at 0.75.
			renderer.renderer.setColor(1, 1, 1, 1 - deadTimer);
			renderer.add(-0.5f, -0.5f);
			renderer.draw();
			renderer.destroy();
			glTranslatef(-x / 16, -y / 16, 0);
			
			return;
		}
		
		float angle = (float) Math.atan2(player.y - y, player.x - x);
		
		glTranslatef(x / 16, y / 16, 0);
		
		glRotatef((float) (angle / Math.PI * 180), 0, 0, 1);
		
		// Frames 3 and 4 alternate every 0.3 seconds.
		TileRenderer renderer = new TileRenderer(Texture.get("textures"), walkCounter % 0.6f > 0.3f ? 4 : 3, 0);
		renderer.add(-0.5f, -0.5f);
		renderer.draw();
		renderer.destroy();
		
		glRotatef((float) (-angle / Math.PI * 180), 0, 0, 1);
		glTranslatef(-x / 16, -y / 16, 0);
	}
	
}

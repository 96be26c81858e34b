/*
 * A WASD-controlled player clamped to a 20x20 area. tick applies velocity, damps it, counts down
 * the shoot and knockback timers Main and Zombie depend on, and accelerates in the pressed
 * direction. draw turns the sprite toward the mouse and plays footsteps. Once health reaches 0,
 * only deadTimer advances; Main reads it to show the score screen.
 */
package ld27.entity;

import static org.lwjgl.opengl.GL11.*;

import ld27.sound.Sound;
import ld27.texture.Texture;
import ld27.texture.TileRenderer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class Player extends Entity {
	
	/**
	 * Acceleration per second added to velocity while a key is held.
	 */
	public static final float speed = 0.7f;
	public static final float shootCooldown = 1.25f;
	public static final float knockbackCooldown = 0.5f;
	
	public Sound stepSound;
	
	public float walkCounter;
	public float walkSoundCounter;
	public float shootTimer;
	public float knockbackTimer;
	public float deadTimer;
	/**
	 * Six points, drawn by Main as three hearts of 2 each.
	 */
	public int health = 6;
	public int ammo = 8;
	
	public Player() {
		x = 10;
		y = 13;
		
		// This is null unless "step" was loaded before construction.
		stepSound = Sound.sounds.get("step");
	}
	
	public void tick(float length) {
		super.tick(length);
		
		// Keeps the centre 0.4 units inside the 0..20 square.
		if (x < 0.4f) x = 0.4f;
		if (x > 20 - 0.4f) x = 20 - 0.4f;
		if (y < 0.4f) y = 0.4f;
		if (y > 20 - 0.4f) y = 20 - 0.4f;
		
		// Frame-based drag: at length 0.01 the velocity keeps 90% each tick.
		dx *= 1 - 10 * length;
		dy *= 1 - 10 * length;
		
		// Pinning both timers at 1 blocks Main's shot check and Zombie's hit check for a dead
		// player.
		if (health <= 0) {
			deadTimer += length;
			shootTimer = 1;
			knockbackTimer = 1;
			return;
		}
		
		shootTimer -= length;
		knockbackTimer -= length;
		
		float mx = 0, my = 0;
		if (Keyboard.isKeyDown(Keyboard.KEY_W)) my -= 1;
		if (Keyboard.isKeyDown(Keyboard.KEY_A)) mx -= 1;
		if (Keyboard.isKeyDown(Keyboard.KEY_S)) my += 1;
		if (Keyboard.isKeyDown(Keyboard.KEY_D)) mx += 1;
		
		if (mx == 0 && my == 0) return;
		// Converting to an angle normalises diagonals: W+D gives -45°, so each axis gets about
		// 0.707 and diagonal moves are no faster.
		float angle = (float) Math.atan2(my, mx);
		
		this.dx += Math.cos(angle) * speed * length;
		this.dy += Math.sin(angle) * speed * length;
		
		walkCounter += length;
		
		walkSoundCounter += length;
	}
	
	public void draw() {
		if (health <= 0) {
			glTranslatef(x / 16, y / 16, 0);
			TileRenderer renderer = new TileRenderer(Texture.get("textures"), 2, 0);
			renderer.add(-0.5f, -0.5f);
			renderer.draw();
			renderer.destroy();
			glTranslatef(-x / 16, -y / 16, 0);
			
			return;
		}
		
		float angle = (float) -Math.atan2(Mouse.getY() - Display.getHeight() / 2.0f, Mouse.getX() - Display.getWidth() / 2.0f);
		
		glTranslatef(x / 16, y / 16, 0);
		
		glRotatef((float) (angle / Math.PI * 180), 0, 0, 1);
		
		// One step sound for each 0.3 seconds walked.
		while (walkSoundCounter > 0.3f) {
			stepSound.play();
			walkSoundCounter -= 0.3f;
		}
		
		// Frame 1 shows for the last 0.2 seconds of every 0.5-second cycle; otherwise frame 0.
		TileRenderer renderer = new TileRenderer(Texture.get("textures"), walkCounter % 0.5f > 0.3f ? 1 : 0, 0);
		renderer.add(-0.5f, -0.5f);
		renderer.draw();
		renderer.destroy();
		
		// Undoes the rotation and translation in reverse order, so later world drawing is
		// unaffected.
		glRotatef((float) (-angle / Math.PI * 180), 0, 0, 1);
		glTranslatef(-x / 16, -y / 16, 0);
	}

	public void shoot() {
		
	}
	
}

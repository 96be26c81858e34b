package ld27.particle;

/**
 * A particle.
 */
public abstract class Particle {
	
	/**
	 * The x coordinate of this particle, in tiles and collitions
	 */
	public float x;
	/**
	 * The y coordinate of this particle, in tiles and collitions
	 */
	public float y;
	/**
	 * The speed on the x axis
	 */
	public float dx;
	/**
	 * The speed on the y axis
	 */
	public float dy;
	/**
	 * The age of this particle. Incremented by length every tick. Will be removed if larger than life.
	 */
	public float age;
	/**
	 * The life of this particle. Will be removed once reached. Should only be modified in the constructor.
	 */
	public float life;
	
	/**
	 * Update this particle
	 * @param length	The length of a tick in seconds
	 */
	public void tick(float length) {
		// Moves by velocity times tick length, so speed is in tiles per second.
		x = x+dx*length;
		y = y+dy*length;
		age += length;
		// Leaving the 0.4..19.6 area ends the particle by setting age to life.
		if(x < 0.4f || x > 19.6f || y < 0.4f || y > 19.6f) {
			age = life;
		}
	}
	
	/**
	 * Draws this particle
	 */
	public abstract void draw();
	
}

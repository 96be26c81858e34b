/*
 * Base for world objects: tick adds dx and dy to the position once per call, whatever length is.
 */
package ld27.entity;

public abstract class Entity {
	
	public float x, y;
	public float dx, dy;
	
	public float distanceTo(Entity other) {
		return (float) Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2));
	}
	
	public void tick(float length) {
		x += dx;
		y += dy;
	}
	
	public abstract void draw();
	
}

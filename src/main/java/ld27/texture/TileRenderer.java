/*
 * Batches tiles that all use one cell of an 8x8 texture grid into a single quad mesh. The
 * constructor fixes the cell, add appends a quad at a tile position on a grid of 16 tiles per
 * unit, and draw re-uploads every accumulated quad before drawing.
 */
package ld27.texture;

import static org.lwjgl.opengl.GL11.GL_QUADS;

import ld27.render.Renderer;

public class TileRenderer {
    public Texture texture;
    public Renderer renderer;
    private float texX1;
    private float texY1;
    private float texX2;
    private float texY2;

    public TileRenderer(Texture texture, int tx, int ty) {
        this.texture = texture;
        // Cell (tx, ty) spans tx*0.125 to (tx+1)*0.125 in texture space, shrunk by 0.001 on each
        // side; e.g. tx=2 gives 0.251 to 0.374.
        texX1 = (tx) * 0.125f + 0.001f;
        texY1 = (ty) * 0.125f + 0.001f;
        texX2 = (tx + 1) * 0.125f - 0.001f;
        texY2 = (ty + 1) * 0.125f - 0.001f;
        renderer = new Renderer(true, false, false);
        renderer.setColor(1, 1, 1, 1);
    }

    public void add(float tx, float ty) {
        // Each tile is 0.0625 units, grown by 0.001 on each side so neighbours overlap slightly;
        // e.g. tx=3 spans 0.1865 to 0.251.
        float x1 = tx * 0.0625f - 0.001f;
        float y1 = ty * 0.0625f - 0.001f;
        float x2 = (tx+1) * 0.0625f + 0.001f;
        float y2 = (ty+1) * 0.0625f + 0.001f;
        renderer.addVertex(new float[]{x2, y1}, new float[]{texX2, texY1}, null);
        renderer.addVertex(new float[]{x1, y1}, new float[]{texX1, texY1}, null);
        renderer.addVertex(new float[]{x1, y2}, new float[]{texX1, texY2}, null);
        renderer.addVertex(new float[]{x2, y2}, new float[]{texX2, texY2}, null);
    }

    public void draw() {
        // Buffers are rebuilt on every call, and the vertex arrays are not cleared, so added quads
        // stay until destroy.
        renderer.genBuffers(GL_QUADS);
        texture.bind();
        renderer.drawBuffers();
    }

    public void destroy() {
        renderer.reset();
    }
}

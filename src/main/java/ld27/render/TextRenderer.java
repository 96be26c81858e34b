/*
 * Builds a fixed line of text as textured quads, one per character, placed left to right at
 * construction and uploaded once with genBuffers. draw only binds the font texture and draws, and
 * destroy clears both the vertex arrays and the GPU buffers.
 */
package ld27.render;

import static org.lwjgl.opengl.GL11.GL_QUADS;

import ld27.texture.Texture;

public class TextRenderer {
    public Texture texture;
    public Renderer renderer;
    public TextRenderer(Texture texture, String s, float x, float y, float size, float r, float g, float b, float a) {
        this.texture = texture;
        renderer = new Renderer(true, false, false);
        renderer.setColor(r, g, b, a);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Char code c selects the texture column c/128 to (c+1)/128, inset by 0.0002 on each
            // side; e.g. 'A' (65) maps u from about 0.5080 to 0.5154. Each quad is size wide and
            // 2*size tall.
            renderer.addVertex(new float[]{x + size, y}, new float[]{(c + 1) / 128.0f - 0.0002f, 0}, null);
            renderer.addVertex(new float[]{x, y}, new float[]{(c) / 128.0f + 0.0002f, 0}, null);
            renderer.addVertex(new float[]{x, y + 2*size}, new float[]{(c) / 128.0f + 0.0002f, 1}, null);
            renderer.addVertex(new float[]{x + size, y + 2*size}, new float[]{(c + 1) / 128.0f - 0.0002f, 1}, null);
            x += size;
        }
        renderer.genBuffers(GL_QUADS);
    }
    public void draw() {
        texture.bind();
        renderer.drawBuffers();
    }
    public void destroy() {
        renderer.reset();
    }
}

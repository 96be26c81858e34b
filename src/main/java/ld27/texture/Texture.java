package ld27.texture;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;

public class Texture {
    public static final HashMap<String, Texture> textures = new HashMap<String, Texture>();
    public int id, width, height;

    public Texture(BufferedImage image) {
        // Redrawing into TYPE_INT_ARGB gives a known int layout whatever the source format, so the
        // raster can be read as packed ARGB.
        BufferedImage img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.drawImage(image, 0, 0, null);

        int[] pix = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
        byte[] data = new byte[pix.length*4];
        for (int i = 0; i < pix.length; i++) {
            // Repacks each ARGB int into bytes R, G, B, A to match the GL_RGBA / GL_UNSIGNED_BYTE
            // upload.
            data[4*i + 0] = (byte)(pix[i] >> 16);
            data[4*i + 1] = (byte)(pix[i] >> 8);
            data[4*i + 2] = (byte)(pix[i] >> 0);
            data[4*i + 3] = (byte)(pix[i] >> 24);
        }

        width = image.getWidth();
        height = image.getHeight();

        ByteBuffer buffer = BufferUtils.createByteBuffer(width*height*4);
        buffer.put(data);
        buffer.flip();

        id = glGenTextures();
        bind();
        // Rows are tightly packed with 4 bytes per pixel, so alignment 1 keeps any width from
        // being misread.
        glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP);
        // Nearest filtering keeps pixel-art texels sharp instead of blended.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexEnvf(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, image.getWidth(), image.getHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, buffer);
        unbind();
    }

    /**
     * Loads a texture from an input stream, does not put it in the textures map.
     * @param stream - InputStream
     * @return Texture
     * @throws IOException
     */
    public static Texture load(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        return new Texture(image);
    }

    /**
     * Loads a texture from an input stream and puts it in the textures map.
     * @param name - String - Name on the texture
     * @param stream - InputStream
     * @return Texture
     * @throws IOException
     */
    public static Texture load(String name, InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        Texture texture = new Texture(image);
        textures.put(name, texture);
        return texture;
    }

    /**
     * Returns a texture loaded with name
     * @param name - String
     * @return Texture
     */
    public static Texture get(String name) {
        return textures.get(name);
    }

    public void bind() {
        glBindTexture(GL_TEXTURE_2D, id);
    }

    public static void unbind() {
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    public void delete() {
        if (id != 0) {
            glDeleteTextures(id);
            id = 0;
        }
    }
}

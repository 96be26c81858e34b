package ld27.render;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL15.*;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.util.glu.GLU;

/**
 * Class used for simplifying rendering stuff to OpenGL.
 */
public class Renderer {
    private int vertexBuffer, uvBuffer, colorBuffer, normalBuffer; //VBOs

    /**
     * Each list holds flat per-vertex components: vertices 3, uvs 2, colors 4, normals 3 floats
     * per vertex; unused lists are null.
     */
    public ArrayList<Float> vertices, uvs, colors, normals; //Arrays for adding data

    /**
     * numberOfVertices counts vertices added since the last resetArrays; numberOfBufferVertices is
     * the count uploaded by the last genBuffers and is what drawing uses.
     */
    private int numberOfVertices, numberOfBufferVertices; //Number of vertices specifying data count

    private boolean useUVs, useColors, useNormals; //Specifies whether to use uvs, colors and normals
    public float r, g, b, a; //Color
    private int drawMode; //Used when drawing

    /**
     * Constructor.
     * @param useUVs - boolean - Specifies whether to use uvs
     * @param useColors - boolean - Specifies whether to use colors
     * @param useNormals - boolean - Specifies whether to use normals
     */
    public Renderer(boolean useUVs, boolean useColors, boolean useNormals) {
        resetArrays(useUVs, useColors, useNormals);
    }

    /**
     * Sets the drawing color to be used.
     * @param r - float - Red component of color (0-1)
     * @param g - float - Green component of color (0-1)
     * @param b - float - Blue component of color (0-1)
     * @param a - float - Alpha component of color (0-1)
     */
    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /**
     * Adds a vertex to the arrays.
     * @param vertex - float[] - Array of floats for vertex position, should be 3 elements long [x, y, z]
     * @param uv - float[] - Array of floats for position on texture, should be 2 elements long [x, y] (in range 0-1)
     * @param normal - float[] - Array of floats for vertex normal, should be 3 elements long [x, y, z]
     */
    public void addVertex(float[] vertex, float[] uv, float[] normal) {
        // Missing or short input is padded with 0, so a 2-element {x, y} gives z = 0 and every
        // vertex always adds exactly 3 floats.
        for (int i = 0; i < 3; i++) {
            if (vertex != null && vertex.length > i)
                vertices.add(vertex[i]);
            else
                vertices.add(0f);
        }
        if (useUVs) {
            for (int i = 0; i < 2; i++) {
                if (uv != null && uv.length > i)
                    uvs.add(uv[i]);
                else
                    uvs.add(0f);
            }
        }
        // Color is taken from the current r, g, b, a at the time of adding, so setColor must be
        // called before addVertex to affect these vertices.
        if (useColors) {
            colors.add(r);
            colors.add(g);
            colors.add(b);
            colors.add(a);
        }
        if (useNormals) {
            for (int i = 0; i < 3; i++) {
                if (normal != null && normal.length > i)
                    normals.add(normal[i]);
                else
                    normals.add(0f);
            }
        }
        numberOfVertices++;
    }

    /**
     * Converts an ArrayList<Float> to a FloatBuffer.
     * @param array - ArrayList<Float> - ArrayList to convert
     * @return FloatBuffer
     */
    private FloatBuffer toBuffer(ArrayList<Float> array) {
        // The buffer is exactly array.size() floats; flip sets the limit so glBufferData uploads
        // only what was written.
        FloatBuffer b = BufferUtils.createFloatBuffer(array.size());
        for (Float f : array)
            b.put(f);
        b.flip();
        return b;
    }
    private IntBuffer toBuffer(int[] array) {
        IntBuffer b = BufferUtils.createIntBuffer(array.length);
        for (int f : array)
            b.put(f);
        b.flip();
        return b;
    }
    /**
     * Generates VBOs on the GPU.
     * Call this every time when you reset the arrays (after adding vertices).
     * @param drawMode - int - GL_LINE_STRIP, GL_LINE_LOOP, GL_LINES, GL_TRIANGLE_STRIP, GL_TRIANGLE_FAN, GL_TRIANGLES, GL_QUAD_STRIP, GL_QUADS or GL_POLYGON
     */
    public void genBuffers(int drawMode) {
        // Old VBOs are deleted first so calling this again after adding more vertices frees the
        // previous GPU data.
        resetBuffers();

        this.drawMode = drawMode;
        vertexBuffer = glGenBuffers();
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer);
        glBufferData(GL_ARRAY_BUFFER, toBuffer(vertices), GL_STATIC_DRAW);
        if (useUVs) {
            uvBuffer = glGenBuffers();
            glBindBuffer(GL_ARRAY_BUFFER, uvBuffer);
            glBufferData(GL_ARRAY_BUFFER, toBuffer(uvs), GL_STATIC_DRAW);
        }
        if (useColors) {
            colorBuffer = glGenBuffers();
            glBindBuffer(GL_ARRAY_BUFFER, colorBuffer);
            glBufferData(GL_ARRAY_BUFFER, toBuffer(colors), GL_STATIC_DRAW);
        }
        if (useNormals) {
            normalBuffer = glGenBuffers();
            glBindBuffer(GL_ARRAY_BUFFER, normalBuffer);
            glBufferData(GL_ARRAY_BUFFER, toBuffer(normals), GL_STATIC_DRAW);
        }
        // Unbinding leaves GL_ARRAY_BUFFER at 0 so later client-side array calls elsewhere are not
        // read as VBO offsets.
        glBindBuffer(GL_ARRAY_BUFFER, 0);

        // Vertices added after this call are not drawn until genBuffers runs again.
        numberOfBufferVertices = numberOfVertices;
    }

    /**
     * Draws the buffers.
     */
    public void drawBuffers() {
        drawBuffers(null);
    }


    /**
     * Draws the buffers.
     * @param indices - int[] - Array of unique indices for unique vertices (set to null if unused)
     */
    public void drawBuffers(int[] indices) {
        // Nothing is drawn until genBuffers has created every enabled buffer, so a fresh or reset
        // renderer silently skips drawing.
        if (vertexBuffer == 0 || (useUVs && uvBuffer == 0) || (useColors && colorBuffer == 0) || (useNormals && normalBuffer == 0))
            return;
        // Without a color array the single current color applies to the whole draw, and it stays
        // set after the call.
        if (!useColors)
            glColor4f(r, g, b, a);

        //Enable rendering arrays
        glEnableClientState(GL_VERTEX_ARRAY);
        if (useUVs)
            glEnableClientState(GL_TEXTURE_COORD_ARRAY);
        if (useColors)
            glEnableClientState(GL_COLOR_ARRAY);
        if (useNormals)
            glEnableClientState(GL_NORMAL_ARRAY);

        //Specify the data for the arrays
        glBindBuffer(GL_ARRAY_BUFFER, vertexBuffer);
        // With a VBO bound, the last argument is a byte offset into it, not a pointer; 0 means
        // start of buffer.
        glVertexPointer(3, GL_FLOAT, 0, 0L);
        if (useUVs) {
            glBindBuffer(GL_ARRAY_BUFFER, uvBuffer);
            glTexCoordPointer(2, GL_FLOAT, 0, 0L);
        }
        if (useColors) {
            glBindBuffer(GL_ARRAY_BUFFER, colorBuffer);
            glColorPointer(4, GL_FLOAT, 0, 0L);
        }
        if (useNormals) {
            glBindBuffer(GL_ARRAY_BUFFER, normalBuffer);
            glNormalPointer(GL_FLOAT, 0, 0L);
        }

        //Draw the vertices
        if (indices == null)
            glDrawArrays(drawMode, 0, numberOfBufferVertices);
        else
            glDrawElements(drawMode, toBuffer(indices));

        //Disable the arrays
        glDisableClientState(GL_VERTEX_ARRAY);
        // Disabling the same states that were enabled keeps client state from leaking into other
        // draws that lack these arrays.
        if (useUVs)
            glDisableClientState(GL_TEXTURE_COORD_ARRAY);
        if (useColors)
            glDisableClientState(GL_COLOR_ARRAY);
        if (useNormals)
            glDisableClientState(GL_NORMAL_ARRAY);
    }

    /**
     * Resets the vertex data arrays.
     */
    public void resetArrays() {
        // Replaces the lists rather than clearing them, so references held from before keep the
        // old data.
        vertices = new ArrayList<Float>();
        if (useUVs)
            uvs = new ArrayList<Float>();
        else
            uvs = null;
        if (useColors)
            colors = new ArrayList<Float>();
        else
            colors = null;
        if (useNormals)
            normals = new ArrayList<Float>();
        else
            normals = null;
        numberOfVertices = 0;
    }

    /**
     * Resets and sets the vertex data arrays to specified parameters.
     * @param useUVs - boolean - Specifies whether to use uvs
     * @param useColors - boolean - Specifies whether to use colors
     * @param useNormals - boolean - Specifies whether to use normals
     */
    public void resetArrays(boolean useUVs, boolean useColors, boolean useNormals) {
        // Changing the flags after genBuffers without regenerating can make drawBuffers skip or
        // draw with mismatched buffers.
        this.useUVs = useUVs;
        this.useColors = useColors;
        this.useNormals = useNormals;
        resetArrays();
    }

    /**
     * Resets(deletes) the buffers.
     */
    public void resetBuffers() {
        // Zero marks "no buffer", which makes this repeat-safe and lets drawBuffers detect missing
        // buffers.
        if (vertexBuffer != 0) {
            glDeleteBuffers(vertexBuffer);
            vertexBuffer = 0;
        }
        if (uvBuffer != 0) {
            glDeleteBuffers(uvBuffer);
            uvBuffer = 0;
        }
        if (colorBuffer != 0) {
            glDeleteBuffers(colorBuffer);
            colorBuffer = 0;
        }
        if (normalBuffer != 0) {
            glDeleteBuffers(normalBuffer);
            normalBuffer = 0;
        }

        numberOfBufferVertices = 0;
    }


    /**
     * Reset both data arrays and buffers (vertex data and VBOs).
     */
    public void reset() {
        resetArrays();
        resetBuffers();
    }

    /**
     * Pushes the rendering matrix to change the 2d transformation matrix, combined with popProjectionMatrix()
     * this allows you to rotate/translate/scale the 2d projection matrix without affecting it permanently.
     */
    public static void pushProjectionMatrix() {
        // Leaves the matrix mode at GL_MODELVIEW, which the other helpers here also assume.
        glMatrixMode(GL_PROJECTION);
        glPushMatrix();
        glMatrixMode(GL_MODELVIEW);
    }

    /**
     * Pops the 2d rendering matrix, can be used to restore the matrix to what it was before adding
     * custom rotations/translations/etc.
     */
    public static void popProjectionMatrix() {
        glMatrixMode(GL_PROJECTION);
        glPopMatrix();
        glMatrixMode(GL_MODELVIEW);
    }

    /**
     * Setup a perspective projection matrix.
     * @param fov - float - Field of view in degrees
     */
    public static void setupPerspective(float fov) {
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        // Near plane 0.001 and far 100 bound visible depth; aspect is width / height of the
        // display.
        GLU.gluPerspective(fov, (float)Display.getWidth() / Display.getHeight(), 0.001f, 100.0f);
        glViewport(0, 0, Display.getWidth(), Display.getHeight());
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
    }

    /**
     * Setup an ortho projection matrix [0,0] to [Display.getWidth(), Display.getHeight()].
     */
    public static void setupOrtho() {
        setupOrtho(0, 0, Display.getWidth(), Display.getHeight());
    }

    /**
     * Setup an ortho projection matrix (any size).
     * @param x1 - float - Left bounds
     * @param y1 - float - Top bounds
     * @param x2 - float - Right bounds
     * @param y2 - float - Bottom bounds
     */
    public static void setupOrtho(float x1, float y1, float x2, float y2) {
        glMatrixMode(GL_PROJECTION);
        glLoadIdentity();
        // y2 is passed as bottom and y1 as top, so y grows downward: setupOrtho() puts (0,0) at
        // the top-left corner.
        glOrtho(x1, x2, y2, y1, -2, 2);
        glViewport(0, 0, Display.getWidth(), Display.getHeight());
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
    }
}

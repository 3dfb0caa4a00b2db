/*
 * Draws a full-screen textured quad with OpenGL ES 1.x client-side arrays. The constructor copies
 * four xyz positions spanning -1..1 at z=0, and their 0..1 texture coordinates, into float
 * buffers. draw points GL at those buffers, draws one triangle strip and turns the array states
 * back off.
 */
package com.prisanex.theme.engine.scene.livewallpaper.gl.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TexturedQuad {
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    public int vertexStride;
    public int texCoordStride;
    public int primitiveCount;

    public int vertexOffset;
    public int texCoordOffset;

    // Quad vertex positions (x, y, z)
    public float vertices[] = {
            -1.0f,  -1.0f, 0.0f,
            1.0f,  -1.0f, 0.0f,
            -1.0f,  1.0f, 0.0f,
            1.0f,  1.0f, 0.0f
    };

    // Texture coordinates (u, v)
    public float texCoords[] = {
            0, 0,
            1, 0,
            0, 1,
            1, 1
    };

    public TexturedQuad()
    {
        // Setup the vertex buffer
        ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads the buffer's raw bytes, so it must be direct and in the platform's byte order;
        // 12 floats at 4 bytes each is 48 bytes.
        buffer.order(ByteOrder.nativeOrder());
        vertexBuffer = buffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        // put leaves the position after the last float; rewinding to 0 makes GL read from the
        // first vertex.
        vertexBuffer.position(0);

        // Setup the texture vertex buffer
        buffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = buffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }

    public void draw(GL10 gl)
    {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Three tightly packed floats per vertex (stride 0), so glDrawArrays gets 12 / 3 = 4
        // vertices, which a strip turns into two triangles.
        gl.glVertexPointer(
                3,
                GL10.GL_FLOAT,
                0,
                vertexBuffer);

        gl.glTexCoordPointer(
                2,
                GL10.GL_FLOAT,
                0,
                texCoordBuffer);

        // Draw all of the triangles
        gl.glDrawArrays(
                GL10.GL_TRIANGLE_STRIP,
                0,
                vertices.length / 3);

        // Array states are global GL state, so leaving them on would affect later draws by other
        // code.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}

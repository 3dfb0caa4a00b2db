/*
 * Draws a full-screen quad every frame with a shader program loaded from internal files, and feeds
 * it the screen size, a pointer count, pointer coordinates and a time value as uniforms. create()
 * must run before render(), because it builds the shader, mesh, projection and positions array
 * that render() reads and changes. Each render() call adds 0.001 to time and moves the x value in
 * positions[2] by 0.1, turning back at the screen edges and copying it into positions[0].
 * dispose() releases the mesh and shader.
 */
package com.dalrolin.pointer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws the gradient live wallpaper: a full-screen quad whose fragment shader shades the screen
 * around two slowly moving pointer positions.
 */
public class GradientRenderer extends ApplicationAdapter {
    public Mesh mesh;
    public ShaderProgram shader;
    public Matrix4 projection;
    /**
     * Holds two x,y pairs (indices 0–1 and 2–3), which setUniform2fv sends as vec2 values; it must
     * hold at least pointerCount * 2 floats.
     */
    public float[] positions;
    public float time;
    // number of pointer positions passed to the shader
    public int pointerCount = 2;
    /**
     * When true, render() lowers positions[2]. It is set true at the right edge and false at the
     * left edge.
     */
    public boolean movingForward = false;

    @Override
    public void create() {
        String vertexShader = Gdx.files.internal("gradient/Gradient.vert").readString();
        String fragmentShader = Gdx.files.internal("gradient/GradientShader.frag").readString();
        shader = new ShaderProgram(vertexShader, fragmentShader);

        if (!shader.isCompiled()) {
            // Stops create() before the mesh is built, so a shader that fails to compile leaves
            // mesh null.
            throw new IllegalArgumentException("error" + shader.getLog());
        }
        mesh = new Mesh(false, 4, 6, new VertexAttribute[]{new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position")});
        // The corners sit at -1 and 1 on both axes, and projection stays the identity matrix, so
        // the two triangles from indices 0-1-2 and 2-3-0 fill the viewport.
        float[] vertices = {-1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f, -1f, 1f, 0f};
        mesh.setVertices(vertices, 0, vertices.length);
        short[] indices = {0, 1, 2, 2, 3, 0};
        mesh.setIndices(indices, 0, indices.length);
        projection = new Matrix4();
        positions = new float[4];
        Graphics display = Gdx.graphics;
        // Example on a 1080x1920 screen: positions becomes {864, 960, 810, 260}.
        positions[0] = 4F * display.getWidth() / 5F;
        positions[1] = 1F * display.getHeight() / 2F;
        positions[2] = 3F * display.getWidth() / 4F;
        // This value is negative on screens shorter than 1400 pixels.
        positions[3] = positions[1] - 700F;
    }

    @Override
    public void render() {
        GL20 gl = Gdx.gl;
        Graphics display = Gdx.graphics;
        // The viewport is set again every frame because resize() does nothing.
        gl.glViewport(0, 0, display.getWidth(), display.getHeight());
        gl.glClearColor(0.2f, 0.2f, 0.2f, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);

        shader.begin();
        shader.setUniformMatrix("u_projTrans", projection);
        // upload the shader uniforms
        shader.setUniformf("resolution", display.getWidth(), display.getHeight());
        shader.setUniformi("pointerCount", pointerCount);
        // pointerCount * 2 floats from positions, read by the shader as pointerCount vec2 values.
        shader.setUniform2fv("pointers", positions, 0, pointerCount * 2);
        shader.setUniformf("time", time);
        mesh.render(shader, GL20.GL_TRIANGLES);
        shader.end();
        // Once time passes 1000 it wraps to 0. At 0.001 per frame that takes just over a million
        // frames.
        double mTime = time ;
        mTime = mTime + 0.001;
        time = (float) mTime;
        if (time > 1000f)
            time = 0f;
        // move the first pointer back and forth across the screen width
        if (positions[2] + 0.1f > display.getWidth()) {
            movingForward = true;
        }

        if (positions[2] - 0.1f < 0f) {
            movingForward = false;
        }

        // Both branches copy positions[2] into positions[0], so after the first frame both
        // pointers share one x. positions[1] and positions[3] stay as create() set them.
        if (movingForward) {
            positions[2] -= 0.1f;
            positions[0] = positions[2];
        } else {
            positions[2] += 0.1f;
            positions[0] = positions[2];
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
        super.dispose();
        mesh.dispose();
        shader.dispose();
    }
}

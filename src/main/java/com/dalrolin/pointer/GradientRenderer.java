package com.dalrolin.pointer;

import com.badlogic.gdx.ApplicationAdapter;
import com.app.engine.core.FileAccess;
import com.app.engine.core.backends.android.AndroidDisplay;
import com.app.engine.core.backends.android.AndroidFileAccess;
import com.app.engine.core.backends.android.AndroidFileRef;
import com.app.engine.core.backends.android.AndroidGl;
import com.app.engine.core.graphics.VertexAttr;
import com.app.engine.core.graphics.VertexMesh;
import com.app.engine.core.graphics.glutils.GlShader;
import com.badlogic.gdx.math.Matrix4;
import com.platform.common.shared.host.env.Globals;

public class GradientRenderer extends ApplicationAdapter {
    public VertexMesh mesh;
    public GlShader shader;
    public Matrix4 projection;
    public float[] positions;
    public float time;
    // number of pointer positions passed to the shader
    public int pointerCount = 2;
    public boolean movingForward = false;

    @Override
    public void create() {
        String vertexShader = new AndroidFileRef(((AndroidFileAccess) Globals.files).assets,
                "gradient/Gradient.vert", FileAccess.FileKind.Internal).readString();
        String fragmentShader = new AndroidFileRef(((AndroidFileAccess) Globals.files).assets,
                "gradient/GradientShader.frag", FileAccess.FileKind.Internal).readString();
        shader = new GlShader(vertexShader, fragmentShader);

        if (!shader.compiled) {
            throw new IllegalArgumentException("error" + shader.log());
        }
        // The quad spans clip space -1..1, and indices 0,1,2 and 2,3,0 make two triangles.
        mesh = new VertexMesh(false, 4, 6, new VertexAttr[]{new VertexAttr(1, 3, "a_position")});
        float[] vertices = {-1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f, -1f, 1f, 0f};
        mesh.vertices.setVertices(vertices, 0, vertices.length);
        short[] indices = {0, 1, 2, 2, 3, 0};
        mesh.indices.setIndices(indices, 0, indices.length);
        projection = new Matrix4();
        // One x,y pair per pointer, so this must hold pointerCount * 2 floats.
        positions = new float[4];
        AndroidDisplay display = (AndroidDisplay) Globals.graphics;
        // On a 1080 by 1920 display the pointers start at (864, 960) and (810, 260).
        positions[0] = 4F * display.width / 5F;
        positions[1] = 1F * display.height / 2F;
        positions[2] = 3F * display.width / 4F;
        positions[3] = positions[1] - 700F;
    }

    @Override
    public void render() {
        AndroidGl gl = (AndroidGl) Globals.gl;
        AndroidDisplay display = (AndroidDisplay) Globals.graphics;
        gl.setViewport(0, 0, display.width, display.height);
        gl.setClearColor(0.2f, 0.2f, 0.2f, 1);
        // GL_COLOR_BUFFER_BIT
        gl.clear(16384);
        // GL_TEXTURE_2D
        gl.setCapability(3553);

        shader.bind();
        shader.setUniformMatrix("u_projTrans", projection);
        // upload the shader uniforms
        shader.ensureManaged();
        gl.setUniform2f(shader.uniformLocation("resolution"), display.width, display.height);
        shader.ensureManaged();
        gl.setUniform1i(shader.uniformLocation("pointerCount"), pointerCount);
        shader.ensureManaged();
        // This count equals pointerCount, the number of vec2 values read from positions.
        gl.setUniform2fv(shader.uniformLocation("pointers"), pointerCount * 2 / 2, positions, 0);
        shader.ensureManaged();
        gl.setUniform1f(shader.uniformLocation("time"), time);
        // GL_TRIANGLES
        mesh.render(shader, 4);
        shader.unbind();
        double mTime = time ;
        // At 0.001 per frame, time passes 1000 after about a million frames, then restarts at 0.
        mTime = mTime + 0.001;
        time = (float) mTime;
        if (time > 1000f)
            time = 0f;
        // move the first pointer back and forth across the screen width
        if (positions[2] + 0.1f > display.width) {
            movingForward = true;
        }

        if (positions[2] - 0.1f < 0f) {
            movingForward = false;
        }

        // The first pointer's x is replaced by positions[2] each frame; at 0.1 pixel per frame, a
        // sweep across a 1080-wide screen takes 10800 frames.
        if (movingForward) {
            positions[2] -= 0.1f;
            positions[0] = positions[2];
        } else {
            positions[2] += 0.1f;
            positions[0] = positions[2];
        }

    }

    /**
     * Viewport and resolution are read from the display on every frame.
     */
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

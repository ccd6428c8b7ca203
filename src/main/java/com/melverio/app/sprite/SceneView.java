/*
 * Hosts the GL surface and renders continuously. Each frame draws the GameTimer and then runs one
 * loading step of the Scene. Surface creation sets fixed GL state and reloads the scene's
 * textures. A size change stores the view size used by the projection and may start the game.
 * start installs the renderer, and attach only swaps the objects that later frames use.
 */
package com.melverio.app.sprite;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melverio.app.init.Settings;
import com.melverio.ui.TextLabel;
import com.melverio.app.view.ScreenSize;
import com.melverio.turbo.CrazyStartActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SceneView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private GameTimer scene;
    private Scene resources;

    private float viewWidth;
    private float viewHeight;

    public SceneView(Context context) {
        super(context);
    }

    public void start(GameTimer scene, Scene resources) {
        this.scene = scene;
        this.resources = resources;
        // GLSurfaceView accepts setRenderer only once per view, so later swaps go through attach.
        setRenderer(this);
        setRenderMode(RENDERMODE_CONTINUOUSLY);

    }

    public void attach(GameTimer scene, Scene resources) {
        this.scene = scene;
        this.resources = resources;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearDepthf(1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Maps one unit to one pixel, with the origin at the bottom left, using the size stored by
        // onSurfaceChanged.
        gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, -1.0f, 1.0f);

        scene.render(gl);

        // Loading runs after the frame is rendered, one step per frame.
        resources.loadStep(gl);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        gl.glViewport(0, 0, width, height);

        // The && short-circuits, so portrait sizes never reach updateSize. startGame runs only for
        // a landscape size that updateSize accepts while game start is enabled.
        if (width > height && ScreenSize.current.updateSize(width, height)) {
            if (Settings.gameStartEnabled) {
                CrazyStartActivity.startGame();
            }
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearDepthf(1.0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);

        gl.glEnable(GL10.GL_BLEND);
        // The source colour is added unscaled, which suits images with premultiplied alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glDepthFunc(GL10.GL_LEQUAL);

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0, 0, 0, 0);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);
        gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT,GL10.GL_NICEST);

        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // A newly created GL context has no textures, so they are loaded again here.
        resources.loadTextures(getResources(), gl);

        TextLabel.refreshAll();
        
    }
}

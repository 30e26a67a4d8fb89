// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Engine {

	protected final Camera mCamera;
	protected long mFrameMillis = 1000 / 60;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private Scene mScene;
	private long mLastFrame = -1;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public long getFrameMillis() {
		return this.mFrameMillis;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Updates with the seconds since the last frame, then draws the scene. */
	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = this.mLastFrame < 0 ? 0 : (now - this.mLastFrame) / 1000f;
		this.mLastFrame = now;
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}

	/** Hands a surface touch to the scene in scene coordinates, whose y points up. */
	public void onTouch(final MotionEvent pEvent) {
		if (this.mScene == null) {
			return;
		}
		final Camera c = this.mCamera;
		final float x = c.getXMin() + pEvent.getX() * c.getWidth() / c.getSurfaceWidth();
		final float y = c.getYMax() - pEvent.getY() * c.getHeight() / c.getSurfaceHeight();
		this.mScene.onSceneTouchEvent(new TouchEvent(x, y));
	}
}

// Stand-in for AndEngine's live-wallpaper extension, which no registry here serves: the system's
// wallpaper engine runs the game's lifecycle and a frame loop on the main Looper, with no GL.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	protected org.andengine.engine.Engine mEngine;

	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final GLState mGLState = new GLState();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			try {
				BaseLiveWallpaperService.this.mEngine.onDrawFrame(BaseLiveWallpaperService.this.mGLState);
			} catch (final InterruptedException e) {
				return;
			}
			BaseLiveWallpaperService.this.mHandler.postDelayed(this, BaseLiveWallpaperService.this.mEngine.getFrameMillis());
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	public org.andengine.engine.Engine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public ShaderProgramManager getShaderProgramManager() { return this.mShaderProgramManager; }

	public void onResumeGame() {
		this.mHandler.removeCallbacks(this.mFrame);
		this.mHandler.post(this.mFrame);
	}

	public void onPauseGame() {
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void _onTouch(final MotionEvent pEvent) {
		this.mEngine.onTouch(pEvent);
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	/** The system's way in: each of its calls is handed on to the game. */
	protected class LiveWallpaperEngine extends Engine {

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
			final BaseLiveWallpaperService game = BaseLiveWallpaperService.this;
			try {
				// Resources, scene and population are all made here in the system's onCreate, each
				// callback run at once, whereas AndEngine's service creates the game when its GL
				// surface is created.
				game.mEngine = game.onCreateEngine(game.onCreateEngineOptions());
				game.onCreateResources(() -> run(() -> game.onCreateScene(pScene -> {
					game.mEngine.setScene(pScene);
					run(() -> game.onPopulateScene(pScene, () -> { }));
				})));
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(BaseLiveWallpaperService.this.mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.onResumeGame();
			} else {
				BaseLiveWallpaperService.this.onPauseGame();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			BaseLiveWallpaperService.this._onTouch(pEvent);
		}

		@Override
		public void onDestroy() {
			BaseLiveWallpaperService.this.onPauseGame();
			super.onDestroy();
		}
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void run(final Step pStep) {
		try {
			pStep.run();
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Runs an Android live wallpaper on AndEngine that draws a snow globe: a background, a ball, a
 * tree and up to three particle systems. The engine renders the scene into an off-screen render
 * texture, then draws that texture to the screen through a ripple shader. Startup runs in this
 * order: engine options and camera, then atlases and shader in onCreateResources, then the scene
 * and a per-update handler, then the sprites in onPopulateScene. On each update the handler
 * rereads the App settings and rebuilds atlases and sprites whenever the star count, snowflake
 * count or snow-back flag differs from the values cached at the last build. Touches are passed to
 * the particle systems, start a ripple, open Prefs on a double tap and pan the camera on a drag.
 */
package com.elvolor.christmasball;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.torvinor.ParticleSnowBack;
import com.torvinor.ParticlesShine;
import com.torvinor.ParticlesSnowflakes;
import com.torvinor.ShaderScreenRipple;
import com.torvinor.SpriteTree;
import com.utils.Accelerometer;
import com.utils.Utils;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {
	private static final String TAG = "!com.elvolor.christmasball";

	// ===========================================================
	// Fields
	// ===========================================================

	private Scene mScene;

	/**
	 * Created in onCreateEngineOptions with a maximum velocity of 35 on each axis, so setCenter
	 * moves the view gradually toward its target instead of jumping.
	 */
	private SmoothCamera mCamera;

	ITextureRegion regionShine;
	ITextureRegion regionSnowFlake;
	ITextureRegion regionSnowBack;
	ITextureRegion regionBkg;
	ITextureRegion regionBall;
	ITextureRegion regionTree;

	ParticlesShine particleShine;
	ParticlesSnowflakes particleSnowFlake;
	ParticleSnowBack particleSnowBack;

	Sprite spriteBkg;
	Sprite spriteTree;
	Sprite spriteBall;

	/**
	 * Copies of the App counts taken at the last LoadResources, which the update handler compares
	 * against the live App values to detect a change.
	 */
	int prfStarsCount = 0;
	int prfSnowflakesCount = 0;

	/**
	 * Time in milliseconds of the last ACTION_DOWN that did not count as a double tap.
	 */
	long lastTouch = 0;

	Accelerometer accelerometer = null;

	/**
	 * Snow-back flag cached at the last build, compared the same way as the counts.
	 */
	boolean prfSnowBack = true;

	boolean firstOnSurfaceChanged = true;

	/**
	 * The accelerometer exists only after onCreateScene, so pause and resume skip it until then.
	 */
	@Override
	public synchronized void onResumeGame() {
		 if (accelerometer != null)
		 accelerometer.onResume();
		 super.onResumeGame();
	}

	@Override
	public void onPauseGame() {
		 if (accelerometer != null)
		 accelerometer.onPause();
		 super.onPauseGame();
	}

	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {

		return getNewEngine(pEngineOptions);

	}

	/**
	 * Caps the engine at 60 frames per second and overrides onDrawFrame so the scene is drawn into
	 * mRenderTexture, then shown as a single full-surface sprite.
	 */
	LimitedFPSEngine getNewEngine(EngineOptions pEngineOptions) {

		return new LimitedFPSEngine(pEngineOptions, 60) {

			private boolean mRenderTextureInitialized;

			@SuppressLint("WrongCall")
			@Override
			public void onDrawFrame(GLState pGLState) throws InterruptedException {
				// The render texture needs a live GLState, so it is first built inside a draw
				// call; onSurfaceChanged rebuilds it afterwards when the size changes.
				if (!this.mRenderTextureInitialized) {
					LiveWallpaperService.this.initRenderTextures(pGLState);
					this.mRenderTextureInitialized = true;
				}

				final int surfaceWidth = this.mCamera.getSurfaceWidth();
				final int surfaceHeight = this.mCamera.getSurfaceHeight();

				// Between begin and end the render texture is the draw target, so
				// super.onDrawFrame draws the whole scene into it instead of the screen.
				if (LiveWallpaperService.this.mRenderTexture != null) {
					LiveWallpaperService.this.mRenderTexture.begin(pGLState);
				}

				super.onDrawFrame(pGLState);

				if (LiveWallpaperService.this.mRenderTexture != null) {
					LiveWallpaperService.this.mRenderTexture.end(pGLState);
				}

				/* Draw the render texture sprite in screen space. */
				pGLState.pushProjectionGLMatrix();
				// An orthographic projection of 0..width by 0..height makes sprite coordinates
				// equal to pixels, so the sprite centered at half the screen size covers the
				// surface exactly.
				pGLState.orthoProjectionGLMatrixf(0, surfaceWidth, 0,
						surfaceHeight, -1, 1);
				if (LiveWallpaperService.this.mRenderTextureSprite != null) {
					LiveWallpaperService.this.mRenderTextureSprite.onDraw(
							pGLState, this.mCamera);
				}
				// Restores the projection that was pushed, so the next frame's scene drawing
				// starts from the same matrix.
				pGLState.popProjectionGLMatrix();
			}
		};

	}

	// ===========================================================
	// RenderTexture effect uniforms.
	// ===========================================================

	private float mDropCenterX = -1;
	/**
	 * Touch position of the current ripple; -1 until the first ripple starts.
	 */
	private float mDropCenterY = -1;

	/**
	 * A ripple starts at 2000 and loses 25 each time the texture sprite is drawn, so it lasts 80
	 * frames, about 1.3 seconds at 60 fps; zero means no ripple is running.
	 */
	private int mWaveLength = 2000;
	private int mCurrentWaveLength = 0;

	public RenderTexture mRenderTexture = null;

	public UncoloredSprite mRenderTextureSprite = null;

	/**
	 * Creates the render texture and its sprite only when they are null and re-initialises the
	 * texture on every call; onSurfaceChanged nulls both so they are rebuilt at a new size.
	 */
	void initRenderTextures(final GLState pGLState) {

		final int surfaceWidth = this.mCamera.getSurfaceWidth();
		final int surfaceHeight = this.mCamera.getSurfaceHeight();

		if (this.mRenderTexture == null) {
			this.mRenderTexture = new RenderTexture(
					this.getTextureManager(), surfaceWidth,
					surfaceHeight);
		}

		this.mRenderTexture.init(pGLState);

		if (this.mRenderTextureSprite == null) {
			@SuppressWarnings("deprecation")
			final ITextureRegion renderTextureTextureRegion = TextureRegionFactory
					.extractFromTexture(this.mRenderTexture);
			this.mRenderTextureSprite = new UncoloredSprite(screenWidth / 2,
					screenHeight / 2, renderTextureTextureRegion,
					this.getVertexBufferObjectManager()) {
				@SuppressLint("WrongCall")
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					// The ripple program is set before super.preDraw binds it, and the uniforms
					// are written after, because glUniform affects only the program that is bound.
					this.setShaderProgram(ShaderScreenRipple.getInstance());
					super.preDraw(pGLState, pCamera);

					// Clamps to zero rather than going negative, so the _onTouch check for a
					// finished ripple becomes true.
					if (LiveWallpaperService.this.mCurrentWaveLength > 25)
						LiveWallpaperService.this.mCurrentWaveLength -= 25;
					else
						LiveWallpaperService.this.mCurrentWaveLength = 0;

					// With 1000 left, currentTime is -1.0 and aliveTimer is 1000/2000 = 0.5;
					// aliveTimer falls from 1 to 0 over the ripple.
					final float currentTime = -(0.001f * LiveWallpaperService.this.mCurrentWaveLength);
					final float aliveTimer = ((float) LiveWallpaperService.this.mCurrentWaveLength / LiveWallpaperService.this.mWaveLength);

					// Packs the screen size and the drop center into one vec4; the drop center is
					// the raw touch point, with y measured from the top as MotionEvent reports it.
					GLES20.glUniform4f(ShaderScreenRipple.sUniformResolution,
							screenWidth, screenHeight,
							LiveWallpaperService.this.mDropCenterX,
							LiveWallpaperService.this.mDropCenterY);
					GLES20.glUniform2f(ShaderScreenRipple.sUniformTime,
							currentTime, aliveTimer);
				}
			};
		}
	}

	// ===========================================================
	// On Touch / Smooth Scrolling.
	// ===========================================================

	void smoothMoveSprites(boolean Left, float value) {

		// Scaled drags below 0.1 are ignored; with a width of 1080, a 30 px step gives about 0.139
		// and moves, while a 20 px step gives about 0.093 and does not.
		if (value < 0.1f)
			return;

		float x = mCamera.getCenterX();
		float y = mCamera.getCenterY();

		// The step is a fixed 75 units whatever the drag size; the camera bounds set in
		// LoadResources limit where the center can go.
		float add = 75f;

		// Left is true when the finger moved left, which moves the camera center to the right.
		if (Left == true)
			x += add;
		else
			x -= add;

		mCamera.setCenter(x, y);

	}

	/**
	 * Last touch position, updated on each DOWN and MOVE so each move gives only the delta since
	 * the previous event.
	 */
	float mTouchX = 0.0f;
	float mTouchY = 0.0f;

	/**
	 * Derived from the launcher's x offset step in _onOffsetsChanged.
	 */
	int homeScreensCount = 0;
	int currentScreen = 0;

	@Override
	public void _onTouch(MotionEvent event) {

		if (event == null)
			return;

		// Converts a screen touch to scene coordinates: x shifts by the camera's left edge, and y
		// flips because scene y grows upward; on a 1920 px screen, touch y 400 becomes 1520.
		float cameraLeftSide = mCamera.getCenterX() - screenWidth / 2;

		if (particleShine != null)
			particleShine.touch(event.getX() + cameraLeftSide, screenHeight
					- event.getY());

		if (particleSnowFlake != null)
			particleSnowFlake.touch(event.getX() + cameraLeftSide, screenHeight
					- event.getY());

		if (particleSnowBack != null)
			particleSnowBack.touch(event.getX() + cameraLeftSide, screenHeight
					- event.getY());

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			mTouchX = event.getX();
			mTouchY = event.getY();

			// A new ripple starts only after the previous one has fully run down and only when the
			// App ripple setting is on.
			if ((mCurrentWaveLength == 0) && (App.isRippleTouch)) {
				mCurrentWaveLength = mWaveLength;
				mDropCenterX = mTouchX;
				mDropCenterY = mTouchY;
			}

			long curTime = System.currentTimeMillis();
			// Two downs from 2 to 299 ms apart open Prefs; lastTouch is not updated on that tap,
			// so the first tap's time stays as the reference.
			if ((curTime - lastTouch) > 1 && (curTime - lastTouch) < 300
					&& App.prfDoubleTap == true) {

				Intent dialogIntent = new Intent(Intent.ACTION_MAIN);
				dialogIntent.setClass(getApplicationContext(), Prefs.class);
				// NEW_TASK is required because the activity is started from a service context, not
				// from an activity.
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(dialogIntent);

			} else {

				lastTouch = curTime;

			}
		}

		else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			float x = event.getX();
			float y = event.getY();

			float dValue = x - mTouchX;
			if (dValue < 0) {

				smoothMoveSprites(true, -1f * (dValue / screenWidth) * 5f);

			} else {

				smoothMoveSprites(false, dValue / screenWidth * 5f);

			}

			mTouchX = x;
			mTouchY = y;

		}

		// Forwards the event to the base service after the wallpaper's own handling.
		super._onTouch(event);

	}

	// ===========================================================
	// Screen Size / Sprites Size/Position Properties / etc.
	// ===========================================================

	void getScreenWidthHeight() {

		// Reads the default display's size; onSurfaceChanged later replaces these values with the
		// real surface size.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

	}

	/**
	 * Builds every scene child from the loaded regions; mScene, the regions and the screen size
	 * must already be set. With dispose true, the old children are removed first. Z order is
	 * background 0, back snow 1, ball 5, shine 6, tree 10 and snowflakes 20.
	 */
	void LoadResources(boolean dispose) {

		if (dispose) {

			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}
			if (particleShine != null) {
				particleShine.detachSelf();
				particleShine = null;
			}
			if (particleSnowFlake != null) {
				particleSnowFlake.detachSelf();
				particleSnowFlake = null;
			}
			if (spriteBall != null) {
				spriteBall.detachSelf();
				spriteBall = null;
			}
			if (spriteTree != null) {
				mScene.unregisterTouchArea(spriteTree);
				spriteTree.detachSelf();
				spriteTree = null;
			}
			if (particleSnowBack != null) {
				particleSnowBack.detachSelf();
				particleSnowBack = null;
			}

		}

		/**
		 * Create Sprites / etc.
		 * 
		 * **/
		float minDimension = screenWidth < screenHeight ? screenWidth
				: screenHeight;

		/**
		 * Uploading preferences to the variables for fast access.
		 * 
		 * Getting StarsCount/SnowflakesCount for future comparison.
		 * 
		 * **/
		prfStarsCount = App.prfStarsCount;
		prfSnowflakesCount = App.prfSnowflakesCount;

		/**
		 * 1. Create Background Sprite.
		 * 
		 * **/
		float spriteHeight = screenHeight;
		float spriteWidth = screenWidth;

		// AndEngine places sprites by their center, so a center at half the screen size with
		// full-screen dimensions fills the screen; dithering is turned on before the background is
		// drawn.
		spriteBkg = new Sprite(screenWidth / 2, spriteHeight / 2, spriteWidth,
				spriteHeight, regionBkg, getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		spriteBkg.setZIndex(0);
		mScene.attachChild(spriteBkg);

		// With a full-width background these edges are 0 and screenWidth; the top and bottom
		// bounds are both half the height, which locks the view vertically.
		float bkgLeftSide = spriteBkg.getX() - spriteBkg.getWidth() / 2;
		float bkgRightSide = spriteBkg.getX() + spriteBkg.getWidth() / 2;

		mCamera.setBoundsEnabled(true);
		mCamera.setBounds(bkgLeftSide, screenHeight / 2, bkgRightSide,
				screenHeight / 2);

		/**
		 * 2. Ball / Tree.
		 * 
		 * **/
		spriteHeight = screenHeight * 0.85f;
		// The ball is sized from 85% of the screen height and the region's proportions; if the
		// result is wider than the screen, the width is set to the screen width and the height is
		// recalculated from it.
		spriteWidth = Utils.proportionalF(regionBall.getHeight(),
				spriteHeight, regionBall.getWidth());

		if (spriteWidth > screenWidth) {

			spriteWidth = screenWidth;
			spriteHeight = Utils.proportionalF(regionBall.getWidth(),
					spriteWidth, regionBall.getHeight());

		}

		spriteBall = new Sprite(screenWidth / 2, screenHeight / 2, spriteWidth,
				spriteHeight, regionBall, getVertexBufferObjectManager());
		spriteBall.setZIndex(5);
		mScene.attachChild(spriteBall);

		float spriteTreeWidth = 1.2f
				* Utils.proportionalF(regionBall.getWidth(),
						spriteBall.getWidth(), regionTree.getWidth());
		float spriteTreeHeight = 1.2f
				* Utils.proportionalF(regionBall.getHeight(),
						spriteBall.getHeight(), regionTree.getHeight());
		// 1.2f is assymetry fix / calculation is not ideal...

		// Align the tree's top edge with the ball's top edge.
		float spriteTreeY = spriteBall.getY()
				+ spriteBall.getHeight()
				/ 2.0f
				- spriteTreeHeight / 2.0f;

		// The tree shares the ball's center x and is a touch area; dispose unregisters it so the
		// scene does not keep the detached sprite in its touch list.
		spriteTree = new SpriteTree(spriteBall.getX(), spriteTreeY, spriteTreeWidth,
				spriteTreeHeight, regionTree, getVertexBufferObjectManager());
		spriteTree.setZIndex(10);
		mScene.attachChild(spriteTree);
		mScene.registerTouchArea(spriteTree);

		/**
		 * 3. Shine Particle System.
		 * 
		 * **/
		if (prfStarsCount > 0) {

			// The stars cover the height from the tree's bottom edge to 0.2 of the tree's height
			// above its center, across the tree's width; a count of 0 leaves particleShine null,
			// which the touch and dispose code check.
			particleShine = new ParticlesShine(prfStarsCount, minDimension,
					spriteTree.getY() - spriteTree.getHeight() / 2,
					spriteTree.getY() + spriteTree.getHeight() * 0.2f,
					spriteTree.getX(), spriteTree.getWidth(), regionShine,
					getVertexBufferObjectManager());
			particleShine.setZIndex(6);
			mScene.attachChild(particleShine);

		}

		/**
		 * 4. Snowflakes Particle System.
		 * 
		 * **/

		if (prfSnowflakesCount > 0) {

			// Placed relative to the ball: its center x, 0.1 of its height above center, 0.43 of
			// its width, and 0.18 of its height below center.
			particleSnowFlake = new ParticlesSnowflakes(prfSnowflakesCount,
					minDimension, spriteBall.getX(),
					spriteBall.getY() + spriteBall.getHeight() * 0.1f,
					spriteBall.getWidth() * 0.43f, spriteBall.getY()
							- spriteBall.getHeight() * 0.18f, regionSnowFlake,
					getVertexBufferObjectManager());
			particleSnowFlake.setZIndex(20);
			mScene.attachChild(particleSnowFlake);

		}

		/**
		 * 5. Snow Back Particle System.
		 * 
		 * **/
		prfSnowBack = App.prfSnowBack;
		// The cached flag was refreshed on the previous line, so the update handler compares
		// against the value this build used.
		if (prfSnowBack) {

			particleSnowBack = new ParticleSnowBack(minDimension, 0, screenWidth, screenHeight, regionSnowBack,
					getVertexBufferObjectManager());
			particleSnowBack.setZIndex(1);
			mScene.attachChild(particleSnowBack);

		}

		// The z indices take effect only once the children are sorted.
		mScene.sortChildren();

	}

	/** Atlases **/

	BitmapTextureAtlas atlasBkg;
	BitmapTextureAtlas atlas1;
	BitmapTextureAtlas atlas2;
	BitmapTextureAtlas atlas3;
	BitmapTextureAtlas atlas4;
	BitmapTextureAtlas atlas5;
	BitmapTextureAtlas atlas6;
	BitmapTextureAtlas atlas7;

	/**
	 * Each image gets its own atlas and is placed at the origin, so each atlas must be at least as
	 * large as its image. With dispose true, the sprites that use the old regions are detached
	 * before the atlases are unloaded. The update handler then calls LoadResources(true), whose
	 * own dispose finds these fields already null.
	 */
	void AtlasesLoad(boolean dispose) {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (dispose) {

			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}
			if (particleShine != null) {
				particleShine.detachSelf();
				particleShine = null;
			}
			if (particleSnowFlake != null) {
				particleSnowFlake.detachSelf();
				particleSnowFlake = null;
			}
			if (spriteBall != null) {
				spriteBall.detachSelf();
				spriteBall = null;
			}
			if (spriteTree != null) {
				mScene.unregisterTouchArea(spriteTree);
				spriteTree.detachSelf();
				spriteTree = null;
			}
			if (particleSnowBack != null) {
				particleSnowBack.detachSelf();
				particleSnowBack = null;
			}

			if (atlasBkg != null) {
				atlasBkg.unload();
				atlasBkg.clearTextureAtlasSources();
				atlasBkg = null;
			}
			if (atlas1 != null) {
				atlas1.unload();
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}
			if (atlas2 != null) {
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}
			if (atlas3 != null) {
				atlas3.unload();
				atlas3.clearTextureAtlasSources();
				atlas3 = null;
			}
			if (atlas4 != null) {
				atlas4.unload();
				atlas4.clearTextureAtlasSources();
				atlas4 = null;
			}
			if (atlas5 != null) {
				atlas5.unload();
				atlas5.clearTextureAtlasSources();
				atlas5 = null;
			}
			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}
			if (atlas7 != null) {
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7 = null;
			}

		}

		atlas1 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBkg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, this, "bkg.jpg", 0, 0);
		atlas1.load();

		atlas2 = new BitmapTextureAtlas(getTextureManager(), 781, 1000, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionTree = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, this, "tree.png", 0, 0);
		atlas2.load();

		atlas3 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas3, this, "star.png", 0, 0);
		atlas3.load();

		atlas4 = new BitmapTextureAtlas(getTextureManager(), 16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSnowFlake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas4, this, "snow.png", 0, 0);
		atlas4.load();

		atlas5 = new BitmapTextureAtlas(getTextureManager(), 1404, 1600, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas5, this, "ball.png", 0, 0);
		atlas5.load();

		atlas6 = new BitmapTextureAtlas(getTextureManager(), 96, 96, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSnowBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas6, this, "sn_back.png", 0, 0);
		atlas6.load();


	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

		// Settings and screen size are read before the atlases are loaded; LoadResources depends
		// on both later.
		App.OnStart(getApplicationContext());
		
		/** Getting App Settings **/
		App.getCommonOptions(getApplicationContext());

		/** Getting Screen Resolution **/
		getScreenWidthHeight();

		/** Loading Atlases **/
		AtlasesLoad(false);

		// The ripple shader is loaded here so it is ready when the texture sprite's preDraw sets
		// it.
		this.getShaderProgramManager().loadShaderProgram(ShaderScreenRipple.getInstance());

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {

		// Overrides both FPSLogger methods without calling super, so this handler only runs the
		// code below on each engine update.
		this.mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// Rereads the settings on every update so changes made in Prefs show up without a
				// restart.
				App.getCommonOptions(LiveWallpaperService.this);

				// SHAKE TO CLEAR SNOW CODE
				if (accelerometer != null) {
					if (particleSnowFlake != null) {
						if (accelerometer.isShaked()) {
							particleSnowFlake.onShake();
						}
					}
				}

				// Any difference triggers a rebuild; LoadResources then recaches all three values,
				// so one change causes only one rebuild.
				if ((App.prfStarsCount != prfStarsCount)
						|| (App.prfSnowflakesCount != prfSnowflakesCount)
						|| (prfSnowBack != App.prfSnowBack)
						) {
					
					AtlasesLoad(true);
					LoadResources(true);

				}
			}
		});

		this.mScene = new Scene();
		// The HUD, also set as the camera's HUD in onCreateEngineOptions, is attached to the scene
		// as a child.
		mScene.attachChild(mhud);

		// A second, unmodified FPSLogger that keeps the stock logging behaviour.
		this.getEngine().registerUpdateHandler(new FPSLogger());

		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
		
		// Created after the scene is handed over, so shake checks and pause or resume forwarding
		// begin from here.
		this.accelerometer = new Accelerometer(this);

	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		Log.d(TAG, "onCreateEngineOptions");

		getScreenWidthHeight();

		// The last three arguments are the maximum x and y velocity and the maximum zoom change
		// rate; the start center is half the screen size.
		mCamera = new SmoothCamera(0, 0,
				screenWidth, screenHeight, 35, 35, 5);

		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);

		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);

		// Full screen, fixed portrait, with a fill policy that stretches the camera to the whole
		// surface.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), mCamera);

	}
	
	@Override
	public void onSurfaceChanged(final GLState pGLState, 
			final int pWidth, final int pHeight)
	{ 
		// On a real size change, for example a rotation, the sprites and the render texture are
		// rebuilt at the new size.
		if (screenWidth != pWidth || screenHeight != pHeight)
		{
			screenWidth = pWidth;
			screenHeight = pHeight;
			
			LoadResources(true);
			
			if (mRenderTextureSprite != null)
			{
				mRenderTextureSprite.detachSelf();
				mRenderTextureSprite = null;
			}
			
			if (this.mRenderTexture != null) {
				this.mRenderTexture.unload();
				this.mRenderTexture = null;
			}
			
		}
		
		// The camera takes the new surface size before initRenderTextures, which builds a texture
		// of that size if the old one was released.
		this.mCamera.setSurfaceSize(0, 0, pWidth, pHeight);

		LiveWallpaperService.this.initRenderTextures(pGLState);
		
		// Recenters the camera, undoing any drag panning.
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);
		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {

		// The first population needs no dispose because no children exist yet.
		LoadResources(false);
		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	// ===========================================================
	// IOffsetsChanged interface.
	// ===========================================================

	@Override
	public void offsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
	}

	/**
	 * With a step of 0.25, homeScreensCount is 1/0.25 + 1 = 5, and an offset of 0.5 gives
	 * currentScreen 2; a step of 0 leaves both unchanged.
	 */
	public void _onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		if (pXOffsetStep != 0) {
			this.homeScreensCount = (int) (1 / pXOffsetStep) + 1;
			this.currentScreen = (int) (pXOffset / pXOffsetStep);
		}

		if (this.previousScreenOffset == -1) {
			this.previousScreenOffset = pXOffset;
			return;
		}

	}

	/**
	 * -1 means no offset has been seen; only the first reported offset is stored.
	 */
	float previousScreenOffset = -1;

	// ===========================================================
	// Screen Size / Sprites Size/Position Properties / etc.
	// ===========================================================

	int screenWidth = 0;
	/**
	 * Pixel size of the screen, later the surface, used for layout, touch mapping, camera bounds
	 * and the shader resolution.
	 */
	int screenHeight = 0;

	/**
	 * Created with the service so onCreateEngineOptions can attach it to the camera before the
	 * scene exists.
	 */
	HUD mhud = new HUD();

	float time = 0.0f;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

}

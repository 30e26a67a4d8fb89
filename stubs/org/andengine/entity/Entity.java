// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** A node of the scene: its x, y is its centre, and y points up. */
public class Entity {

	private float mX, mY, mRotation, mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	private float mScaleX = 1, mScaleY = 1;
	private int mZIndex;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getRotation() { return this.mRotation; }
	public float getScaleX() { return this.mScaleX; }
	public float getScaleY() { return this.mScaleY; }
	public int getZIndex() { return this.mZIndex; }
	public int getChildCount() { return this.mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setRotationCenterX(final float pRotationCenterX) { this.mRotationCenterX = pRotationCenterX; }
	public void setRotationCenterY(final float pRotationCenterY) { this.mRotationCenterY = pRotationCenterY; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void attachChild(final Entity pEntity) {
		// A child that already has a parent is silently moved here, whereas AndEngine's Entity
		// throws an IllegalStateException for it.
		pEntity.detachSelf();
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (this.mParent == null) {
			return false;
		}
		this.mParent.mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	/** Orders the children by z-index, keeping the order of equal ones. */
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(Entity::getZIndex));
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity child : new ArrayList<>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Unlike AndEngine, drawing here ignores visibility and applies no position, rotation or scale
	 * transform before the children draw.
	 */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.preDraw(pGLState, pCamera);
		for (final Entity child : new ArrayList<>(this.mChildren)) {
			child.onDraw(pGLState, pCamera);
		}
		this.postDraw(pGLState, pCamera);
	}

	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void postDraw(final GLState pGLState, final Camera pCamera) {
	}
}

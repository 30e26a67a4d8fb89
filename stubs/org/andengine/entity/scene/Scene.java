// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final List<Sprite> mTouchAreas = new ArrayList<>();

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Sprite pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** Gives the touch to each touch area that contains it, in the area's own coordinates. */
	public void onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final Sprite area : new ArrayList<>(this.mTouchAreas)) {
			if (area.contains(x, y)) {
				area.onAreaTouched(pSceneTouchEvent, x - area.getX() + area.getWidth() / 2,
						y - area.getY() + area.getHeight() / 2);
			}
		}
	}
}

/*
 * Makes a sprite rock back and forth between -5 and +5 degrees around a fixed rotation centre,
 * counting each change of direction. After 8 changes it stops once the angle is back within ±1
 * degree and keeps that angle. A touch resets the count and starts the swaying again from the
 * current angle.
 */
package com.torvinor;

import com.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteTree extends Sprite 
{

    final float MAX_SWAYING_CYCLE = 8f;
    final float MAX_ANGLE = 5f; 
    final float MIN_ANGLE = -5f;
    /**
     * The angle changes at 0.5 degrees per second, so one full sweep from -5 to +5 takes 20 s.
     */
    final float ANGLE_INCREMENT = 0.5f;

    float curAngle = 0;
    boolean incrementAngle = true;
    int curCycle = 0;
    boolean isSwaying = true; 
    
    public SpriteTree(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    	super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);

		// sway around the bottom-left corner
		setRotationCenterY(1);
		setRotationCenterX(0);
		
		// A random start direction keeps neighbouring trees out of step.
		incrementAngle = Utils.getRandomBoolean();

		
	}

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {

		isSwaying = true;
		// Only the count is reset; the angle and direction continue from where they were.
		curCycle = 0;

		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

    @Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (isSwaying) {
	
			if (incrementAngle) {
				curAngle += pSecondsElapsed * (ANGLE_INCREMENT);
				if (curAngle>MAX_ANGLE) {
					incrementAngle = false;
					curCycle++;
				}
	
			}
			else {
				curAngle -= pSecondsElapsed * (ANGLE_INCREMENT);
				if (curAngle<MIN_ANGLE) {
					incrementAngle = true;
					curCycle++;
				}
			}
	
			// Starting from 0, the 8th reversal comes at about 150 s. The angle then needs about 8
			// s more to get back inside ±1, where the sway stops.
			if (curCycle >= MAX_SWAYING_CYCLE && curAngle>-1 && curAngle<1) isSwaying = false; 
			
			setRotation(curAngle);	    
	
		}	    
	    super.onManagedUpdate(pSecondsElapsed);
	}

}

// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}

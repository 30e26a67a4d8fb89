// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.engine.options.resolutionpolicy;

/** The surface is filled whole; there is nothing to measure without a view. */
public class FillResolutionPolicy {
}

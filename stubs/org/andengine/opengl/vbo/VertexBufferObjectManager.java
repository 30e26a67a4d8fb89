// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.vbo;

/** Vertex buffers are GL's; there are none to manage without it. */
public class VertexBufferObjectManager {
}

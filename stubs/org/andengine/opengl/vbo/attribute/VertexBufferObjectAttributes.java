// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.vbo.attribute;

/** The vertex attributes a shader reads; without GL there are none. */
public class VertexBufferObjectAttributes {
}

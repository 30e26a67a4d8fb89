// Stand-in for the AndEngine game engine, which no registry here serves: plain work, no GL.
package org.andengine.opengl.shader.exception;

public class ShaderProgramLinkException extends ShaderProgramException {
}

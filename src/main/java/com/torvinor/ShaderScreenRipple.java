/*
 * Implements an OpenGL ES 2.0 program that draws a texture with a circular ripple around a tapped
 * point. The vertex shader only passes on texture coordinates and applies the
 * model-view-projection matrix. The fragment shader shifts each texture lookup along the direction
 * away from the ripple centre. The shift follows a cosine wave driven by the time uniform. link()
 * binds attribute locations, links the program and saves the uniform locations in static fields.
 * bind() and unbind() then turn off the colour attribute and upload the matrix and sampler around
 * each use.
 */
package com.torvinor;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

// Screen ripple shader

public class ShaderScreenRipple extends ShaderProgram {

	  private static final String UNIFORM_RESOLUTION = "resolution";
	  private static final String UNIFORM_TIME = "time";

	public static final String VERTEXSHADER = 
        "uniform mat4 " + ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX + ";\n" +
        "attribute vec4 " + ShaderProgramConstants.ATTRIBUTE_POSITION + ";\n" +
        "attribute vec2 " + ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
        "varying vec2 " + ShaderProgramConstants.VARYING_TEXTURECOORDINATES + ";\n" +
        "void main() {\n" +
        "\t"+ShaderProgramConstants.VARYING_TEXTURECOORDINATES + " = " + ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES + ";\n" +
        "\tgl_Position = " + ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX + " * " + ShaderProgramConstants.ATTRIBUTE_POSITION + ";\n" +
        "}";
			
	/**
	 * The resolution uniform holds the screen size in xy and the tap point in zw, and time.x
	 * advances the wave phase. time.y scales both the ring frequency (28*time.y) and the
	 * displacement amplitude (0.01*time.y of the screen, in texture units). After tap.x is
	 * mirrored and tPos is added, cPos reaches zero where the fragment's x equals the tap x and
	 * its y equals the screen height minus the tap y. The output alpha is always 1.
	 */
	public static final String FRAGMENTSHADER=
	    "precision mediump float;\n" +
	    "uniform sampler2D " + ShaderProgramConstants.UNIFORM_TEXTURE_0 + ";\n" +
	    "varying mediump vec2 " + ShaderProgramConstants.VARYING_TEXTURECOORDINATES + ";\n" +
	    "uniform vec4 " + UNIFORM_RESOLUTION + ";\n" +
	    "uniform vec2 " + UNIFORM_TIME + ";\n" +
        "void main() {\n" +
        "\tvec2 tap = resolution.zw;\n" +
        "\ttap.x = resolution.x - tap.x;\n" +
        "\tvec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n" +
        "\tvec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n" +
        "\tcPos = cPos + tPos;\n" +
        "\tfloat cLength = length(cPos);\n" +
        "\tfloat radius = 28.0 * time.y;\n" +
        "\tfloat amplitude = 0.01 * time.y;\n" +
        "\tvec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n" +
        "\tvec3 col = texture2D("
        + ShaderProgramConstants.UNIFORM_TEXTURE_0 +
        ",uv).xyz;\n" +
        "\tgl_FragColor = vec4(col,1.0); \n" +
        "}";

	  /**
	   * The constructor is private, so instances are only created through getInstance.
	   */
	  private ShaderScreenRipple() {
	    super(VERTEXSHADER, FRAGMENTSHADER);
	  }
	
	  private static ShaderScreenRipple INSTANCE;
	
	  /**
	   * Creates the single instance on first call and returns the same object afterwards.
	   */
	  public static ShaderScreenRipple getInstance() {
	    if (INSTANCE == null) {
	      INSTANCE = new ShaderScreenRipple();
	    }
	    return INSTANCE;
	  }
	
	  /**
	   * The locations are static, so they are shared, and stay LOCATION_INVALID until link() has
	   * run.
	   */
	  public static int sUniformModelViewPositionMatrixLocation = ShaderProgramConstants.LOCATION_INVALID;
	  public static int sUniformTexture0Location = ShaderProgramConstants.LOCATION_INVALID;
	  public static int sUniformResolution = ShaderProgramConstants.LOCATION_INVALID;
	  public static int sUniformTime = ShaderProgramConstants.LOCATION_INVALID;
	
	  @Override
	  protected void link(final GLState pGLState) throws ShaderProgramLinkException {
	    // Attribute locations only take effect when the program is linked, so they must be bound
	    // before super.link.
	    GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
	    GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);
	    super.link(pGLState);
	    
	    // Uniform locations can only be queried after a successful link.
	    ShaderScreenRipple.sUniformModelViewPositionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
	    ShaderScreenRipple.sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
	    ShaderScreenRipple.sUniformResolution = this.getUniformLocation(UNIFORM_RESOLUTION);
	    ShaderScreenRipple.sUniformTime = this.getUniformLocation(UNIFORM_TIME);
	    
	  }
	
	  
	  @Override
	  public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	    // The shaders declare no colour attribute, so its array is switched off while this program
	    // is bound and switched back on in unbind.
	    GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
	
	    super.bind(pGLState, pVertexBufferObjectAttributes);
	
	    // Only the matrix and sampler are uploaded on each bind. The resolution and time uniforms
	    // keep whatever values were last set on this program.
	    GLES20.glUniformMatrix4fv(ShaderScreenRipple.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
	    // sampler reads from texture unit 0
	    GLES20.glUniform1i(ShaderScreenRipple.sUniformTexture0Location, 0);

	  }
	
	  @Override
	  public void unbind(final GLState pGLState) throws ShaderProgramException {
	    // Restores the colour attribute array that bind() turned off, for programs that use it.
	    GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
	
	    super.unbind(pGLState);
	  }	
}

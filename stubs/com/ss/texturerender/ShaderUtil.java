// Stands in for the video SDK's shader helper (not rebuilt): compiles GLSL shaders and links a
// program; 0 on failure.
package com.ss.texturerender;

import android.opengl.GLES20;

public class ShaderUtil {
  public static int compileShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    if (shader == 0) {
      return 0;
    }
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      Logger.log("ShaderUtil", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
      GLES20.glDeleteShader(shader);
      return 0;
    }
    return shader;
  }

  /** Links the two shaders; attribs, when given, are bound to locations 0, 1, ... first. */
  public static int createProgram(int vertexShader, int fragmentShader, String[] attribs) {
    if (vertexShader == 0 || fragmentShader == 0) {
      return 0;
    }
    int program = GLES20.glCreateProgram();
    if (program == 0) {
      return 0;
    }
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    if (attribs != null) {
      for (int i = 0; i < attribs.length; i++) {
        GLES20.glBindAttribLocation(program, i, attribs[i]);
      }
    }
    GLES20.glLinkProgram(program);
    int[] linked = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
    if (linked[0] == 0) {
      Logger.log("ShaderUtil", "link failed: " + GLES20.glGetProgramInfoLog(program));
      GLES20.glDeleteProgram(program);
      return 0;
    }
    return program;
  }
}

/*
 * Compiles vertex and fragment shader sources into a linked OpenGL ES 2.0 program, returning 0 for
 * a failure at any step and logging compile or link logs through Timber. It also drains the GL
 * error queue into the log and maps numeric initialization error codes to localized strings. The
 * GL calls act on the context that is current on the calling thread.
 */
package com.selravik.kompis.ar.utils;

import android.content.Context;
import android.opengl.GLES20;

import com.selravik.kompis.ar.R;

import timber.log.Timber;

public final class ArUtils {

    private ArUtils() {
    }

    /**
     * Returns a compiled shader handle, or 0 if glCreateShader gave 0 or compilation failed. A
     * shader that fails to compile is deleted here, so the caller never owns it.
     */
    private static int initShader(final int type, final String shaderCode) {

        final int shader = GLES20.glCreateShader(type);

        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);

            final int[] success = {0,};

            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, success, 0);

            if (success[0] == 0) {
                Timber.d("Could NOT compile shader %d : %s", type, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
        }

        return shader;
    }

    public static int createProgramFromShaderSrc(final String vertexShaderCode, final String fragmentShaderCode) {

        // Both shaders are compiled before either is checked, so when only one fails the other one
        // is still deleted below.
        final int vertShader = initShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        final int fragShader = initShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        if (vertShader == 0 || fragShader == 0) {
            // glDeleteShader silently ignores a handle of 0.
            GLES20.glDeleteShader(vertShader);
            GLES20.glDeleteShader(fragShader);
            return 0;
        }

        final int shaderProgram = GLES20.glCreateProgram();

        // If glCreateProgram gives 0, linking is skipped and that 0 is returned as the failure
        // value.
        if (shaderProgram != 0) {

            GLES20.glAttachShader(shaderProgram, vertShader);
            checkGLError("glAttchShader(vert)");

            GLES20.glAttachShader(shaderProgram, fragShader);
            checkGLError("glAttchShader(frag)");

            GLES20.glLinkProgram(shaderProgram);

            final int[] success = {0,};

            GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, success, 0);

            // On link failure the program is deleted and 0 is returned, the same failure value
            // initShader uses.
            if (success[0] == 0) {
                Timber.d("Could NOT link program : %s", GLES20.glGetProgramInfoLog(shaderProgram));
                GLES20.glDeleteProgram(shaderProgram);
                return 0;
            }
        }

        return shaderProgram;
    }

    /**
     * Loops because each glGetError call returns and clears only one recorded flag, and stops at
     * GL_NO_ERROR. For example, an error value of 1282 is logged in hex as "502".
     */
    public static void checkGLError(final String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Timber.d("After operation %s got glError 0x - %s", op, Integer.toHexString(error));
        }
    }

    /**
     * Codes -2 through -9 each pick their own string. Any other value, including 0, -1 or a
     * positive number, falls to the unknown-error string.
     */
    public static String getInitializationErrorString(Context context, int errorCode) {
        switch (errorCode) {

            case -2:
                return context.getString(R.string.INIT_ERROR_DEVICE_NOT_SUPPORTED);

            case -3:
                return context.getString(R.string.INIT_ERROR_NO_CAMERA_ACCESS);

            case -4:
                return context.getString(R.string.INIT_LICENSE_ERROR_MISSING_KEY);

            case -5:
                return context.getString(R.string.INIT_LICENSE_ERROR_INVALID_KEY);

            case -6:
                return context.getString(R.string.INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT);

            case -7:
                return context.getString(R.string.INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT);

            case -8:
                return context.getString(R.string.INIT_LICENSE_ERROR_CANCELED_KEY);

            case -9:
                return context.getString(R.string.INIT_LICENSE_ERROR_PRODUCT_TYPE_MISMATCH);

            default:
                return context.getString(R.string.INIT_LICENSE_ERROR_UNKNOWN_ERROR);

        }
    }
}

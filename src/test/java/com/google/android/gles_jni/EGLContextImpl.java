// Stand-in for the device's EGL context (a renderer, not rebuilt): the real class loads native GL code.
// Used by the start runner and the tests only.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}

/*
 * Robolectric as host: a no-GPU EGL context (see EGLImpl). Robolectric's sandbox never loads
 * javax.microedition.khronos classes, so the real one cannot be shadowed.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Null here; Android's returns the context's GL object.
		return null;
	}
}

/*
 * A WebView that adds a SurfaceView child painted a solid color, and skips the first draw of a
 * Flash paint surface child. The constructor sizes that surface at zero on Ice Cream Sandwich and
 * later, and at full screen on older versions. WhiteSurfaceView sets up an EGL display and context
 * when it is created and fills its canvas whenever the surface changes.
 */
package kr.pellalix.fgamebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class FixAdobeWebView extends WebView {

	View whiteView;

	public FixAdobeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		whiteView = new WhiteSurfaceView(context);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			whiteView.setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0,
					0));
			addView(whiteView);
		} else {
			whiteView.setLayoutParams(new AbsoluteLayout.LayoutParams(width,
					height, 0, 0));
			addView(whiteView);
		}
	}

	/**
	 * Set once the Flash child's first draw has been skipped; after that every child draws
	 * normally.
	 */
	private boolean eatenFirstFlashDraw;

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The match is on the class name string, so no Flash classes are needed to compile; the
		// skipped child still gets focus and the call reports true without drawing.
		if (!eatenFirstFlashDraw
				&& child.getClass().getName()
						.equals("com.adobe.flashplayer.FlashPaintSurface")) {
			eatenFirstFlashDraw = true;
			child.requestFocus();
			return true;
		} else {
			return super.drawChild(canvas, child, drawingTime);
		}
	}

	private class WhiteSurfaceView extends SurfaceView implements
			SurfaceHolder.Callback {

		final String TAG = WhiteSurfaceView.class.getName();
		private EGL10 mEgl;
		private EGLDisplay mEglDisplay;
		private EGLContext mEglContext;

		public WhiteSurfaceView(Context context) {
			super(context);
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			initOpenGL();
		}

		/**
		 * Reuses the EGL object and display if already set, requests 8-bit RGBA with a 16-bit
		 * depth buffer, takes the first matching config and creates a context; a failure is only
		 * logged.
		 */
		private void initOpenGL() {

			if (mEgl == null) {
				mEgl = (EGL10) EGLContext.getEGL();
			}

			if (mEglDisplay == null) {
				mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			}

			int[] version = new int[2];
			mEgl.eglInitialize(mEglDisplay, version);

			EGLConfig eglConfig = null;
			int[] configSpec = new int[] { EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_NONE, };

			int[] num_config = new int[1];
			EGLConfig[] configs = new EGLConfig[1];
			mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1,
					num_config);
			eglConfig = configs[0];

			mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfig,
					EGL10.EGL_NO_CONTEXT, null);
			if (mEglContext == null | (mEgl.eglGetError() != EGL10.EGL_SUCCESS)) {
				Log.w(TAG, "Failed to get EGL context");
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// lockCanvas can return null when the surface is not ready, and then nothing is drawn.
			Canvas c = holder.lockCanvas();
			if (c != null) {
				c.drawColor(Color.parseColor("#2F383D"));
				holder.unlockCanvasAndPost(c);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}
}

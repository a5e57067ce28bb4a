/*
 * Stand-in for libGDX's Android backend (gdx-backend-android). The real backend draws through a
 * GLSurfaceView on the device's GL and loads Android natives; neither exists under Robolectric.
 * This one runs the listener on libGDX's core: the desktop natives, HeadlessFiles (assets from the
 * class path), a no-op GL in place of the renderer, the game view's size and touches, and a frame
 * loop on the main looper, so that Robolectric's clock drives the game.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class AndroidApplication extends Activity {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private View view;
	private boolean created, running;
	private int touchX, touchY;
	private InputProcessor processor;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running)
				return;
			if (!created && view.getWidth() > 0) {
				created = true;
				listener.create();
				listener.resize(view.getWidth(), view.getHeight());
			}
			if (created)
				listener.render();
			handler.postDelayed(this, 16);
		}
	};

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		Gdx.app = (Application) noOp(Application.class);
		Gdx.files = new HeadlessFiles();
		Gdx.gl = Gdx.gl20 = (GL20) noOp(GL20.class);
		Gdx.graphics = new MockGraphics() {
			public int getWidth() {
				return view.getWidth();
			}

			public int getHeight() {
				return view.getHeight();
			}
		};
		Gdx.input = new MockInput() {
			public int getX() {
				return touchX;
			}

			public int getY() {
				return touchY;
			}

			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		view = new View(this) {
			public boolean onTouchEvent(MotionEvent event) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				if (processor != null && event.getAction() == MotionEvent.ACTION_DOWN)
					processor.touchDown(touchX, touchY, 0, 0);
				if (processor != null && event.getAction() == MotionEvent.ACTION_UP)
					processor.touchUp(touchX, touchY, 0, 0);
				return true;
			}
		};
		return view;
	}

	/**
	 * An implementation of type that does nothing. As a GL its shaders compile and link: it puts 1
	 * for their status and 0 for every other query, and each call that makes a handle gives 1.
	 */
	private static Object noOp(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			Class<?> answer = method.getReturnType();
			if (answer == int.class)
				return 1;
			if (answer == boolean.class)
				return false;
			if (answer == long.class)
				return 0L;
			if (answer == float.class)
				return 0f;
			return null;
		});
	}

	protected void onResume() {
		super.onResume();
		if (created)
			listener.resume();
		running = true;
		handler.post(frame);
	}

	protected void onPause() {
		running = false;
		handler.removeCallbacks(frame);
		if (created)
			listener.pause();
		super.onPause();
	}

	protected void onDestroy() {
		if (created)
			listener.dispose();
		super.onDestroy();
	}
}

// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.types.WYSize;

/** 导演：窗口大小为表面大小；可见时在主线程上逐帧推进所显示的层 */
public class Director {
	private static final long FRAME_MILLIS = 33;
	private static final Director instance = new Director();

	private final WYSize windowSize = new WYSize();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private Layer scene;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (scene != null) {
				scene.tick(FRAME_MILLIS / 1000f);
			}
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	public WYSize getWindowSize() {
		return windowSize;
	}

	public Context getContext() {
		return context;
	}

	public void attachContext(Context context) {
		this.context = context;
	}

	public void setSurfaceSize(int width, int height) {
		windowSize.width = width;
		windowSize.height = height;
	}

	public void runWithScene(Layer layer) {
		scene = layer;
	}

	public Layer getRunningScene() {
		return scene;
	}

	public void resume() {
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}
}

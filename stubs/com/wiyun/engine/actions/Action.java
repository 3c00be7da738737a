// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** 动作：在 duration 秒内逐帧推进，开始、每帧与结束时通知回调 */
public abstract class Action {
	protected float duration;
	private float elapsed;
	private boolean started;
	private Callback callback;

	public interface Callback {
		void onStart(int tag);

		void onStop(int tag);

		void onUpdate(int tag, float time);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Action autoRelease() {
		return this;
	}

	/** 按进度 t（0..1）更新目标节点 */
	protected abstract void update(Node target, float t);

	/** 前进一帧，动作结束时返回 true */
	public boolean step(Node target, float delta) {
		if (!started) {
			started = true;
			if (callback != null) callback.onStart(0);
		}
		elapsed = Math.min(elapsed + delta, duration);
		float t = duration == 0 ? 1 : elapsed / duration;
		update(target, t);
		if (callback != null) callback.onUpdate(0, t);
		if (elapsed < duration) return false;
		if (callback != null) callback.onStop(0);
		return true;
	}
}

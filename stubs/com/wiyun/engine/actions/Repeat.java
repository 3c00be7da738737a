// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** 把一个动作重复 times 次 */
public class Repeat extends Action {
	private final Action inner;
	private final int times;

	private Repeat(Action inner, int times) {
		this.inner = inner;
		this.times = times;
		this.duration = inner.duration * times;
	}

	public static Repeat make(Action inner, int times) {
		return new Repeat(inner, times);
	}

	@Override
	protected void update(Node target, float t) {
		float done = t * times;
		int count = (int) done;
		inner.update(target, count >= times ? 1 : done - count);
	}
}

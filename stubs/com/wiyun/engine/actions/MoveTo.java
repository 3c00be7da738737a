// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** 在 duration 秒内把节点从起点直线移到终点 */
public class MoveTo extends Action {
	private final float startX, startY, endX, endY;

	private MoveTo(float duration, float startX, float startY, float endX, float endY) {
		this.duration = duration;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	@Override
	protected void update(Node target, float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}

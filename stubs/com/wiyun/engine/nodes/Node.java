// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 节点：位置、缩放、子节点与正在运行的动作；不绘制 */
public class Node {
	private float x, y;
	protected float scale = 1;
	private Node parent;
	private final List<Node> children = new CopyOnWriteArrayList<Node>();
	private final List<Action> actions = new CopyOnWriteArrayList<Action>();

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void runAction(Action action) {
		actions.add(action);
	}

	public void autoRelease() {
	}

	/**
	 * The z argument is ignored, so children stay in insertion order; in WiEngine, as in cocos2d,
	 * z sets the drawing order.
	 */
	public void addChild(Node child, int z) {
		child.parent = this;
		children.add(child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child) && cleanup) {
			child.actions.clear();
		}
	}

	public List<Node> getChildren() {
		return children;
	}

	protected Node getParent() {
		return parent;
	}

	/** 前进一帧：推进动作，结束的动作移除，再推进子节点 */
	protected void tick(float delta) {
		for (Action action : actions) {
			if (action.step(this, delta)) {
				actions.remove(action);
			}
		}
		for (Node child : children) {
			child.tick(delta);
		}
	}
}

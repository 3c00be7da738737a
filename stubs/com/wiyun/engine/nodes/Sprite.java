// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** 精灵：大小为纹理大小乘缩放 */
public class Sprite extends Node {
	private final Texture2D texture;

	private Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public float getWidth() {
		return texture.getWidth() * scale;
	}

	public float getHeight() {
		return texture.getHeight() * scale;
	}
}

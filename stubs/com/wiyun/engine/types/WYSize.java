// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.types;

/** 尺寸 */
public class WYSize {
	public float width;
	public float height;
}

// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.nodes;

/** 层：场景中放精灵与粒子的节点 */
public class Layer extends Node {
}

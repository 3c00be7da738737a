// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.particle;

/** 以四边形绘制粒子的粒子系统 */
public class QuadParticleSystem extends ParticleSystem {

	public QuadParticleSystem(int maxParticleCount) {
		super(maxParticleCount);
	}
}

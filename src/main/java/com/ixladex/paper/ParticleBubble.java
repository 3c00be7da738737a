/*
 * Continuous particle emitter for rising bubbles, placed using half the window width; make returns
 * an instance with a pool of five particles.
 */
package com.ixladex.paper;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYSize;

public class ParticleBubble extends QuadParticleSystem {

	protected ParticleBubble() {
		this(5);
	}

	protected ParticleBubble(int particles) {
		super(particles);
		
		final WYSize windowSize = Director.getInstance().getWindowSize();
		
		setDuration(-1);
		setParticleGravity(0, 0);								// 重力
		// 90 degrees points straight up, with a spread of 20 either way.
		setDirectionAngleVariance(90, 20);						// 角度
		setSpeedVariance(150, 50);								// 速度
		setTangentialAccelerationVariance(1, 1); 				// 切向加速度
		setParticlePositionVariance(windowSize.width/2, 0, 0, 0);
		// 生命周期
		setLifeVariance(12, 4);
		// 粒子大小
		setStartSizeVariance(70, 20);
		setEndSizeVariance(-1, 0);

		// Emission at 40 per second is capped by the five-particle pool, so new bubbles appear
		// only as old ones die after 12 give or take 4 seconds.
		setEmissionRate(40);
		// 起始结束颜色
		setStartColorVariance(255, 255, 255, 255, 0, 0, 0, 0);
		setEndColorVariance(255, 255, 255, 255, 0, 0, 0, 0);

		setBlendAdditive(false); // 加法
	}
	
	public static ParticleSystem make() {
		return new ParticleBubble();
	}

}

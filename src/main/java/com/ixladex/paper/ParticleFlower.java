/*
 * One-second burst of star-textured particles flung in every direction, pulled back by negative
 * radial acceleration and swirled by tangential acceleration.
 */
package com.ixladex.paper;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.obmeren.moshoushijie_paper.R;

public class ParticleFlower extends QuadParticleSystem {

	protected ParticleFlower() {
		this(250);
	}

	protected ParticleFlower(int particleCount) {
		super(particleCount);

		setDuration(1); //持续
		setDirectionAngleVariance(90, 360);	//角度
		setSpeedVariance(80, 10); //速度
		setRadialAccelerationVariance(-60, 0);// 加速度
		setTangentialAccelerationVariance(15, 0); //切向加速度
		setLifeVariance(4, 1); //生命周期
		setStartSizeVariance(30, 10);// 粒子大小
		// With 250 particles and a life of 4 this is 62.5 per second, so the one-second duration
		// emits roughly a quarter of the pool.
		setEmissionRate(getMaxParticleCount() / getLife());
		setStartColorVariance(0.5f, 0.5f, 0.5f, 1.0f, 0.5f, 0.5f, 0.5f, 0.5f); //起始颜色
		// Fading to black suits additive blending, where black adds nothing, so particles vanish
		// as they age.
		setEndColorVariance(0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f);// 结束颜色
		setTexture(Texture2D.makePNG(R.drawable.stars));
		setBlendAdditive(true); // 加法
	}

	public static ParticleSystem make() {
		return new ParticleFlower();
	}

}

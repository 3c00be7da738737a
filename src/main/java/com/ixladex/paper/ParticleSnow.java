/*
 * Endless snowfall emitter whose particle count and flake size come from the static Setting values
 * at construction time, so Setting.read must run before make for the user's choices to apply.
 */
package com.ixladex.paper;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.obmeren.moshoushijie_paper.R;

public class ParticleSnow extends QuadParticleSystem {

	protected ParticleSnow() {
		// With the default open_set1_8 of 2 this is 100 particles.
		this(50*Setting.open_set1_8);
	}

	protected ParticleSnow(int particles) {
		super(particles);

		setDuration(-1);									// 持续
		setParticleGravity(0, -10);							// 重力
		setDirectionAngleVariance(-90, 5);					// 角度
		setSpeedVariance(130, 30);							// 速度
		setRadialAccelerationVariance(0, 1);				// 加速度
		setTangentialAccelerationVariance(0, 1);			// 切向
		setParticlePositionVariance(0f, 0f, Director.getInstance().getWindowSize().width/2, 0f);
		setLifeVariance(3, 1);								// 生命周期
		// With the default open_set1_7 of 2, flakes start at size 20, give or take 10.
		setStartSizeVariance(Setting.open_set1_7*10, Setting.open_set1_7*5);				// 大小
		// 100 particles over a life of 3 gives about 33 per second, enough to keep the pool full.
		setEmissionRate(getMaxParticleCount() / getLife());
		setStartColorVariance(0.9f, 0.9f, 0.9f, 1.0f, 0.0f, 0.0f, 0.1f, 0.0f); // 起始颜色
		// End alpha 0 makes flakes fade out as they fall.
		setEndColorVariance(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);   // 结束颜色
		setTexture(Texture2D.makePNG(R.drawable.snow));
		setBlendAdditive(false); 							// 加法
	}

	public static ParticleSystem make() {
		return new ParticleSnow();
	}
}

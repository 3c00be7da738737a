// Stand-in for WiEngine (com.wiyun.engine), the game engine and OpenGL renderer the wallpaper runs on.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

/** 粒子系统：记下各参数；有限时长的系统在最后的粒子消失后离开父节点。不绘制 */
public abstract class ParticleSystem extends Node {
	private final int maxParticleCount;
	private float duration, life, lifeVariance, emissionRate, elapsed;
	private float[] gravity, directionAngle, speed, radialAcceleration, tangentialAcceleration,
			positionVariance, startSize, endSize, startColor, endColor;
	private boolean blendAdditive;
	private Texture2D texture;

	protected ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public float getLife() {
		return life;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		this.lifeVariance = variance;
	}

	public void setEmissionRate(float emissionRate) {
		this.emissionRate = emissionRate;
	}

	public void setParticleGravity(float x, float y) {
		gravity = new float[] { x, y };
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngle = new float[] { angle, variance };
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = new float[] { speed, variance };
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
		radialAcceleration = new float[] { accel, variance };
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
		tangentialAcceleration = new float[] { accel, variance };
	}

	public void setParticlePositionVariance(float x, float y, float xVariance, float yVariance) {
		positionVariance = new float[] { x, y, xVariance, yVariance };
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = new float[] { size, variance };
	}

	public void setEndSizeVariance(float size, float variance) {
		endSize = new float[] { size, variance };
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		startColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float rv, float gv, float bv, float av) {
		endColor = new float[] { r, g, b, a, rv, gv, bv, av };
	}

	public void setBlendAdditive(boolean blendAdditive) {
		this.blendAdditive = blendAdditive;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	@Override
	protected void tick(float delta) {
		super.tick(delta);
		// This stub only adds up elapsed time, and no particles are ever emitted, moved or drawn
		// from the stored settings, unlike WiEngine, which simulates and renders them each frame.
		elapsed += delta;
		if (duration >= 0 && elapsed >= duration + life + lifeVariance && getParent() != null) {
			getParent().removeChild(this, true);
		}
	}
}

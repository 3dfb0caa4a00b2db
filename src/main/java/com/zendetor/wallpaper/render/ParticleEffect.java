/*
 * Loads a libGDX particle effect and rescales it to the screen: f1.p by default, or f2.p for the
 * "Sky" theme. The constructor picks a scale from the shorter screen side. It then reads the first
 * emitter's particle counts, Y-scale high range and high velocity maximum, and multiplies them by
 * that scale. Finally it writes the results into every emitter, and the scaled values stay in the
 * public fields afterwards.
 */
package com.zendetor.wallpaper.render;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

/**
 * 粒子特效
 */
public class ParticleEffect {
    // 粒子效果文件
    public String[] textureFiles = {
            "f1.p"
    };
    // 当前正在用的粒子效果文件的索引
    public int textureIndex = 0;

    /**
     * 缩放比例
     */
    public float scale = 1f;
    /**
     * Tiers by shorter side: up to 480, up to 720, 721 to 1079, and 1440 or more; 1080 to 1439
     * uses 1.
     */
    public float scale1 = 0.5f;
    public float scale2 = 0.6f;
    public float scale3 = 0.7f;
    public float scale4 = 1.2f;

    // 粒子发射器
    public Array<ParticleEmitter> sprites;
    public ParticleEmitter sprite;

    // 粒子效果
    public com.badlogic.gdx.graphics.g2d.ParticleEffect batch;
    // 按缩放比例计算后的发射器参数
    public int maxWidth;
    public int maxHeight;
    public int maxOffsetX;
    public int maxOffsetY;
    public int maxOffsetXY;

    public ParticleEffect(String theme, int screenWidth, int screenHeight) {
        // TextUtils.equals treats a null theme as unequal, which leaves f1.p in place.
        if (TextUtils.equals(theme, "Sky")) {
            textureFiles = new String[]{
                    "f2.p"
            };
        }
        textureIndex = 0;

        // 创建粒子效果对象
        batch = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
        // 加载粒子效果文件及其图片目录
        batch.load(Gdx.files.internal("animal3d/particle/" + textureFiles[textureIndex]),
                Gdx.files.internal("animal3d/particle/"));
        // 获取发射器
        sprites = batch.getEmitters();
        sprite = sprites.first();

        batch.allowCompletion();

        // A square screen takes the else branch. Portrait 720x1280 uses width 720, giving 0.6.
        // Landscape 1920x1080 uses height 1080, giving 1.
        if (screenWidth < screenHeight) {
            if (screenWidth <= 480) {
                scale = scale1;
            } else if (screenWidth <= 720) {
                // Medium
                scale = scale2;
            } else if (screenWidth < 1080) {
                // Medium+
                scale = scale3;
            } else if (screenWidth < 1440) {
                // Large
                scale = 1;
            } else {
                scale = scale4;
            }
        } else {
            if (screenHeight <= 480) {
                scale = scale1;
            } else if (screenHeight <= 720) {
                // Medium
                scale = scale2;
            } else if (screenHeight < 1080) {
                // Medium+
                scale = scale3;
            } else if (screenHeight < 1440) {
                // Large
                scale = 1;
            } else {
                scale = scale4;
            }
        }
        // The cast truncates: a minimum count of 25 at scale 0.5 becomes 12, not 12.5.
        maxWidth = (int) (sprite.getMinParticleCount() * scale);
        maxHeight = (int) (sprite.getMaxParticleCount() * scale);
        ParticleEmitter.ScaledNumericValue offsetValue = sprite.getYScale();
        maxOffsetX = (int) (offsetValue.getHighMin() * scale);
        maxOffsetY = (int) (offsetValue.getHighMax() * scale);
        ParticleEmitter.ScaledNumericValue offsetXYValue = sprite.getVelocity();
        maxOffsetXY = (int) (offsetXYValue.getHighMax() * scale);

        // 按缩放比例重新设置各发射器
        for (int i = 0; i < sprites.size; i++) {
            // After the loop the sprite field refers to the last emitter, not the first.
            sprite = sprites.get(i);
            sprite.setMinParticleCount(maxWidth);
            sprite.setMaxParticleCount(maxHeight);
            sprite.getYScale().setHigh(maxOffsetX, maxOffsetY);
            // Both high velocity bounds take the scaled high maximum.
            sprite.getVelocity().setHigh(maxOffsetXY);
        }
    }
}

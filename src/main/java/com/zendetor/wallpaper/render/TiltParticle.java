/*
 * Draws a libGDX particle effect as a scene2d actor whose start point follows the phone's tilt; it
 * uses p2.p, or p3.p for the "Sky" theme. A Timer thread polls the accelerometer every 200 ms
 * after a 1 s delay. On a large enough change it retargets and restarts a move action. The actor's
 * repeating actions carry out that move, and draw offsets the emitter position by the actor's x
 * and y. updateSprites loads and scales the effect and applies each group of settings only when
 * its value differs from the copy recorded after the previous call.
 */
package com.zendetor.wallpaper.render;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 根据手机方向移动的粒子效果
 */
public class TiltParticle extends Actor {
    public String[] textureFiles = {
            "p2.p"
    };

    public ParticleEffect batch;

    /**
     * mode indexes textureFiles. updateSprites sets it and the other three modes to 0 on every
     * call; the 1 and 2 branches scale by scaleA or scaleB.
     */
    public int mode = 0;
    public int widthMode = 0;
    public int heightMode = 0;
    public int offsetMode = 0;
    public boolean active;

    public Array<ParticleEmitter> sprites;
    public ParticleEmitter currentSprite;

    /**
     * Filled by applyScale: baseX and baseY are particle counts, offsetX and offsetY the Y-scale
     * high bounds, and outerWidth and outerHeight the high velocity maximum and minimum.
     */
    public int baseX;
    public int baseY;
    public int offsetX;
    public int offsetY;
    public int outerWidth;
    public int outerHeight;

    public float lowScale = 0.5f;
    public float midScale = 0.6f;
    public float highMidScale = 0.7f;
    public float highScale = 1.2f;

    /**
     * Multipliers for modes 1 and 2; for example, a base count of 20 becomes 12 or 28.
     */
    public float scaleA = 0.6f;
    public float scaleB = 1.4f;

    public int lastScreenWidth;

    /**
     * Written by the Timer thread: the latest accelerometer x and y, the previous sample, and
     * their absolute differences.
     */
    public float tiltX;
    public float tiltY;
    public float tiltDeltaX;
    public float tiltDeltaY;
    public float prevTiltX;
    public float prevTiltY;
    public MoveToAction motionBody;

    public int screenWidth;
    public int screenHeight;

    /**
     * -1 and false mark nothing applied yet, so the first updateSprites runs every block.
     */
    public int lastMode = -1;
    public int lastWidthMode = -1;
    public int lastHeightMode = -1;
    public int lastOffsetMode = -1;
    public boolean lastActive;

    // 传感器采样器
    public TimerTask pollTask;
    public java.util.Timer timer;

    public TiltParticle(String theme) {
        if (TextUtils.equals(theme, "Sky")) {
            textureFiles = new String[]{"p3.p"};
        }

        pollTask = new SensorPollTask();

        Graphics graphics = Gdx.graphics;
        screenWidth = graphics.getWidth();
        screenHeight = graphics.getHeight();
        batch = new ParticleEffect();
        // 创建动力实体（参考点实体）
        motionBody = Actions.moveTo(0.0f, 0.0f, 1.0f);
        timer = new Timer();
        // The first poll comes after 1000 ms, then one about every 200 ms, on the Timer's own
        // thread rather than the render thread.
        timer.schedule(pollTask, 1000, 200);

        // 显示更新
        updateSprites();
    }

    /**
     * Clearing the colour buffer here erases anything drawn before this actor in the frame. Modes
     * other than 0 to 2 keep the previous emitter position.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        float deltaTime = Gdx.graphics.getDeltaTime();
        // clear color buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // 根据当前位置设置粒子绘画的起始点
        if (mode == 0 || mode == 1 || mode == 2) {
            // The start point is 30% across and 40% down the screen, plus the actor's x and y. For
            // example, 1080x1920 gives (324, 768) before those offsets.
            this.batch.setPosition(screenWidth * 0.3f + getX(), screenHeight * 0.4f + getY());
        }
        // The batch parameter shadows the field; this call advances the effect by the frame time
        // and draws it.
        this.batch.draw(batch, deltaTime);
    }

    /**
     * Reads currentSprite, so it must run right after currentSprite is set to the first emitter.
     * The casts truncate: for example, a velocity maximum of 150 at scale 0.5 gives 75.
     */
    public final void applyScale(float scale) {
        baseX = (int) (currentSprite.getMinParticleCount() * scale);
        baseY = (int) (currentSprite.getMaxParticleCount() * scale);
        offsetX = (int) (currentSprite.getYScale().getHighMin() * scale);
        offsetY = (int) (currentSprite.getYScale().getHighMax() * scale);
        outerWidth = (int) (currentSprite.getVelocity().getHighMax() * scale);
        outerHeight = (int) (currentSprite.getVelocity().getHighMin() * scale);
    }

    /**
     * Resets all four modes to 0 and active to true, then runs each block only when its value
     * differs from the recorded one. Repeated calls on an unchanged screen therefore only reread
     * its size.
     */
    public void updateSprites()
    {
        Graphics graphics = Gdx.graphics;
        screenWidth = graphics.getWidth();
        screenHeight = graphics.getHeight();
        mode = 0;
        widthMode = 0;
        heightMode = 0;
        offsetMode = 0;
        active = true;

        // 更新粒子风格
        if(mode != lastMode)
        {
            // 加载粒子效果文件及其图片目录
            batch.load(Gdx.files.internal("animal3d/particle/" + textureFiles[mode]),
                    Gdx.files.internal("animal3d/particle/"));
            // 获取发射器
            sprites = batch.getEmitters();
            // Loading replaces the emitters with the file's values. The markers are reset below so
            // that the width, height, velocity and spawn blocks reapply to the new emitters.
            currentSprite = sprites.first();

            lastHeightMode = -1;
            lastWidthMode = -1;
            lastOffsetMode = -1;
            lastMode = -1;
            lastScreenWidth = 0;

            // The shorter side picks the tier: 1080x1920 uses 1080, which is not below 1080 but is
            // below 1440, so the scale is 1.
            if (screenWidth < screenHeight) {
                if (screenWidth <= 480) {
                    applyScale(lowScale);
                } else if (screenWidth <= 720) {
                    // Medium
                    applyScale(midScale);
                } else if (screenWidth < 1080) {
                    // Medium+
                    applyScale(highMidScale);
                } else if (screenWidth < 1440) {
                    // Large
                    applyScale( 1);
                } else {
                    applyScale( highScale);
                }
            } else {
                if (screenHeight <= 480) {
                    applyScale( lowScale);
                } else if (screenHeight <= 720) {
                    // Medium
                    applyScale( midScale);
                } else if (screenHeight < 1080) {
                    // Medium+
                    applyScale( highMidScale);
                } else if (screenHeight < 1440) {
                    // Large
                    applyScale( 1);
                } else {
                    applyScale( highScale);
                }
            }
        }

        // 更新粒子宽度
        if(widthMode != lastWidthMode)
        {
            // Each loop leaves currentSprite on the last emitter; applyScale only runs after it is
            // reset to the first.
            for (int i = 0; i < sprites.size; i++) {
                this.currentSprite = sprites.get(i);
                if (widthMode == 0) {
                    currentSprite.setMinParticleCount(baseX);
                    currentSprite.setMaxParticleCount(baseY);
                } else if (widthMode == 1) {
                    currentSprite.setMinParticleCount((int) (baseX * scaleA));
                    currentSprite.setMaxParticleCount((int) (baseY * scaleA));
                } else if (widthMode == 2) {
                    currentSprite.setMinParticleCount((int) (baseX * scaleB));
                    currentSprite.setMaxParticleCount((int) (baseY * scaleB));
                }
            }
        }

        // 更新粒子高度
        if(heightMode != lastHeightMode)
        {
            for (int i = 0; i < sprites.size; i++) {
                this.currentSprite = sprites.get(i);
                if (heightMode == 0) {
                    // setHigh sets the Y-scale high range's minimum and maximum.
                    currentSprite.getYScale().setHigh(offsetX, offsetY);
                } else if (heightMode == 1) {
                    currentSprite.getYScale().setHigh((int) (offsetX * scaleA), (int) (offsetY * scaleA));
                } else if (heightMode == 2) {
                    currentSprite.getYScale().setHigh((int) (offsetX * scaleB), (int) (offsetY * scaleB));
                }
            }
        }

        // 更新粒子宽高变化范围
        if(offsetMode != lastOffsetMode)
        {
            for (int i = 0; i < sprites.size; i++) {
                this.currentSprite = sprites.get(i);
                if(offsetMode == 0)
                {
                    currentSprite.getVelocity().setHigh(outerWidth);
                }
                else if(offsetMode == 1)
                {
                    currentSprite.getVelocity().setHigh((int) (outerWidth * scaleA));
                }
                else if(offsetMode == 2)
                {
                    // Mode 2 sets the velocity high range's minimum from outerWidth and its
                    // maximum from outerHeight, each times 1.4.
                    currentSprite.getVelocity().setHigh((int) (outerWidth * scaleB), (int) (outerHeight * scaleB));
                }
            }
        }

        // 更新粒子状态
        if(active != lastActive)
        {
            // The change check keeps repeated calls from stacking more action chains on the actor.
            // The inner repeat runs the one-second move three times and the outer one repeats that
            // forever. The move therefore restarts after each finish, and the actor keeps heading
            // to motionBody's current target.
            if (active)
            {
                // 创建动力实体（参考点实体）
                motionBody = Actions.moveTo(0.0f, 0.0f, 1.0f);

                // 重复执行参考点的移动动作
                RepeatAction join1 =
                        Actions.action(RepeatAction.class);
                join1.setCount(3);
                join1.setAction(motionBody);
                RepeatAction join2 =
                        Actions.action(RepeatAction.class);
                join2.setCount(RepeatAction.FOREVER);
                join2.setAction(join1);
                addAction(join2);

            }
            else
            {
                // 清除动作
                clearActions();
                // With actions cleared the actor returns to 0,0, so draw puts the effect at its
                // base point.
                setX(0);
                if(getY() != 0)
                {
                    setY(0);
                }
            }
        }

        // 更新运动位置范围
        if(screenWidth != lastScreenWidth)
        {
            // All three modes set the same ranges: the spawn height's low and high bounds get the
            // screen height and the spawn width's get the screen width. Only the width is
            // compared, so a change in height alone does not refresh them.
            if (mode == 0)
            {
                // 更新粒子全图展示范围
                for (int i = 0; i < sprites.size; i++) {
                    this.currentSprite = sprites.get(i);
                    // Setting low and high both to the screen size fixes the spawn area rather
                    // than letting it vary; for example, both are 1920 on a 1080x1920 portrait
                    // screen.
                    currentSprite.getSpawnHeight().setLow(screenHeight);
                    currentSprite.getSpawnHeight().setHigh(screenHeight);

                    currentSprite.getSpawnWidth().setLow(screenWidth);
                    currentSprite.getSpawnWidth().setHigh(screenWidth);
                }
            }
            else if(mode == 1)
            {
                // 更新粒子全图展示范围
                for (int i = 0; i < sprites.size; i++) {
                    this.currentSprite = sprites.get(i);
                    currentSprite.getSpawnHeight().setLow(screenHeight);
                    currentSprite.getSpawnHeight().setHigh(screenHeight);

                    currentSprite.getSpawnWidth().setLow(screenWidth);
                    currentSprite.getSpawnWidth().setHigh(screenWidth);
                }
            }
            else if(mode == 2)
            {
                // 更新粒子全图展示范围
                for (int i = 0; i < sprites.size; i++) {
                    this.currentSprite = sprites.get(i);
                    currentSprite.getSpawnHeight().setLow(screenHeight);
                    currentSprite.getSpawnHeight().setHigh(screenHeight);

                    currentSprite.getSpawnWidth().setLow(screenWidth);
                    currentSprite.getSpawnWidth().setHigh(screenWidth);
                }
            }
        }

        // 记录本次粒子效果
        lastMode = mode;
        // The next call compares against these copies.
        lastWidthMode = widthMode;
        lastHeightMode = heightMode;
        lastOffsetMode = offsetMode;
        lastActive = active;
        lastScreenWidth = screenWidth;
    }

    /**
     * Runs on the Timer thread and writes the tilt fields and motionBody, which the render
     * thread's actions also use.
     */
    public class SensorPollTask extends TimerTask
    {
        @Override
        public void run() {
            // 判断粒子的状态
            if(active == true)
            {
                if (active) {
                    // 获取传感器数据
                    prevTiltX = tiltX;
                    prevTiltY = tiltY;
                    tiltX = Gdx.input.getAccelerometerX();
                    tiltY = Gdx.input.getAccelerometerY();
                    // Differences are taken against the sample from one period earlier. An axis
                    // whose change reaches 10 is not moved.
                    tiltDeltaX = Math.abs(tiltX - prevTiltX);
                    tiltDeltaY = Math.abs(tiltY - prevTiltY);

                    // Below 0.3 on both axes nothing is restarted, so small jitter leaves the
                    // target where it is.
                    if (tiltDeltaX >= 0.3f || tiltDeltaY >= 0.3f) {
                        // 界面横向偏移
                        if (tiltDeltaX >= 0.3f && tiltDeltaX < 10) {
                            // Up to 15% of the width per 10 units of tilt: 1080 wide with tiltX 5
                            // gives 1080 * 0.15 / 10 * 5 = 81.
                            motionBody.setX(screenWidth * 0.15f / 10 * tiltX);
                        }

                        // 界面纵向偏移
                        if (tiltDeltaY >= 0.3f && tiltDeltaY < 10) {
                            motionBody.setY(screenHeight * 0.15f / 10 * tiltY);
                        }

                        // 重新开始移动动作
                        TemporalAction action = motionBody;
                        // A 0.2 s duration matches the 200 ms poll period. restart makes the move
                        // start over from the actor's current position toward the new target.
                        action.setDuration(0.2f);
                        action.restart();
                    }
                }
            }
        }
    }
}

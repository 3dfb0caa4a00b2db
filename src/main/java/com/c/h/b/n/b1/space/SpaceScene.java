/*
 * Holds the space scene's state: star layers loaded from image files in a folder whose path is
 * read from shared preferences, a continuous star particle effect, and the accelerometer vectors
 * SpaceListener reads and smooths each frame. initVectors is rerun on resume and resize, and
 * dispose frees the loaded textures and the effect.
 */
package com.c.h.b.n.b1.space;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.c.h.b.n.livewallpaper.FileComparator;
import com.c.h.b.n.livewallpaper.WallpaperItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SpaceScene {

    public ParticleEffect particleEffects ;
    public Array<Star> stars ;
    private final Array<Texture> textures = new Array<Texture>();

    public Vector2 gravity ;
    public Vector2 targetGravity ;
    public Vector2 accelerometer ;

    /**
     * Read by SpaceListener.render: a reading must leave gravity by more than threshold to
     * retarget, gravity closes lerpSpeed times delta of the gap per frame (0.16 at 16 ms), and
     * spread scales layer offsets.
     */
    public float threshold = 0.25f;
    public float lerpSpeed = 10f;
    public float spread = 10f;
    public int rotation;

    public final SpaceListener listener ;

    public SpaceScene(Context context,final SpaceListener listener) {
        this.listener = listener ;
        this.rotation = Gdx.input.getRotation();
        this.initVectors();
        this.stars = new Array<Star>() ;

        SharedPreferences pref= context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4);

        String path= pref.getString("pace_wallpaper_res_dir_path", "");

        File dir= new File(path);
        boolean shouldReturn= false;

        // An empty or non-directory path loads no stars; the particle effect below still loads.
        if(path.equals("") || !dir.isDirectory()){
            shouldReturn= true;
        }

        if(!shouldReturn){

            List<File> files= Arrays.asList(dir.listFiles());

            Collections.sort(files, new FileComparator());

            String locBase= WallpaperItem.externalDir+ File.separator;

            for(File file: files){
                String fileName= file.getName();
                String imageLoc=  file.getAbsolutePath().replace(locBase, "");

                if(fileName.contains(".") && fileName.contains("_")){

                    String int_fileName= fileName.substring(0, fileName.lastIndexOf("."));

                    // file names look like <name>_<weight>.<extension>
                    String[] tmp= int_fileName.split("_");

                    // Only names with exactly one underscore are loaded: nebula_0.5.png gives
                    // weight 0.5, while a_b_2.png splits into three parts and is skipped.
                    if(tmp.length==2){
                        try {
                            float weight= Float.valueOf(tmp[1]);
                            Texture texture = new Texture(Gdx.files.external(imageLoc), null, false);
                            textures.add(texture);
                            // Star adds itself to stars, so the sorted file order is the draw
                            // order.
                            new Star(texture,weight,this);

                        } catch (Exception e) {
                            // A bad weight or a failed image skips only that file.
                            continue;
                        }
                    }
                }
            }
        }

        this.particleEffects = new ParticleEffect();
        this.particleEffects.load(Gdx.files.internal("space/particles/stars"),
                Gdx.files.internal("space/particles")
        );

        // Half of the default 1024 world size puts the emitter at 512, 512.
        this.particleEffects.getEmitters().first().setPosition(listener.width * 0.5f, listener.height * 0.5f);
        final ParticleEmitter emitter = this.particleEffects.getEmitters().first();
        emitter.setContinuous(true);
        // start() also clears the emitter's allow-completion flag.
        emitter.start();
    }

    public final void initVectors()
    {
        // All three start at the current reading, so gravity begins at its target and layers start
        // unshifted.
        this.accelerometer = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.gravity = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.targetGravity = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
    }

    public void dispose() {
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures.clear();
        this.particleEffects.dispose();
    }

    public void pause() {

    }


    public void resize() {
        this.initVectors();
    }
}

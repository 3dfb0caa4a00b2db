package com.c.h.b.n.b1.space;

import android.content.Context;
import android.content.SharedPreferences;

import com.image.util.k;
import com.c.b.a.l.a.g;
import com.c.b.a.p.j;
import com.c.h.b.n.livewallpaper.FileComparator;
import com.c.h.b.n.livewallpaper.WallpaperItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the stars, the gravity vectors and one particle effect. Stars come from image files in the
 * directory saved in shared preferences.
 */
public class SpaceScene {

    public com.c.b.a.n.o.b particleEffects ;
    public com.c.b.a.s.a<Star> stars ;

    public j gravity ;
    public j targetGravity ;
    public j accelerometer ;

    public float threshold = 0.25f;
    public float lerpSpeed = 10f;
    public float spread = 10f;
    public int rotation;

    public final SpaceListener listener ;

    public SpaceScene(Context context,final SpaceListener listener) {
        this.listener = listener ;
        this.rotation = k.c.b();
        this.initVectors();
        // The list must exist before files are loaded, because each Star adds itself to it.
        this.stars = new com.c.b.a.s.a<Star>() ;

        // Mode 4 is Context.MODE_MULTI_PROCESS.
        SharedPreferences pref= context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4);

        String path= pref.getString("pace_wallpaper_res_dir_path", "");

        File dir= new File(path);
        boolean shouldReturn= false;

        // An empty or non-directory path skips loading, leaving a scene with no stars and only the
        // particle effect.
        if(path.equals("") || !dir.isDirectory()){
            shouldReturn= true;
        }

        if(!shouldReturn){

            List<File> files= Arrays.asList(dir.listFiles());

            // Stars are added in FileComparator order, which is also their draw order.
            Collections.sort(files, new FileComparator());

            String locBase= WallpaperItem.externalDir+ File.separator;

            for(File file: files){
                String fileName= file.getName();
                // Gives a path relative to WallpaperItem.externalDir; a file outside it keeps its
                // absolute path.
                String imageLoc=  file.getAbsolutePath().replace(locBase, "");

                if(fileName.contains(".") && fileName.contains("_")){

                    String int_fileName= fileName.substring(0, fileName.lastIndexOf("."));

                    // file names look like <name>_<weight>.<extension>
                    String[] tmp= int_fileName.split("_");

                    // "moon_1.5.png" gives "moon_1.5", then ["moon", "1.5"] and weight 1.5; names
                    // with extra underscores are skipped.
                    if(tmp.length==2){
                        try {
                            float weight= Float.valueOf(tmp[1]);
                            com.c.b.a.n.j texture = new com.c.b.a.n.j(((g) k.d).a(imageLoc), null, false);
                            new Star(texture,weight,this);

                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
            }
        }

        this.particleEffects = new com.c.b.a.n.o.b();
        this.particleEffects.a(new com.c.b.a.l.a.f(((g) k.d).c, "space/particles/stars", com.c.b.a.e.a.Internal),
                new com.c.b.a.l.a.f(((g) k.d).c, "space/particles", com.c.b.a.e.a.Internal)
        );

        // Centres the emitter on the listener size, so 1024 x 1024 gives 512, 512.
        this.particleEffects.a.a().a(listener.width * 0.5f, listener.height * 0.5f);
        final com.c.b.a.n.o.c emitter = this.particleEffects.a.a();
        emitter.F = true;
        emitter.J = false;
        emitter.g();
    }

    /**
     * Resets all three vectors to the same current reading, so the smoothing starts again with no
     * pending change.
     */
    public final void initVectors()
    {
        this.accelerometer = new j(k.c.a(), k.c.h());
        this.gravity = new j(k.c.a(), k.c.h());
        this.targetGravity = new j(k.c.a(), k.c.h());
    }

    public void dispose() {
    }

    public void pause() {

    }


    public void resize() {
        this.initVectors();
    }
}

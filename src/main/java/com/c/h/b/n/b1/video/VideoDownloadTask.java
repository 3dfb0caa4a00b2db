/*
 * Downloads a video wallpaper and its thumbnail into a VideoWallpaper folder at the external
 * storage root off the main thread, showing percentage on a progress button. onPreExecute puts the
 * button into downloading mode, doInBackground fetches the thumbnail and then the video when each
 * is missing, and onPostExecute turns the result code into a toast plus a "download_video"
 * broadcast on success or a button reset on failure. The activity is kept both as a plain field
 * and through a weak reference checked before work and before results.
 */
package com.c.h.b.n.b1.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.image.util.ImageUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.livewallpaper.videowallpaper.DownloadProgressButton;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloadTask extends AsyncTask {

    public String videoUrl;
    public String imageUrl;
    public Activity activity;
    public String fileName;
    public DownloadProgressButton progressButton;
    public WeakReference<VideoPreviewActivity> activityRef;

    public VideoDownloadTask(VideoPreviewActivity activity, String videoUrl,
                      String imageUrl, String fileName, DownloadProgressButton button){
        this.activity= activity;
        this.videoUrl= videoUrl;
        this.imageUrl= imageUrl;
        this.fileName= fileName;
        this.progressButton= button;
        activityRef= new WeakReference<VideoPreviewActivity>(activity);
    }

    @Override
    public void onPreExecute() {

        progressButton.setState(1);
        // Shows 0 before any bytes arrive; later values come from onProgressUpdate.
        progressButton.setProgressText("Downloading ", 0.0F);
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {

        VideoPreviewActivity activity = activityRef.get();
        // Returns null without touching storage when the activity has been collected, is
        // finishing, or the task was cancelled.
        if(activity==null || activity.isFinishing())
            return null;

        if(isCancelled()){
            return null;
        }

        int count;
        String url= this.videoUrl;
        String preUrl= this.imageUrl;

        String root = Environment.getExternalStorageDirectory()+"/";

        String videoName= "VideoWallpaper/" + fileName + ".mp4";

        String thumbnailPicName= "VideoWallpaper/" + fileName + ".jpg";


        File videoDir= new File(root + "VideoWallpaper/");

        // mkdir creates only this one folder, directly under the storage root.
        if(!videoDir.exists())
            videoDir.mkdir();

        File checkThumbnailFile= new File(root + thumbnailPicName);

        // An existing thumbnail is reused. A failed thumbnail download is only logged: streams are
        // closed, the partial file deleted, and the video download still runs.
        if(!checkThumbnailFile.exists()){

            InputStream input= null;
            OutputStream outPutStream= null;
            try
            {
                URL imageUrl = new URL(preUrl);
                URLConnection conection= imageUrl.openConnection();
                conection.connect();


                input= new BufferedInputStream(imageUrl.openStream(), 8192);
                checkThumbnailFile.createNewFile();
                outPutStream= new FileOutputStream(checkThumbnailFile);


                byte[] data= new byte[1024];

                while((count= input.read(data))!=-1){
                    outPutStream.write(data,0,count);
                }

                outPutStream.flush();
                outPutStream.close();
                input.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                closeQuietly(outPutStream);
                closeQuietly(input);
                checkThumbnailFile.delete();
            }
        }

        File checkVideoFile= new File(root + videoName);


        // An existing video skips the download and yields 0.
        if(!checkVideoFile.exists()){
            // Bytes go to a .part file first, so an interrupted download never leaves a file at
            // the final name that the exists check would treat as complete.
            File partVideoFile= new File(root + videoName + ".part");
            InputStream input= null;
            OutputStream outPutStream= null;
            try{

                URL videoFileUrl = new URL(url);
                URLConnection videoConnection= videoFileUrl.openConnection();
                videoConnection.connect();

                // Content length is -1 when the server sends none, and then no progress is
                // published.
                int length_of_file= videoConnection.getContentLength();

                input= new BufferedInputStream(videoFileUrl.openStream(), 8192);

                partVideoFile.createNewFile();
                outPutStream= new FileOutputStream(partVideoFile);

                byte[] data= new byte[1024];
                long total= 0;

                while((count= input.read(data))!=-1){
                    total+=count;
                    if(length_of_file > 0)
                        publishProgress(new Integer[]{(int)(total*100/length_of_file)});
                    outPutStream.write(data, 0, count);

                }

                outPutStream.flush();
                outPutStream.close();
                input.close();

                // A failed rename counts as an error, so the .part file is deleted and -1
                // returned.
                if(!partVideoFile.renameTo(checkVideoFile))
                    throw new IOException("rename failed");

                // Asks the media scanner to index the new video so it shows up in media apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(checkVideoFile));
                this.activity.sendBroadcast(intent);

                return 1;

            }catch(Exception e){
                e.printStackTrace();
                closeQuietly(outPutStream);
                closeQuietly(input);
                partVideoFile.delete();
                return -1;
            }

        }else{

            return 0;

        }
    }

    /**
     * Closes a stream without throwing, so cleanup in the catch blocks can close both streams even
     * when one close fails.
     */
    private static void closeQuietly(Closeable c){
        if(c==null) return;
        try{ c.close(); }catch(Exception e){ e.printStackTrace(); }
    }

    @Override
    public void onProgressUpdate(Object[] values) {

        Integer[] progress= (Integer[])values;
        if(isCancelled()){
            return;
        }
        // doInBackground only publishes one-element arrays, so the else branch is the one that
        // updates the text here.
        if(progress.length > 1){
            if(progress[1] == -1){
                return;
            }
        }else{
            progressButton.setProgressText("Downloading ", progress[0]);
        }

        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(Object o) {

        VideoPreviewActivity activity = activityRef.get();
        if(activity==null || activity.isFinishing())
            return;

        // Results are 1 for a new download, 0 for an existing video and -1 for a failure.
        Integer result = (Integer) o;

        switch (result) {
            case 0:
                ImageUtils.makeToastFromResource(this.activity, R.string.download_existed, 1).show();
                break;
            case 1:
                ImageUtils.makeToastFromResource(this.activity, R.string.download_success, 1).show();
                // The "download_video" broadcast announces a finished download to registered
                // receivers.
                Intent finishIntent = new Intent("download_video");
                this.activity.sendBroadcast(finishIntent);
                break;
            case -1:
                ImageUtils.makeToastFromResource(this.activity, R.string.error, 1).show();
                // Failure puts the button back to normal with its download text and makes it
                // clickable again.
                progressButton.setState(DownloadProgressButton.STATE_NORMAL);
                progressButton.setCurrentText(this.activity.getString(R.string.click_to_download));
                progressButton.setClickable(true);
                break;
            default:
                break;
        }
        super.onPostExecute(result);
    }
}

package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将Assets目录下的文件拷贝到手机目录
 */

public class CoreAssetsUtils {

    /**
     * 拷贝文件
     * @param context
     * @param assetsFilePathAndName 文件路径和名称 如:assets目录下的 videos/a.mp3的拷贝
     * 拷贝到 /data/data...包名/cache/videos/a.mp3
     * videos/a.mp3 是assets下的相对路径文件名称
     */
    public static void copyFile(Context context, String assetsFilePathAndName) {

        // The target sits under the cache directory at the same relative path, so "videos/a.mp3"
        // lands in cache/videos/a.mp3.
        String newFileName = context.getCacheDir() + "/" + assetsFilePathAndName;
        File file = new File(newFileName);
        // An existing file is never overwritten, so changed assets are not recopied.
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // The file is created before the asset is opened; a failed open or copy deletes it
                // again, so the next call copies anew.
                file.createNewFile();
                InputStream myInput = context.getAssets().open(assetsFilePathAndName);
                OutputStream myOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myInput.close();
                myOutput.flush();
                myOutput.close();
            } catch (Exception e) {
                file.delete();
                Log.e("tag", "copy failed", e);
            }
        }
    }

    /**
     * 拷贝某路径下的所有文件到缓存目录下(也可以单个文件)
     */
    public static void copyFileOrDir(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);
            // An empty listing is taken to mean a file, so an empty asset folder is also passed to
            // copyFile.
            if (assets.length == 0) {//如果是文件
                copyFile(context, path);
            } else {
                String fullPath =   context.getCacheDir() + "/" +path;
                File dir = new File(fullPath);
                //如果这个文件目录不存在，创建这个目录
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    // Recurses with "/"-joined relative paths; each level creates its own
                    // directory first.
                    copyFileOrDir(context, path + "/" + assets[i]);
                }
            }
        } catch (IOException ex) {
            Log.e("tag", "I/O Exception", ex);
        }
    }
}

package com.qudu.commlibrary.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a folder with everything below it. With deleteSelf false a folder is only
     * emptied. Returns false when something could not be deleted; a missing path counts as done.
     */
    public static boolean deletePath(String path, boolean deleteSelf) {
        return path != null && delete(new File(path), deleteSelf);
    }

    private static boolean delete(File file, boolean deleteSelf) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child, true);
            }
        }
        if (deleteSelf) {
            ok &= file.delete();
        }
        return ok;
    }
}

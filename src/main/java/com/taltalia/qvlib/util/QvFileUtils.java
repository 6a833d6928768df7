package com.taltalia.qvlib.util;

import java.io.File;

public class QvFileUtils {
    /**
     * Deletes everything inside the folder at path, sub-folders included, and keeps the folder.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            if (!file.delete()) {
                LogUtil.i("delete fail: " + file.getPath());
            }
        }
    }
}

/*
 * Builds zip archives from files and directory trees. Both zipFolder variants open the output
 * file, add each source path through the recursive zipFiles, finish the archive, and close the
 * stream even when an exception propagates. Entry names are relative to each source's parent
 * directory, so the source's own name becomes a top-level entry. zipFiles copies file contents in
 * 4096-byte chunks, recurses into directories, and writes an explicit entry for an empty
 * directory.
 */
package com.taltalia.qvlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class QvZipUtil {
    public static final int ZIP_SUCCEED = 0;

    /**
     * For example, srcFilePath "/data/logs" has parent "/data", so zipFiles gets "/data/" and
     * "logs" and produces entries such as "logs/a.txt". A bare name with no parent gets an empty
     * prefix.
     */
    public static String zipFolder(String srcFilePath, String zipFilePath) throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
            File file = new File(srcFilePath);
            QvZipUtil.zipFiles(file.getParent() == null ? "" : file.getParent() + File.separator, file.getName(), zos);
            zos.finish();
        } finally {
            zos.close();
        }
        return zipFilePath;
    }

    /**
     * Each path becomes its own top-level entry; two sources with the same name give a duplicate
     * entry, which ZipOutputStream rejects with a ZipException.
     */
    public static String zipFolder(String fileName, String... filePaths) throws Exception {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(fileName));
        try {
            for (String filePath : filePaths) {
                File file = new File(filePath);
                QvZipUtil.zipFiles(file.getParent() == null ? "" : file.getParent() + File.separator, file.getName(), zos);
            }
            zos.finish();
        } finally {
            zos.close();
        }
        return fileName;
    }

    /**
     * folderPath stays fixed through the recursion while filePath grows, so each entry name is the
     * path relative to folderPath.
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) throws Exception {
        LogUtil.i("zipFiles: " + folderPath + " : " + filePath);
        if (zipOutputSteam == null)
            return;
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
            } finally {
                inputStream.close();
            }
            // Reached only after the copy succeeds; a read error propagates before the entry is
            // closed.
            zipOutputSteam.closeEntry();
        } else {
            // list returns null for a missing or unreadable path, and that path is logged and
            // skipped rather than thrown.
            String fileList[] = file.list();
            if (fileList == null) {
                LogUtil.i("zip fileList is null");
                return;
            }
            // 如果是空文件夹直接创建
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            // 如果有子文件遍历子文件
            for (String s : fileList) {
                // Children are visited in the order list returns them, which is unspecified.
                zipFiles(folderPath, filePath + File.separator + s, zipOutputSteam);
            }
        }
    }
}

/*
 * Stand-in for what the native player library saves of a stream (QvJniFunc snapShot,
 * snapShotCompat, startRecordVideo, stopRecordVideo). The stand-in decodes no frame, so a
 * snapshot is a plain picture, one solid grey of 160 x 90, written as JPEG where the player is
 * told ("<folder>/&filename=<name>"). A recording started on a handle is written at its stop (or
 * at the handle's stop) to the folder and name it was started with, in the form of the device
 * stand-in's record files: an MP4 header (ftyp) and a media data box, here of 16 KB for each
 * second it ran (SystemClock's elapsed time).
 */
package com.taltalia.qvplayer.jni;

import android.os.SystemClock;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class PlayerSaves {
    private static final String NAME = "&filename=";
    private static final int BYTES_PER_SECOND = 16 * 1024;
    private static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final Map<Long, Recording> RECORDINGS = new ConcurrentHashMap<>();

    private PlayerSaves() {
    }

    private static final class Recording {
        final File file;
        final long start;

        Recording(File file, long start) {
            this.file = file;
            this.start = start;
        }
    }

    static int snapShot(String path) {
        int at = path == null ? -1 : path.indexOf(NAME);
        if (at < 0) {
            return -1;
        }
        File file = new File(path.substring(0, at), path.substring(at + NAME.length()));
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        try {
            return folder(file) && ImageIO.write(image, "jpg", file) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    static int startRecord(long handle, String path, String fileName) {
        if (path == null || fileName == null) {
            return -1;
        }
        return RECORDINGS.putIfAbsent(handle, new Recording(new File(path, fileName), SystemClock.elapsedRealtime())) == null ? 0 : -1;
    }

    static int stopRecord(long handle) {
        Recording recording = RECORDINGS.remove(handle);
        if (recording == null || !folder(recording.file)) {
            return -1;
        }
        long data = (SystemClock.elapsedRealtime() - recording.start) * BYTES_PER_SECOND / 1000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(recording.file))) {
            out.write(FTYP);
            out.writeInt((int) (8 + data));
            out.writeBytes("mdat");
            byte[] block = new byte[BYTES_PER_SECOND];
            for (long left = data; left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(left, block.length));
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean folder(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}

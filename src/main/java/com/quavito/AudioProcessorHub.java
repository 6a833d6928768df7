package com.quavito;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the PCM of each audio processing stage to its own file for inspection: the microphone
 * input, the noise-suppressed, echo-cancelled and gain-controlled input, and the speaker output.
 * Only the stages switched on in startDump are written; dump calls for the others, or before
 * startDump, do nothing.
 */
public class AudioProcessorHub {
    private static final AudioProcessorHub instance = new AudioProcessorHub();

    private String dumpPath = "";
    private OutputStream inputStream;
    private OutputStream noiseSuppressedStream;
    private OutputStream aecStream;
    private OutputStream agcStream;
    private OutputStream outputStream;

    private AudioProcessorHub() {
    }

    public static AudioProcessorHub getInstance() {
        return instance;
    }

    public void setDumpPath(String dumpPath) {
        this.dumpPath = dumpPath;
    }

    /**
     * Opens one file per stage that is switched on, for example input.pcm in the dump path. A
     * dump already running is closed first.
     */
    public synchronized void startDump(boolean input, boolean aec, boolean ns, boolean agc, boolean output) throws IOException {
        stopDump();
        File dir = new File(dumpPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dumpPath);
        }
        if (input) inputStream = new FileOutputStream(new File(dir, "input.pcm"));
        if (ns) noiseSuppressedStream = new FileOutputStream(new File(dir, "ns.pcm"));
        if (aec) aecStream = new FileOutputStream(new File(dir, "aec.pcm"));
        if (agc) agcStream = new FileOutputStream(new File(dir, "agc.pcm"));
        if (output) outputStream = new FileOutputStream(new File(dir, "output.pcm"));
    }

    public synchronized void dumpInput(byte[] data) throws IOException {
        write(inputStream, data);
    }

    public synchronized void dumpNoiseSuppressed(byte[] data) throws IOException {
        write(noiseSuppressedStream, data);
    }

    public synchronized void dumpAec(byte[] data) throws IOException {
        write(aecStream, data);
    }

    public synchronized void dumpAgc(byte[] data) throws IOException {
        write(agcStream, data);
    }

    public synchronized void dumpOutput(byte[] data) throws IOException {
        write(outputStream, data);
    }

    public synchronized void stopDump() throws IOException {
        inputStream = close(inputStream);
        noiseSuppressedStream = close(noiseSuppressedStream);
        aecStream = close(aecStream);
        agcStream = close(agcStream);
        outputStream = close(outputStream);
    }

    private synchronized void write(OutputStream stream, byte[] data) throws IOException {
        if (stream != null && data != null) {
            stream.write(data);
        }
    }

    private static OutputStream close(OutputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
        return null;
    }
}

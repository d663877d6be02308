/*
 * Stand-in for the app's API server (not available here): its web pages and files, answered as
 * they are rather than in the envelope. h5/<name> is a plain page (its title and a line, from
 * seed.json's "pages"); files/<key> is a file of the upload store, else a seeded picture (a plain
 * one-colour PNG made here, its colour from the path) or a user's voice intro (a silent WAV as
 * long as the user's record says). Pictures under h5/ (the certification samples) are served the
 * same way.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONArray;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class FileRoutes {
    /** side of the placeholder pictures, in pixels */
    static final int PICTURE_SIZE = 64;
    /** samples a second of the voice files (8-bit mono) */
    static final int SAMPLE_RATE = 8000;

    /** a page or file: its content type and bytes */
    static final class Content {
        final String type;
        final byte[] bytes;

        Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private FileRoutes() {
    }

    static boolean serves(String path) {
        return path.startsWith("h5/") || path.startsWith("files/");
    }

    /** the page or file at path, or null when there is none */
    static Content get(State st, String path) {
        String name = path.substring(path.indexOf('/') + 1);
        if (path.startsWith("files/") && st.uploads.containsKey(name)) {
            return new Content("application/octet-stream", st.uploads.get(name));
        }
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (ext.matches("png|jpe?g|gif|webp")) {
            return new Content("image/png", png(path.hashCode() & 0xffffff));
        }
        if (ext.equals("wav")) {
            for (User u : st.users.values()) {
                if (u.voiceUrl.endsWith("/" + path)) {
                    return new Content("audio/wav", wav(u.voiceDuration));
                }
            }
            return null;
        }
        JSONArray page = st.pages.getJSONArray(name);
        if (!path.startsWith("h5/") || page == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString(0)
                + "</title></head><body><h1>" + page.getString(0) + "</h1><p>" + page.getString(1)
                + "</p></body></html>";
        return new Content("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** a PICTURE_SIZE square PNG of one colour (0xRRGGBB) */
    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < PICTURE_SIZE; y++) {
            for (int x = 0; x < PICTURE_SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** a silent WAV (8-bit mono PCM) of that many milliseconds */
    static byte[] wav(int millis) {
        byte[] samples = new byte[SAMPLE_RATE * Math.max(0, millis) / 1000];
        Arrays.fill(samples, (byte) 0x80);   // the midpoint of 8-bit unsigned PCM: silence
        AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, SAMPLE_RATE, 8, 1, 1,
                SAMPLE_RATE, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
                    AudioFileFormat.Type.WAVE, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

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
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < PICTURE_SIZE; y++) {
            rows.write(0);   // filter type: none
            for (int x = 0; x < PICTURE_SIZE; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(rows.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // width, height, 8 bits per sample, colour type 2 (RGB), no interlace
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(PICTURE_SIZE).putInt(PICTURE_SIZE)
                    .put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** a silent WAV (8-bit mono PCM) of that many milliseconds */
    static byte[] wav(int millis) {
        int samples = SAMPLE_RATE * Math.max(0, millis) / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1)           // PCM, one channel
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE)             // sample and byte rate
                .putShort((short) 1).putShort((short) 8)             // block align, bits
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);   // the midpoint of 8-bit PCM: silence
        }
        return b.array();
    }
}

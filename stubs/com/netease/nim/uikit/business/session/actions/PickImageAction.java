/*
 * Stand-in for the NIM UIKit (not available here): an action that picks pictures. Its subclass
 * opens the picker with makeRequestCode(PICK_IMAGE_REQUEST); each picture that comes back is copied
 * to a file in the cache and handed to onPicked (only the first unless multiSelect).
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class PickImageAction extends BaseAction {
    protected static final int PICK_IMAGE_REQUEST = 4;

    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != makeRequestCode(PICK_IMAGE_REQUEST) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && (multiSelect || i == 0); i++) {
            File file = toFile(uris.get(i), i);
            if (file != null) {
                onPicked(file);
            }
        }
    }

    private File toFile(Uri uri, int n) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + n + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}

/*
 * Reads a whole asset file into memory and returns it as UTF-8 text. Reading the asset fails with
 * an IOException when it is missing or unreadable.
 */
package com.brabevia.a.library.dialog.location;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetJsonDataUtil {

    /** The asset's text, or "" when it cannot be read. */
    public String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream. Each pass copies the byte count it
            // reports, up to 4096.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens once, after all bytes are in. Decoding each chunk separately could
            // split a multi-byte character at a chunk boundary.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}

/*
 * Part of the stand-in for the device's media library (see MediaLibraryProvider): fills it from a
 * songs file, as a device's media scanner fills MediaStore from the music on its storage. Each
 * line is title|artist|album|path|durationMs|year; empty lines and lines starting with # are skipped.
 */
package media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SongsFile {

    /**
     * Inserts one audio row per song line through the resolver and returns how many it inserted.
     */
    public static int load(ContentResolver resolver, File file) throws IOException {
        int count = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, fields[0]);
            values.put(MediaStore.Audio.Media.ARTIST, fields[1]);
            values.put(MediaStore.Audio.Media.ALBUM, fields[2]);
            // The path is only stored; unlike a media scanner, nothing here opens or checks the
            // file.
            values.put(MediaStore.Audio.Media.DATA, fields[3]);
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(fields[4]));
            values.put(MediaStore.Audio.Media.YEAR, Integer.parseInt(fields[5]));
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            count++;
        }
        return count;
    }
}

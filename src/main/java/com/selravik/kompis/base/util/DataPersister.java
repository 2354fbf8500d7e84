package com.selravik.kompis.base.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps objects of one type as JSON files in a folder of the app's private storage, one file per
 * persistable id.
 */
public class DataPersister<T extends Persistable> {

    private static final String EXTENSION = ".json";

    private final File mFolder;

    private final Class<T> mClass;

    private final Gson mGson = new Gson();

    public DataPersister(Context context, String folderName, Class<T> clazz) {
        mFolder = new File(context.getFilesDir(), folderName);
        mClass = clazz;
    }

    /**
     * Writes the item as JSON; a folder or file that can't be written throws, for the caller to
     * log.
     */
    public synchronized void save(T item) throws IOException {
        if (item == null) {
            return;
        }
        if (!mFolder.isDirectory() && !mFolder.mkdirs()) {
            throw new IOException("Could not create " + mFolder);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileOf(item)), StandardCharsets.UTF_8)) {
            mGson.toJson(item, mClass, writer);
        } catch (RuntimeException e) {
            throw new IOException("Could not save " + item.getPersistableId(), e);
        }
    }

    /**
     * Every stored object, in file name order. Files that can't be read are skipped.
     */
    public synchronized List<T> load() {
        List<T> list = new ArrayList<>();
        File[] files = mFolder.listFiles((dir, name) -> name.endsWith(EXTENSION));
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                T item = mGson.fromJson(reader, mClass);
                if (item != null) {
                    list.add(item);
                }
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "Could not read %s", file);
            }
        }
        return list;
    }

    public synchronized void remove(T item) {
        if (item != null && fileOf(item).exists() && !fileOf(item).delete()) {
            Timber.e("Could not delete %s", item.getPersistableId());
        }
    }

    /**
     * Deletes every stored object.
     */
    public synchronized void reset() {
        File[] files = mFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Timber.e("Could not delete %s", file);
                }
            }
        }
    }

    private File fileOf(T item) {
        return new File(mFolder, String.valueOf(item.getPersistableId()).replace(File.separatorChar, '_') + EXTENSION);
    }
}

// Stand-in for the common library's file helper: lists a folder by suffix and reads files as UTF-8 text.
package com.huawei.netmatrix.unicbb.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FileUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(FileUtils.class);

    private FileUtils() {
    }

    /**
     * The plain files directly in the folder whose names end with the suffix, sorted by name; a
     * missing folder gives an empty array.
     */
    public static File[] getFiles(String dir, String suffix) {
        File[] files = new File(dir).listFiles(file -> file.isFile() && file.getName().endsWith(suffix));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        return files;
    }

    /**
     * The whole file as UTF-8 text; a file that cannot be read gives "".
     */
    public static String readFile(File file) {
        try {
            return Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.warn("Cannot read file {}", file, e);
            return "";
        }
    }
}

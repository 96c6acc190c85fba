// Stand-in for the base library's zip helper: packs files into one zip archive with java.util.zip.
package com.huawei.baize.base.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Writes the given files into the zip file, each as an entry named by its file name.
     *
     * @param srcFiles paths of the files to pack
     * @param zipFile path of the archive to write (replaced if present)
     * @param deleteSource whether to delete the packed files afterwards
     */
    public static void zip(List<String> srcFiles, String zipFile, boolean deleteSource) throws IOException {
        Path target = Path.of(zipFile);
        if (target.getParent() != null) {
            Files.createDirectories(target.getParent());
        }
        try (OutputStream out = Files.newOutputStream(target); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String src : srcFiles) {
                Path path = Path.of(src);
                zip.putNextEntry(new ZipEntry(path.getFileName().toString()));
                Files.copy(path, zip);
                zip.closeEntry();
            }
        }
        if (deleteSource) {
            for (String src : srcFiles) {
                Files.deleteIfExists(Path.of(src));
            }
        }
    }
}

package com.midarex.RevistaFutbolTotal.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates File objects, so file access can be followed in one place.
 */
@Singleton
public class FileUtils {
    @Inject
    public FileUtils() {
    }

    /**
     * Neither method touches the disk; each only builds a path.
     */
    public File createFile(String path) {
        return new File(path);
    }

    public File appendPathToFile(File parent, String path) {
        return new File(parent, path);
    }
}

// Stand-in for Fresco's FileBinaryResource: a disk-store item backed by a file.
package com.facebook.binaryresource;

import java.io.File;

public class FileBinaryResource implements BinaryResource {

    private final File file;

    private FileBinaryResource(File file) {
        this.file = file;
    }

    public static FileBinaryResource createOrNull(File file) {
        return file != null ? new FileBinaryResource(file) : null;
    }

    public File getFile() {
        return file;
    }
}

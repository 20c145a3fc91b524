/*
 * Value holder for a saved code image's name and path, both kept as given.
 */
package app.model;

import java.io.File;

/**
 * A saved code image.
 */
public class CodeFile {

    public String name;
    public String path;

    public CodeFile(File file, String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

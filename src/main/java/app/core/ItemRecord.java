/*
 * Mutable record that the cleaner lists fill through setters; sizeText and size are set
 * separately, so neither is derived from the other, and selected holds the row's checked state.
 */
package app.core;

/**
 * One file of the cleaner lists: its name, path, lastModified time, formatted size and byte count,
 * with the icon drawable and colour resource of its row.
 */
public class ItemRecord {

    public String name;
    public String path;
    public long lastModified;
    public String sizeText;
    public long size;
    public int icon;
    public int color;
    /**
     * name must be set before getExtension is called.
     */
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Boxes the primitive field into a Long on every call.
     */
    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The extension of the file name, without the dot; empty when the name has none.
     */
    public String getExtension() {
        // Uses the last dot, so "archive.tar.gz" gives "gz", "notes" gives "" and "file." gives ""
        // because the substring starts at the end of the name.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}

/*
 * Immutable row value that webinfo builds for each folder and hands to its list adapter.
 */
package app.model;

/**
 * One row of a folder list: its label and icon.
 */
public class FileItem {

    public String label;
    public int iconRes;

    public FileItem(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}

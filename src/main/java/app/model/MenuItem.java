/*
 * Immutable card value built by webinfo, where data is already formatted for display and count is
 * the recursive file count of the category folder; colour and icon are resource ids.
 */
package app.model;

/**
 * One card of the media overview: title, formatted size, file count, colour and icon.
 */
public class MenuItem {

    public String title;
    public String data;
    public int count;
    public int colorRes;
    public int imageRes;

    public MenuItem(String title, String data, int count, int colorRes, int imageRes) {
        this.title = title;
        this.data = data;
        this.count = count;
        this.colorRes = colorRes;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}

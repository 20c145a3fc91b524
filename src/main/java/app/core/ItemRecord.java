package app.core;

/**
 * One file of the cleaner lists. uri holds the file name, length its lastModified time, mimeType
 * the formatted size and timestamp the byte count; kind is the icon drawable and position the
 * colour resource.
 */
public class ItemRecord {

    public String uri;
    public String path;
    public long length;
    public String mimeType;
    public long timestamp;
    public int kind;
    public int position;
    public boolean selected;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
    public String getLabel() {
        int dot = uri.lastIndexOf('.');
        return dot < 0 ? "" : uri.substring(dot + 1);
    }
}

package app.data;

/**
 * Plain holder that pairs an int code with a label; both fields stay public and writable.
 */
public class CodedLabel {
    public int code;

    public String label;

    public CodedLabel(int paramInt, String paramString) {
        this.code = paramInt;
        this.label = paramString;
    }

    public int getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }
}

/*
 * Mutable holder that pairs an int code with a string label; both fields are public and also
 * readable through getters.
 */
package app.data;

public class CodedLabel {
    public int code;

    public String label;

    public CodedLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }
}

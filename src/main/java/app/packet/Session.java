/*
 * Groups a session's label, title and visible and active flags with its nested ItemList,
 * Measurement, Metrics and Header objects, all set and read through plain accessors. The sequence
 * field starts at -1 and has no accessor here. Nested objects are held by reference, so a caller
 * that gets one from a getter can change this session's state.
 */
package app.packet;

public class Session implements Cloneable {
    private String label;
    private ItemList controller;
    private Measurement body;
    private Metrics metrics;
    private Header header;
    private String title;
    private boolean visible;
    private boolean active;
    private long sequence = -1;

    public String getLabel() {
        return this.label;
    }

    public ItemList getController() {
        return this.controller;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Header getHeader() {
        return this.header;
    }

    public void setBody(Measurement body) {
        this.body = body;
    }

    public Measurement getBody() {
        return this.body;
    }

    public Metrics getMetrics() {
        return this.metrics;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setController(ItemList controller) {
        this.controller = controller;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the clone shares the same controller, body, metrics
        // and header objects with this session, so a change made through either copy shows in
        // both.
        return super.clone();
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}

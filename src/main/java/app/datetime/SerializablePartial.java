package app.datetime;

/**
 * Abstract partial base that adds only a fixed serialVersionUID.
 */
public abstract class SerializablePartial extends AbstractPartial {
    private static final long serialVersionUID = 276453175381783L;

    protected SerializablePartial() {
    }
}

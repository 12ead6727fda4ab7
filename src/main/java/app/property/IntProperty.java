/*
 * Specialises Property to Integer: the final boxed setValue unboxes with intValue and calls the
 * primitive overload subclasses implement.
 */
package app.property;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    @Override
    public final void setValue(T object, Integer value) {
        setValue(object, value.intValue());
    }
}

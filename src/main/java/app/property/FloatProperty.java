/*
 * Specialises Property to Float: the final boxed setValue unboxes and forwards to setFloatValue,
 * which subclasses implement.
 */
package app.property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setFloatValue(T object, float value);

    @Override
    public final void setValue(T object, Float value) {
        setFloatValue(object, value);
    }


}

package util;

import android.arch.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the view model class that a screen names as a type argument of its generic base class,
 * e.g. V2MainVM for {@code V2MainActivity extends BaseActivity<V2MainVM, TabsBinding>}.
 */
public final class TypeResolver {

    private TypeResolver() {
    }

    /**
     * Walks up from the owner's class to the first generic superclass whose type arguments hold a
     * ViewModel class, and returns that class; null when there is none.
     */
    public static Class resolveViewModelClass(Object owner) {
        for (Class<?> cls = owner.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
            }
        }
        return null;
    }
}

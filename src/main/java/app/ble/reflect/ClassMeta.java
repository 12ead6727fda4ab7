/*
 * Exposes a class, its EventBus subscriber method infos, and a parent ClassMeta.
 */
package app.ble.reflect;

import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public interface ClassMeta {

    Class<?> getTargetClass();

    SubscriberMethodInfo[] getMembers();

    ClassMeta getParent();

}

package app.ble.reflect;

import meta.MemberInfo;

/**
 * Describes one target class through its members and a parent entry, forming a chain.
 */
public interface ClassMeta {

    Class<?> getTargetClass();

    MemberInfo[] getMembers();

    ClassMeta getParent();

}

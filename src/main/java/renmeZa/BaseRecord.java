package renmeZa;

/**
 * 记录的抽象父类
 */
public abstract class BaseRecord<T> {
}

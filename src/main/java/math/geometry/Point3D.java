/*
 * Mutable holder for three public float coordinates, with no methods.
 */
package math.geometry;

/**
 * 三维坐标系点
 */
public class Point3D {
    public float x;
    public float y;
    public float z;
}

/*
 * Holds a segment from (startX, startY) to (endX, endY), plus the indices of its start and end
 * points and an optional weight, all set only in constructors.
 */
package app.location;

public class GeoBounds
{
    private double startX;
    private double startY;
    private double endX;
    private double endY;
    private double weight;
    private int startIndex ; // 起始点下标
    private int endIndex;    //终点下标

    public GeoBounds(double x1, double y1, double x2, double y2, int index1, int index2){
        this.startX = x1;
        this.startY = y1;
        this.endX = x2;
        this.endY = y2;
        this.startIndex = index1;
        this.endIndex = index2;
    }

    /**
     * Delegates to the six-argument constructor, then sets the weight.
     */
    public GeoBounds(double x1, double y1, double x2, double y2, int index1, int index2, double weight){
        this(x1, y1, x2, y2, index1, index2);
        this.weight = weight;
    }

    /**
     * Without an end index or a weight, both stay at their default of 0.
     */
    public GeoBounds(double x1, double y1, double x2, double y2, int index1){
        this.startX = x1;
        this.startY = y1;
        this.endX = x2;
        this.endY = y2;
        this.startIndex = index1;
    }

    public double getStartY() {
        return startY;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public double getStartX() {
        return startX;//x坐标
    }

    public double getEndY() {
        return endY;
    }

    public int getStartIndex() {
        return startIndex;
    }
}

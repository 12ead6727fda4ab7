/*
 * Plain holder for three maximum sport figures, with total time and distance as ints and speed as
 * a float, plus getters, setters and a toString.
 */
package app.sport.data;

/**
 * @Description: 最大运动数据
 */
public class MaxSportData {

  int maxTotalTime;
  float maxSpeed;
  int maxDistance;

  public int getMaxTotalTime() {
    return maxTotalTime;
  }

  public int getMaxDistance() {
    return maxDistance;
  }

  public float getMaxSpeed() {
    return maxSpeed;
  }

  public void setMaxSpeed(float maxSpeed) {
    this.maxSpeed = maxSpeed;
  }

  public void setMaxDistance(int maxDistance) {
    this.maxDistance = maxDistance;
  }

  public void setMaxTotalTime(int maxTotalTime) {
    this.maxTotalTime = maxTotalTime;
  }

  @Override
  public String toString() {
    // Lists speed first, then distance, then total time, which differs from the field declaration
    // order.
    return "MaxSportData{" +
        "maxSpeed=" + maxSpeed +
        ", maxDistance=" + maxDistance +
        ", maxTotalTime=" + maxTotalTime +
        '}';
  }
}

package app.common.util;

import android.util.Log;

import util.log.Logger;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

import java.text.DecimalFormat;

public class UnitConverter
{
  /**
   * Centimetres in one inch; inchesToCm multiplies by it.
   */
  private static float cmPerInch = (float) (2.54D);
  public static float kgPerStone = (float) (6.350293D);
  /**
   * Holds kilograms per pound (0.4535924), so kgToLb divides by it and lbToKg multiplies by it.
   */
  public static float lbPerKg = (float) (0.4535924D);

  /**
   * The int numerator is cast to float before dividing, so 1 and 3 give "0.33" rather than "0.00".
   */
  public static String formatRatio(int paramInt1, int paramInt2)
  {
    return new DecimalFormat("0.00").format((float) paramInt1 / paramInt2);
  }

  /**
   * Distance per hour from a time in seconds, e.g. 5 over 1800 s gives 10. A time of 0 divides by
   * zero and yields Infinity or NaN.
   */
  public static float calcSpeed(float paramFloat1, int paramInt)
  {
Logger.d("qslsport", "==getSpeed="+paramFloat1+"=time_sec=="+paramInt);
    float f = paramFloat1 / (paramInt / 3600.0F);
    Logger.d("qslsport", "==speed="+f);

    return f;
  }

  public static float feetInchesToCm(float paramFloat1, float paramFloat2)
  {
    return feetToCm(paramFloat1) + inchesToCm(paramFloat2);
  }

  public static String getLengthUnitLabel()
  {
    // Unit 0 shows the metre label and any other value shows feet, while convertDistance converts
    // only for 1.
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 0)
      return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.Comment_Meter);
    return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.CE_unit_ft);
  }

  public static int kgToLb(float paramFloat)
  {
    float f = paramFloat / lbPerKg;
    Log.e("qob", "kg2lb " + f);
    // Adding 0.5 before the cast rounds non-negative values to the nearest pound.
    return (int) (f + 0.5F);
  }

  public static Double convertTemperature(Double paramDouble)
  {
    if (PreferenceStore.getInstance().getTemperatureUnit() == 0)
      return paramDouble;
    // Fahrenheit is truncated to a whole degree, e.g. 36.6 gives 97.0, while Celsius passes
    // through unrounded.
    return (double) (int) (32.0D + 1.8D * paramDouble);
    }

  public static float convertDistance(int paramInt)
  {
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 1)
      return metersToFeet(paramInt);
    return paramInt;
  }

  public static int getTemperatureInt(Double paramDouble)
  {
    if (PreferenceStore.getInstance().getTemperatureUnit() == 0)
      return new Double(paramDouble.doubleValue()).intValue();
    return (int) (32.0D + 1.8D * paramDouble);
  }

  public static String formatPace(float paramFloat)
  {
    int i = PreferenceStore.getInstance().getLengthUnit();
    // A zero speed returns early so the division below never runs.
    if (paramFloat == 0.0F)
      return "0'0''";
    String str2;
    if (i == 0)
    {
      // Seconds per unit from a speed per hour, e.g. 10 gives 360 s, shown as "6'0''". Seconds are
      // not zero-padded.
      int k = (int)(1.0F / paramFloat * 3600.0F);
      float f6 = k / 60;
      float f7 = k % 60;
      str2 = String.format("%.0f'%.0f''", new Object[]{Float.valueOf(f6), Float.valueOf(f7)});
    }
    else
    {
      int j = (int)(1.0F / paramFloat / 1.6F * 3600.0F);
      float f4 = j / 60;
      float f5 = j % 60;
      str2 = String.format("%.0f'%.0f''", new Object[]{Float.valueOf(f4), Float.valueOf(f5)});

    }
    return str2;
  }

  public static String formatWithPattern(float paramFloat1, int paramInt, String paramString)
  {
    return new DecimalFormat(paramString).format(paramFloat1 / paramInt);
  }

  public static String getSportDistanceUnit()
  {
    if (PreferenceStore.getInstance().getLengthUnit() == 0)
      return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.z_sport_unit_km);
    return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.z_sport_unit_mile);
  }

  public static String formatDuration(int paramInt)
  {
    float f1 = paramInt / 60;
    float f2 = paramInt % 60;
    return String.format("%.0f'%.0f''", new Object[] { Float.valueOf(f1), Float.valueOf(f2) });
  }

  /**
   * Unit 0 gives 1000 divided by the input, e.g. 4 gives 250. Otherwise the result is further
   * divided by 1.6, giving 156.
   */
  public static int calcPaceSeconds(float paramFloat)
  {
    if (paramFloat == 0.0F)
      return 0;
    int i = PreferenceStore.getInstance().getLengthUnit();
    float f1 = 1000.0F;
    float f2 = 1000.0F;
    if (i != 0)
    {
      f1 = f2 / paramFloat;
      paramFloat = 1.6F;
    }
    return (int)(f1 / paramFloat);
  }

  public static float feetToCm(float paramFloat)
  {
    return paramFloat * 30.48F;
  }

  public static float metersToKm(int paramInt)
  {
    // Rounds to one decimal, e.g. 1250 m gives 1.3.
    return Math.round(paramInt / 1000.0F * 10.0F) / 10.0F;
  }

  public static int[] toFeetAndInches(float centimeters){
    int[] arFeetAndInches = new int[2];

    float realFeet = centimeters * 0.0328084f;
    int feet = (int) (realFeet);
    // Inches are rounded to the nearest whole, e.g. 170 cm gives 5 ft 7 in. A fraction close to
    // one foot yields 12.
    int inches = (int) ((realFeet - feet) * 12 + 0.5f);

    arFeetAndInches[0]=feet;
    arFeetAndInches[1]=inches;
    return arFeetAndInches;
  }

  public static String getTemperatureUnit()
  {
    if (PreferenceStore.getInstance().getTemperatureUnit() == 0)
      return "℃";
    return "℉";
  }


  /**
   * Input in metres, truncated to two decimals rather than rounded, e.g. 12345 gives 12.34 km or
   * 7.67 mi.
   */
  public static float convertSportDistance(float paramFloat)
  {
    int i;
    if (PreferenceStore.getInstance().getLengthUnit() == 1)  //英里
      i = (int)(paramFloat * 10.0F / 16093.0F * 100.0F);
    else
      i = (int)(paramFloat / 10.0F);  //除以10

    return i / 100.0F;
  }


  public static float inchesToCm(float paramFloat)
  {
    return paramFloat * cmPerInch;
  }

  public static float lbToKg(float paramFloat)
  {
    return paramFloat * lbPerKg;
  }

  public static float metersToFeet(float paramFloat)
  {
    return paramFloat * 3.28084F;
  }

  public static String getDistanceUnitShort()
  {
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 0)
      return "km";
    return "mi";
  }

  /**
   * A length in kilometres shown in the unit that getDistanceUnitShort names: miles when it is "mi".
   */
  public static float convertLength(float km)
  {
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 0)
      return km;
    return km * 0.6213712F;
  }

  public static int kgToStone(float paramFloat)
  {
    // Rounds half up for non-negative weights, e.g. 70 kg gives 11.
    return (int) (paramFloat / kgPerStone + 0.5F);
  }

  public static float stoneToKg(float paramFloat)
  {
    return paramFloat * kgPerStone;
  }
}

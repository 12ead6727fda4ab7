/*
 * Converts and formats weight, length, distance, speed, pace and temperature values between metric
 * and imperial units. Many methods read the user's unit choice on every call, either from
 * PreferenceStore's stored "UNIT_DISTANCE" value or from its length and temperature unit getters,
 * where 0 picks metric or Celsius. The label methods read the same settings, so a label matches
 * the number converted alongside it. Helpers such as feetToCm, inchesToCm, lbToKg and the stone
 * conversions take no settings.
 */
package app.common.util;

import android.util.Log;

import util.log.Logger;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

import java.text.DecimalFormat;

public class UnitConverter
{
  /**
   * lbPerKg is multiplied by pounds in lbToKg and divided into kilograms in kgToLb.
   */
  private static float cmPerInch = (float) (2.54D);
  public static float kgPerStone = (float) (6.350293D);
  public static float lbPerKg = (float) (0.4535924D);

  public static String formatRatio(int numerator, int denominator)
  {
    // Float division avoids integer truncation, so 1 over 3 gives "0.33"; a zero denominator gives
    // infinity or NaN, not an exception.
    return new DecimalFormat("0.00").format((float) numerator / denominator);
  }

  public static float calcSpeed(float distance, int seconds)
  {
Logger.d("qslsport", "==getSpeed="+distance+"=time_sec=="+seconds);
    // Divides distance by elapsed hours, so 5 units over 1800 s gives 10 per hour; zero seconds
    // gives infinity or NaN.
    float speed = distance / (seconds / 3600.0F);
    Logger.d("qslsport", "==speed="+speed);

    return speed;
  }

  public static float feetInchesToCm(float feet, float inches)
  {
    return feetToCm(feet) + inchesToCm(inches);
  }

  public static String getLengthUnitLabel()
  {
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 0)
      return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.Comment_Meter);
    return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.CE_unit_ft);
  }

  public static int kgToLb(float kg)
  {
    float lb = kg / lbPerKg;
    Log.e("qob", "kg2lb " + lb);
    // Adding 0.5 before truncating rounds to the nearest pound: 70 kg gives 154.32, returned as
    // 154.
    return (int) (lb + 0.5F);
  }

  public static Double convertTemperature(Double celsius)
  {
    if (PreferenceStore.getInstance().getTemperatureUnit() == 0)
      return celsius;
    // Fahrenheit is truncated to a whole degree: 21.5 °C gives 70.7, returned as 70.0.
    return (double) (int) (32.0D + 1.8D * celsius);
    }

  public static float convertDistance(int meters)
  {
    // Only a stored 1 converts to feet; any other value returns the metres unchanged.
    if (((Integer) PreferenceStore.loadObject(BTNotificationApplication.getInstance().getApplicationContext(), "UNIT_DISTANCE")).intValue() == 1)
      return metersToFeet(meters);
    return meters;
  }

  public static int getTemperatureInt(Double celsius)
  {
    if (PreferenceStore.getInstance().getTemperatureUnit() == 0)
      return new Double(celsius.doubleValue()).intValue();
    return (int) (32.0D + 1.8D * celsius);
  }

  public static String formatPace(float speed)
  {
    int lengthUnit = PreferenceStore.getInstance().getLengthUnit();
    if (speed == 0.0F)
      return "0'0''";
    String pace;
    if (lengthUnit == 0)
    {
      // Speed is units per hour, so 3600 / speed is seconds per unit: 12 per hour gives 300 s,
      // formatted as 5'0''.
      int secondsPerUnit = (int)(1.0F / speed * 3600.0F);
      // Integer division runs before widening to float, so minutes are always whole.
      float minutes = secondsPerUnit / 60;
      float seconds = secondsPerUnit % 60;
      pace = String.format("%.0f'%.0f''", new Object[]{Float.valueOf(minutes), Float.valueOf(seconds)});
    }
    else
    {
      // Dividing by 1.6 rescales the pace for the non-metric unit: 12 per hour gives 187 s,
      // formatted as 3'7''.
      int secondsPerUnit = (int)(1.0F / speed / 1.6F * 3600.0F);
      float minutes = secondsPerUnit / 60;
      float seconds = secondsPerUnit % 60;
      pace = String.format("%.0f'%.0f''", new Object[]{Float.valueOf(minutes), Float.valueOf(seconds)});

    }
    return pace;
  }

  public static String formatWithPattern(float value, int divisor, String pattern)
  {
    return new DecimalFormat(pattern).format(value / divisor);
  }

  public static String getSportDistanceUnit()
  {
    if (PreferenceStore.getInstance().getLengthUnit() == 0)
      return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.z_sport_unit_km);
    return BTNotificationApplication.getInstance().getApplicationContext().getString(R.string.z_sport_unit_mile);
  }

  public static String formatDuration(int totalSeconds)
  {
    // Integer division and remainder split the total: 125 seconds gives 2'5''.
    float minutes = totalSeconds / 60;
    float seconds = totalSeconds % 60;
    return String.format("%.0f'%.0f''", new Object[] { Float.valueOf(minutes), Float.valueOf(seconds) });
  }

  public static int calcPaceSeconds(float paramFloat)
  {
    if (paramFloat == 0.0F)
      return 0;
    int lengthUnit = PreferenceStore.getInstance().getLengthUnit();
    float f1 = 1000.0F;
    float f2 = 1000.0F;
    // Metric returns 1000 / value, so 4 gives 250; otherwise the value is folded into f1 and the
    // divisor becomes 1.6, giving 1000 / value / 1.6, so 4 gives 156.
    if (lengthUnit != 0)
    {
      f1 = f2 / paramFloat;
      paramFloat = 1.6F;
    }
    return (int)(f1 / paramFloat);
  }

  public static float feetToCm(float feet)
  {
    return feet * 30.48F;
  }

  public static float metersToKm(int meters)
  {
    // Rounds to one decimal place: 1234 m gives 12.34 tenths, rounded to 12, so 1.2 km.
    return Math.round(meters / 1000.0F * 10.0F) / 10.0F;
  }

  public static int[] toFeetAndInches(float centimeters){
    int[] arFeetAndInches = new int[2];

    // The whole part gives feet and the fraction times 12, rounded, gives inches: 170 cm is 5.577
    // ft, so 5 ft 7 in; a fraction near 1 can round to 12 inches.
    float realFeet = centimeters * 0.0328084f;
    int feet = (int) (realFeet);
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


  public static float convertSportDistance(float meters)
  {
    int hundredths;
    // Miles come from metres * 10 / 16093, scaled by 100 to keep two decimals: 5000 m gives 310
    // hundredths, so 3.1; the metric branch gives 1234 m as 123, so 1.23.
    if (PreferenceStore.getInstance().getLengthUnit() == 1)  //英里
      hundredths = (int)(meters * 10.0F / 16093.0F * 100.0F);
    else
      hundredths = (int)(meters / 10.0F);  //除以10

    // The int cast truncates rather than rounds, so digits past the hundredths are dropped.
    return hundredths / 100.0F;
  }


  public static float inchesToCm(float inches)
  {
    return inches * cmPerInch;
  }

  public static float lbToKg(float lb)
  {
    return lb * lbPerKg;
  }

  public static float metersToFeet(float meters)
  {
    return meters * 3.28084F;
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

  public static int kgToStone(float kg)
  {
    // Rounds to the nearest whole stone: 70 kg gives 11.02, returned as 11.
    return (int) (kg / kgPerStone + 0.5F);
  }

  public static float stoneToKg(float stone)
  {
    return stone * kgPerStone;
  }
}

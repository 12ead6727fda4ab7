package cn.dradanor.utils.weatherhelper;

/**
 * The result part of the weather server's answer (app.weather.WeatherResponse). No caller reads a
 * field of it, so it holds none; Gson leaves the unknown fields of the answer out.
 */
public class WeatherInfo {
}

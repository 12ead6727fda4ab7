// Part of the server stand-in (see StubServer), written for this project: the weather server
// (/weather/...) and the city lookup (/v2/city/lookup), answered from weather.json. A location is
// "lon,lat" (the nearest city within 100 km), a city id or a city name; the forecast is the city's
// days from the data, dated from today on. An unknown place gets status 404 and no data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WeatherHandler implements StubServer.Family {
    private static final double NEAR_KM = 100;
    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final JsonObject data;

    WeatherHandler(JsonObject data) {
        this.data = data;
    }

    @Override
    public JsonElement answer(StubServer.Call call) {
        String path = call.path;
        switch (path) {
            case "/weather/key":
                JsonObject keys = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(data.get("geoKey"));
                keys.add("geoKeyList", list);
                return reply(keys);
            case "/v2/city/lookup":
                return lookup(call.param("key"), call.param("location"), call.param("lang"));
            case "/weather/qweather/cityid":
                JsonObject city = find(call.param("location"));
                return city == null ? notFound(call.param("location")) : reply(names(city, "en"));
            case "/weather/forecast":
                return forecast(call.param("lng") + "," + call.param("lat"));
            case "/weather/heforecast":
                return forecast(call.param("location"));
            case "/weather/qweather/forecast":
            case "/weather/qweather/free/forecast":
                return forecast(call.param("cityid"));
            default:
                return path.startsWith("/weather/forecast/") ? forecast(path.substring("/weather/forecast/".length())) : null;
        }
    }

    private JsonObject forecast(String query) {
        JsonObject city = find(query);
        if (city == null) return notFound(query);
        long now = System.currentTimeMillis() / 1000;
        JsonObject weather = new JsonObject();
        weather.addProperty("utcDate", now);
        weather.addProperty("cityInput", query);
        weather.addProperty("city", city.get("name").getAsString());
        weather.addProperty("country", city.get("country").getAsString());
        weather.addProperty("cityId", city.get("id").getAsInt());
        JsonArray fields = data.getAsJsonArray("dayFields");
        JsonArray days = new JsonArray();
        JsonArray values = city.getAsJsonArray("days");
        for (int i = 0; i < values.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("utcDate", now - now % DAY_SECONDS + i * DAY_SECONDS);
            for (int j = 0; j < fields.size(); j++) {
                day.add(fields.get(j).getAsString(), values.get(i).getAsJsonArray().get(j));
            }
            day.add("weather_description", day.get("weather_main"));
            days.add(day);
        }
        weather.add("dailyWeatherList", days);
        return reply(weather);
    }

    private JsonObject lookup(String key, String location, String lang) {
        JsonObject reply = new JsonObject();
        JsonArray found = new JsonArray();
        JsonObject city = find(location);
        if (!data.get("geoKey").getAsString().equals(key)) {
            reply.addProperty("code", "401");
        } else if (city == null) {
            reply.addProperty("code", "404");
        } else {
            reply.addProperty("code", "200");
            // Only one city is ever listed, and a lang other than "zh" still gets the English
            // names; the public city lookup that this path and reply follow can list several
            // matching places and answers in many more languages.
            found.add(names(city, lang));
        }
        reply.add("location", found);
        return reply;
    }

    /** The city that "lon,lat" (anything after '&' left out), an id or a name in any language names, or null. */
    private JsonObject find(String query) {
        String[] parts = query.split("&")[0].split(",");
        JsonObject nearest = null;
        double nearestKm = NEAR_KM;
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (parts.length == 2 && parts[0].matches("-?[\\d.]+") && parts[1].matches("-?[\\d.]+")) {
                double km = distanceKm(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]),
                        city.get("lat").getAsDouble(), city.get("lon").getAsDouble());
                if (km <= nearestKm) {
                    nearest = city;
                    nearestKm = km;
                }
            } else if (city.get("id").getAsString().equals(query) || city.get("name").getAsString().equalsIgnoreCase(query)
                    || city.getAsJsonObject("zh").get("name").getAsString().equals(query)) {
                return city;
            }
        }
        return nearest;
    }

    /** Id, place and names of a city; for lang "zh" the Chinese names. */
    private static JsonObject names(JsonObject city, String lang) {
        JsonObject names = new JsonObject();
        for (String key : new String[]{"id", "lat", "lon", "name", "adm1", "adm2", "country"}) {
            names.add(key, city.get(key));
        }
        if ("zh".equals(lang)) {
            for (String key : city.getAsJsonObject("zh").keySet()) {
                names.add(key, city.getAsJsonObject("zh").get(key));
            }
        }
        return names;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject reply(JsonObject payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("msg", "ok");
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject notFound(String query) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 404);
        reply.addProperty("msg", "no city for " + query);
        return reply;
    }
}

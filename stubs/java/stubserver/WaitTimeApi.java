// Part of the stand-in for the border wait-time API server and the driving-directions server that
// the app calls (see WaitTimeServer). Answers every endpoint the app uses, computed per request
// from the data file stubs/data/waittimes.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each GET by parsing the whole data file and then testing the path against one exact path
 * and five patterns, in a fixed order. The first match hands the parsed data to that endpoint's
 * builder. Each builder copies or derives fields into the JSON shape the app reads, where most
 * values, numbers included, travel as strings. The bwtnew and trends answers use the current clock
 * in each port's own zone, so they change through the day. The nearestports and directions answers
 * depend only on the data and the path's coordinates. The only state is the data file path and a
 * Gson instance that prints bodies.
 */
final class WaitTimeApi {
    /**
     * Each capture is [^/]+, so a segment is any non-empty text without a slash. matches() needs
     * the whole path to fit, and whether a segment is numeric is checked later in get.
     */
    private static final Pattern NEAREST = Pattern.compile("/api/nearestports/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern VERSIONS = Pattern.compile("/api/mobileappversions/([^/]+)");
    private static final Pattern MORE_INFO = Pattern.compile("/api/portmoreinformation/([^/]+)");
    private static final Pattern TRENDS = Pattern.compile("/api/trends/([^/]+)");
    /**
     * The groups are the start's longitude and latitude, then the end's; commas, semicolons and
     * slashes cannot fall inside a capture, so "1,2;3,4" splits into four groups.
     */
    private static final Pattern DIRECTIONS = Pattern.compile(
            "/directions/v5/mapbox/driving/([^,;/]+),([^,;/]+);([^,;/]+),([^,;/]+)");
    /**
     * Mean earth radius in metres.
     */
    private static final double EARTH_RADIUS = 6371008.8;
    /**
     * Used as maximum_lanes of a missing group and as the status of a missing lane.
     */
    private static final String NA = "N/A";

    /**
     * An HTTP answer: status and JSON body.
     */
    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final Path dataFile;
    private final Gson gson = new Gson();

    WaitTimeApi(Path dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * The answer to a GET of path (without its query). The data file is read anew each time, so
     * edits to it show at once.
     */
    Answer get(String path) throws IOException {
        JsonObject data;
        // The file must hold one JSON object. It is parsed before any path is checked, so a
        // missing or malformed file makes even an unknown path throw instead of answering 404.
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Exact match, because bwtnew takes no path parameters.
        if (path.equals("/api/bwtnew")) {
            return ok(ports(data));
        }
        Matcher m = NEAREST.matcher(path);
        if (m.matches()) {
            // Latitude comes first in this path, while the directions path below puts longitude
            // first.
            Double lat = number(m.group(1));
            Double lng = number(m.group(2));
            if (lat == null || lng == null) {
                return new Answer(400, "{\"error\":\"latitude and longitude must be numbers\"}");
            }
            // The traveler type goes on as raw text; nearestPorts decides whether it filters.
            return ok(nearestPorts(data, lat, lng, m.group(3)));
        }
        m = VERSIONS.matcher(path);
        if (m.matches()) {
            return ok(versions(data, m.group(1)));
        }
        m = MORE_INFO.matcher(path);
        if (m.matches()) {
            return ok(moreInfo(data, m.group(1)));
        }
        m = TRENDS.matcher(path);
        if (m.matches()) {
            return ok(trends(data, m.group(1)));
        }
        m = DIRECTIONS.matcher(path);
        if (m.matches()) {
            Double fromLng = number(m.group(1));
            Double fromLat = number(m.group(2));
            Double toLng = number(m.group(3));
            Double toLat = number(m.group(4));
            if (fromLng == null || fromLat == null || toLng == null || toLat == null) {
                // A non-numeric coordinate answers 422 with a code/message body, unlike the 400
                // error body of the nearestports path.
                return new Answer(422, "{\"code\":\"InvalidInput\",\"message\":\"Coordinates must be numbers\"}");
            }
            return ok(directions(data, fromLng, fromLat, toLng, toLat));
        }
        // Reached only when no pattern matched; a query string must already be stripped, because
        // matches() needs the whole path to fit.
        return new Answer(404, "{\"error\":\"not found\"}");
    }

    private Answer ok(JsonElement body) {
        // Every success is status 200, with the element printed compactly by Gson.
        return new Answer(200, gson.toJson(body));
    }

    // ---- /api/bwtnew: Port[] ----

    private JsonArray ports(JsonObject data) {
        JsonArray result = new JsonArray();
        // Gives one output port per data entry, in file order, with no filtering.
        for (JsonElement e : data.getAsJsonArray("ports")) {
            result.add(port(e.getAsJsonObject()));
        }
        return result;
    }

    private JsonObject port(JsonObject p) {
        // time_zone must be a zone ID that ZoneId.of accepts, such as America/New_York. Date, time
        // and update time all derive from this single now, so they agree.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(str(p, "time_zone")));
        String updateTime = updateTime(now);
        JsonObject port = new JsonObject();
        port.addProperty("port_number", str(p, "port_number"));
        port.addProperty("border", str(p, "border"));
        port.addProperty("port_name", str(p, "port_name"));
        port.addProperty("crossing_name", str(p, "crossing_name"));
        port.addProperty("hours", str(p, "hours"));
        // Month and day have no leading zeros, and the time below uses a 24-hour clock with an
        // unpadded hour.
        port.addProperty("date", now.format(DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US)));
        port.addProperty("time", now.format(DateTimeFormatter.ofPattern("H:mm:ss", Locale.US)));
        port.addProperty("port_status", str(p, "port_status"));
        port.addProperty("construction_notice", str(p, "construction_notice"));
        port.addProperty("latitude", str(p, "latitude"));
        port.addProperty("longitude", str(p, "longitude"));
        port.addProperty("publish", "1");
        port.addProperty("url", str(p, "url"));
        // Each call pairs data-file lane keys with the app's JSON lane keys by index, so both
        // arrays need equal length and matching order. The prefix forms the names of the
        // automation and segment fields, e.g. pv_automation_type.
        port.add("passenger_vehicle_lanes", laneGroup(p, "passenger_vehicle_lanes", "pv", updateTime,
                new String[] {"standard", "nexus_sentri", "ready"},
                new String[] {"standard_lanes", "NEXUS_SENTRI_lanes", "ready_lanes"}));
        port.add("commercial_vehicle_lanes", laneGroup(p, "commercial_vehicle_lanes", "cv", updateTime,
                new String[] {"standard", "fast"},
                new String[] {"standard_lanes", "FAST_lanes"}));
        port.add("pedestrian_lanes", laneGroup(p, "pedestrian_lanes", "ped", updateTime,
                new String[] {"standard", "ready"},
                new String[] {"standard_lanes", "ready_lanes"}));
        return port;
    }

    /**
     * A traveler group with all its lanes. A group that the data file sets to null is all N/A.
     */
    private JsonObject laneGroup(JsonObject p, String group, String prefix, String updateTime, String[] dataLanes, String[] jsonLanes) {
        // Null both when the group key is absent and when it is JSON null, so either case takes
        // the all-N/A branches below.
        JsonObject g = object(p, group);
        JsonObject result = new JsonObject();
        result.addProperty("maximum_lanes", g == null ? NA : str(g, "maximum_lanes"));
        // A missing group still reports Manual automation and empty segments, while maximum_lanes
        // is N/A.
        result.addProperty(prefix + "_automation_type", g == null ? "Manual" : str(g, "automation_type"));
        result.addProperty(prefix + "_segment_from", g == null ? "" : str(g, "segment_from"));
        result.addProperty(prefix + "_segment_to", g == null ? "" : str(g, "segment_to"));
        for (int i = 0; i < dataLanes.length; i++) {
            // A lane key missing from the group's data makes object() give null, so only that lane
            // shows N/A.
            result.add(jsonLanes[i], lane(g == null ? null : object(g, dataLanes[i]), updateTime));
        }
        return result;
    }

    /**
     * One lane: open lanes and delay with "no delay" or "delay", or a status given by the data
     * file with no counts, or N/A when the data file has no such lane.
     */
    private JsonObject lane(JsonObject l, String updateTime) {
        JsonObject result = new JsonObject();
        // Three cases are checked in order: no lane data, a status override, then counts. A lane
        // with status takes the second branch even if it also has delay_minutes.
        if (l == null) {
            result.addProperty("delay_minutes", "");
            result.addProperty("lanes_open", "");
            result.addProperty("operational_status", NA);
            result.addProperty("update_time", "");
        } else if (l.has("status")) {
            result.addProperty("delay_minutes", "");
            result.addProperty("lanes_open", "");
            result.addProperty("operational_status", str(l, "status"));
            result.addProperty("update_time", updateTime);
        } else {
            // Read as an int and sent back as a string: 0 gives "no delay", while 5 gives "delay".
            int delay = l.get("delay_minutes").getAsInt();
            result.addProperty("delay_minutes", String.valueOf(delay));
            result.addProperty("lanes_open", str(l, "lanes_open"));
            result.addProperty("operational_status", delay == 0 ? "no delay" : "delay");
            result.addProperty("update_time", updateTime);
        }
        return result;
    }

    /**
     * The last quarter hour in the port's zone, as "At 3:15 pm EDT"; on the hour 12 it is
     * "At Noon EDT" or "At Midnight EDT".
     */
    private static String updateTime(ZonedDateTime now) {
        // Minutes are floored to a multiple of 15: 3:29 becomes 3:15, and 3:45 stays 3:45. Seconds
        // are kept but never printed.
        ZonedDateTime t = now.withMinute(now.getMinute() / 15 * 15);
        // Pattern z gives the short zone name in US English, e.g. EDT or EST depending on daylight
        // time.
        String zone = t.format(DateTimeFormatter.ofPattern("z", Locale.US));
        // Checked after flooring: 12:05 becomes 12:00 and prints Noon, while 12:20 becomes 12:15
        // and falls through to "At 12:15 pm".
        if (t.getMinute() == 0 && t.getHour() == 12) {
            return "At Noon " + zone;
        }
        if (t.getMinute() == 0 && t.getHour() == 0) {
            return "At Midnight " + zone;
        }
        // Pattern h is the 1 to 12 clock hour, and am/pm comes from the 24-hour value: 0:30 prints
        // 12:30 am, and 13:45 prints 1:45 pm.
        return "At " + t.format(DateTimeFormatter.ofPattern("h:mm", Locale.US)) + " "
                + (t.getHour() < 12 ? "am" : "pm") + " " + zone;
    }

    // ---- /api/nearestports/{lat}/{lng}/{travelertype}: NearestPort ----

    /**
     * The ports and unpublished crossings nearest to (lat, lng), nearest first, at most
     * nearest_count of them. For pov, cov and ped only ports with lanes for that traveler group
     * count; any other type (the app may send "null") takes all.
     */
    private JsonObject nearestPorts(JsonObject data, final double lat, final double lng, String travelerType) {
        // Maps the traveler code to a data-file group key; null means no filtering.
        String group = travelerType.equals("pov") ? "passenger_vehicle_lanes"
                : travelerType.equals("cov") ? "commercial_vehicle_lanes"
                : travelerType.equals("ped") ? "pedestrian_lanes" : null;
        List<JsonObject> items = new ArrayList<>();
        // Ids count every port in file order, filtered or not, and then continue through the
        // unpublished crossings. An item keeps its id whatever traveler type is asked: the third
        // port is id 3 even when the first two are skipped.
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("ports")) {
            JsonObject p = e.getAsJsonObject();
            id++;
            // A port whose group is absent or JSON null is left out for that traveler type.
            if (group == null || object(p, group) != null) {
                items.add(nearestItem(id, str(p, "port_number"), p, "1"));
            }
        }
        // Unpublished crossings join every traveler type, marked publish "0" and keyed by
        // port_code instead of port_number.
        for (JsonElement e : data.getAsJsonArray("unpublished_crossings")) {
            JsonObject c = e.getAsJsonObject();
            id++;
            items.add(nearestItem(id, str(c, "port_code"), c, "0"));
        }
        // Coordinates are parsed back from the items' string fields on each comparison. List.sort
        // is stable, so items at equal distance keep their id order.
        items.sort(Comparator.comparingDouble(item -> distance(lat, lng,
                item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble())));
        JsonArray portItems = new JsonArray();
        // nearest_count caps the result, and the min keeps subList inside the list: a count of 10
        // with 4 items gives all 4.
        for (JsonObject item : items.subList(0, Math.min(items.size(), data.get("nearest_count").getAsInt()))) {
            portItems.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("port_items", portItems);
        return result;
    }

    /**
     * code repeats port_code, radius comes from geofence_radius, and lane is empty for every item.
     */
    private static JsonObject nearestItem(int id, String portCode, JsonObject p, String publish) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("port_code", portCode);
        item.addProperty("port_name", str(p, "port_name"));
        item.addProperty("crossing_name", str(p, "crossing_name"));
        item.addProperty("publish", publish);
        item.addProperty("url", str(p, "url"));
        item.addProperty("latitude", str(p, "latitude"));
        item.addProperty("longitude", str(p, "longitude"));
        item.addProperty("radius", str(p, "geofence_radius"));
        item.addProperty("code", portCode);
        item.addProperty("lane", "");
        return item;
    }

    // ---- /api/mobileappversions/{os}: VersionRoot ----

    private static JsonObject versions(JsonObject data, String os) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("app_versions")) {
            // Entries pass through unchanged when operating_system equals the path segment
            // exactly, case included. With no match, version_items is an empty array.
            if (str(e.getAsJsonObject(), "operating_system").equals(os)) {
                items.add(e);
            }
        }
        JsonObject result = new JsonObject();
        result.add("version_items", items);
        return result;
    }

    // ---- /api/portmoreinformation/{portNumber}: MoreInfoModel ----

    /**
     * An unknown port gives "[]", which the app takes as no data.
     */
    private static JsonElement moreInfo(JsonObject data, String portNumber) {
        // A known port gives an object and an unknown one an array, so the body's top-level JSON
        // type depends on this lookup.
        JsonObject p = findPort(data, portNumber);
        if (p == null) {
            return new JsonArray();
        }
        JsonObject items = new JsonObject();
        items.add("items", p.getAsJsonArray("more_info"));
        JsonObject result = new JsonObject();
        result.addProperty("port_name", str(p, "port_name"));
        result.addProperty("crossing_name", str(p, "crossing_name"));
        // Echoes the requested text, which findPort matched exactly against port_number.
        result.addProperty("port_number", portNumber);
        result.add("port_items", items);
        return result;
    }

    // ---- /api/trends/{portNumber}: Trend[] ----

    /**
     * One record for today in the port's zone, with 24 hourly points from "12 am" to "11 pm" for
     * each traveler group: a lane's average_wait times the hour's hourly_profile times today's
     * weekday factor, rounded; 0 for lanes the port lacks. An unknown port gives "[]".
     */
    private static JsonArray trends(JsonObject data, String portNumber) {
        JsonArray result = new JsonArray();
        JsonObject p = findPort(data, portNumber);
        if (p == null) {
            return result;
        }
        // The weekday is taken in the port's own zone, so near midnight two ports can report
        // different days.
        DayOfWeek day = ZonedDateTime.now(ZoneId.of(str(p, "time_zone"))).getDayOfWeek();
        String weekday = day.getDisplayName(TextStyle.FULL, Locale.US);
        // weekday_factors must be keyed by full English day names such as Monday, as
        // TextStyle.FULL with Locale.US prints them.
        double factor = data.getAsJsonObject("weekday_factors").get(weekday).getAsDouble();
        // hourly_profile needs at least 24 entries, with index 0 for midnight; get(hour) throws
        // past its end.
        JsonArray profile = data.getAsJsonArray("hourly_profile");

        JsonArray passenger = new JsonArray();
        JsonArray pedestrian = new JsonArray();
        JsonArray commercial = new JsonArray();
        for (int hour = 0; hour < 24; hour++) {
            // E.g. a profile value of 1.5 and a factor of 0.8 give a scale of 1.2, so an
            // average_wait of 20 becomes 24 in average().
            double scale = profile.get(hour).getAsDouble() * factor;
            // Hour 0 gives "12 am", 12 gives "12 pm", and 13 gives "1 pm".
            String time = (hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? " am" : " pm");
            JsonObject pov = new JsonObject();
            pov.addProperty("time", time);
            pov.addProperty("standard_lane_average_wait", average(p, "passenger_vehicle_lanes", "standard", scale));
            pov.addProperty("ready_lane_average_wait", average(p, "passenger_vehicle_lanes", "ready", scale));
            pov.addProperty("nexus_sentri_lane_average_wait", average(p, "passenger_vehicle_lanes", "nexus_sentri", scale));
            passenger.add(pov);
            JsonObject ped = new JsonObject();
            ped.addProperty("time", time);
            ped.addProperty("standard_lane_average_wait", average(p, "pedestrian_lanes", "standard", scale));
            ped.addProperty("ready_lane_average_wait", average(p, "pedestrian_lanes", "ready", scale));
            pedestrian.add(ped);
            JsonObject cov = new JsonObject();
            cov.addProperty("time", time);
            cov.addProperty("standard_lane_average_wait", average(p, "commercial_vehicle_lanes", "standard", scale));
            cov.addProperty("fast_lane_average_wait", average(p, "commercial_vehicle_lanes", "fast", scale));
            commercial.add(cov);
        }
        JsonObject record = new JsonObject();
        record.addProperty("port_number", portNumber);
        record.addProperty("weekday", weekday);
        record.add("pov_trend", wrap("passenger_trends", passenger));
        record.add("ped_trend", wrap("pedestrian_trends", pedestrian));
        record.add("cov_trend", wrap("commercial_trends", commercial));
        result.add(record);
        return result;
    }

    private static String average(JsonObject p, String group, String lane, double scale) {
        JsonObject g = object(p, group);
        JsonObject l = g == null ? null : object(g, lane);
        // "0" when the group, the lane or its average_wait is missing, so a lane given only a
        // status also charts as 0.
        if (l == null || !l.has("average_wait")) {
            return "0";
        }
        // Math.round rounds halves up: 12.5 gives 13, and 12.4 gives 12.
        return String.valueOf(Math.round(l.get("average_wait").getAsDouble() * scale));
    }

    private static JsonObject wrap(String key, JsonArray points) {
        JsonObject o = new JsonObject();
        o.add(key, points);
        return o;
    }

    // ---- /directions/v5/mapbox/driving/{lng},{lat};{lng},{lat}: MapboxDirectionsRoot ----

    /**
     * One route: the great-circle distance in metres, and the time to drive it at
     * driving_speed_kmh, in seconds.
     */
    private static JsonObject directions(JsonObject data, double fromLng, double fromLat, double toLng, double toLat) {
        // This is the straight great-circle distance between the two points, rounded to 0.1 m, not
        // a distance along roads.
        double metres = round1(distance(fromLat, fromLng, toLat, toLng));
        // km/h divided by 3.6 gives m/s: at 90 km/h (25 m/s), 10000 m takes 400.0 s.
        double seconds = round1(metres / (data.get("driving_speed_kmh").getAsDouble() / 3.6));

        JsonObject leg = new JsonObject();
        leg.addProperty("distance", metres);
        leg.addProperty("duration", seconds);
        leg.add("steps", new JsonArray());
        leg.addProperty("summary", "");
        // weight repeats the duration, and steps stays an empty array.
        leg.addProperty("weight", seconds);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject route = new JsonObject();
        route.addProperty("distance", metres);
        route.addProperty("duration", seconds);
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);

        JsonArray waypoints = new JsonArray();
        waypoints.add(waypoint(fromLng, fromLat));
        waypoints.add(waypoint(toLng, toLat));

        JsonObject result = new JsonObject();
        result.addProperty("code", "Ok");
        result.add("routes", routes);
        // A name-based UUID of the coordinate text, so the same coordinates always get the same
        // uuid.
        result.addProperty("uuid", UUID.nameUUIDFromBytes(
                (fromLng + "," + fromLat + ";" + toLng + "," + toLat).getBytes(StandardCharsets.UTF_8)).toString());
        result.add("waypoints", waypoints);
        return result;
    }

    private static JsonObject waypoint(double lng, double lat) {
        JsonArray location = new JsonArray();
        // Longitude first, the GeoJSON order. The requested point is echoed as given, not moved
        // onto a road.
        location.add(lng);
        location.add(lat);
        JsonObject waypoint = new JsonObject();
        waypoint.add("location", location);
        waypoint.addProperty("name", "");
        return waypoint;
    }

    // ---- helpers ----

    /**
     * Great-circle (haversine) distance in metres.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping sqrt(a) to 1 stops rounding error on nearly antipodal points from pushing asin
        // out of its domain and giving NaN.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    private static double round1(double value) {
        // Rounds to one decimal: 1234.56 becomes 12345.6 times, rounds to 12346, and gives 1234.6.
        return Math.round(value * 10) / 10.0;
    }

    private static JsonObject findPort(JsonObject data, String portNumber) {
        for (JsonElement e : data.getAsJsonArray("ports")) {
            // Returns the first port whose port_number text equals the argument exactly, else
            // null; a later port with the same number is never found.
            if (str(e.getAsJsonObject(), "port_number").equals(portNumber)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key and JSON null both give null; any other non-object value makes
        // getAsJsonObject throw.
        return e == null || e instanceof JsonNull ? null : e.getAsJsonObject();
    }

    /**
     * A value of the data file as the app's JSON carries it: a string (numbers as written).
     */
    private static String str(JsonObject o, String key) {
        // A missing key makes o.get return null, so this line throws a NullPointerException; a
        // JSON null value throws from getAsString.
        return o.get(key).getAsString();
    }

    private static Double number(String text) {
        try {
            // Text that Double.valueOf cannot parse gives null here, which get turns into a 400 or
            // 422 answer.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

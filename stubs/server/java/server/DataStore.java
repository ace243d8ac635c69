// Stand-in for the app's REST API server (see StubServer): the data of stubs/server/data.json held
// in memory, and the work of each endpoint on it. Answers use the JSON names the app's models read,
// wrapped as {"response":{"status":{"code":0,"message":"OK"},"data":...}}. Days and times in the
// file are relative (day_offset 0 = today, "HH:mm" in the system zone, or minutes_ago), so the data
// is always recent.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import server.StubServer.Reply;
import server.StubServer.Request;

public final class DataStore {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter COMPACT_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final long LOCK_SECONDS = 300;

    private final JsonObject data;
    private final ZoneId zone = ZoneId.systemDefault();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Session> driveLocks = new HashMap<>();
    private final long tokenSeconds;
    private String baseUrl;

    DataStore(String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        tokenSeconds = data.has("token_seconds") ? data.get("token_seconds").getAsLong() : 3600;
        LocalDate today = LocalDate.now(zone);
        // Relative days and times become absolute ones once, at load.
        for (JsonElement element : list("notifications")) {
            place(element.getAsJsonObject(), today);
        }
        for (JsonElement element : list("fuelings")) {
            place(element.getAsJsonObject(), today);
        }
        for (JsonElement element : list("days")) {
            JsonObject day = element.getAsJsonObject();
            day.addProperty("date", DAY.format(today.plusDays(day.get("day_offset").getAsLong())));
        }
    }

    String getBaseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Makes every issued access token expire now, so the next request needs a refresh. */
    public synchronized void expireAccessTokens() {
        for (Session session : accessTokens.values()) {
            session.expires = 0;
        }
    }

    /** Sets one field of a user, as the web administration would (e.g. "language_shortcut"). */
    public synchronized void updateUser(String username, String field, JsonElement value) {
        find(list("users"), "username", username).add(field, value);
    }

    /** Sets one field of a unit, as its tracker or the web administration would (e.g. "gps_speed"). */
    public synchronized void updateUnit(String unitId, String field, JsonElement value) {
        find(list("units"), "fk_unit_id", unitId).add(field, value);
    }

    /** Puts a function of a unit into a state, as the unit itself would report it. */
    public synchronized void updateFunctionState(String unitId, String functionId, String stateId) {
        find(array(find(list("units"), "fk_unit_id", unitId), "functions"), "function_id", functionId)
                .getAsJsonObject("function_state_id_resolver").addProperty("id", stateId);
    }

    /** Locks a drive (e.g. "<unit id>_20240305_1") for the user for some seconds, as that user's open drive editor does. */
    public synchronized void lockDrive(String driveId, String username, long seconds) {
        driveLocks.put(driveId, new Session(str(find(list("users"), "username", username), "pk_user_id"), nowSeconds() + seconds));
    }

    /** Whether a lock on the drive is in force. */
    public synchronized boolean isDriveLocked(String driveId) {
        Session lock = driveLocks.get(driveId);
        return lock != null && lock.expires > nowSeconds();
    }

    /**
     * A copy of a top-level part of the data, with {base} filled in (e.g. "users", "units",
     * "push_messages", "confirmed_push_messages", "devices").
     */
    public synchronized JsonElement get(String name) {
        JsonElement element = data.get(name);
        return element == null ? JsonNull.INSTANCE : JsonParser.parseString(GSON.toJson(element).replace("{base}", baseUrl));
    }

    // ---- OAuth ----

    synchronized Reply accessToken(Request request) {
        String grant = request.form.get("grant_type");
        JsonObject user;
        if ("password".equals(grant)) {
            user = find(list("users"), "username", request.form.get("username"));
            if (user == null || !str(user, "password").equals(request.form.get("password"))) {
                return Reply.error(401, "invalid_credentials", "Wrong username or password.");
            }
        } else if ("refresh_token".equals(grant)) {
            String userId = refreshTokens.remove(String.valueOf(request.form.get("refresh_token")));
            user = userId == null ? null : find(list("users"), "pk_user_id", userId);
            if (user == null) {
                return Reply.error(401, "invalid_grant", "Unknown refresh token.");
            }
        } else {
            return Reply.error(400, "unsupported_grant_type", "Grant type " + grant + " is not supported.");
        }
        Reply expired = subscriptionEnded(user);
        if (expired != null) {
            return expired;
        }
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Session(str(user, "pk_user_id"), nowSeconds() + tokenSeconds));
        refreshTokens.put(refresh, str(user, "pk_user_id"));
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", tokenSeconds);
        token.addProperty("refresh_token", refresh);
        return Reply.json(200, token);
    }

    /** Checks the Bearer token; on success sets the request's user and returns null. */
    synchronized Reply authenticate(String authorization, Request request) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return Reply.error(401, "invalid_token", "A Bearer token is required.");
        }
        String token = authorization.substring("Bearer ".length()).trim();
        Session session = accessTokens.get(token);
        if (session == null) {
            return Reply.error(401, "invalid_token", "Unknown access token.");
        }
        if (session.expires <= nowSeconds()) {
            accessTokens.remove(token);
            return Reply.error(401, "token_expired", "The access token has expired.");
        }
        JsonObject user = find(list("users"), "pk_user_id", session.userId);
        if (user == null) {
            return Reply.error(401, "invalid_token", "The user no longer exists.");
        }
        Reply expired = subscriptionEnded(user);
        if (expired != null) {
            return expired;
        }
        request.user = user;
        return null;
    }

    private Reply subscriptionEnded(JsonObject user) {
        JsonObject customer = find(list("customers"), "fk_customer_id", str(user, "fk_customer_id"));
        String until = customer == null ? null : str(customer, "subscription_until");
        if (until != null && LocalDate.parse(until).isBefore(LocalDate.now(zone))) {
            return Reply.error(401, "subscription_expired", "The subscription of " + str(customer, "name")
                    + " ended on " + DateTimeFormatter.ofPattern("d. M. yyyy").format(LocalDate.parse(until))
                    + ". Please contact your dealer.");
        }
        return null;
    }

    // ---- Users and devices ----

    synchronized Reply usersMe(Request request) {
        JsonObject user = request.user.deepCopy();
        user.remove("password");
        user.remove("unit_ids");
        user.addProperty("badge", unopenedCount(request.user, null));
        user.add("groups", groupsOf(request.user));
        JsonObject userData = new JsonObject();
        userData.add("user", user);
        return ok(userData);
    }

    /** The customer of the user as a group, with the centers of the user's units as subgroups. */
    private JsonArray groupsOf(JsonObject user) {
        JsonArray groups = new JsonArray();
        JsonObject customer = find(list("customers"), "fk_customer_id", str(user, "fk_customer_id"));
        if (customer == null) {
            return groups;
        }
        JsonArray centers = new JsonArray();
        List<String> used = new ArrayList<>();
        for (JsonObject unit : visibleUnits(user)) {
            used.add(str(unit, "fk_center_id"));
        }
        for (JsonElement element : array(customer, "centers")) {
            JsonObject center = element.getAsJsonObject();
            if (!used.contains(str(center, "fk_center_id"))) {
                continue;
            }
            centers.add(group(str(center, "fk_center_id"), str(center, "name"), "center", new JsonArray()));
        }
        groups.add(group(str(customer, "fk_customer_id"), str(customer, "name"), "customer", centers));
        return groups;
    }

    private static JsonObject group(String id, String name, String type, JsonArray subgroups) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.addProperty("type", type);
        group.add("groups", subgroups);
        return group;
    }

    synchronized Reply changePassword(Request request) {
        // Only a user who has the change_password module in the app may change the password.
        if (find(array(request.user, "modules_app"), "native_module", "change_password") == null) {
            return failed(403, "ACCESS_DENIED", "The module change_password is missing.");
        }
        return setPassword(request.user, request.bodyString("password"), request.bodyString("password_retype"));
    }

    /** The reset path names the user by id instead of a token. */
    synchronized Reply resetPassword(Request request) {
        JsonObject user = find(list("users"), "pk_user_id", request.bodyString("id"));
        if (user == null) {
            return failed(404, "USER_NOT_FOUND", "No such user.");
        }
        return setPassword(user, request.bodyString("password"), request.bodyString("password_retype"));
    }

    private Reply setPassword(JsonObject user, String password, String retype) {
        if (password == null || password.isEmpty() || !password.equals(retype)) {
            return failed(200, "PASSWORDS_DO_NOT_MATCH", "The passwords do not match.");
        }
        user.addProperty("password", password);
        user.addProperty("reset_on_login", "0");
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply registerDevice(Request request) {
        String token = request.bodyString("device_token");
        if (token == null || token.isEmpty()) {
            return failed(400, "MISSING_DEVICE_TOKEN", "device_token is required.");
        }
        JsonArray devices = list("devices");
        remove(devices, "device_token", token);
        JsonObject device = request.body.deepCopy();
        device.addProperty("pk_user_id", str(request.user, "pk_user_id"));
        device.addProperty("registered_timestamp", nowSeconds());
        devices.add(device);
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply deregisterDevice(Request request) {
        String token = request.bodyString("device_token");
        JsonObject device = find(list("devices"), "device_token", token);
        if (device == null || !str(request.user, "pk_user_id").equals(str(device, "pk_user_id"))) {
            return failed(404, "DEVICE_NOT_FOUND", "The device is not registered.");
        }
        remove(list("devices"), "device_token", token);
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply createDeviceLog(Request request) {
        JsonObject log = request.body.deepCopy();
        log.addProperty("pk_user_id", str(request.user, "pk_user_id"));
        list("device_logs").add(log);
        return ok(JsonNull.INSTANCE);
    }

    /** The success URL named by a push message: records that the app got the message. */
    synchronized Reply confirmPushMessage(Request request) {
        JsonObject message = find(list("push_messages"), "id", request.path(0));
        if (message == null) {
            return failed(404, "PUSH_MESSAGE_NOT_FOUND", "No such push message.");
        }
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("id", request.path(0));
        confirmation.addProperty("gcm.message_id", request.query.get("gcm.message_id"));
        confirmation.addProperty("timestamp", nowSeconds());
        list("confirmed_push_messages").add(confirmation);
        return ok(confirmation);
    }

    /** Other GET paths: a document of the data file, such as a module page or an icon. */
    synchronized Reply document(Request request) {
        JsonObject documents = data.has("documents") ? data.getAsJsonObject("documents") : new JsonObject();
        JsonObject document = documents.getAsJsonObject(request.path(0));
        if (document == null) {
            return Reply.error(404, "not_found", "No such path: " + request.path(0));
        }
        return new Reply(200, str(document, "content_type"), str(document, "body"));
    }

    // ---- Units ----

    synchronized Reply onlineIndex(Request request) {
        JsonArray units = new JsonArray();
        for (JsonObject unit : visibleUnits(request.user)) {
            units.add(unitJson(unit, request.user, false));
        }
        return ok(units);
    }

    /** "offline" gives the units that can be reached over Bluetooth without the network. */
    synchronized Reply onlineIndexByMode(Request request) {
        boolean offline = "offline".equals(request.bodyString("mode"));
        JsonArray units = new JsonArray();
        for (JsonObject unit : visibleUnits(request.user)) {
            if (!offline || bool(settings(unit), "offline_available")) {
                units.add(unitJson(unit, request.user, false));
            }
        }
        return ok(units);
    }

    synchronized Reply onlineIndexForUnit(Request request) {
        JsonObject unit = visibleUnit(request.user, request.path(0));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        JsonArray units = new JsonArray();
        units.add(unitJson(unit, request.user, false));
        return ok(units);
    }

    /** Online features of one unit: with "online-features-data" the route of its current drive. */
    synchronized Reply onlineFeaturesForUnit(Request request) {
        JsonObject unit = visibleUnit(request.user, request.path(0));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        boolean withData = request.body.has("online-features-data") && request.body.get("online-features-data").getAsBoolean();
        boolean asked = false;
        for (JsonElement feature : array(request.body, "online-features")) {
            asked |= feature.getAsString().equals(str(unit, "fk_unit_id"));
        }
        JsonArray units = new JsonArray();
        units.add(unitJson(unit, request.user, withData && asked));
        return ok(units);
    }

    /** Moves a function of a unit to a new state, if a transition from its current state allows it. */
    synchronized Reply onlineFunction(Request request) {
        JsonObject unit = visibleUnit(request.user, request.path(0));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        JsonObject function = find(array(unit, "functions"), "function_id", request.path(1));
        if (function == null) {
            return failed(404, "FUNCTION_NOT_FOUND", "No such function.");
        }
        JsonObject resolver = function.getAsJsonObject("function_state_id_resolver");
        String current = str(resolver, "id");
        String target = request.path(2);
        boolean allowed = false;
        for (JsonElement element : array(function, "transitions")) {
            JsonObject transition = element.getAsJsonObject();
            allowed |= target.equals(str(transition, "function_state_id_to"))
                    && (current == null || current.equals(str(transition, "function_state_id_from")));
        }
        if (!allowed) {
            return failed(409, "TRANSITION_NOT_ALLOWED", "No transition from " + current + " to " + target + ".");
        }
        resolver.addProperty("id", target);
        JsonArray units = new JsonArray();
        units.add(unitJson(unit, request.user, false));
        return ok(units);
    }

    synchronized Reply unitInformation(Request request) {
        JsonObject unit = visibleUnit(request.user, request.bodyString("id"));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        JsonObject settings = settings(unit);
        JsonObject info = new JsonObject();
        JsonArray unitsInfo = new JsonArray();
        JsonObject unitInfo = new JsonObject();
        unitInfo.addProperty("fk_product_id", str(settings, "fk_product_id"));
        unitsInfo.add(unitInfo);
        info.add("units_info", unitsInfo);
        info.addProperty("has_cantacho", bool(settings, "has_cantacho"));
        JsonObject drivebook = new JsonObject();
        drivebook.addProperty("motohours", bool(settings, "motohours"));
        JsonObject reportSettings = new JsonObject();
        reportSettings.add("drivebook", drivebook);
        JsonObject gpsUnitSetting = new JsonObject();
        gpsUnitSetting.add("report_settings", reportSettings);
        JsonArray gpsUnitSettings = new JsonArray();
        gpsUnitSettings.add(gpsUnitSetting);
        info.add("gps_unit_settings", gpsUnitSettings);
        return ok(info);
    }

    private List<JsonObject> visibleUnits(JsonObject user) {
        List<JsonObject> units = new ArrayList<>();
        JsonArray ids = user.has("unit_ids") ? user.getAsJsonArray("unit_ids") : null;
        for (JsonElement element : list("units")) {
            JsonObject unit = element.getAsJsonObject();
            boolean own = str(user, "fk_customer_id").equals(str(unit, "fk_customer_id"));
            if (own && (ids == null || ids.contains(unit.get("fk_unit_id")))) {
                units.add(unit);
            }
        }
        return units;
    }

    private JsonObject visibleUnit(JsonObject user, String unitId) {
        for (JsonObject unit : visibleUnits(user)) {
            if (str(unit, "fk_unit_id").equals(unitId)) {
                return unit;
            }
        }
        return null;
    }

    /** Server-side facts of a unit that are not part of its JSON (odometer, product, ...). */
    private JsonObject settings(JsonObject unit) {
        JsonObject all = data.getAsJsonObject("unit_settings");
        JsonObject settings = all == null ? null : all.getAsJsonObject(str(unit, "fk_unit_id"));
        if (settings == null) {
            settings = new JsonObject();
            if (all != null) {
                all.add(str(unit, "fk_unit_id"), settings);
            }
        }
        return settings;
    }

    /** A unit as the app reads it, with the tab modules the user may open; the odometer line follows the corrected value. */
    private JsonObject unitJson(JsonObject unit, JsonObject user, boolean withDrive) {
        JsonObject json = unit.deepCopy();
        JsonArray tabs = new JsonArray();
        for (JsonElement tab : array(json, "tab_modules")) {
            if (tabAllowed(user, str(tab.getAsJsonObject(), "module_type"))) {
                tabs.add(tab);
            }
        }
        json.add("tab_modules", tabs);
        JsonObject settings = settings(unit);
        if (settings.has("odometer_km")) {
            JsonArray lines = json.has("lines") ? json.getAsJsonArray("lines") : new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("key", "Odometer");
            line.addProperty("type", "text");
            line.addProperty("value", String.format(Locale.ROOT, "%,d km", settings.get("odometer_km").getAsLong()).replace(',', ' '));
            lines.add(line);
            json.add("lines", lines);
        }
        if (withDrive) {
            JsonArray points = new JsonArray();
            JsonObject online = onlineDrive(str(unit, "fk_unit_id"));
            if (online != null) {
                for (JsonElement point : array(online, "route")) {
                    points.add(point(point.getAsJsonArray()));
                }
            }
            JsonObject drive = new JsonObject();
            drive.add("data", points);
            json.add("drive", drive);
        }
        return json;
    }

    /** Whether the user's permissions open a tab module, as UnitActivity.applyPermissions reads them. */
    private static boolean tabAllowed(JsonObject user, String moduleType) {
        switch (moduleType) {
            case "fuelling":
                return hasPermission(user, "Fuelling") || hasPermission(user, "MotoCorrection") || hasPermission(user, "Correction");
            case "notifications":
                return hasPermission(user, "Notifications");
            case "today":
            case "calendar":
                return hasPermission(user, "Drives.Today") || hasPermission(user, "Drives.History");
            case "ble_console":
                return hasPermission(user, "DevelopmentBleConsole");
            default:
                return true;
        }
    }

    /** The drive still in progress today, if the unit is driving. */
    private JsonObject onlineDrive(String unitId) {
        JsonObject today = day(unitId, LocalDate.now(zone));
        if (today != null) {
            for (JsonElement element : array(today, "entries")) {
                if ("online_drive".equals(str(element.getAsJsonObject(), "type"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- Drives ----

    synchronized Reply drives(Request request) {
        JsonObject unit = visibleUnit(request.user, request.bodyString("id"));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        LocalDate date = LocalDate.parse(request.bodyString("date"), COMPACT_DAY);
        String permission = date.equals(LocalDate.now(zone)) ? "Drives.Today" : "Drives.History";
        if (!hasPermission(request.user, permission)) {
            return failed(403, "ACCESS_DENIED", "The permission " + permission + " is missing.");
        }
        JsonArray states = new JsonArray();
        JsonObject day = day(str(unit, "fk_unit_id"), date);
        if (day != null) {
            int counter = 0;
            double lastDistance = 0;
            for (JsonElement element : array(day, "entries")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject state = driveState(unit, day, entry, request.user);
                String type = str(entry, "type");
                if (type.equals("stop") || type.equals("pause")) {
                    state.addProperty("counter", counter++);
                }
                if (type.equals("pause")) {
                    state.addProperty("drive_length", lastDistance);
                }
                if (type.equals("drive")) {
                    lastDistance = state.get("drive_length").getAsDouble();
                }
                states.add(state);
            }
        }
        return ok(states);
    }

    /** Route points of each drive of the day, keyed by drive id. */
    synchronized Reply driveDetail(Request request) {
        JsonObject unit = visibleUnit(request.user, request.bodyString("id"));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        JsonObject routes = new JsonObject();
        JsonObject day = day(str(unit, "fk_unit_id"), LocalDate.parse(request.bodyString("date"), COMPACT_DAY));
        if (day != null) {
            for (JsonElement element : array(day, "entries")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has("route")) {
                    JsonArray points = new JsonArray();
                    for (JsonElement point : array(entry, "route")) {
                        points.add(point(point.getAsJsonArray()));
                    }
                    routes.add(driveId(unit, day, entry), points);
                }
            }
        }
        return ok(routes);
    }

    /** The days of the range [from, to) (epoch seconds) that have drives. */
    synchronized Reply drivebookInfo(Request request) {
        JsonObject unit = visibleUnit(request.user, request.path(0));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        long from = Long.parseLong(request.path(1));
        long to = Long.parseLong(request.path(2));
        JsonArray days = new JsonArray();
        for (JsonElement element : list("days")) {
            JsonObject day = element.getAsJsonObject();
            long start = LocalDate.parse(str(day, "date")).atStartOfDay(zone).toEpochSecond();
            if (!str(unit, "fk_unit_id").equals(str(day, "fk_unit_id")) || start < from || start >= to) {
                continue;
            }
            int drives = 0;
            double distance = 0;
            for (JsonElement entry : array(day, "entries")) {
                String type = str(entry.getAsJsonObject(), "type");
                if (type.equals("drive") || type.equals("online_drive")) {
                    drives++;
                    distance += routeKm(array(entry.getAsJsonObject(), "route"));
                }
            }
            if (drives > 0) {
                JsonObject datum = new JsonObject();
                datum.addProperty("day", str(day, "date"));
                datum.addProperty("drives_count", drives);
                datum.addProperty("drive_length", round1(distance));
                days.add(datum);
            }
        }
        return ok(days);
    }

    /** Reads a drive for editing and locks it for the user. */
    synchronized Reply drivebookRead(Request request) {
        if (!hasPermission(request.user, "Edit")) {
            return failed(403, "ACCESS_DENIED", "The permission Edit is missing.");
        }
        DriveRef ref = findDrive(request.user, request.bodyString("id"));
        if (ref == null) {
            return failed(200, "DRIVE_NOT_FOUND", "No such drive.");
        }
        Session lock = driveLocks.get(ref.id);
        String userId = str(request.user, "pk_user_id");
        if (lock != null && lock.expires > nowSeconds() && !lock.userId.equals(userId)) {
            return failed(200, "DRIVE_LOCKED", "Another user is editing this drive.");
        }
        driveLocks.put(ref.id, new Session(userId, nowSeconds() + LOCK_SECONDS));
        JsonObject info = new JsonObject();
        info.addProperty("drive_type", str(ref.entry, "drive_type"));
        JsonObject unitInfo = ref.unit.getAsJsonObject("units_info");
        info.addProperty("unit_ecv", str(unitInfo, "vehicle_registration"));
        info.addProperty("unit_name", str(unitInfo, "name"));
        info.addProperty("fk_drive_custom_type_id", str(ref.entry, "fk_drive_custom_type_id"));
        info.addProperty("note", str(ref.entry, "note"));
        return ok(info);
    }

    synchronized Reply drivebookUpdate(Request request) {
        DriveRef ref = findDrive(request.user, request.bodyString("id"));
        if (ref == null) {
            return failed(404, "DRIVE_NOT_FOUND", "No such drive.");
        }
        Session lock = driveLocks.get(ref.id);
        if (lock != null && lock.expires > nowSeconds() && !lock.userId.equals(str(request.user, "pk_user_id"))) {
            return failed(409, "DRIVE_LOCKED", "Another user is editing this drive.");
        }
        String[][] fields = {{"note", "note", "Drives.Edit.Note"},
                {"drive_type", "drive_type", "Drives.Edit.DriveType"},
                {"custom_drive_type", "fk_drive_custom_type_id", "Drives.Edit.CustomDriveType"}};
        for (String[] field : fields) {
            if (request.body.has(field[0]) && !hasPermission(request.user, field[2])) {
                return failed(403, "ACCESS_DENIED", "The permission " + field[2] + " is missing.");
            }
        }
        String driveType = request.bodyString("drive_type");
        if (driveType != null && !driveType.equals("bussiness") && !driveType.equals("private")) {
            return failed(400, "BAD_DRIVE_TYPE", "drive_type is bussiness or private.");
        }
        String customType = request.bodyString("custom_drive_type");
        if (customType != null && find(driveTypesOf(request.user), "pk_drive_custom_type_id", customType) == null) {
            return failed(400, "BAD_CUSTOM_DRIVE_TYPE", "No such drive type.");
        }
        for (String[] field : fields) {
            if (request.body.has(field[0])) {
                ref.entry.add(field[1], request.body.get(field[0]));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply drivebookReleaseLock(Request request) {
        Session lock = driveLocks.get(request.bodyString("id"));
        if (lock != null && lock.userId.equals(str(request.user, "pk_user_id"))) {
            driveLocks.remove(request.bodyString("id"));
        }
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject day(String unitId, LocalDate date) {
        for (JsonElement element : list("days")) {
            JsonObject day = element.getAsJsonObject();
            if (unitId.equals(str(day, "fk_unit_id")) && DAY.format(date).equals(str(day, "date"))) {
                return day;
            }
        }
        return null;
    }

    private String driveId(JsonObject unit, JsonObject day, JsonObject entry) {
        return str(unit, "fk_unit_id") + "_" + str(day, "date").replace("-", "") + "_" + str(entry, "id");
    }

    private DriveRef findDrive(JsonObject user, String driveId) {
        for (JsonObject unit : visibleUnits(user)) {
            for (JsonElement dayElement : list("days")) {
                JsonObject day = dayElement.getAsJsonObject();
                if (!str(unit, "fk_unit_id").equals(str(day, "fk_unit_id"))) {
                    continue;
                }
                for (JsonElement element : array(day, "entries")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (entry.has("id") && driveId(unit, day, entry).equals(driveId)) {
                        return new DriveRef(driveId, unit, entry);
                    }
                }
            }
        }
        return null;
    }

    /** One entry of a day as the app's DrivesDeserializer reads it. */
    private JsonObject driveState(JsonObject unit, JsonObject day, JsonObject entry, JsonObject user) {
        LocalDate date = LocalDate.parse(str(day, "date"));
        String type = str(entry, "type");
        long start = at(date, str(entry, "start"));
        long end = entry.has("end") ? at(date, str(entry, "end"))
                : Math.min(nowSeconds(), date.plusDays(1).atStartOfDay(zone).toEpochSecond());
        JsonObject state = new JsonObject();
        state.addProperty("type", type);
        JsonArray permissions = new JsonArray();
        if (type.equals("drive") || type.equals("online_drive")) {
            String[][] grants = {{"Edit", "Edit"}, {"Drives.Edit.DriveType", "Edit.DriveType"},
                    {"Drives.Edit.CustomDriveType", "Edit.CustomDriveType"}, {"Drives.Edit.Note", "Edit.Note"}};
            for (String[] grant : grants) {
                if (hasPermission(user, grant[0])) {
                    permissions.add(grant[1]);
                }
            }
            state.addProperty("pk_report_id", driveId(unit, day, entry));
            state.addProperty("has_gps", array(entry, "route").size() > 0);
            state.addProperty("start_timestamp", start);
            state.addProperty("drive_type", str(entry, "drive_type") == null ? "bussiness" : str(entry, "drive_type"));
        }
        state.add("permissions", permissions);
        if (type.equals("drive")) {
            double km = routeKm(array(entry, "route"));
            long seconds = Math.max(end - start, 0);
            state.addProperty("drive_time", seconds);
            state.addProperty("start_geo_localization", str(entry, "from"));
            state.addProperty("end_geo_localization", str(entry, "to"));
            state.addProperty("end_timestamp", end);
            state.addProperty("drive_length", round1(km));
            state.addProperty("average_speed", seconds == 0 ? 0 : Math.round(km * 3600 / seconds));
            state.add("max_speed", entry.get("max_speed"));
            state.add("consumption", entry.get("consumption"));
            JsonObject driver = str(entry, "driver") == null ? null : data.getAsJsonObject("persons").getAsJsonObject(str(entry, "driver"));
            state.add("driver", driver == null ? JsonNull.INSTANCE : driver);
        } else if (type.equals("stop") || type.equals("pause")) {
            state.addProperty("time", Math.max(end - start, 0));
            state.addProperty("has_gps", entry.has("gps"));
            state.addProperty(type.equals("stop") ? "geo_localization" : "start_geo_localization", str(entry, "address"));
            state.addProperty(type.equals("stop") ? "timestamp" : "start_timestamp", start);
            state.add("gps", entry.has("gps") ? latLng(entry.getAsJsonArray("gps")) : JsonNull.INSTANCE);
            state.addProperty("fuel_import", fuelImport(str(unit, "fk_unit_id"), start, end));
            if (type.equals("pause")) {
                state.add("consumption", entry.get("consumption"));
                state.addProperty("time_color", str(entry, "time_color"));
            }
        }
        return state;
    }

    /** What was fuelled during a stop, e.g. "52.3 l", or "" when nothing was. */
    private String fuelImport(String unitId, long start, long end) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : list("fuelings")) {
            JsonObject fueling = element.getAsJsonObject();
            long time = fueling.get("timestamp").getAsLong();
            if (unitId.equals(str(fueling, "fk_unit_id")) && time >= start && time <= end) {
                JsonObject quantity = find(list("quantities"), "pk_quantity_id", str(fueling, "fk_quantity_id"));
                text.append(text.length() == 0 ? "" : ", ").append(fueling.get("quantity").getAsDouble())
                        .append(' ').append(quantity == null ? "" : str(quantity, "shortcut"));
            }
        }
        return text.toString();
    }

    // ---- Drive types ----

    synchronized Reply driveTypes(Request request) {
        if (!hasPermission(request.user, "Drives.Edit.CustomDriveType")) {
            return failed(403, "ACCESS_DENIED", "The permission Drives.Edit.CustomDriveType is missing.");
        }
        JsonArray types = new JsonArray();
        for (JsonElement element : driveTypesOf(request.user)) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.remove("created_by");
            types.add(type);
        }
        return ok(types);
    }

    /** The customer's shared drive types and the user's own private ones. */
    private JsonArray driveTypesOf(JsonObject user) {
        JsonArray types = new JsonArray();
        for (JsonElement element : list("drive_types")) {
            JsonObject type = element.getAsJsonObject();
            boolean own = str(user, "pk_user_id").equals(str(type, "created_by"));
            if (str(user, "fk_customer_id").equals(str(type, "fk_customer_id")) && (!bool(type, "is_private") || own)) {
                types.add(type);
            }
        }
        return types;
    }

    synchronized Reply createDriveType(Request request) {
        if (!hasPermission(request.user, "DriveTypes.Add")) {
            return failed(403, "ACCESS_DENIED", "The permission DriveTypes.Add is missing.");
        }
        String title = request.bodyString("title");
        if (title == null || title.trim().isEmpty()) {
            return failed(400, "MISSING_TITLE", "A drive type needs a title.");
        }
        JsonObject type = new JsonObject();
        String id = UUID.randomUUID().toString();
        type.addProperty("pk_drive_custom_type_id", id);
        type.addProperty("color", request.bodyString("color") == null ? "#607d8b" : request.bodyString("color"));
        type.addProperty("title", title.trim());
        type.addProperty("note", request.bodyString("note"));
        type.addProperty("fk_customer_id", str(request.user, "fk_customer_id"));
        type.addProperty("is_private", request.body.has("is_private") && request.body.get("is_private").getAsBoolean());
        type.addProperty("created_by", str(request.user, "pk_user_id"));
        list("drive_types").add(type);
        JsonObject created = type.deepCopy();
        created.remove("created_by");
        created.addProperty("id", id);
        return ok(created);
    }

    // ---- Fuelings, corrections, code books ----

    synchronized Reply recentFuelings(Request request) {
        JsonObject unit = visibleUnit(request.user, request.path(0));
        if (unit == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        if (!hasPermission(request.user, "Fuelling")) {
            return failed(403, "ACCESS_DENIED", "The permission Fuelling is missing.");
        }
        List<JsonObject> fuelings = new ArrayList<>();
        for (JsonElement element : list("fuelings")) {
            if (str(unit, "fk_unit_id").equals(str(element.getAsJsonObject(), "fk_unit_id"))) {
                fuelings.add(element.getAsJsonObject());
            }
        }
        fuelings.sort(Comparator.comparingLong((JsonObject f) -> f.get("timestamp").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject fueling : page(fuelings, request)) {
            JsonObject product = find(list("products"), "pk_product_id", str(fueling, "fk_product_id"));
            JsonObject currency = find(list("currencies"), "pk_currency_id", str(fueling, "fk_currency_id"));
            JsonObject quantity = find(list("quantities"), "pk_quantity_id", str(fueling, "fk_quantity_id"));
            JsonObject json = new JsonObject();
            json.addProperty("pk_fuel_cards_data_id", str(fueling, "pk_fuel_cards_data_id"));
            json.addProperty("products_lang_title", product == null ? null : str(product, "title"));
            json.add("price", fueling.get("price"));
            json.addProperty("currencys_shortcut", currency == null ? null : str(currency, "shortcut"));
            json.add("quantity", fueling.get("quantity"));
            json.addProperty("quantitys_shortcut", quantity == null ? null : str(quantity, "shortcut"));
            json.addProperty("date_timestamp_ts", String.valueOf(fueling.get("timestamp").getAsLong()));
            json.addProperty("adresse", str(fueling, "adresse"));
            page.add(json);
        }
        return ok(page);
    }

    synchronized Reply createFueling(Request request) {
        if (!hasPermission(request.user, "Fuelling")) {
            return failed(403, "ACCESS_DENIED", "The permission Fuelling is missing.");
        }
        JsonObject unit = visibleUnit(request.user, request.bodyString("fk_unit_id"));
        if (unit == null) {
            return failed(403, "ACCESS_DENIED", "No such unit.");
        }
        Double price = number(request.bodyString("price"));
        Double quantity = number(request.bodyString("quantity"));
        Long time = timestamp(request.bodyString("date_timestamp"));
        if (price == null || price < 0 || quantity == null || quantity <= 0 || time == null
                || find(list("products"), "pk_product_id", request.bodyString("fk_product_id")) == null
                || find(list("currencies"), "pk_currency_id", request.bodyString("fk_currency_id")) == null
                || find(list("quantities"), "pk_quantity_id", request.bodyString("fk_quantity_id")) == null) {
            return failed(200, "BAD_VALUE", "Price, quantity, date, product, currency and unit of quantity are required.");
        }
        JsonObject fueling = new JsonObject();
        fueling.addProperty("pk_fuel_cards_data_id", UUID.randomUUID().toString());
        fueling.addProperty("fk_unit_id", str(unit, "fk_unit_id"));
        fueling.addProperty("fk_product_id", request.bodyString("fk_product_id"));
        fueling.addProperty("fk_currency_id", request.bodyString("fk_currency_id"));
        fueling.addProperty("fk_quantity_id", request.bodyString("fk_quantity_id"));
        fueling.addProperty("price", price);
        fueling.addProperty("quantity", quantity);
        fueling.addProperty("timestamp", time);
        fueling.addProperty("adresse", request.bodyString("adresse"));
        fueling.addProperty("is_full", request.body.has("is_full") ? request.body.get("is_full").getAsInt() : 0);
        list("fuelings").add(fueling);
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply createTachoCorrection(Request request) {
        if (!hasPermission(request.user, "Correction")) {
            return failed(403, "ACCESS_DENIED", "The permission Correction is missing.");
        }
        JsonObject unit = visibleUnit(request.user, request.bodyString("fk_unit_id"));
        if (unit == null) {
            return failed(403, "ACCESS_DENIED", "No such unit.");
        }
        JsonObject settings = settings(unit);
        if (!bool(settings, "has_cantacho") && !settings.has("odometer_km")) {
            return failed(200, "MISSING_TACHO_DATA", "The unit sends no odometer data.");
        }
        Double value = number(request.bodyString("correction_tacho"));
        Long time = timestamp(request.bodyString("correction_timestamp"));
        if (value == null || value < 0 || time == null) {
            return failed(200, "BAD_TACHO", "The odometer value is not valid.");
        }
        if ("1".equals(str(unit, "IGN"))) {
            return failed(200, "CAR_IN_DRIVE", "The vehicle is driving.");
        }
        settings.addProperty("odometer_km", Math.round(value));
        JsonObject correction = new JsonObject();
        correction.addProperty("fk_unit_id", str(unit, "fk_unit_id"));
        correction.addProperty("correction_tacho", value);
        correction.addProperty("timestamp", time);
        list("tacho_corrections").add(correction);
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply createMotoCorrection(Request request) {
        if (!hasPermission(request.user, "MotoCorrection")) {
            return failed(403, "ACCESS_DENIED", "The permission MotoCorrection is missing.");
        }
        JsonObject unit = visibleUnit(request.user, request.bodyString("fk_unit_id"));
        if (unit == null) {
            return failed(403, "ACCESS_DENIED", "No such unit.");
        }
        Double value = number(request.bodyString("correction_moto"));
        Long time = timestamp(request.bodyString("correction_timestamp"));
        if (value == null || value < 0 || time == null) {
            return failed(200, "BAD_MOTO", "The engine hours value is not valid.");
        }
        if ("1".equals(str(unit, "IGN"))) {
            return failed(200, "CAR_IN_DRIVE", "The vehicle is driving.");
        }
        for (JsonElement element : list("moto_corrections")) {
            JsonObject earlier = element.getAsJsonObject();
            if (str(unit, "fk_unit_id").equals(str(earlier, "fk_unit_id")) && earlier.get("timestamp").getAsLong() > time) {
                return failed(200, "CORRECTION_NOT_LAST", "A later correction exists.");
            }
        }
        settings(unit).addProperty("moto_hours", value);
        JsonObject correction = new JsonObject();
        correction.addProperty("fk_unit_id", str(unit, "fk_unit_id"));
        correction.addProperty("correction_moto", value);
        correction.addProperty("timestamp", time);
        list("moto_corrections").add(correction);
        return ok(JsonNull.INSTANCE);
    }

    synchronized Reply currencies(Request request) {
        if (!hasPermission(request.user, "Fuelling")) {
            return failed(403, "ACCESS_DENIED", "The permission Fuelling is missing.");
        }
        return ok(codebook(list("currencies"), "pk_currency_id", "currencys_lang", null));
    }

    synchronized Reply quantities(Request request) {
        if (!hasPermission(request.user, "Fuelling")) {
            return failed(403, "ACCESS_DENIED", "The permission Fuelling is missing.");
        }
        return ok(codebook(list("quantities"), "pk_quantity_id", "quantitys_lang", null));
    }

    /** Products of one product group. */
    synchronized Reply products(Request request) {
        return ok(codebook(list("products"), "pk_product_id", "products_lang", request.path(0)));
    }

    /** Code book entries as {id, shortcut, <lang>:{title}}. */
    private static JsonArray codebook(JsonArray entries, String idKey, String langKey, String productGroup) {
        JsonArray result = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (productGroup != null && !productGroup.equals(str(entry, "fk_groups_product_id"))) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.addProperty(idKey, str(entry, idKey));
            json.addProperty("shortcut", str(entry, "shortcut"));
            JsonObject lang = new JsonObject();
            lang.addProperty("title", str(entry, "title"));
            json.add(langKey, lang);
            result.add(json);
        }
        return result;
    }

    // ---- Notifications ----

    synchronized Reply allNotifications(Request request) {
        return notifications(request, null);
    }

    synchronized Reply unitNotifications(Request request) {
        if (visibleUnit(request.user, request.path(0)) == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        return notifications(request, request.path(0));
    }

    private Reply notifications(Request request, String unitId) {
        if (!hasPermission(request.user, "Notifications")) {
            return failed(403, "ACCESS_DENIED", "The permission Notifications is missing.");
        }
        List<JsonObject> found = notificationsOf(request.user, unitId);
        found.sort(Comparator.comparingLong((JsonObject n) -> n.get("timestamp").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject notification : page(found, request)) {
            JsonObject unit = find(list("units"), "fk_unit_id", str(notification, "fk_unit_id"));
            JsonObject json = new JsonObject();
            json.add("pk_event_id", notification.get("pk_event_id"));
            json.addProperty("fk_unit_id", str(notification, "fk_unit_id"));
            json.addProperty("title", str(notification, "title"));
            json.addProperty("description", str(notification, "description"));
            json.addProperty("level", str(notification, "level"));
            json.addProperty("view_type", str(notification, "view_type"));
            json.addProperty("opened", bool(notification, "opened"));
            json.addProperty("event_timestamp", OffsetDateTime.ofInstant(
                    Instant.ofEpochSecond(notification.get("timestamp").getAsLong()), zone).toString());
            json.add("gps_point_coordinates", notification.has("gps") ? latLng(notification.getAsJsonArray("gps")) : JsonNull.INSTANCE);
            json.add("units_info", unit == null ? JsonNull.INSTANCE : unit.get("units_info"));
            page.add(json);
        }
        return ok(page);
    }

    synchronized Reply openNotification(Request request) {
        for (JsonObject notification : notificationsOf(request.user, null)) {
            if (notification.get("pk_event_id").getAsString().equals(request.path(0))) {
                notification.addProperty("opened", true);
                return badge(request.user);
            }
        }
        return failed(404, "NOTIFICATION_NOT_FOUND", "No such notification.");
    }

    synchronized Reply openAllNotifications(Request request) {
        for (JsonObject notification : notificationsOf(request.user, null)) {
            notification.addProperty("opened", true);
        }
        return badge(request.user);
    }

    synchronized Reply openAllUnitNotifications(Request request) {
        if (visibleUnit(request.user, request.path(0)) == null) {
            return failed(404, "UNIT_NOT_FOUND", "No such unit.");
        }
        for (JsonObject notification : notificationsOf(request.user, request.path(0))) {
            notification.addProperty("opened", true);
        }
        return badge(request.user);
    }

    private Reply badge(JsonObject user) {
        JsonObject badge = new JsonObject();
        badge.addProperty("badge", unopenedCount(user, null));
        return ok(badge);
    }

    private int unopenedCount(JsonObject user, String unitId) {
        int count = 0;
        for (JsonObject notification : notificationsOf(user, unitId)) {
            count += bool(notification, "opened") ? 0 : 1;
        }
        return count;
    }

    /** Notifications of the user's units, or of one of them. */
    private List<JsonObject> notificationsOf(JsonObject user, String unitId) {
        List<String> unitIds = new ArrayList<>();
        for (JsonObject unit : visibleUnits(user)) {
            unitIds.add(str(unit, "fk_unit_id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list("notifications")) {
            String owner = str(element.getAsJsonObject(), "fk_unit_id");
            if (unitIds.contains(owner) && (unitId == null || unitId.equals(owner))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    // ---- Helpers ----

    /** The page'th (from 1) slice of length items; page and length come from the query. */
    private static List<JsonObject> page(List<JsonObject> items, Request request) {
        int length = Math.max(1, request.queryInt("length", 20));
        int page = Math.max(1, request.queryInt("page", 1));
        int from = Math.min(items.size(), (page - 1) * length);
        return items.subList(from, Math.min(items.size(), from + length));
    }

    private static boolean hasPermission(JsonObject user, String permission) {
        for (JsonElement element : array(user, "permissions_app")) {
            if (element.getAsString().equals(permission)) {
                return true;
            }
        }
        return false;
    }

    private Reply ok(JsonElement payload) {
        return wrapped(200, 0, "OK", payload);
    }

    /** An answer whose status code is 1 and whose data names the error, e.g. {"error":"BAD_TACHO"}. */
    private Reply failed(int httpStatus, String error, String message) {
        JsonObject payload = new JsonObject();
        payload.addProperty("error", error);
        payload.addProperty("message", message);
        return wrapped(httpStatus, 1, message, payload);
    }

    private static Reply wrapped(int httpStatus, int code, String message, JsonElement payload) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject response = new JsonObject();
        response.add("status", status);
        response.add("data", payload);
        JsonObject body = new JsonObject();
        body.add("response", response);
        return Reply.json(httpStatus, body);
    }

    /** A top-level array of the data, created when missing. */
    private JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void remove(JsonArray items, String key, String value) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (value.equals(str(items.get(i).getAsJsonObject(), key))) {
                items.remove(i);
            }
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    /** A number as the app's inputs send it ("45,5", "1 234.5"), or null. */
    private static Double number(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Epoch seconds of the app's date strings: "20241213 08:15:00 01" (fueling and tacho: the
     * offset's sign is stripped by the app) or "2024-12-13 08:15:00 +01" (moto hours).
     */
    private static Long timestamp(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("\\D", "");
        if (digits.length() < 14) {
            return null;
        }
        try {
            LocalDateTime local = LocalDateTime.parse(digits.substring(0, 14), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            String offset = digits.substring(14);
            int hours = offset.length() >= 2 ? Integer.parseInt(offset.substring(0, 2)) : 0;
            int minutes = offset.length() >= 4 ? Integer.parseInt(offset.substring(2, 4)) : 0;
            int sign = text.trim().matches(".*\\s-\\d+$") ? -1 : 1;
            return local.toEpochSecond(ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sets "timestamp" from "minutes_ago", or from "day_offset" and "time" ("HH:mm") relative to today. */
    private void place(JsonObject item, LocalDate today) {
        if (item.has("minutes_ago")) {
            item.addProperty("timestamp", nowSeconds() - 60 * item.get("minutes_ago").getAsLong());
        } else if (item.has("day_offset")) {
            item.addProperty("timestamp", at(today.plusDays(item.get("day_offset").getAsLong()), str(item, "time")));
        }
    }

    private long at(LocalDate date, String time) {
        return ZonedDateTime.of(date, LocalTime.parse(time), zone).toEpochSecond();
    }

    private static JsonObject latLng(JsonArray pair) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", pair.get(0).getAsDouble());
        location.addProperty("lng", pair.get(1).getAsDouble());
        return location;
    }

    private static JsonObject point(JsonArray pair) {
        JsonObject point = new JsonObject();
        point.add("gps_point_coordinates", latLng(pair));
        return point;
    }

    /** Length of a route of [lat, lng] points in km (haversine). */
    private static double routeKm(JsonArray route) {
        double km = 0;
        for (int i = 1; i < route.size(); i++) {
            JsonArray a = route.get(i - 1).getAsJsonArray();
            JsonArray b = route.get(i).getAsJsonArray();
            double lat1 = Math.toRadians(a.get(0).getAsDouble());
            double lat2 = Math.toRadians(b.get(0).getAsDouble());
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(b.get(1).getAsDouble() - a.get(1).getAsDouble());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            km += 2 * 6371.0 * Math.asin(Math.sqrt(h));
        }
        return km;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static long nowSeconds() {
        return Instant.now().getEpochSecond();
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A token's or a drive lock's owner and expiry (epoch seconds). */
    private static final class Session {
        final String userId;
        long expires;

        Session(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private static final class DriveRef {
        final String id;
        final JsonObject unit;
        final JsonObject entry;

        DriveRef(String id, JsonObject unit, JsonObject entry) {
            this.id = id;
            this.unit = unit;
            this.entry = entry;
        }
    }
}

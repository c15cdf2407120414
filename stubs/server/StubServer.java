// Stand-in for the app's backend: a small in-memory HTTP server answering every endpoint in io.fruitful.dorsalcms.api.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps accounts, sessions, reports, surf spots, comments, messages, moderator settings and uploads in
 * memory; its seed (accounts, countries, states with zones, report properties, surf spots, minimum build)
 * is read from a JSON file. Answers are {"responseData": ...} or {"error": {code, message, messages}}.
 * A token keeps the buildNumber its login sent: a login below the minimum build gets error 911, a request
 * whose token's build is below it gets HTTP 403 (force update); no valid token gets 401.
 */
public class StubServer implements HttpHandler {

    static final int INVALID = 1001, NOT_FOUND = 1002, WRONG_PASSWORD = 1003, FORCE_UPDATE = 911, BLOCKED = 1013;
    static final String BLOCK = "block";
    private static final String[] REPORT_KEYS = {"location", "state", "zone", "coordinate", "reportTime",
            "formattedReportTime", "typeOfShark", "typeOfEncounter", "official", "sharkLength", "distanceFromShore",
            "extra", "weatherCondition", "comment", "userLocation"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] SPOT_KEYS = {"coordinate", "country", "location", "state", "zone"};

    private final HttpServer mHttp;
    private final String mSeedPath;
    private J mSeed;
    private long mMinBuild;
    private int mNextId;
    private List<J> mAccounts, mReports, mSpots, mComments, mMessages, mDetails, mSocials;
    private final Map<Integer, String> mPasswords = new HashMap<>();
    private final Map<String, J> mSessions = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();

    private StubServer(String seedPath, int port) throws IOException {
        mSeedPath = seedPath;
        reset();
        System.setProperty("sun.net.httpserver.nodelay", "true");
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this);
        mHttp.start();
    }

    /** Starts on a free port of 127.0.0.1 with the seed beside this file (paths from the project root). */
    public static StubServer start() throws IOException {
        return new StubServer("stubs/server/seed.json", 0);
    }

    /** Root URL for the app's Api (the system property dorsalcms.root_url). */
    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    /** Drops all state and sessions and reads the seed again. */
    public synchronized void reset() throws IOException {
        mSeed = (J) parse(new String(Files.readAllBytes(Paths.get(mSeedPath)), StandardCharsets.UTF_8));
        mMinBuild = mSeed.n("minBuild", 0);
        mNextId = 1000;
        mPasswords.clear();
        mSessions.clear();
        mFiles.clear();
        mAccounts = new ArrayList<>();
        for (Object o : mSeed.l("accounts")) {
            J a = (J) o;
            mPasswords.put(a.id(), (String) a.remove("password"));
            mAccounts.add(account(a));
        }
        mSpots = new ArrayList<>();
        for (Object o : mSeed.l("surfspots")) {
            mSpots.add((J) o);
        }
        mReports = new ArrayList<>();
        mComments = new ArrayList<>();
        mMessages = new ArrayList<>();
        mDetails = new ArrayList<>();
        mSocials = new ArrayList<>();
    }

    public synchronized void setMinBuild(long minBuild) {
        mMinBuild = minBuild;
    }

    /** The push token the login of this session sent, or null when the server does not know the session. */
    public synchronized String deviceToken(String token) {
        J session = mSessions.get(token);
        return session == null ? null : session.s("deviceToken");
    }

    /** Adds a user account (users sign up in the public app, which this API does not serve); returns its id. */
    public synchronized int addUser(String name, String email, String password) {
        J user = account(new J().with("id", ++mNextId, "name", name, "email", email, "country", "Australia"));
        mPasswords.put(user.id(), password);
        mAccounts.add(user);
        return user.id();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        J out;
        try {
            out = new J().with("responseData", route(ex));
        } catch (Fail f) {
            status = f.status;
            out = new J().with("error", new J().with("code", f.code, "message", f.getMessage(), "messages", new ArrayList<>()));
        } catch (RuntimeException e) {
            status = 400;
            out = new J().with("error", new J().with("code", INVALID, "message", "Bad request: " + e, "messages", new ArrayList<>()));
        }
        Object data = out.get("responseData");
        byte[] bytes;
        if (data instanceof byte[]) {
            bytes = (byte[]) data;
            String type = URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath().replaceAll("/\\d+$", ""));
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } else {
            bytes = json(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object[]> parts = type.startsWith("multipart/") ? parts(raw, type) : new HashMap<>();
        Object body = raw.length == 0 || type.startsWith("multipart/") ? null : parse(new String(raw, StandardCharsets.UTF_8));
        J b = body instanceof J ? (J) body : new J();
        String route = method + " " + path.replaceAll("/\\d+(?=/|$)", "/#");
        Matcher num = Pattern.compile("/(\\d+)(?=/|$)").matcher(path);
        long id = 0;
        while (num.find()) {
            id = Long.parseLong(num.group(1));
        }
        String[] seg = path.split("/");

        if (route.equals("POST /login")) {
            return login(ex, b);
        }
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        if (route.equals("DELETE /logout")) {
            mSessions.remove(token);
            return null;
        }
        if (route.equals("GET /public/countries")) {
            return mSeed.get("countries");
        }
        if (method.equals("GET") && path.startsWith("/public/video/")) {
            return file(seg[3]);
        }
        if (method.equals("GET") && path.startsWith("/file/")) {
            return file(seg[2]);
        }
        J session = token == null ? null : mSessions.get(token);
        if (session == null || path.startsWith("/admin/") && "user".equals(session.o("account").s("role"))) {
            throw new Fail(401, 401, "Unauthorized");
        }
        if (session.n("buildNumber", 0) < mMinBuild) {
            throw new Fail(403, 403, "This version of the app is no longer supported, please update it.");
        }
        J me = session.o("account");
        if (method.equals("GET") && path.startsWith("/image/")) {
            return file(seg[2]);
        }
        if (method.equals("GET") && seg.length == 3 && seg[2].equals("states")) {
            return states(seg[1]);
        }
        if (route.startsWith("GET /surfspot/getzone/")) {
            return zones(path.substring("/surfspot/getzone/".length()));
        }
        if (route.startsWith("GET /surfspot/getlocation/")) {
            String zone = path.substring("/surfspot/getlocation/".length());
            TreeSet<String> names = new TreeSet<>();
            for (J s : mSpots) {
                if (zone.equalsIgnoreCase(s.s("zone"))) {
                    names.add(s.s("location"));
                }
            }
            return new ArrayList<>(names);
        }
        switch (route) {
            case "GET /report/property/list":
                return mSeed.get("properties");
            case "POST /report/list":
                return page(reports(me, b), b);
            case "GET /report/#":
                return find(mReports, id);
            case "POST /report/approve/#":
                return find(mReports, id).with("approved", true);
            case "DELETE /report/#":
                find(mReports, id).put("deleted", true);
                return null;
            case "PUT /report/restore/#":
                find(mReports, id).put("deleted", false);
                return null;
            case "POST /report":
                if (empty(b.s("location")) && empty(b.s("coordinate"))) {
                    throw new Fail(INVALID, "The location of the report is required.");
                }
                J report = new J().with("id", ++mNextId, "country", me.s("country"), "account", me,
                        "platformType", session.n("platformType", 3), "approved", false, "deleted", false, "official", false,
                        "userLocation", "", "sharkPhotos", new ArrayList<>(), "sharkVideos", new ArrayList<>(),
                        "sharkVideoLinks", new ArrayList<>());
                mReports.add(report);
                return saveReport(report, b);
            case "POST /report/edit":
                return saveReport(find(mReports, b.n("id", 0)), b);
            case "POST /report/#":
                return media(find(mReports, id), "sharkPhotos", body);
            case "POST /report/video/#":
                return media(find(mReports, id), "sharkVideos", body);
            case "POST /upload":
            case "POST /upload/video":
                return List.of(upload(parts.get("file")));
            case "POST /admin/report/analysing":
                return analysing((List<?>) body);
            case "POST /report/unreadMessages":
                return unread(me, (List<?>) body);
            case "GET /report/hasmessages":
                return reportsWithMessages();
            case "POST /report/listbyacc":
                List<J> byAccount = new ArrayList<>();
                for (J r : mReports) {
                    if (r.o("account").id() == b.n("accountId", 0) && !Boolean.TRUE.equals(r.get("deleted"))) {
                        byAccount.add(r);
                    }
                }
                byAccount.sort(NEWEST);
                return page(byAccount, b);
            case "POST /comment/list":
                return page(ofReport(mComments, find(mReports, b.n("reportId", 0))), b);
            case "POST /comment/create":
                return add(mComments, new J().with("reportId", find(mReports, b.n("reportId", 0)).id(),
                        "content", text(b, "content"), "commentTime", System.currentTimeMillis(), "account", me));
            case "POST /comment/edit":
                J comment = find(mComments, b.n("commentId", 0));
                if (comment.o("account").id() != me.id()) {
                    throw new Fail(INVALID, "Only the author can edit a comment.");
                }
                return comment.with("content", text(b, "content"));
            case "POST /message/list":
                return page(ofReport(mMessages, find(mReports, b.n("reportId", 0))), b);
            case "POST /message":
                return add(mMessages, new J().with("reportId", find(mReports, b.n("reportId", 0)).id(),
                        "content", text(b, "content"), "createdTime", System.currentTimeMillis(), "account", me,
                        "read", false));
            case "PUT /message/markAsRead":
                for (J m : ofReport(mMessages, find(mReports, b.n("reportId", 0)))) {
                    if (m.o("account").id() != me.id()) {
                        m.put("read", true);
                    }
                }
                return true;
            case "GET /account":
                return me;
            case "POST /account/update":
                return updateAccount(me, parts);
            case "POST /admin/account/all":
            case "POST /admin/account/search":
                return page(accounts("user", b.s("name"), b.s("email")), b);
            case "POST /admin/block":
                J blocked = find(mAccounts, b.n("accountId", 0));
                if (blocked == me) {
                    throw new Fail(INVALID, "You cannot block yourself.");
                }
                blocked.with(BLOCK, true, "blockNote", b.s("note"));
                mSessions.values().removeIf(s -> s.o("account") == blocked);
                return null;
            case "DELETE /admin/block/#":
                find(mAccounts, id).put(BLOCK, false);
                return null;
            case "POST /admin/account/moderator/list":
                return page(accounts("moderator", null, null), b);
            case "POST /admin/account/moderator":
                return addModerator(me, (J) parse(new String((byte[]) part(parts, "data")[1], StandardCharsets.UTF_8)));
            case "GET /moderator/social/setting/listbyacc/#":
                return ofAccount(mSocials, id);
            case "POST /moderator/social/setting":
                find(mAccounts, b.n("accountId", 0));
                add(mSocials, b);
                return null;
            case "PUT /moderator/social/setting":
                J setting = find(mSocials, b.n("socialSettingId", 0));
                b.remove("socialSettingId");
                setting.putAll(b);
                return null;
            case "GET /admin/moderatordetail/listbyacc/#":
                return ofAccount(mDetails, id);
            case "POST /admin/moderatordetail":
                find(mAccounts, b.n("accountId", 0));
                add(mDetails, new J().with("accountId", b.n("accountId", 0), "state", text(b, "state"), "zone", b.s("zone")));
                return null;
            case "DELETE /admin/moderatordetail/#":
                mDetails.remove(find(mDetails, id));
                return null;
            case "POST /surfspot/getlocation":
                return page(spots(me, null, null, null), b);
            case "POST /surfspot/search":
                return page(spots(me, b.s("location"), b.s("state"), b.s("zone")), b);
            case "POST /surfspot/nearest":
                return nearest(b.d("latitude"), b.d("longitude"), b.n("distance", Integer.MAX_VALUE));
            case "GET /surfspot/getzone":
                String query = String.valueOf(ex.getRequestURI().getRawQuery());
                String stateId = query.startsWith("state=") ? query.substring(6) : "";
                for (Object o : mSeed.l("states")) {
                    if (String.valueOf(((J) o).get("id")).equals(stateId)) {
                        return zones(((J) o).s("name"));
                    }
                }
                return new ArrayList<>();
            case "POST /surfspot":
                J spot = saveSpot(new J().with("id", ++mNextId, "country", me.s("country")), b);
                mSpots.add(spot);
                return spot;
            case "PUT /surfspot":
                saveSpot(find(mSpots, b.n("surfspotId", 0)), b);
                return null;
            case "DELETE /surfspot/#":
                mSpots.remove(find(mSpots, id));
                return null;
            default:
                throw new Fail(404, 404, "No such endpoint: " + method + " " + path);
        }
    }

    private Object login(HttpExchange ex, J b) {
        if (b.n("buildNumber", 0) < mMinBuild) {
            throw new Fail(FORCE_UPDATE, "A new version of the app is available. Please update to continue.");
        }
        String user = ex.getRequestHeaders().getFirst("X-Auth-Username");
        String password = ex.getRequestHeaders().getFirst("X-Auth-Password");
        J account = null;
        for (J a : mAccounts) {
            if (a.s("email").equalsIgnoreCase(user)) {
                account = a;
            }
        }
        if (account == null || !mPasswords.get(account.id()).equals(password)
                || "cms".equals(b.s("app")) && "user".equals(account.s("role"))) {
            throw new Fail(401, 401, "Wrong email or password.");
        }
        if (Boolean.TRUE.equals(account.get(BLOCK))) {
            throw new Fail(400, BLOCKED, "This account is blocked.");
        }
        String token = UUID.randomUUID().toString();
        mSessions.put(token, new J().with("account", account, "platformType", b.n("platformType", 3),
                "buildNumber", b.n("buildNumber", 0), "deviceToken", b.s("deviceToken")));
        return new J().with("token", token, "account", account);
    }

    private static J account(J a) {
        for (String k : new String[]{"name", "email", "country", "mobile", "location", "avatar", "facebookId"}) {
            a.putIfAbsent(k, "");
        }
        a.putIfAbsent("role", "user");
        a.putIfAbsent(BLOCK, false);
        return a;
    }

    private J addModerator(J me, J data) {
        String email = text(data, "email");
        if (empty(data.s("password"))) {
            throw new Fail(INVALID, "The password is required.");
        }
        for (J a : mAccounts) {
            if (a.s("email").equalsIgnoreCase(email)) {
                throw new Fail(INVALID, "This email is already used.");
            }
        }
        J moderator = account(new J().with("id", ++mNextId, "name", data.s("name"), "email", email,
                "role", "moderator", "country", me.s("country")));
        mPasswords.put(moderator.id(), data.s("password"));
        mAccounts.add(moderator);
        return moderator;
    }

    private J updateAccount(J me, Map<String, Object[]> parts) {
        J data = (J) parse(new String((byte[]) part(parts, "data")[1], StandardCharsets.UTF_8));
        if (data.s("newPassword") != null) {
            if (!mPasswords.get(me.id()).equals(data.s("oldPassword"))) {
                throw new Fail(WRONG_PASSWORD, "The current password is wrong.");
            }
            mPasswords.put(me.id(), text(data, "newPassword"));
        }
        if (data.s("country") != null && country(data.s("country")) == null) {
            throw new Fail(NOT_FOUND, "Unknown country: " + data.s("country"));
        }
        for (String k : new String[]{"name", "dob", "location", "mobile", "country"}) {
            if (data.get(k) != null) {
                me.put(k, data.get(k));
            }
        }
        if (parts.containsKey("file")) {
            me.put("avatar", upload(parts.get("file")));
        }
        return me;
    }

    private J saveReport(J report, J b) {
        for (String k : REPORT_KEYS) {
            if (b.containsKey(k)) {
                report.put(k, b.get(k));
            }
        }
        if (b.get("videoLinks") instanceof List) {
            List<J> links = new ArrayList<>();
            for (Object link : b.l("videoLinks")) {
                links.add(new J().with("id", ++mNextId, "link", link));
            }
            report.put("sharkVideoLinks", links);
        }
        return report;
    }

    private Object media(J report, String key, Object names) {
        List<J> list = new ArrayList<>();
        for (Object name : (List<?>) names) {
            if (!mFiles.containsKey(String.valueOf(name))) {
                throw new Fail(INVALID, "No such uploaded file: " + name);
            }
            list.add(new J().with("id", ++mNextId, "media", new J().with("filename", name)));
        }
        report.put(key, list);
        return null;
    }

    private String upload(Object[] part) {
        if (part == null) {
            throw new Fail(INVALID, "No file was sent.");
        }
        String original = String.valueOf(part[0]);
        int dot = original.lastIndexOf('.');
        String name = "media" + (++mNextId) + (dot < 0 ? "" : original.substring(dot).toLowerCase());
        mFiles.put(name, (byte[]) part[1]);
        return name;
    }

    private byte[] file(String name) {
        byte[] data = mFiles.get(name);
        if (data == null) {
            throw new Fail(404, NOT_FOUND, "No such file: " + name);
        }
        return data;
    }

    private List<J> reports(J me, J b) {
        long range = b.n("timeRange", 0), now = System.currentTimeMillis();
        List<J> out = new ArrayList<>();
        for (J r : mReports) {
            boolean match = me.s("country").equalsIgnoreCase(r.s("country"))
                    && (b.get("approved") == null || b.get("approved").equals(r.get("approved")))
                    && (b.get("deleted") == null || b.get("deleted").equals(r.get("deleted")))
                    && (range <= 0 || r.n("reportTime", 0) >= now - range);
            for (String k : new String[]{"state", "zone", "location", "typeOfShark"}) {
                match &= empty(b.s(k)) || b.s(k).equalsIgnoreCase(r.s(k));
            }
            if (match) {
                out.add(r);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    private List<J> reportsWithMessages() {
        List<J> out = new ArrayList<>();
        for (J r : mReports) {
            if (!ofReport(mMessages, r).isEmpty()) {
                out.add(r);
            }
        }
        out.sort(NEWEST);
        return out;
    }

    private J analysing(List<?> ids) {
        J out = new J();
        for (Object id : ids) {
            for (J r : mReports) {
                if (r.id() == ((Number) id).longValue() && !r.l("sharkPhotos").isEmpty()) {
                    String photo = ((J) r.l("sharkPhotos").get(0)).o("media").s("filename");
                    out.put(String.valueOf(r.id()), new J().with("analysingLink", url() + "/file/" + photo, "analysingState", 1));
                }
            }
        }
        return out;
    }

    private J unread(J me, List<?> ids) {
        J out = new J();
        for (Object id : ids) {
            int count = 0;
            for (J m : mMessages) {
                if (m.n("reportId", 0) == ((Number) id).longValue() && m.o("account").id() != me.id()
                        && !Boolean.TRUE.equals(m.get("read"))) {
                    count++;
                }
            }
            out.put(String.valueOf(id), count);
        }
        return out;
    }

    private List<J> accounts(String role, String name, String email) {
        List<J> out = new ArrayList<>();
        for (J a : mAccounts) {
            if (role.equals(a.s("role")) && (empty(name) || a.s("name").toLowerCase().contains(name.toLowerCase()))
                    && (empty(email) || a.s("email").toLowerCase().contains(email.toLowerCase()))) {
                out.add(a);
            }
        }
        return out;
    }

    private List<J> spots(J me, String location, String state, String zone) {
        List<J> out = new ArrayList<>();
        for (J s : mSpots) {
            if (me.s("country").equalsIgnoreCase(s.s("country"))
                    && (empty(location) || s.s("location").toLowerCase().contains(location.toLowerCase()))
                    && (empty(state) || state.equalsIgnoreCase(s.s("state")))
                    && (empty(zone) || zone.equalsIgnoreCase(s.s("zone")))) {
                out.add(s);
            }
        }
        out.sort(Comparator.comparing((J s) -> s.s("state")).thenComparing(s -> s.s("zone")).thenComparing(s -> s.s("location")));
        return out;
    }

    private J saveSpot(J spot, J b) {
        if (coordinate(b.s("coordinate")) == null || empty(b.s("location")) || empty(b.s("state"))) {
            throw new Fail(INVALID, "A surf spot needs a coordinate \"lat,lng\", a state and a location.");
        }
        for (String k : SPOT_KEYS) {
            if (!empty(b.s(k))) {
                spot.put(k, b.s(k));
            }
        }
        return spot;
    }

    private J nearest(double lat, double lng, long maxMeters) {
        J best = null;
        double bestDistance = maxMeters;
        for (J s : mSpots) {
            double[] c = coordinate(s.s("coordinate"));
            if (c == null) {
                continue;
            }
            double dLat = Math.toRadians(c[0] - lat), dLng = Math.toRadians(c[1] - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c[0])) * Math.pow(Math.sin(dLng / 2), 2);
            double meters = 2 * 6371000 * Math.asin(Math.sqrt(h));
            if (meters <= bestDistance) {
                bestDistance = meters;
                best = s;
            }
        }
        return best == null ? null : new J().with(best).with("distance", bestDistance);
    }

    private List<String> zones(String state) {
        TreeSet<String> zones = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Object o : mSeed.l("states")) {
            if (state.equalsIgnoreCase(((J) o).s("name"))) {
                for (Object z : ((J) o).l("zones")) {
                    zones.add(String.valueOf(z));
                }
            }
        }
        for (J s : mSpots) {
            if (state.equalsIgnoreCase(s.s("state")) && !empty(s.s("zone"))) {
                zones.add(s.s("zone"));
            }
        }
        return new ArrayList<>(zones);
    }

    private List<J> states(String country) {
        J c = country(country);
        if (c == null) {
            throw new Fail(NOT_FOUND, "Unknown country: " + country);
        }
        List<J> out = new ArrayList<>();
        for (Object o : mSeed.l("states")) {
            J s = (J) o;
            if (s.n("country", 0) == c.id()) {
                out.add(new J().with("id", s.get("id"), "name", s.get("name")));
            }
        }
        return out;
    }

    private J country(String idOrName) {
        for (Object o : mSeed.l("countries")) {
            J c = (J) o;
            if (String.valueOf(c.id()).equals(idOrName) || c.s("name").equalsIgnoreCase(idOrName)
                    || c.s("name").equalsIgnoreCase(URLDecoder.decode(idOrName, StandardCharsets.UTF_8))) {
                return c;
            }
        }
        return null;
    }

    private J add(List<J> list, J item) {
        item.put("id", ++mNextId);
        list.add(item);
        return item;
    }

    private static J find(List<J> list, long id) {
        for (J item : list) {
            if (item.id() == id) {
                return item;
            }
        }
        throw new Fail(NOT_FOUND, "Not found: " + id);
    }

    private static List<J> ofReport(List<J> list, J report) {
        List<J> out = new ArrayList<>();
        for (J item : list) {
            if (item.n("reportId", 0) == report.id()) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<J> ofAccount(List<J> list, long accountId) {
        List<J> out = new ArrayList<>();
        for (J item : list) {
            if (item.n("accountId", 0) == accountId) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<J> page(List<J> all, J b) {
        long size = b.n("pageSize", 20), from = b.n("pageIndex", 0) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static final Comparator<J> NEWEST = Comparator.comparingLong((J r) -> r.n("reportTime", 0))
            .thenComparingLong(J::id).reversed();

    private static double[] coordinate(String text) {
        String[] p = String.valueOf(text).split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(J b, String key) {
        if (empty(b.s(key))) {
            throw new Fail(INVALID, "The " + key + " is required.");
        }
        return b.s(key);
    }

    private static Object[] part(Map<String, Object[]> parts, String name) {
        if (!parts.containsKey(name)) {
            throw new Fail(INVALID, "Missing part: " + name);
        }
        return parts.get(name);
    }

    /** Parts of a multipart body by name: {filename or null, bytes}. */
    private static Map<String, Object[]> parts(byte[] raw, String type) {
        Map<String, Object[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) {
            return parts;
        }
        String body = new String(raw, StandardCharsets.ISO_8859_1), sep = "--" + bm.group(1);
        int i = body.indexOf(sep);
        while (i >= 0 && !body.startsWith("--", i + sep.length())) {
            int next = body.indexOf("\r\n" + sep, i + sep.length());
            int head = body.indexOf("\r\n\r\n", i);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = body.substring(i, head);
            Matcher name = Pattern.compile("[; ]name=\"?([^\";\r\n]+)").matcher(headers);
            Matcher file = Pattern.compile("filename=\"?([^\";\r\n]+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : null,
                        body.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1)});
            }
            i = next + 2;
        }
        return parts;
    }

    /** Parses with Gson; objects become J, and numbers Long when written as whole numbers, else Double. */
    static Object parse(String text) {
        return plain(new JsonParser().parse(text));
    }

    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            J map = new J();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        String n = p.getAsString();
        return p.isBoolean() ? p.getAsBoolean() : p.isString() ? n : n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

    /** A JSON object, with typed reads of its values. */
    static final class J extends LinkedHashMap<String, Object> {
        J with(Object... keysAndValues) {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return this;
        }

        J with(Map<String, Object> other) {
            putAll(other);
            return this;
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? null : v.toString();
        }

        long n(String key, long def) {
            Object v = get(key);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return Long.parseLong(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key) {
            Object v = get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
        }

        int id() {
            return (int) n("id", 0);
        }

        J o(String key) {
            return (J) get(key);
        }

        List<?> l(String key) {
            Object v = get(key);
            return v instanceof List ? (List<?>) v : new ArrayList<>();
        }
    }

    private static final class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        /** An answer with HTTP 200 and an error code, which the app's callers show with hasError(). */
        Fail(int code, String message) {
            this(200, code, message);
        }
    }
}

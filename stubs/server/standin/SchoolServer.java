/*
 * Stand-in for the school's web server, which can't be had here. The app's hosts (school-portal.example,
 * schoolportal.example, schoolapp.example) resolve to 127.0.0.1 through the hosts file that the build gives
 * the test JVM (-Djdk.net.hosts.file), and this HTTPS server answers there on port 443, routing by path
 * whatever the host. Its data lives in memory, seeded from stubs/server/school.json; each endpoint does its
 * work on what it is sent and records what the app posted.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolServer {
    private static SchoolServer running;

    private final JSONObject school;
    private final Map<String, List<String>> sections = new LinkedHashMap<>();
    private final JSONArray students;
    private final JSONArray users;
    private final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    private SchoolServer(JSONObject data) throws JSONException {
        school = data.getJSONObject("school");
        JSONArray classes = data.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONArray names = classes.getJSONObject(i).getJSONArray("sections");
            List<String> list = new ArrayList<>();
            for (int j = 0; j < names.length(); j++) {
                list.add(names.getString(j));
            }
            sections.put(classes.getJSONObject(i).getString("class_title"), list);
        }
        students = data.getJSONArray("students");
        users = data.getJSONArray("users");
    }

    /** Starts the server once per JVM (on the key pair the build makes) and returns it. */
    public static synchronized SchoolServer start() throws Exception {
        if (running == null) {
            SchoolServer server = new SchoolServer(new JSONObject(
                    new String(Files.readAllBytes(Paths.get("stubs/server/school.json")), StandardCharsets.UTF_8)));
            char[] pass = System.getProperty("standin.password", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX", "SunJSSE");
            kmf.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(
                    InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), Integer.getInteger("standin.port", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "school-server");
                thread.setDaemon(true);
                return thread;
            }));
            https.createContext("/", server::handle);
            https.start();
            running = server;
        }
        return running;
    }

    /** What the app posted to an endpoint ("attendanceApp", "leaves", "notifications", ...), in order. */
    public List<Map<String, String>> records(String kind) {
        return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    /** The photo last uploaded for the student, decoded, or null. */
    public byte[] photo(String id) {
        return photos.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> in = new LinkedHashMap<>();
            form(exchange.getRequestURI().getRawQuery(), in);
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), in);
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            int status = 200;
            String out;
            try {
                out = answer(path, in);
                if (out == null) {
                    status = 404;
                    out = "No page " + path;
                }
            } catch (IllegalArgumentException | JSONException e) {
                status = 400;
                out = e.getMessage();
            }
            byte[] body = out.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (out.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private String answer(String path, Map<String, String> in) throws JSONException {
        switch (path) {
            case "/apptestvision/gettingClass.php": {
                JSONArray list = new JSONArray();
                if (school.getString("code").equals(in.get("school_code"))) {
                    for (Map.Entry<String, List<String>> c : sections.entrySet()) {
                        for (String section : c.getValue()) {
                            list.put(object("class_title", c.getKey()).put("section", section));
                        }
                    }
                }
                return new JSONObject().put("Section", list).toString();
            }
            case "/json_appvision/login.php": {
                JSONArray login = new JSONArray();
                JSONObject user = find(users, "mobile", in.get("mobile"));
                if (user != null && user.getString("password").equals(in.get("password"))) {
                    JSONObject answer = new JSONObject(user.toString());
                    answer.remove("password");
                    answer.put("SCHOOLCODE", school.getString("code")).put("school_code", school.getString("code"))
                            .put("SCHOOLNAME", school.getString("name"));
                    if ("1".equals(user.getString("idd"))) {
                        answer.put("jsonStudentProfile", "https://schoolapp.example/json_appvision/studentProfile.php");
                    }
                    login.put(answer);
                }
                return new JSONObject().put("login", login).toString();
            }
            case "/json_appvision/parentStudents.php": {
                JSONArray children = new JSONArray();
                if (school.getString("code").equals(in.get("school_code"))) {
                    for (int i = 0; i < students.length(); i++) {
                        if (students.getJSONObject(i).getString("mobile").equals(in.get("mobile"))) {
                            children.put(students.getJSONObject(i));
                        }
                    }
                }
                return new JSONObject().put("students", children).toString();
            }
            case "/json_appvision/studentProfile.php":
                return new JSONObject().put("studentProfile", new JSONArray().put(knownStudent(in.get("studentId"))))
                        .toString();
            case "/json_appvision/updatetoken.php":
                require(in, "ids", "token", "class", "section");
                knownStudent(in.get("ids"));
                records("tokens").add(in);
                return "Token updated";
            case "/json_appvision/count_notification_teacher.php": {
                String id = knownStudent(in.get("id")).getString("id");
                long count = records("notifications").stream().filter(n -> id.equals(n.get("id"))).count();
                return new JSONObject().put("data", new JSONArray().put(object("count", String.valueOf(count))))
                        .toString();
            }
            case "/json_appvision/uploadImage.php":
                require(in, "id", "image");
                knownStudent(in.get("id"));
                photos.put(in.get("id"), Base64.getMimeDecoder().decode(in.get("image")));
                return new JSONObject().put("response", "Image uploaded").toString();
            case "/json_appvision/newSectionOnly.php": {
                Set<String> sectionNames = new LinkedHashSet<>();
                sections.values().forEach(sectionNames::addAll);
                JSONArray sectionList = new JSONArray();
                sectionNames.forEach(s -> sectionList.put(object("section", s)));
                JSONArray classList = new JSONArray();
                sections.keySet().forEach(c -> classList.put(object("class_title", c)));
                return new JSONObject().put("Section", sectionList).put("Classes", classList).toString();
            }
            case "/json_appvision/attendanceApp.php":
                require(in, "class", "section", "session", "date");
                checkSection(in);
                records("attendanceApp").add(in);
                return "Attendance session " + in.get("session") + " of " + in.get("date") + " opened for class "
                        + in.get("class") + " " + in.get("section");
            case "/json_appvision/sendNotiClass.php": {
                require(in, "class", "section", "message", "title");
                int sent = 0;
                for (JSONObject student : studentsOf(in.get("class"), in.get("section"))) {
                    Map<String, String> notification = new LinkedHashMap<>(in);
                    notification.put("id", student.getString("id"));
                    records("notifications").add(notification);
                    sent++;
                }
                return new JSONObject().put("success", sent).toString();
            }
            case "/json_appvision/app_leave_parentold.php": {
                require(in, "stu_id", "date", "num_days", "from_date", "to_date", "reason");
                if (teacher(in.get("stu_id")) == null && student(in.get("stu_id")) == null) {
                    throw new IllegalArgumentException("Unknown id " + in.get("stu_id"));
                }
                int days = Integer.parseInt(in.get("num_days"));
                records("leaves").add(in);
                return "Leave of " + days + " day(s) from " + in.get("from_date") + " to " + in.get("to_date")
                        + " requested";
            }
            case "/json_appvision/teacherleavecounts.php": {
                String teacher = in.get("teachid");
                if (teacher(teacher) == null) {
                    throw new IllegalArgumentException("Unknown teacher " + teacher);
                }
                int days = 0;
                for (Map<String, String> leave : records("leaves")) {
                    if (teacher.equals(leave.get("stu_id"))) {
                        days += Integer.parseInt(leave.get("num_days"));
                    }
                }
                return new JSONObject().put("LeaveCount",
                        new JSONArray().put(object("numdays", String.valueOf(days)))).toString();
            }
            case "/json_appvision/addonlinetimetable.php":
                require(in, "subject", "path", "time", "endtime", "date", "class", "section");
                checkSection(in);
                records("onlineClasses").add(in);
                return "Online class " + in.get("subject") + " scheduled on " + in.get("date") + " from "
                        + in.get("time") + " to " + in.get("endtime");
            default:
                return null;
        }
    }

    private static JSONObject object(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void require(Map<String, String> in, String... keys) {
        for (String key : keys) {
            if (in.get(key) == null || in.get(key).trim().isEmpty()) {
                throw new IllegalArgumentException("Missing " + key);
            }
        }
    }

    private void checkSection(Map<String, String> in) {
        if (!sections.getOrDefault(in.get("class"), new ArrayList<>()).contains(in.get("section"))) {
            throw new IllegalArgumentException("No class " + in.get("class") + " " + in.get("section"));
        }
    }

    private List<JSONObject> studentsOf(String classTitle, String section) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < students.length(); i++) {
            JSONObject s = students.getJSONObject(i);
            if (s.getString("class").equals(classTitle) && s.getString("section").equals(section)) {
                found.add(s);
            }
        }
        return found;
    }

    /** The student's record, as the server keeps it. */
    public JSONObject student(String id) throws JSONException {
        return find(students, "id", id);
    }

    private JSONObject knownStudent(String id) throws JSONException {
        JSONObject student = student(id);
        if (student == null) {
            throw new IllegalArgumentException("Unknown student " + id);
        }
        return student;
    }

    private JSONObject teacher(String id) throws JSONException {
        return find(users, "TEACHERID", id);
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}

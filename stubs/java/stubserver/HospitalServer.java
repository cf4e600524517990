/*
 * Stand-in for the hospital's server, which can't be had here. A small HTTP server on 127.0.0.1
 * that answers the app's requests: POST /<path> with a JSON body, answered with
 * {"code": 0, "message": ..., "data": ...}; a code other than 0 is a refusal. Its state lives in
 * memory and starts from hospital-data.json beside this file. Verification codes are made at
 * random and printed to the log, which stands in for the SMS gateway.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=stubserver.HospitalServer -Dexec.classpathScope=compile [-Dexec.args=PORT]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalServer implements HttpHandler {

    /** A registered phone; it can log in once registration is confirmed. */
    private static class Account {
        final int id;
        String password;
        boolean active;
        final JSONArray contacts;

        Account(int id, String password, boolean active, JSONArray contacts) {
            this.id = id;
            this.password = password;
            this.active = active;
            this.contacts = contacts;
        }
    }

    /** A refused request: its message goes back to the app. */
    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final PrintStream log;
    private final SecureRandom random = new SecureRandom();
    private final JSONArray departments;
    private final JSONArray doctors;
    private final JSONObject orderOptions;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();

    /**
     * @param port 0 takes a free port
     */
    public HospitalServer(int port, PrintStream log) throws IOException, JSONException {
        this.log = log;
        JSONObject data = new JSONObject(read(HospitalServer.class.getResourceAsStream("hospital-data.json")));
        departments = data.getJSONArray("departments");
        doctors = data.getJSONArray("doctors");
        orderOptions = data.getJSONObject("orderOptions");
        JSONArray accountArray = data.getJSONArray("accounts");
        for (int i = 0; i < accountArray.length(); i++) {
            JSONObject account = accountArray.getJSONObject(i);
            accounts.put(account.getString("phone"), new Account(accounts.size() + 1,
                    account.getString("password"), true, account.getJSONArray("contacts")));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public static void main(String[] args) throws Exception {
        HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, System.out);
        server.start();
        System.out.println("stand-in hospital server at " + server.getUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The address that the app's request paths go after. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String phone = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            Object data;
            synchronized (this) {
                data = answer(path, request, phone);
            }
            answer.put("code", 0).put("message", "ok").put("data", data == null ? JSONObject.NULL : data);
        } catch (Refusal e) {
            answer = refusal(e.getMessage());
        } catch (JSONException e) {
            answer = refusal("bad request: " + e.getMessage());
        }
        log.println(path + " -> " + answer.optString("message"));
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JSONObject refusal(String message) {
        try {
            return new JSONObject().put("code", 1).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each path with the meaning that the app's caller gives it.
     *
     * @param phone the account that the request's token names, or null
     */
    private Object answer(String path, JSONObject request, String phone) throws Refusal, JSONException {
        if (path.equals("user/login")) {
            Account account = activeAccount(request.getString("phone"));
            if (!account.password.equals(request.getString("code"))) {
                throw new Refusal("wrong password");
            }
            String token = Long.toHexString(random.nextLong());
            tokens.put(token, request.getString("phone"));
            return new JSONObject().put("token", token).put("userId", account.id);

        } else if (path.equals("user/sendVerifyCode")) {
            // SendCodeTask: sends a code of type 1 (registration) or 2 (password reset).
            String to = request.getString("id");
            Account account = accounts.get(to);
            boolean registered = account != null && account.active;
            if (request.getInt("subStatus") == 1 && registered) {
                throw new Refusal("account already registered");
            } else if (request.getInt("subStatus") != 1 && !registered) {
                throw new Refusal("unknown account");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(to, code);
            log.println("SMS to " + to + ": verification code " + code);
            return null;

        } else if (path.equals("user/verifyCode")) {
            String code = codes.get(request.getString("phone"));
            return code != null && code.equals(request.getString("code")) ? 0 : 1;

        } else if (path.equals("patient/register")) {
            // RegisterTask: phone, code and password make an account waiting for confirmation.
            String to = request.getString("id");
            checkCode(to, request.getString("type"));
            Account account = accounts.get(to);
            if (account != null && account.active) {
                throw new Refusal("account already registered");
            }
            accounts.put(to, new Account(accounts.size() + 1, request.getString("subType"), false,
                    new JSONArray()));
            return null;

        } else if (path.equals("contact/setDefault")) {
            // RegisterTask: the code and phone confirm the account waiting for it.
            String to = request.getString("id");
            if (!accounts.containsKey(to)) {
                throw new Refusal("unknown account");
            }
            checkCode(to, request.getString("patientId"));
            accounts.get(to).active = true;
            codes.remove(to);
            return null;

        } else if (path.equals("user/resetPasswordByCode")) {
            // ResetPwdTask: code, new password and phone.
            String to = request.getString("agencyId");
            Account account = activeAccount(to);
            checkCode(to, request.getString("hospitalId"));
            account.password = request.getString("departmentId");
            codes.remove(to);
            return null;

        } else if (path.equals("user/modifyPassword")) {
            // ModifyPwdTask: the old password, then the new one.
            Account account = loggedIn(phone);
            if (!account.password.equals(request.getString("tid"))) {
                throw new Refusal("wrong password");
            }
            account.password = request.getString("appId");
            return null;

        } else if (path.equals("department/general")) {
            return departments;

        } else if (path.equals("doctor/briefs")) {
            return doctorPage(request.getString("hospitalId"), request.getInt("pageNo"),
                    request.getInt("pageSize"));

        } else if (path.equals("contact/list")) {
            return loggedIn(phone).contacts;

        } else if (path.equals("order/options")) {
            // OrderTask: the shift's order options for one of the account's patients.
            contactOf(loggedIn(phone), request.getString("status"));
            return shiftOptions(request.getString("id"));

        } else if (path.equals("order/submit")) {
            return submit(loggedIn(phone), request);
        }
        throw new Refusal("unknown request: " + path);
    }

    private Account activeAccount(String phone) throws Refusal {
        Account account = accounts.get(phone);
        if (account == null || !account.active) {
            throw new Refusal("unknown account");
        }
        return account;
    }

    private Account loggedIn(String phone) throws Refusal {
        if (phone == null) {
            throw new Refusal("not logged in");
        }
        return accounts.get(phone);
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal("wrong verification code");
        }
    }

    private JSONObject contactOf(Account account, String contactId) throws Refusal, JSONException {
        for (int i = 0; i < account.contacts.length(); i++) {
            if (account.contacts.getJSONObject(i).getString("id").equals(contactId)) {
                return account.contacts.getJSONObject(i);
            }
        }
        throw new Refusal("unknown patient");
    }

    private JSONObject shiftOptions(String shiftId) throws Refusal {
        JSONObject options = orderOptions.optJSONObject(shiftId);
        if (options == null) {
            throw new Refusal("unknown shift");
        }
        return options;
    }

    private JSONObject doctorPage(String deptId, int pageNo, int pageSize) throws JSONException {
        String deptName = "";
        for (int i = 0; i < departments.length(); i++) {
            if (departments.getJSONObject(i).getString("id").equals(deptId)) {
                deptName = departments.getJSONObject(i).getString("name");
            }
        }
        JSONArray list = new JSONArray();
        int skip = (pageNo - 1) * pageSize;
        for (int i = 0; i < doctors.length() && list.length() < pageSize; i++) {
            JSONObject doctor = doctors.getJSONObject(i);
            if (doctor.getString("deptId").equals(deptId) && skip-- <= 0) {
                list.put(new JSONObject(doctor.toString()).put("deptName", deptName));
            }
        }
        return new JSONObject().put("list", list);
    }

    /**
     * Books the shift: the patient must be the account's, and the chosen time section, pay
     * channel and visit type must be the shift's.
     */
    private JSONObject submit(Account account, JSONObject request) throws Refusal, JSONException {
        JSONObject patient = contactOf(account, request.getString("contactId"));
        JSONObject options = shiftOptions(request.getString("shiftId"));
        if (!hasId(options.getJSONArray("timeSections"), request.optString("timeSectionId"))) {
            throw new Refusal("unknown time section");
        }
        if (!hasId(options.getJSONArray("payChannels"), request.optString("payChannelId"))) {
            throw new Refusal("unknown pay channel");
        }
        if (!hasId(options.getJSONArray("requiredConfigs"), request.optString("visitTypeId"))) {
            throw new Refusal("unknown visit type");
        }
        String orderId = String.format("GH%05d", orders.size() + 1);
        orders.add(new JSONObject(request.toString()).put("orderId", orderId));
        log.println("order " + orderId + " for " + patient.getString("name") + " on shift "
                + request.getString("shiftId"));
        return new JSONObject().put("orderId", orderId)
                .put("message", "booked: take your number at the hospital on the day");
    }

    private static boolean hasId(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}

// Part of the server stand-in (see StubServer), written for this project: a plain sign-in stand-in for
// the account server's TalsaRoService/user/*.do calls (parameters in the query or a form body). The
// users (account, password and the profile the app reads back) come from users.json; registrations,
// verification codes, password resets and profile changes stay in memory. Codes as the app reads them:
// 0 done, 102 code expired, 103 wrong code, 106 not registered, 107 wrong password, 400 unknown token
// (the app's forced logout). 105 for an account that is already registered is this stand-in's own,
// as no screen reads one. A code "mailed" for a reset is printed and kept for lastCode.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class AccountHandler implements StubServer.Family {
    private static final String PREFIX = "/TalsaRoService/user/";
    private static final long CODE_LIFE_MILLIS = 10 * 60 * 1000L;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId;

    AccountHandler(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            users.put(user.get("email").getAsString().toLowerCase(), user);
            lastUserId = Math.max(lastUserId, user.get("userId").getAsInt());
        }
    }

    @Override
    public synchronized JsonElement answer(StubServer.Call call) {
        if (!call.path.startsWith(PREFIX)) return null;
        String email = call.param("email").toLowerCase();
        JsonObject user = users.get(email);
        switch (call.path.substring(PREFIX.length())) {
            case "login.do":
                if (user == null) return reply(106, null);
                if (!user.get("password").getAsString().equals(call.param("password"))) return reply(107, null);
                user.addProperty("token", UUID.randomUUID().toString());
                return reply(0, user);
            case "registEmail.do":
                if (user != null) return reply(105, null);
                user = new JsonObject();
                user.addProperty("email", email);
                user.addProperty("userName", email);
                user.addProperty("password", call.param("password"));
                user.addProperty("userId", ++lastUserId);
                user.addProperty("modifyFlag", 0);
                user.addProperty("token", UUID.randomUUID().toString());
                users.put(email, user);
                return reply(0, user);
            case "findPwdEmail.do":
                if (user == null) return reply(106, null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email, code);
                codeTimes.put(email, System.currentTimeMillis());
                System.out.println("Server stand-in: verification code for " + email + ": " + code);
                return reply(0, null);
            case "verifyCode.do":
                return reply(checkCode(email, call.param("code")), null);
            case "resetPwd.do":
                int result = checkCode(email, call.param("code"));
                if (result == 0) {
                    user.addProperty("password", call.param("password"));
                    codes.remove(email);
                }
                return reply(result, null);
            case "setUserInfo.do":
                user = byToken(call.param("token"));
                if (user == null) return reply(400, null);
                for (Map.Entry<String, String> field : call.params.entrySet()) {
                    if (!field.getKey().equals("token") && !field.getKey().equals("userId")) {
                        user.add(field.getKey(), field.getValue().matches("-?\\d+(\\.\\d+)?")
                                ? new JsonPrimitive(new BigDecimal(field.getValue())) : new JsonPrimitive(field.getValue()));
                    }
                }
                return reply(0, user);
            default:
                return null;
        }
    }

    synchronized String lastCode(String email) {
        return codes.get(email.toLowerCase());
    }

    private int checkCode(String email, String code) {
        Long time = codeTimes.get(email);
        if (!codes.containsKey(email) || System.currentTimeMillis() - time > CODE_LIFE_MILLIS) return 102;
        return codes.get(email).equals(code) ? 0 : 103;
    }

    private JsonObject byToken(String token) {
        for (JsonObject user : users.values()) {
            if (user.has("token") && user.get("token").getAsString().equals(token)) return user;
        }
        return null;
    }

    private static JsonObject reply(int code, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("result", result);
        return reply;
    }
}

/*
 * Part of the stand-in for the app's API server: the account routes (passport sign-in with the data's device
 * user, by platform or by SMS code, sign-out, captcha, e-mail sign-up codes; the profile page and profile edits).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.s;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("/passport/auth/login", r -> signIn(store));
        server.route("/passport/auth/logout", r -> {
            store.signedIn = false;
            return ok(new JsonObject());
        });
        // The code is "sent" to the log (data users.json "sms_code"); a malformed number is refused.
        server.route("/passport/mobile/send_code", r -> {
            String mobile = r.p("mobile", "");
            if (!mobile.matches("\\+?[0-9]{6,15}")) return ApiServer.error(1001, "Invalid phone number");
            store.sentCodes.put(mobile, store.smsCode);
            System.out.println("API server stand-in: SMS code for " + mobile + ": " + store.smsCode);
            JsonObject data = new JsonObject();
            data.addProperty("retry_time", 60);
            return ok(data);
        });
        // E-mail sign-up (the Flutter gateway's emailSignUpSendCode): the code goes to the log as the phone code does;
        // a malformed address is refused with its error_code in data, where the caller reads it.
        server.route("/passport/email/send_code", r -> {
            String email = r.p("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                JsonObject answer = ApiServer.error(1003, "Invalid email address");
                answer.getAsJsonObject("data").addProperty("error_code", 1003);
                return answer;
            }
            store.sentCodes.put(email, store.smsCode);
            System.out.println("API server stand-in: e-mail code for " + email + ": " + store.smsCode);
            return ok(new JsonObject());
        });
        server.route("/passport/mobile/sms_login", r -> {
            String sent = store.sentCodes.get(r.p("mobile", ""));
            if (sent == null || !sent.equals(r.p("code"))) return ApiServer.error(1202, "Wrong verification code");
            store.sentCodes.remove(r.p("mobile"));
            return signIn(store);
        });
        server.route("/passport/mobile/refresh_captcha", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("captcha", Base64.getEncoder().encodeToString(ApiServer.read(new File(store.dir, "files/captcha.png"))));
            return ok(data);
        });
        // The attribution of an install or a launch: the server notes the device's app and channel.
        server.route("/service/attribution/install", r -> attribution(r));
        server.route("/service/attribution/launch", r -> attribution(r));
        server.route("api:user/profile/homepage", r -> {
            JsonObject u = store.users.get(r.p("user_id", store.deviceUser));
            if (u == null) return null;
            JsonObject answer = ok(store.user(u, true));
            answer.addProperty("post_count", store.posts(s(u, "user_id")).size());
            return answer;
        });
        server.route("api:community/update_user_info", r -> update(store, r));
        server.route("api:user/update_info", r -> update(store, r));
    }

    private static JsonObject attribution(ApiServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("app_id", r.p("app_id", ""));
        data.addProperty("channel", r.p("channel", ""));
        return ok(data);
    }

    private static JsonObject signIn(Store store) {
        store.signedIn = true;
        JsonObject data = store.user(store.me(), true);
        data.addProperty("screen_name", s(store.me(), "name"));
        data.addProperty("session_key", UUID.randomUUID().toString().replace("-", ""));
        return ok(data);
    }

    /** Changes the device user's fields that the request names; an uploaded uri becomes its url. */
    private static JsonObject update(Store store, ApiServer.Request r) {
        JsonObject data = new JsonObject();
        if (r.params.containsKey("name") && r.p("name").trim().isEmpty()) {
            data.addProperty("code", 1);
            data.addProperty("message", "The name may not be empty");
            return ok(data);
        }
        JsonObject me = store.me();
        synchronized (me) {
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                switch (e.getKey()) {
                    case "name":
                    case "description":
                    case "location":
                    case "gender":
                    case "birthday":
                        me.addProperty(e.getKey(), e.getValue());
                        break;
                    case "avatar_uri":
                    case "background_uri":
                        me.addProperty(e.getKey().replace("_uri", "_url"), store.base + "/files/" + e.getValue());
                        break;
                    default:
                }
            }
        }
        data.addProperty("code", 0);
        data.addProperty("message", "success");
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, JsonElement> e : store.user(me, true).entrySet()) extra.add(e.getKey(), e.getValue());
        data.add("extra", extra);
        return ok(data);
    }
}

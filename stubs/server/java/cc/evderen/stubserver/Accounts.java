/*
 * Stand-in for the app's user-management server (paths under core/...): OAuth-style tokens
 * (password, refresh_token, device_code grants), Google/Facebook token logins, user info,
 * registration, forgot/reset/change password, account and picture updates, TV device login.
 * Users come from /stubserver/users.json; everything written lives in memory until stop().
 */
package cc.evderen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static cc.evderen.stubserver.StubServer.Req;
import static cc.evderen.stubserver.StubServer.Resp;
import static cc.evderen.stubserver.StubServer.obj;
import static cc.evderen.stubserver.StubServer.str;

final class Accounts {

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class DeviceCode {
        final String userCode;
        final long expiresAt;
        String userId;

        DeviceCode(String userCode, long expiresAt) {
            this.userCode = userCode;
            this.expiresAt = expiresAt;
        }
    }

    /** Every user, shipped and registered; shared with the catalogue for names, lists and settings. */
    static final List<JsonObject> USERS = new ArrayList<>();

    private final StubServer server;
    private final long lifetime;
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, DeviceCode> deviceCodes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** Uploads per user: the user info's picture links carry the count, so a new picture gets new links. */
    private final Map<String, Integer> pictureVersions = new HashMap<>();

    Accounts(StubServer server) {
        this.server = server;
        this.lifetime = server.service.get("tokenLifetimeSeconds").getAsLong();
        synchronized (USERS) {
            USERS.clear();
            for (JsonElement e : StubServer.load("users.json").getAsJsonArray()) USERS.add(e.getAsJsonObject());
        }
    }

    void register() {
        server.route(null, "POST", "/core/connect/token", this::token);
        server.route(null, "GET", "/core/connect/userinfo", r -> {
            JsonObject user = bearer(r);
            return user == null ? Resp.json(401, obj("error", "invalid_token")) : userInfo(r, user);
        });
        server.route(null, "GET", "/core/connect/google", r -> social(r, "google"));
        server.route(null, "GET", "/core/connect/facebook", r -> social(r, "facebook"));
        server.route(null, "POST", "/core/connect/deviceauthorization", this::deviceAuthorization);
        server.route(null, "GET", "/core/api/device", this::verifyDevice);
        server.route(null, "POST", "/core/api/registration", this::registration);
        server.route(null, "POST", "/core/api/password/mobile-forgot-password", this::forgotPassword);
        server.route(null, "POST", "/core/api/password/mobile-reset", this::resetPassword);
        server.route(null, "POST", "/core/api/password", this::changePassword);
        server.route(null, "POST", "/core/api/account", this::updateAccount);
        server.route(null, "PUT", "/core/api/account/picture", this::updatePicture);
        server.route(null, "POST", "/core/api/account/picture", this::updatePicture);
        server.route(null, "GET", "/core/cabinet/picture", r -> {
            byte[] picture = pictures.get(r.p("userId"));
            boolean png = picture == null || picture.length > 3 && picture[1] == 'P' && picture[2] == 'N' && picture[3] == 'G';
            return new Resp(200, png ? "image/png" : "image/jpeg",
                    picture != null ? picture : StubServer.png("user-" + r.p("userId"), 160, 160));
        });
        // Stands for the mailbox: the code that mobile-forgot-password "sent" to an address.
        // Stands for tokenLifetimeSeconds running out: the access tokens issued so far expire (refresh tokens stay good).
        server.route(null, "POST", "/__stub/tokens/expire", r -> {
            accessTokens.replaceAll((token, t) -> new Token(t.userId, 0));
            return obj("expired", accessTokens.size());
        });
        server.route(null, "GET", "/__stub/mail", r -> obj("email", r.p("email"), "code", resetCodes.get(r.p("email").toLowerCase(Locale.ROOT))));
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject userById(String id) {
        synchronized (USERS) {
            for (JsonObject u : USERS) if (str(u, "id").equals(id) && !id.isEmpty()) return u;
        }
        return null;
    }

    private static JsonObject userBy(String key, String value) {
        synchronized (USERS) {
            for (JsonObject u : USERS) if (!value.isEmpty() && str(u, key).equalsIgnoreCase(value)) return u;
        }
        return null;
    }

    /** The user of a valid "Authorization: Bearer <access token>" header, or null. */
    private JsonObject bearer(Req r) {
        String header = r.header("Authorization");
        if (!header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Token t = accessTokens.get(header.substring(7).trim());
        return t == null || t.expiresAt < System.currentTimeMillis() / 1000 ? null : userById(t.userId);
    }

    private JsonObject issue(JsonObject user, String scope) {
        String access = StubServer.token(), refresh = StubServer.token();
        long now = System.currentTimeMillis() / 1000;
        accessTokens.put(access, new Token(str(user, "id"), now + lifetime));
        refreshTokens.put(refresh, str(user, "id"));
        // An unsigned JWT (alg none) carrying the subject, the way an id_token names the user.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String idToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(StubServer.GSON.toJson(obj("sub", str(user, "id"), "name", str(user, "username"),
                "iat", now, "exp", now + lifetime)).getBytes(StandardCharsets.UTF_8)) + ".";
        return obj("id_token", idToken, "access_token", access, "expires_in", lifetime, "token_type", "Bearer",
                "refresh_token", refresh, "scope", scope.isEmpty() ? "openid profile offline_access" : scope);
    }

    private static Resp oauthError(int status, String error, String description) {
        return Resp.json(status, obj("error", error, "error_description", description));
    }

    private JsonObject userInfo(Req r, JsonObject u) {
        String picture = r.base + "/core/cabinet/picture?userId=" + str(u, "id") + "&v=" + pictureVersions.getOrDefault(str(u, "id"), 0);
        String gender = str(u, "gender");
        return obj("sub", str(u, "id"), "PictureSmall", picture + "&size=small", "PictureLarge", picture + "&size=large",
                "FirstName", str(u, "firstName"), "LastName", str(u, "lastName"), "MobileNo", str(u, "mobileNo"),
                "DateOfBirth", str(u, "dateOfBirth"), "Country", str(u, "country"), "City", str(u, "city"),
                "Gender", gender.equals("0") ? "Male" : gender.equals("1") ? "Female" : "",
                "preferred_username", str(u, "username"), "name", str(u, "username"), "email", str(u, "email"),
                "email_verified", u.has("emailVerified") && u.get("emailVerified").getAsBoolean());
    }

    // ---------------------------------------------------------------- tokens and logins

    private Object token(Req r) {
        String grant = r.p("grant_type");
        String basic = r.header("Authorization");
        String client = "";
        if (basic.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                client = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)[0];
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (client.isEmpty() || client.equals("null")) client = r.p("client_id");
        // Any client id that is not empty passes, and the secret after the colon is ignored in
        // this stub. A real OAuth token endpoint checks that the client is known and, for a
        // confidential client, that its secret matches.
        if (client.isEmpty() || client.equals("null")) return oauthError(401, "invalid_client", "Client credentials are missing");
        switch (grant) {
            case "password": {
                JsonObject user = userBy("username", r.p("username"));
                if (user == null) user = userBy("email", r.p("username"));
                if (user == null || !str(user, "password").equals(r.p("password")))
                    return oauthError(400, "invalid_grant", "invalid_username_or_password");
                return issue(user, r.p("scope"));
            }
            case "refresh_token": {
                String userId = refreshTokens.remove(r.p("refresh_token"));
                JsonObject user = userId == null ? null : userById(userId);
                return user == null ? oauthError(400, "invalid_grant", "invalid_refresh_token") : issue(user, r.p("scope"));
            }
            case "urn:ietf:params:oauth:grant-type:device_code": {
                DeviceCode code = deviceCodes.get(r.p("device_code"));
                if (code == null) return oauthError(400, "invalid_grant", "unknown device_code");
                if (code.expiresAt < System.currentTimeMillis() / 1000) return oauthError(400, "expired_token", "device code expired");
                if (code.userId == null) return oauthError(400, "authorization_pending", "waiting for the user");
                deviceCodes.remove(r.p("device_code"));
                return issue(userById(code.userId), r.p("scope"));
            }
            default:
                return oauthError(400, "unsupported_grant_type", grant);
        }
    }

    /**
     * Google/Facebook: the provider token names the account (a shipped user's "google"/"facebook"
     * id or e-mail; a Google token "gat.<code>" from the token exchange names the code). An unknown
     * one creates the account on first login, as social sign-in does.
     */
    private Object social(Req r, String provider) {
        // Nothing is checked with Google or Facebook in this stub: the token text itself is the
        // account key. A real social sign-in verifies the provider token with the provider before
        // it trusts the account it names.
        String token = r.p("token");
        if (r.p("clientId").isEmpty()) return oauthError(400, "invalid_client", "clientId is missing");
        if (token.isEmpty()) return oauthError(400, "invalid_grant", "token is missing");
        String key = token.startsWith("gat.") ? token.substring(4) : token;
        JsonObject user = userBy(provider, key);
        if (user == null) user = userBy("email", key);
        if (user == null) {
            String id = java.util.UUID.nameUUIDFromBytes((provider + ":" + key).getBytes(StandardCharsets.UTF_8)).toString();
            user = obj("id", id, "username", provider + "_" + id.substring(0, 8), "email", key.contains("@") ? key : "",
                    "password", "", "firstName", "", "lastName", "", "gender", "", "emailVerified", key.contains("@"),
                    provider, key, "parentalLevel", 0, "translation", 0);
            synchronized (USERS) {
                USERS.add(user);
            }
        }
        return issue(user, r.p("scope"));
    }

    private Object deviceAuthorization(Req r) {
        if (r.p("client_id").isEmpty()) return oauthError(400, "invalid_client", "client_id is missing");
        String deviceCode = StubServer.token();
        String userCode = String.format(Locale.ROOT, "%08d", StubServer.RANDOM.nextInt(100_000_000));
        deviceCodes.put(deviceCode, new DeviceCode(userCode, System.currentTimeMillis() / 1000 + 300));
        return obj("device_code", deviceCode, "user_code", userCode, "verification_uri", r.base + "/device",
                "verification_uri_complete", r.base + "/device?userCode=" + userCode, "expires_in", 300, "interval", 5);
    }

    /** The signed-in phone approves the code a TV shows. */
    private Object verifyDevice(Req r) {
        JsonObject user = bearer(r);
        if (user == null) return StubServer.fail(401, "Unauthorized");
        for (DeviceCode code : deviceCodes.values())
            if (code.userCode.equals(r.p("userCode").trim()) && code.userId == null
                    && code.expiresAt >= System.currentTimeMillis() / 1000) {
                code.userId = str(user, "id");
                return obj("success", true, "responseStatusCode", "200");
            }
        return Resp.json(404, obj("success", false, "responseStatusCode", "404"));
    }

    // ---------------------------------------------------------------- registration and passwords

    /** Password rules of the app's own check (lower, upper, digit, more than 6 characters). */
    private static List<String> passwordProblems(String password) {
        List<String> out = new ArrayList<>();
        if (password.length() <= 6) out.add("Passwords must be at least 7 characters.");
        if (!password.matches(".*[0-9].*")) out.add("Passwords must have at least one digit ('0'-'9').");
        if (!password.matches(".*[a-z].*")) out.add("Passwords must have at least one lowercase ('a'-'z').");
        if (!password.matches(".*[A-Z].*")) out.add("Passwords must have at least one uppercase ('A'-'Z').");
        return out;
    }

    private static JsonArray details(List<String> messages) {
        JsonArray a = new JsonArray();
        for (String m : messages) a.add(obj("code", m.startsWith("Passwords") ? "PasswordRequirement" : m.endsWith("already taken.") ? "DuplicateValue" : "InvalidValue", "message", m));
        return a;
    }

    private Object registration(Req r) {
        String username = r.p("username").trim(), email = r.p("email").trim(), password = r.p("password");
        JsonObject errors = new JsonObject();
        List<String> details = new ArrayList<>();
        if (!username.matches("[A-Za-z0-9._-]{3,30}")) addError(errors, "username", "The user name is not valid.");
        else if (userBy("username", username) != null) details.add("User name '" + username + "' is already taken.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) addError(errors, "email", "The email address is not valid.");
        else if (userBy("email", email) != null) details.add("Email '" + email + "' is already taken.");
        if (password.isEmpty()) addError(errors, "password", "The password is required.");
        else details.addAll(passwordProblems(password));
        if (!password.equals(r.p("confirmpassword"))) addError(errors, "confirmPassword", "The passwords do not match.");
        if (errors.size() > 0 || !details.isEmpty())
            return Resp.json(400, obj("value", null, "success", false, "responseStatusCode", "400",
                    "error", obj("details", details(details)), "errors", errors.size() > 0 ? errors : null));
        String id = java.util.UUID.randomUUID().toString();
        JsonObject user = obj("id", id, "username", username, "email", email, "password", password, "firstName", "",
                "lastName", "", "gender", "", "emailVerified", false, "parentalLevel", 0, "translation", 0);
        synchronized (USERS) {
            USERS.add(user);
        }
        byte[] picture = r.files.get("userpicture");
        if (picture != null && picture.length > 0) pictures.put(id, picture);
        return obj("value", obj("userId", id, "username", username, "email", email), "success", true,
                "responseStatusCode", "200", "error", null, "errors", null);
    }

    private static void addError(JsonObject errors, String field, String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        errors.add(field, a);
    }

    private Object forgotPassword(Req r) {
        JsonObject user = userBy("email", r.p("Email").trim());
        if (user == null)
            return Resp.json(400, obj("success", false, "responseStatusCode", "404",
                    "error", details(List.of("No account uses the email '" + r.p("Email") + "'."))));
        resetCodes.put(str(user, "email").toLowerCase(Locale.ROOT), String.format(Locale.ROOT, "%06d", StubServer.RANDOM.nextInt(1_000_000)));
        return obj("success", true, "responseStatusCode", "200", "error", new JsonArray());
    }

    private Object resetPassword(Req r) {
        String email = r.p("Email").trim().toLowerCase(Locale.ROOT), password = r.p("Password");
        JsonObject user = userBy("email", email);
        List<String> problems = new ArrayList<>();
        if (user == null || !r.p("Code").trim().equals(resetCodes.get(email))) problems.add("Invalid token.");
        problems.addAll(passwordProblems(password));
        if (!password.equals(r.p("ConfirmPassword"))) problems.add("The passwords do not match.");
        if (!problems.isEmpty())
            return Resp.json(400, obj("success", false, "responseStatusCode", "400", "error", details(problems)));
        user.addProperty("password", password);
        resetCodes.remove(email);
        return obj("success", true, "responseStatusCode", "200", "error", new JsonArray());
    }

    private Object changePassword(Req r) {
        JsonObject user = bearer(r);
        if (user == null) return Resp.json(401, obj("success", false, "responseStatusCode", "401", "title", "Unauthorized", "status", 401));
        String next = r.p("newpassword");
        JsonObject errors = new JsonObject();
        if (!str(user, "password").equals(r.p("oldpassword"))) addError(errors, "oldpassword", "Incorrect password.");
        for (String problem : passwordProblems(next)) addError(errors, "newpassword", problem);
        if (!next.equals(r.p("confirmpassword"))) addError(errors, "confirmpassword", "The passwords do not match.");
        if (errors.size() > 0)
            return Resp.json(400, obj("success", false, "responseStatusCode", "400", "title", "One or more validation errors occurred.",
                    "status", 400, "traceId", StubServer.token().substring(0, 16), "errors", errors));
        user.addProperty("password", next);
        return obj("success", true, "responseStatusCode", "200", "title", "Password changed", "status", 200, "traceId", null, "errors", null);
    }

    private Object updateAccount(Req r) {
        JsonObject user = bearer(r);
        if (user == null) return Resp.json(401, obj("success", false, "responseStatusCode", "401", "title", "Unauthorized", "status", 401));
        String gender = r.p("gender");
        if (!gender.isEmpty() && !gender.equals("0") && !gender.equals("1")) {
            JsonObject errors = new JsonObject();
            addError(errors, "gender", "Gender must be 0 (male) or 1 (female).");
            return Resp.json(400, obj("success", false, "responseStatusCode", "400", "title", "One or more validation errors occurred.",
                    "status", 400, "errors", errors));
        }
        String[][] fields = {{"phoneNumber", "mobileNo"}, {"gender", "gender"}, {"dateOfBirth", "dateOfBirth"},
                {"firstName", "firstName"}, {"lastName", "lastName"}, {"country", "country"}, {"city", "city"}};
        for (String[] f : fields) if (r.form.containsKey(f[0])) user.addProperty(f[1], r.p(f[0]));
        return obj("success", true, "responseStatusCode", "200", "title", "Account updated", "status", 200, "errors", null);
    }

    private Object updatePicture(Req r) {
        JsonObject user = bearer(r);
        if (user == null) return Resp.json(401, obj("success", false, "responseStatusCode", "401", "error", new JsonArray()));
        byte[] picture = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (picture == null || picture.length == 0)
            return Resp.json(400, obj("success", false, "responseStatusCode", "400", "error", details(List.of("No picture was sent."))));
        pictures.put(str(user, "id"), picture);
        pictureVersions.merge(str(user, "id"), 1, Integer::sum);
        return obj("success", true, "responseStatusCode", "200", "error", new JsonArray());
    }

    /** For the catalogue: the user a userId parameter names, or null for a guest / unknown id. */
    static JsonObject user(Req r) {
        return userById(r.p("userId"));
    }
}

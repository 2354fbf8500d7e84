package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static backend.app.Data.objects;
import static backend.app.Data.str;

/**
 * Customer paths: guest session, login, the sign-up form's fields (the country's fields from the
 * config and signup.json), sign-up with a captcha, profile deletion, session check,
 * purchase history, the profile reward cards, the address search, and the single sign-on paths
 * (served under {@link BackendServer#SSO_PREFIX}). Users come from users.json and sign-ups; one-time
 * codes are the last six digits of the phone number.
 */
final class CustomerRoutes {
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Data mData;
    private final Products mProducts;
    /** signup.json: the sign-up field descriptions, each country's own fields, messages. */
    private final JsonObject mSignUp;
    /** Captcha id to its answer. */
    private final Map<String, String> mCaptchas = new ConcurrentHashMap<>();

    CustomerRoutes(Data data) throws IOException {
        mData = data;
        mSignUp = Data.read("signup.json");
        mProducts = new Products(data);
    }

    void register(BackendServer server) {
        String c = "customer/v1/{cc}/{lc}/";
        server.on("GET", c + "guestLogin", this::guestLogin);
        server.on("POST", c + "login", this::login);
        server.on("GET", c + "captcha", this::captcha);
        server.on("GET", "captcha/{id}", this::captchaImage);
        server.on("GET", c + "signupfields", this::signUpFields);
        server.on("POST", c + "profile", this::signUp);
        server.on("DELETE", c + "profile", this::deleteProfile);
        server.on("GET", c + "session", this::checkSession);
        server.on("GET", "catalog/v1/{cc}/{lc}/getPurchaseHistory/{email}", this::purchaseHistory);
        server.on("GET", "catalog/{cc}/{lc}/getBlueProfile", this::profileCards);
        server.on("GET", "{key}/getgooglemap", this::addressSearch);
        String sso = BackendServer.SSO_PREFIX;
        server.on("POST", sso + "login/email", this::ssoLoginEmail);
        server.on("POST", sso + "login/phone", this::ssoLoginPhone);
        server.on("POST", sso + "login/otp", this::ssoLoginOtp);
        server.on("POST", sso + "register", this::ssoRegister);
        server.on("POST", sso + "register/irw", this::ssoRegister);
        // The member-family check: "<program>-family/check".
        server.on("POST", sso + "{family}/check", this::ssoFamilyCheck);
        server.on("POST", sso + "reset/password", this::ssoResetPassword);
        server.on("POST", sso + "forget/password", this::ssoForgotPassword);
        server.on("POST", sso + "add/phone", this::ssoAddPhone);
        server.on("POST", sso + "add/phone/otp", this::ssoAddPhoneOtp);
        server.on("POST", sso + "user/delete", this::ssoDeleteUser);
    }

    // ---- guest session and login

    private static JsonObject sessionContext(Data.Session session) {
        JsonObject context = new JsonObject();
        context.addProperty("userId", session.userId);
        return context;
    }

    /** GuestUserModel: a new guest session; its cookie is also sent as Set-Cookie. */
    private Object guestLogin(Req r) {
        Data.Session session = mData.newSession(null);
        JsonObject body = new JsonObject();
        body.add("sessionContext", sessionContext(session));
        body.addProperty("Set-Cookie", session.cookie());
        body.addProperty("Set-Cookie-Checkout", session.cookie());
        return Reply.ok(body).header("Set-Cookie", session.cookie() + "; Path=/; HttpOnly");
    }

    private static JsonObject authResult(boolean success, String reason) {
        JsonObject result = new JsonObject();
        result.addProperty("authSuccessful", success);
        if (reason != null) {
            JsonObject authReason = new JsonObject();
            authReason.addProperty("reasonCode", reason);
            result.add("authReason", authReason);
        }
        return result;
    }

    /** AuthResponse: checks the stored user and password. */
    private Object login(Req r) {
        JsonObject body = r.json();
        JsonObject user = mData.userByEmail(str(body, "username"));
        // A refused login is an answer the app reads: not successful, reason 3001 (wrong credentials).
        String reason = user == null || !str(user, "password").equals(str(body, "password")) ? "3001" : null;
        JsonObject response = new JsonObject();
        response.addProperty("authSuccessful", reason == null);
        response.add("authenticationResult", authResult(reason == null, reason));
        if (reason != null) {
            return Reply.ok(response);
        }
        Data.Session session = mData.newSession(user);
        response.add("profile", profile(user, session));
        JsonObject headers = new JsonObject();
        headers.addProperty("cookies", session.cookie());
        headers.addProperty("cookiesForCheckout", session.cookie());
        response.add("responseHeaders", headers);
        if (user.has("familyCard")) {
            response.add("familyCard", familyCard(user));
        }
        return Reply.ok(response).header("Set-Cookie", session.cookie() + "; Path=/; HttpOnly");
    }

    private static JsonObject profile(JsonObject user, Data.Session session) {
        JsonObject contact = new JsonObject();
        contact.addProperty("firstName", str(user, "firstName"));
        contact.addProperty("lastName", str(user, "lastName"));
        contact.addProperty("email", str(user, "email"));
        contact.addProperty("mobilePhone", str(user, "phone"));
        JsonObject detail = new JsonObject();
        detail.add("contactMethodList", contact);
        JsonObject customer = new JsonObject();
        customer.add("customerDetail", detail);
        JsonObject profile = new JsonObject();
        profile.add("sessionContext", sessionContext(session));
        profile.add("customer", customer);
        return profile;
    }

    private static JsonObject familyCard(JsonObject user) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", str(user, "familyCard"));
        card.addProperty("points", Data.num(user, "points", 0));
        JsonObject list = new JsonObject();
        list.add("familyCard", Products.one(card));
        return list;
    }

    // ---- sign-up with captcha

    /**
     * CaptchaChallenge: an id and the picture of the answer, as base64 PNG data where the app
     * decodes it (the sign-up form the kill switch turns on, or a country with NWP support), else
     * as the URL of the picture.
     */
    private Object captcha(Req r) throws IOException {
        String id = mData.nextId("C");
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(CAPTCHA_LETTERS.charAt(java.util.concurrent.ThreadLocalRandom.current().nextInt(CAPTCHA_LETTERS.length())));
        }
        mCaptchas.put(id, answer.toString());
        boolean inline = Data.bool(mData.config.getAsJsonObject("killSwitch"), "superSignUpEnabled")
                || Data.bool(mData.country(r.cc()), "nwpSupport");
        JsonObject body = new JsonObject();
        body.addProperty("captchaId", id);
        body.addProperty("captchaURL", inline ? Base64.getEncoder().encodeToString(picture(answer.toString()))
                : r.base + "captcha/" + id + ".png");
        return body;
    }

    private Object captchaImage(Req r) throws IOException {
        String answer = mCaptchas.get(r.p("id").replace(".png", ""));
        if (answer == null) {
            return Reply.error(404, "not_found", "No captcha " + r.p("id"));
        }
        return Reply.raw("image/png", picture(answer));
    }

    private static byte[] picture(String answer) throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x0058A3));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(answer, 18, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** SignUpRemote: the form of the country and language, the config's sign-up fields first. */
    private Object signUpFields(Req r) {
        JsonArray fields = new JsonArray();
        formFields(r.cc(), r.lc()).forEach(fields::add);
        JsonObject body = new JsonObject();
        body.add("signupfields", fields);
        return body;
    }

    private List<JsonObject> formFields(String cc, String lc) {
        List<JsonObject> form = new ArrayList<>();
        JsonObject country = mData.country(cc);
        JsonObject language = null;
        for (JsonObject l : objects(country == null ? null : country.getAsJsonObject("languages").getAsJsonArray("language"))) {
            language = str(l, "value").equals(lc) ? l : language;
        }
        if (language == null) {
            return form;
        }
        JsonArray wanted = language.getAsJsonArray("signUpFields").deepCopy();
        JsonArray own = mSignUp.getAsJsonObject("countryFields").getAsJsonArray(cc);
        if (own != null) {
            wanted.addAll(own);
        }
        for (JsonObject want : objects(wanted)) {
            String key = str(want, "fieldName");
            JsonObject def = mSignUp.getAsJsonObject("fields").getAsJsonObject(key);
            if (def == null) {
                continue;
            }
            JsonObject field = new JsonObject();
            field.addProperty("key", key);
            field.addProperty("hint", Data.text(def, "hint", lc));
            field.addProperty("mandatory", Data.bool(want, "mandatory"));
            field.addProperty("errorText", Data.text(def, "errorText", lc));
            field.addProperty("requiresReenter", Data.bool(def, "requiresReenter"));
            field.addProperty("UIType", (int) Data.num(def, "UIType", 1));
            field.addProperty("inputType", (int) Data.num(def, "inputType", 0));
            field.addProperty("accountType", (int) Data.num(def, "accountType", 0));
            String data = Data.text(def, "data", lc);
            if (data.equals("@dateFormat")) {
                data = str(language, "dateFormat");
            } else if (data.startsWith("@")) {
                for (JsonObject url : objects(language.getAsJsonObject("urls").getAsJsonArray("url"))) {
                    data = str(url, "type").equals(data.substring(1)) ? str(url, "value") : data;
                }
            }
            field.addProperty("data", data);
            form.add(field);
        }
        return form;
    }

    /**
     * SignUpResponse / SuperSignUpResponse: the sent user (userDetails, with the captcha inside or in
     * captchaDetails) is checked against the country's form and the stored users; refused with a
     * list of {errorCode, errorMessage, key}: 10090 a mandatory field left empty, 3101 a wrong
     * captcha, 10030 an e-mail already registered, 10010 an invalid value. Else stored and signed in.
     */
    private Object signUp(Req r) {
        JsonObject body = r.json();
        JsonObject details = (body.has("userDetails") && body.get("userDetails").isJsonObject()
                ? body.getAsJsonObject("userDetails") : body).deepCopy();
        if (body.has("captchaDetails") && body.get("captchaDetails").isJsonObject()) {
            body.getAsJsonObject("captchaDetails").entrySet().forEach(e -> details.add(e.getKey(), e.getValue()));
        }
        String captchaId = find(details, "captchaId");
        String expected = captchaId == null ? null : mCaptchas.remove(captchaId);
        boolean family = "FAMILY".equals(find(details, "accountType"));
        JsonArray errors = new JsonArray();
        Map<String, String> errorTexts = new java.util.HashMap<>();
        java.util.Set<String> flagged = new java.util.HashSet<>();
        for (JsonObject field : formFields(r.cc(), r.lc())) {
            String key = str(field, "key");
            errorTexts.put(key, str(field, "errorText"));
            String value = find(details, key);
            if (Data.num(field, "accountType", 0) == 1 && !family) {
                continue;
            }
            if (value == null || value.trim().isEmpty() || value.equals("false")) {
                if (Data.bool(field, "mandatory") && flagged.add(key)) {
                    errors.add(signUpError(10090, str(field, "errorText"), key));
                }
            } else if (Data.num(field, "UIType", 1) == 6 && !value.trim().equalsIgnoreCase(expected) && flagged.add(key)) {
                errors.add(signUpError(3101, str(field, "errorText"), key));
            }
        }
        JsonObject invalid = new JsonObject();
        JsonObject user = newUser(details, invalid);
        for (String key : invalid.keySet()) {
            boolean exists = key.equals("email") && mData.userByEmail(str(user, "email")) != null;
            if (flagged.add(key)) {
                errors.add(signUpError(exists ? 10030 : 10010, exists ? Data.text(mSignUp.getAsJsonObject("messages"), "exists", r.lc())
                        : errorTexts.getOrDefault(key, invalid.getAsJsonArray(key).get(0).getAsString()), key));
            }
        }
        if (errors.size() > 0) {
            JsonObject response = new JsonObject();
            response.add("errors", errors);
            response.addProperty("statusCode", 422);
            response.addProperty("message", "Sign-up failed");
            return Reply.status(422, response);
        }
        mData.addUser(user);
        Data.Session session = mData.newSession(user);
        JsonObject response = new JsonObject();
        response.add("sessionContext", sessionContext(session));
        JsonObject headers = new JsonObject();
        headers.addProperty("cookies", session.cookie());
        headers.addProperty("cookiesForCheckout", session.cookie());
        response.add("responseHeaders", headers);
        response.add("profile", profile(user, session));
        response.addProperty("statusCode", 200);
        return response;
    }

    private static JsonObject signUpError(int code, String message, String key) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        error.addProperty("key", key);
        return error;
    }

    /** A user from sign-up fields found by name (email, password, first/last name, phone). */
    private JsonObject newUser(JsonObject details, JsonObject errors) {
        String email = find(details, "mail");
        String password = find(details, "password");
        JsonObject user = new JsonObject();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add("email", message("Enter a valid e-mail address."));
        } else if (mData.userByEmail(email) != null) {
            errors.add("email", message("An account with this e-mail already exists."));
        }
        if (password == null || password.length() < 8 || !password.matches(".*[0-9].*") || !password.matches(".*[A-Za-z].*")) {
            errors.add("password", message("Use at least 8 characters with letters and digits."));
        }
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", nonNull(find(details, "first")));
        user.addProperty("lastName", nonNull(find(details, "last")));
        user.addProperty("phone", nonNull(find(details, "phone") != null ? find(details, "phone") : find(details, "mobile")));
        user.add("orders", new JsonArray());
        return user;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The first string value (at any depth) whose key contains the given part, ignoring case. */
    static String find(JsonObject object, String keyPart) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && entry.getKey().toLowerCase().contains(keyPart.toLowerCase())) {
                return value.getAsString();
            }
            if (value.isJsonObject()) {
                String nested = find(value.getAsJsonObject(), keyPart);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    private static JsonArray message(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        return array;
    }

    private Object deleteProfile(Req r) {
        JsonObject body = r.json();
        JsonObject user = mData.userByEmail(str(body, "username"));
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            return Reply.error(401, "INVALID_CREDENTIALS", "Wrong e-mail or password");
        }
        if (body.has("userId") && !str(body, "userId").isEmpty() && !str(body, "userId").equals(str(user, "userId"))) {
            return Reply.error(403, "FORBIDDEN", "The user id doesn't match the account");
        }
        removeUser(user);
        JsonObject response = new JsonObject();
        response.addProperty("deleted", true);
        response.addProperty("userId", str(user, "userId"));
        return response;
    }

    private void removeUser(JsonObject user) {
        mData.people.getAsJsonArray("users").remove(user);
        mData.sessions.values().removeIf(s -> s.userId.equals(str(user, "userId")));
        mData.bags.values().removeIf(b -> b.owner.equals(str(user, "userId")));
    }

    /** 200 with the session while the Cookie names a live session, else 403. */
    private Object checkSession(Req r) {
        Data.Session session = mData.session(r.header("Cookie"));
        if (session == null) {
            return Reply.error(403, "SESSION_EXPIRED", "No valid session");
        }
        JsonObject body = new JsonObject();
        body.addProperty("userId", session.userId);
        body.addProperty("guest", !session.member);
        return body;
    }

    // ---- purchase history, reward cards

    private Object purchaseHistory(Req r) {
        JsonObject user = mData.userByEmail(r.p("email"));
        if (user == null) {
            return Reply.error(404, "not_found", "No customer " + r.p("email"));
        }
        JsonArray orders = new JsonArray();
        for (JsonObject order : objects(user.getAsJsonArray("orders"))) {
            JsonObject store = mData.store(str(order, "store"));
            String cc = store == null ? r.cc() : mData.stores("om").contains(store) ? "om" : "ae";
            double total = 0;
            JsonArray lines = new JsonArray();
            for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
                JsonObject product = mData.product(str(line, "itemNo"));
                if (product == null) {
                    continue;
                }
                int qty = (int) Data.num(line, "qty", 1);
                Double price = Products.price(product, cc);
                total += price == null ? 0 : price * qty;
                JsonObject entry = new JsonObject();
                entry.addProperty("Article_No", str(product, "itemNo"));
                entry.addProperty("ProductName", str(product, "name"));
                entry.addProperty("Article_Description", Data.text(product, "typeName", r.lc()));
                entry.addProperty("Description_2", str(product, "colour"));
                entry.addProperty("Document_Type", "Invoice");
                entry.addProperty("Quantity", qty);
                entry.addProperty("Source_DB", str(order, "store"));
                entry.add("RetailItemComm", mProducts.retailItem(product, cc, r.lc(), r.base, null));
                lines.add(entry);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("Customer_Email", str(user, "email"));
            detail.addProperty("Customer_Name", str(user, "firstName") + " " + str(user, "lastName"));
            detail.addProperty("Customer_Phone_No", str(user, "phone"));
            detail.addProperty("Order_Date", str(order, "date"));
            detail.addProperty("Order_Number", str(order, "orderNo"));
            detail.addProperty("Order_Status", "Delivered");
            detail.addProperty("Order_Total", String.format(java.util.Locale.US, "%.2f %s", total, mData.currencyCode(cc)));
            detail.add("Order_Lines", lines);
            JsonObject wrapper = new JsonObject();
            wrapper.add("purchaseOrder", detail);
            orders.add(wrapper);
        }
        JsonObject body = new JsonObject();
        body.add("purchaseOrder", orders);
        return body;
    }

    /** ProfileCardResponse: reward cards for the customer's points and membership. */
    private Object profileCards(Req r) {
        JsonObject user = mData.userByEmail(r.q("emailId"));
        JsonArray cards = new JsonArray();
        if (user != null) {
            int points = (int) Data.num(user, "points", 0);
            if (user.has("familyCard")) {
                cards.add(card("Member card", "بطاقة العضوية", "Card " + str(user, "familyCard"),
                        "البطاقة " + str(user, "familyCard"), r.base + "web/" + r.cc() + "/" + r.lc() + "/member"));
            }
            cards.add(card(points + " points", points + " نقطة",
                    points >= 500 ? "You can redeem a reward." : (500 - points) + " points to your next reward.",
                    points >= 500 ? "يمكنك استبدال مكافأة." : "تبقى " + (500 - points) + " نقطة للمكافأة التالية.",
                    r.base + "web/" + r.cc() + "/" + r.lc() + "/rewards"));
        } else {
            cards.add(card("Join and earn points", "انضم واكسب النقاط", "Sign up to collect points on every purchase.",
                    "سجل لجمع النقاط مع كل عملية شراء.", r.base + "web/" + r.cc() + "/" + r.lc() + "/join"));
        }
        JsonObject body = new JsonObject();
        body.add("profile_rewards", cards);
        return body;
    }

    private static JsonObject card(String title, String titleAr, String text, String textAr, String url) {
        JsonObject card = new JsonObject();
        card.addProperty("title_en", title);
        card.addProperty("title_ar", titleAr);
        card.addProperty("description_en", text);
        card.addProperty("description_ar", textAr);
        card.addProperty("action_url", url);
        card.addProperty("bg_color", "#0058A3");
        card.addProperty("text_color", "#FFFFFF");
        card.addProperty("subtitle_text_color", "#DFDFDF");
        card.addProperty("border_color", "#004F93");
        return card;
    }

    /** Address suggestions matching the input, nearest to "location" first, within "radius" metres. */
    private Object addressSearch(Req r) {
        String input = r.q("input") == null ? "" : CatalogRoutes.fold(r.q("input"));
        double lat = 0;
        double lng = 0;
        boolean located = false;
        if (r.q("location") != null && r.q("location").contains(",")) {
            String[] parts = r.q("location").split(",");
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);
            located = true;
        }
        double radius = r.qi("radius", Integer.MAX_VALUE);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject address : objects(mData.people.getAsJsonArray("addresses"))) {
            double distance = located ? metres(lat, lng, Data.num(address, "lat", 0), Data.num(address, "lng", 0)) : 0;
            if (CatalogRoutes.fold(str(address, "description")).contains(input) && distance <= radius) {
                JsonObject entry = address.deepCopy();
                entry.addProperty("distance_meters", Math.round(distance));
                found.add(entry);
            }
        }
        found.sort(java.util.Comparator.comparing(a -> a.get("distance_meters").getAsLong()));
        JsonArray predictions = new JsonArray();
        found.forEach(predictions::add);
        JsonObject body = new JsonObject();
        body.add("predictions", predictions);
        body.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return body;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- single sign-on

    private static JsonObject sso(int status, String message, String errorCode) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", status);
        body.addProperty("message", message);
        if (errorCode != null) {
            body.addProperty("errorCode", errorCode);
        }
        return body;
    }

    private static Reply ssoReply(JsonObject body) {
        return Reply.status(body.get("statusCode").getAsInt(), body);
    }

    /** The signed-in user's data: tokens (the session token opens the cart), ids and names. */
    private JsonObject userData(JsonObject user) {
        Data.Session session = mData.newSession(user);
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.addProperty("userToken", session.cookie());
        data.addProperty("userIrwId", str(user, "userId"));
        // The app reads this one as a number (AuthData.userId): the digits of the account id.
        data.addProperty("userId", Long.parseLong(Data.digits(str(user, "userId"))));
        data.addProperty("firstName", str(user, "firstName"));
        data.addProperty("lastName", str(user, "lastName"));
        data.addProperty("email", str(user, "email"));
        data.addProperty("phone", str(user, "phone"));
        data.addProperty("userEmpty", str(user, "phone").isEmpty());
        return data;
    }

    private Object ssoLoginEmail(Req r) {
        JsonObject body = r.json();
        JsonObject user = mData.userByEmail(str(body, "email"));
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            JsonObject error = sso(401, "The e-mail or password is not correct.", "INVALID_CREDENTIALS");
            JsonObject errors = new JsonObject();
            errors.add(user == null ? "email" : "password", message(user == null
                    ? "No account with this e-mail." : "The password is not correct."));
            error.add("errors", errors);
            return ssoReply(error);
        }
        JsonObject userdata = new JsonObject();
        userdata.add("userdata", userData(user));
        JsonObject ok = sso(200, "Signed in", null);
        ok.add("response", userdata);
        ok.add("data", userdata.deepCopy());
        return ok;
    }

    /** Sends a one-time code to a known phone number. */
    private Object ssoLoginPhone(Req r) {
        String phone = str(r.json(), "phone");
        if (Data.digits(phone).length() < 8) {
            return ssoReply(sso(422, "Enter a valid phone number.", "INVALID_PHONE"));
        }
        if (mData.userByPhone(phone) == null) {
            return ssoReply(sso(404, "No account with this phone number.", "USER_NOT_FOUND"));
        }
        return sendOtp(phone);
    }

    private Object sendOtp(String phone) {
        String digits = Data.digits(phone);
        mData.otps.put(digits, digits.substring(digits.length() - 6));
        return sso(200, "A code was sent to " + phone, null);
    }

    private boolean otpMatches(String phone, String otp) {
        String expected = mData.otps.get(Data.digits(phone));
        return expected != null && expected.equals(otp == null ? null : otp.trim());
    }

    private Object ssoLoginOtp(Req r) {
        Map<String, String> form = r.form();
        String phone = form.get("phone");
        if (!otpMatches(phone, form.get("otp"))) {
            return ssoReply(sso(401, "The code is not correct.", "INVALID_OTP"));
        }
        mData.otps.remove(Data.digits(phone));
        JsonObject user = mData.userByPhone(phone);
        if (user == null) {
            return ssoReply(sso(404, "No account with this phone number.", "USER_NOT_FOUND"));
        }
        JsonObject data = new JsonObject();
        data.add("user", userData(user));
        JsonObject ok = sso(200, "Signed in", null);
        ok.add("data", data);
        return ok;
    }

    /** register and register/irw: a new account from e-mail, password, names and phone. */
    private Object ssoRegister(Req r) {
        JsonObject body = r.json();
        JsonObject errors = new JsonObject();
        JsonObject user = newUser(body, errors);
        if (errors.size() > 0) {
            JsonObject error = sso(422, "Please check the form.", "VALIDATION_FAILED");
            error.add("errors", errors);
            return ssoReply(error);
        }
        mData.addUser(user);
        JsonObject ok = sso(200, "Account created", null);
        ok.add("data", userData(user));
        return ok;
    }

    private Object ssoFamilyCheck(Req r) {
        if (!r.p("family").endsWith("-family")) {
            return Reply.error(404, "not_found", r.path);
        }
        String phone = r.form().get("phone");
        if (Data.digits(phone).length() < 8) {
            return ssoReply(sso(422, "Enter a valid phone number.", "INVALID_PHONE"));
        }
        JsonObject user = mData.userByPhone(phone);
        if (user != null && user.has("familyCard")) {
            return ssoReply(sso(422, "This number already has a member card.", "ALREADY_MEMBER"));
        }
        return sso(200, "The number can join.", null);
    }

    private Object ssoResetPassword(Req r) {
        JsonObject body = r.json();
        JsonObject user = mData.userByEmail(str(body, "email"));
        if (user == null || !str(user, "password").equals(str(body, "currentPassword"))) {
            return ssoReply(sso(401, "The current password is not correct.", "INVALID_CREDENTIALS"));
        }
        String password = str(body, "newPassword");
        if (!password.equals(str(body, "newPasswordRetype"))) {
            return ssoReply(sso(422, "The new passwords don't match.", "PASSWORD_MISMATCH"));
        }
        JsonObject errors = new JsonObject();
        JsonObject probe = new JsonObject();
        probe.addProperty("email", "check@example.com");
        probe.addProperty("password", password);
        newUser(probe, errors);
        if (errors.has("password")) {
            return ssoReply(sso(422, errors.getAsJsonArray("password").get(0).getAsString(), "WEAK_PASSWORD"));
        }
        user.addProperty("password", password);
        JsonObject ok = sso(200, "Password changed", null);
        JsonObject data = new JsonObject();
        data.addProperty("status", true);
        ok.add("data", data);
        return ok;
    }

    private Object ssoForgotPassword(Req r) {
        JsonObject body = r.json();
        String email = find(body, "mail");
        if (email == null || mData.userByEmail(email) == null) {
            return ssoReply(sso(404, "No account with this e-mail.", "USER_NOT_FOUND"));
        }
        return sso(200, "We sent a link to reset your password to " + email, null);
    }

    /** Adds a phone number to an account: sends a code to it. */
    private Object ssoAddPhone(Req r) {
        JsonObject body = r.json();
        JsonObject user = mData.userByEmail(str(body, "email"));
        String phone = str(body, "phone");
        if (user == null) {
            return ssoReply(sso(404, "No account with this e-mail.", "USER_NOT_FOUND"));
        }
        if (Data.digits(phone).length() < 8) {
            return ssoReply(sso(422, "Enter a valid phone number.", "INVALID_PHONE"));
        }
        JsonObject other = mData.userByPhone(phone);
        if (other != null && other != user) {
            return ssoReply(sso(409, "This number belongs to another account.", "PHONE_IN_USE"));
        }
        sendOtp(phone);
        JsonObject ok = sso(200, "A code was sent to " + phone, null);
        JsonObject data = new JsonObject();
        data.addProperty("userIrwId", str(user, "userId"));
        data.addProperty("userToken", mData.newSession(user).cookie());
        ok.add("data", data);
        return ok;
    }

    private Object ssoAddPhoneOtp(Req r) {
        JsonObject body = r.json();
        String phone = str(body, "phone");
        if (!otpMatches(phone, str(body, "otp"))) {
            return ssoReply(sso(401, "The code is not correct.", "INVALID_OTP"));
        }
        JsonObject user = mData.userById(str(body, "userId"));
        if (user == null) {
            user = mData.userByPhone(phone);
        }
        if (user == null) {
            return ssoReply(sso(404, "No such account.", "USER_NOT_FOUND"));
        }
        mData.otps.remove(Data.digits(phone));
        user.addProperty("phone", phone);
        for (String field : new String[]{"firstName", "lastName"}) {
            if (!str(body, field).isEmpty()) {
                user.addProperty(field, str(body, field));
            }
        }
        JsonObject ok = sso(200, "Phone number added", null);
        ok.add("data", userData(user));
        return ok;
    }

    private Object ssoDeleteUser(Req r) {
        JsonObject body = r.json();
        String id = find(body, "userid");
        JsonObject user = id != null ? mData.userById(id) : null;
        if (user == null && find(body, "mail") != null) {
            user = mData.userByEmail(find(body, "mail"));
        }
        if (user == null) {
            Data.Session session = mData.session(r.header("Cookie"));
            user = session == null ? null : mData.userById(session.userId);
        }
        if (user == null) {
            return ssoReply(sso(404, "No such account.", "USER_NOT_FOUND"));
        }
        String password = find(body, "password");
        Data.Session token = mData.session(find(body, "usertoken"));
        boolean allowed = (password != null && password.equals(str(user, "password")))
                || (token != null && token.userId.equals(str(user, "userId")));
        if (!allowed) {
            return ssoReply(sso(401, "Not allowed to delete this account.", "INVALID_CREDENTIALS"));
        }
        removeUser(user);
        return sso(200, "Account deleted", null);
    }
}

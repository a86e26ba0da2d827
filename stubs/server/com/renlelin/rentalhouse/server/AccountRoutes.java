package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in API paths for the account (part of StandInServer): register, password recovery and
 * change, WeChat log-in and binding a phone, the member's profile update, image upload (kept in
 * memory and served back by URL) and the member's messages. SMS codes are those AuthRoutes'
 * verification-code keeps, by code_type: 2 register, 5 password change, 6 password recovery,
 * 16 binding a phone.
 */
public class AccountRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // cellphone, password, code (encrypt=1: Base64): a new member, logged in
        server.route("POST", "auth/register", call -> {
            String cellphone = AuthRoutes.decoded(call, "cellphone");
            useCode(server, "2", cellphone, AuthRoutes.decoded(call, "code"));
            if (AuthRoutes.memberByCellphone(server, cellphone) != null) throw new Call.Failure(422, "该手机号码已注册");
            JsonObject member = newMember(server, cellphone);
            member.addProperty("password", AuthRoutes.decoded(call, "password"));
            logIn(call, member, "注册成功", true);
        });
        // cellphone, code_type, code: data.check_status "1" when the code is the one sent
        server.route("POST", "verification-code/check", call -> {
            boolean right = call.param("code") != null
                    && call.param("code").equals(server.smsCodes.get(call.param("code_type") + ":" + call.param("cellphone")));
            JsonObject data = new JsonObject();
            data.addProperty("check_status", right ? "1" : "0");
            call.ok(right ? "验证成功" : "验证码错误", data);
        });
        // cellphone, code, password, password_repeat (encrypt=1: Base64)
        server.route("PUT", "auth/password-recover", call -> {
            String cellphone = AuthRoutes.decoded(call, "cellphone");
            JsonObject member = AuthRoutes.memberByCellphone(server, cellphone);
            if (member == null) throw new Call.Failure(422, "该手机号码未注册");
            setPassword(server, member, "6", AuthRoutes.decoded(call, "code"),
                    AuthRoutes.decoded(call, "password"), AuthRoutes.decoded(call, "password_repeat"));
            call.message(200, "密码重置成功");
        });
        // password, password_repeat, code (sent to the member's cellphone)
        server.route("PUT", "password/reset", call -> {
            setPassword(server, call.requireMember(), "5", call.param("code"), call.param("password"), call.param("password_repeat"));
            call.message(200, "密码修改成功");
        });
        // type, openid: the member bound to the open id is logged in; unbound: data without member
        server.route("POST", "auth/third-login", call -> {
            for (JsonElement m : server.data.getAsJsonArray("members")) {
                JsonElement openId = m.getAsJsonObject().get("open_id");
                if (openId != null && openId.getAsString().equals(call.param("openid"))) {
                    logIn(call, m.getAsJsonObject(), "登录成功", false);
                    return;
                }
            }
            call.ok("请绑定手机号", new JsonObject());
        });
        // cellphone, code, open_id: binds the open id to the member of the cellphone (a new one if
        // none) and logs it in
        server.route("POST", "auth/login-cellphone", call -> {
            String cellphone = call.param("cellphone");
            useCode(server, "16", cellphone, call.param("code"));
            JsonObject member = AuthRoutes.memberByCellphone(server, cellphone);
            boolean isNew = member == null;
            member = isNew ? newMember(server, cellphone) : member;
            member.addProperty("open_id", call.param("open_id"));
            logIn(call, member, "绑定成功", isNew);
        });
        // query name, sex, work_id, birthday, house_type, living_object (those sent); a JSON body
        // {"image": {url, …}} (an upload's reply) sets the avatar
        server.route("PUT", "member", call -> {
            JsonObject member = call.requireMember();
            for (String field : new String[]{"name", "sex", "work_id", "birthday", "house_type", "living_object"}) {
                if (call.param(field) != null) member.addProperty(field, call.param(field));
            }
            if (call.body.length > 0) {
                member.addProperty("avatar", call.json().getAsJsonObject("image").get("url").getAsString());
            }
            call.message(200, "修改成功");
        });
        // multipart part "file": kept and answered with data.image {id, url, thumbnail, path}
        server.route("POST", "upload/image", call -> {
            call.requireMember();
            byte[] bytes = call.files.get("file");
            if (bytes == null || bytes.length == 0) throw new Call.Failure(422, "请选择图片");
            // data.uploads: file name -> Base64 of its bytes, served at storage/uploads/{name}; the
            // app uploads several files at once
            int id;
            synchronized (server) {
                JsonObject uploads = server.data.getAsJsonObject("uploads");
                id = uploads.size() + 1;
                uploads.addProperty(id + ".jpg", Base64.getEncoder().encodeToString(bytes));
            }
            String name = id + ".jpg";
            String path = "storage/uploads/" + name;
            JsonObject image = new JsonObject();
            image.addProperty("id", String.valueOf(id));
            image.addProperty("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/" + path);
            image.addProperty("thumbnail", image.get("url").getAsString());
            image.addProperty("path", path);
            JsonObject data = new JsonObject();
            data.add("image", image);
            call.ok("上传成功", data);
        });
        server.route("GET", "storage/uploads/{name}", call -> {
            JsonElement kept = server.data.getAsJsonObject("uploads").get(call.pathParam("name"));
            if (kept == null) throw new Call.Failure(404, "404 Not Found");
            byte[] bytes = Base64.getDecoder().decode(kept.getAsString());
            call.exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            try (OutputStream out = call.exchange.getResponseBody()) {
                call.exchange.sendResponseHeaders(200, bytes.length);
                out.write(bytes);
            }
        });
        // unread count of all messages, and per type (bill, lease) the unread count and the latest
        server.route("GET", "msg", call -> {
            JsonObject me = call.requireMember();
            JsonObject msg = new JsonObject();
            int unread = 0;
            for (String type : new String[]{"bill", "lease"}) {
                List<JsonElement> rows = messages(server, me, type);
                int count = 0;
                for (JsonElement m : rows) {
                    if (!m.getAsJsonObject().get("read").getAsBoolean()) count++;
                }
                unread += count;
                JsonObject first = new JsonObject();
                first.addProperty("date", rows.isEmpty() ? "" : rows.get(0).getAsJsonObject().get("date").getAsString());
                first.addProperty("title", rows.isEmpty() ? "" : rows.get(0).getAsJsonObject().get("title").getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("unread_count", String.valueOf(count));
                info.add("first", first);
                msg.add(type, info);
            }
            JsonObject data = new JsonObject();
            data.add("msg", msg);
            data.addProperty("unread_count", String.valueOf(unread));
            call.ok("", data);
        });
        // one page of the member's messages of a type, newest first; the page shown is read
        server.route("GET", "msg/{type}", call -> {
            List<JsonElement> rows = messages(server, call.requireMember(), call.pathParam("type"));
            int perPage = call.intParam("per_page", 10);
            int from = (call.intParam("page", 1) - 1) * perPage;
            for (JsonElement m : rows.subList(Math.min(from, rows.size()), Math.min(from + perPage, rows.size()))) {
                m.getAsJsonObject().addProperty("read", true);
            }
            call.page("msg", rows);
        });
    }

    /** the SMS code last sent to the cellphone for the code type, used up */
    private static void useCode(StandInServer server, String codeType, String cellphone, String code) {
        if (code == null || !code.equals(server.smsCodes.get(codeType + ":" + cellphone))) {
            throw new Call.Failure(422, "验证码错误");
        }
        server.smsCodes.remove(codeType + ":" + cellphone);
    }

    private static void setPassword(StandInServer server, JsonObject member, String codeType, String code,
                                    String password, String repeat) {
        if (password == null || !password.equals(repeat)) throw new Call.Failure(422, "两次输入的密码不一致");
        useCode(server, codeType, member.get("cellphone").getAsString(), code);
        member.addProperty("password", password);
    }

    /** a member with an empty profile, kept in data.members */
    private static JsonObject newMember(StandInServer server, String cellphone) {
        int id = 0;
        for (JsonElement m : server.data.getAsJsonArray("members")) {
            id = Math.max(id, m.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", id + 1);
        member.addProperty("cellphone", cellphone);
        member.addProperty("password", "");
        for (String field : new String[]{"name", "avatar", "authentica_name", "birthday", "living_object", "work_id",
                "house_type", "last_logged_at"}) {
            member.addProperty(field, "");
        }
        member.addProperty("sex", "0");
        member.addProperty("is_authentica", "false");
        server.data.getAsJsonArray("members").add(member);
        return member;
    }

    /** sets the session cookie for the member and answers {"member": …, is_new: whether this call made it} */
    private static void logIn(Call call, JsonObject member, String message, boolean isNew) {
        String session = UUID.randomUUID().toString();
        call.server.sessions.put(session, member);
        call.setCookie(StandInServer.SESSION_COOKIE, session);
        JsonObject data = AuthRoutes.memberData(member);
        data.getAsJsonObject("member").addProperty("is_new", isNew);
        call.ok(message, data);
    }

    /** the member's messages of a type, newest first */
    private static List<JsonElement> messages(StandInServer server, JsonObject member, String type) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement m : server.data.getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("member_id").getAsInt() == member.get("id").getAsInt() && o.get("type").getAsString().equals(type)) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getAsJsonObject().get("date").getAsString().compareTo(a.getAsJsonObject().get("date").getAsString()));
        return rows;
    }
}

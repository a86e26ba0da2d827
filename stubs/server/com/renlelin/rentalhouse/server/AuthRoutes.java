package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in API paths for log-in (part of StandInServer): the SMS code, log-in by code or password
 * (sets the session cookie) and the member.
 */
public class AuthRoutes implements StandInServer.Routes {

    private final Random random = new Random();

    @Override
    public void register(StandInServer server) {
        // query code_type, cellphone: keeps and prints a 6-digit code
        server.route("POST", "verification-code", call -> {
            String cellphone = call.param("cellphone");
            if (cellphone == null || !cellphone.matches("\\d{11}")) throw new Call.Failure(422, "手机号码格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            server.smsCodes.put(call.param("code_type") + ":" + cellphone, code);
            System.out.println("[stand-in] SMS code " + code + " to " + cellphone + " (code_type " + call.param("code_type") + ")");
            call.message(200, "验证码已发送");
        });
        // form (or query) cellphone and code (code_type 1) or password; encrypt=1: both Base64
        server.route("POST", "auth/login", call -> {
            String cellphone = decoded(call, "cellphone");
            String code = decoded(call, "code");
            JsonObject member = memberByCellphone(server, cellphone);
            if (code != null) {
                if (!code.equals(server.smsCodes.get("1:" + cellphone))) throw new Call.Failure(422, "验证码错误");
                server.smsCodes.remove("1:" + cellphone);
                if (member == null) throw new Call.Failure(422, "该手机号码未注册");
            } else if (member == null || !member.get("password").getAsString().equals(decoded(call, "password"))) {
                throw new Call.Failure(422, "手机号码或密码错误");
            }
            String session = UUID.randomUUID().toString();
            server.sessions.put(session, member);
            call.setCookie(StandInServer.SESSION_COOKIE, session);
            call.ok("登录成功", memberData(member));
        });
        server.route("GET", "member", call -> call.ok("", memberData(call.requireMember())));
    }

    static String decoded(Call call, String name) {
        String value = call.param(name);
        return value == null || !"1".equals(call.param("encrypt")) ? value
                : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    public static JsonObject memberByCellphone(StandInServer server, String cellphone) {
        for (JsonElement m : server.data.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("cellphone").getAsString().equals(cellphone)) return m.getAsJsonObject();
        }
        return null;
    }

    /** {"member": the member without its password} */
    public static JsonObject memberData(JsonObject member) {
        JsonObject shown = member.deepCopy();
        shown.remove("password");
        JsonObject data = new JsonObject();
        data.add("member", shown);
        return data;
    }
}

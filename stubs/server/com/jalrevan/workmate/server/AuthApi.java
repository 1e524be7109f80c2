// Part of the replacement backend (stubs/server): log in and register (/v3/auth, /v3/user):
// picture codes, SMS codes, code login (registers a new phone), password login, password reset.
package com.jalrevan.workmate.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the log-in routes over a shared Db, locking on it for each change to the captcha and sms
 * tables: GetCaptcha keeps one random four-character code per phone and returns it drawn on a PNG;
 * SendSms needs that code (case ignored), spends it and stores a six-digit code for
 * server.sendSms; CaptchaLogin and ResetPassword spend that SMS code, the first creating a user
 * with a unique six-character authcode for a new phone; CaptchaLogin and PasswordLogin set a fresh
 * usertoken and lastlogintime and answer the user record.
 */
public class AuthApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    static void register(WorkmateServer server) {
        Db db = server.db;

        // 图形验证码：每个手机号保留最新的一个，答一张画着验证码的 PNG
        server.route("GetCaptcha", r -> {
            String tel = r.get("usertel", "");
            String code = random(CHARS, 4);
            synchronized (db) {
                db.table("captcha").removeIf(c -> tel.equals(c.get("usertel")));
                db.insert("captcha", "id", Db.of("usertel", tel, "code", code));
            }
            return new WorkmateServer.Raw("image/png", png(code));
        });

        // 短信验证码：图形验证码对了才发（用过即作废），验证码进发件箱
        server.route("SendSms", r -> {
            String tel = r.get("usertel", "");
            Map<String, Object> captcha = db.first("captcha", "usertel", tel);
            if (captcha == null || !String.valueOf(captcha.get("code")).equalsIgnoreCase(r.get("captcha", ""))) {
                return WorkmateServer.error(0, "图形验证码错误");
            }
            String code = random("0123456789", 6);
            synchronized (db) {
                db.table("captcha").remove(captcha);
                db.table("sms").removeIf(s -> tel.equals(s.get("usertel")));
                db.insert("sms", "id", Db.of("usertel", tel, "code", code));
            }
            server.sendSms(tel, code);
            return WorkmateServer.answer(1, null);
        });

        // 验证码登录：新手机号在这里注册
        server.route("CaptchaLogin", r -> {
            String tel = r.get("usertel", "");
            if (!takeSms(db, tel, r.get("smscontext", ""))) {
                return WorkmateServer.error(0, "验证码错误");
            }
            Map<String, Object> user = db.first("user", "usertel", tel);
            if (user == null) {
                String now = Db.now();
                user = db.insert("user", "workerid", Db.of("usertel", tel, "password", "", "workername", "",
                        "workersex", 0, "workerphoto", "", "headportrait", "", "authcode", newAuthcode(db),
                        "introauthcode", r.get("introauthcode", ""), "channel", r.get("channel", ""),
                        "usertype", 0, "isverify", 0, "isstopmsg", 0, "systype", 0, "isblack", 0,
                        "iseditinformation", 0, "totalfee", 0.0, "currentfee", 0, "totaltackcash", 0.0,
                        "createtime", now));
            }
            return login(user);
        });

        server.route("PasswordLogin", r -> {
            Map<String, Object> user = db.first("user", "usertel", r.get("usertel", ""));
            if (user == null) {
                return WorkmateServer.error(0, "该手机号未注册");
            }
            String password = String.valueOf(user.getOrDefault("password", ""));
            if (password.isEmpty() || !password.equals(r.get("password", ""))) {
                return WorkmateServer.error(0, "密码错误");
            }
            return login(user);
        });

        // 找回密码和修改密码：凭短信验证码设新密码
        server.route("ResetPassword", r -> {
            String tel = r.get("usertel", "");
            Map<String, Object> user = db.first("user", "usertel", tel);
            if (user == null) {
                return WorkmateServer.error(0, "该手机号未注册");
            }
            if (!takeSms(db, tel, r.get("smscontext", ""))) {
                return WorkmateServer.error(0, "验证码错误");
            }
            user.put("password", r.get("password"));
            return WorkmateServer.answer(1, null);
        });
    }

    /** 新的登录凭证和登录时间，答用户记录 */
    private static Map<String, Object> login(Map<String, Object> user) {
        user.put("usertoken", UUID.randomUUID().toString().replace("-", ""));
        user.put("lastlogintime", Db.now());
        return WorkmateServer.answer(1, user);
    }

    /** 该手机号最新的短信验证码对了就用掉它 */
    private static boolean takeSms(Db db, String tel, String code) {
        synchronized (db) {
            Map<String, Object> sms = db.first("sms", "usertel", tel);
            if (sms == null || code.isEmpty() || !code.equals(sms.get("code"))) {
                return false;
            }
            db.table("sms").remove(sms);
            return true;
        }
    }

    /** 用户自己的邀请码，各不相同 */
    private static String newAuthcode(Db db) {
        String code;
        do {
            code = random(CHARS, 6);
        } while (db.first("user", "authcode", code) != null);
        return code;
    }

    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** 画着验证码的图片：浅色底、彩色字、几条干扰线 */
    private static byte[] png(String code) throws java.io.IOException {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

// Part of the replacement backend (stubs/server): work types, the profile (personal and company),
// the details and project experiences of the résumé, uploads and certification.
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalrevan.workmate.server.WorkmateServer.answer;
import static com.jalrevan.workmate.server.WorkmateServer.error;

public class ProfileApi {
    /** The app cannot create work types: the server knows these (categoryworktype 2 技术岗, 1 管理岗). */
    private static final String[] TECHNIQUE = {"木工", "瓦工", "钢筋工", "电工", "水暖工", "油漆工", "焊工", "架子工"};
    private static final String[] ADMINISTER = {"项目经理", "施工员", "安全员", "质检员"};

    private static final String[] RESUME_KEYS = {"workerid", "workerphoto", "headportrait", "workername", "workersex",
            "workerage", "worktypeid", "worktypename", "seniority", "selfintroduction", "serviceprovince", "servicecity",
            "servicezone", "skillscertificate1", "skillscertificate2", "skillscertificate3", "skillscertificate4",
            "skillscertificate5", "skillscertificate6"};

    static void register(WorkmateServer server) {
        Db db = server.db;
        int id = 1;
        for (String name : TECHNIQUE) {
            db.table("worktype").add(Db.of("worktypeid", id++, "worktypename", name, "isdel", 0, "categoryworktype", 2));
        }
        for (String name : ADMINISTER) {
            db.table("worktype").add(Db.of("worktypeid", id++, "worktypename", name, "isdel", 0, "categoryworktype", 1));
        }

        server.route("getworktype", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("技术岗", db.where("worktype", t -> Integer.valueOf(2).equals(t.get("categoryworktype"))));
            data.put("管理岗", db.where("worktype", t -> Integer.valueOf(1).equals(t.get("categoryworktype"))));
            return answer(200, data);
        });

        // 个人资料：有新头像时 workerphoto 是文件；空密码表示不改密码
        WorkmateServer.Endpoint updateWorker = r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "用户不存在");
            if (!r.get("password", "").isEmpty()) user.put("password", r.get("password"));
            copy(r, user, "workername", "workerage", "worktypeid", "serviceprovince", "servicecity", "servicezone",
                    "workerlinktel", "seniority");
            user.put("workersex", r.getInt("workersex", Db.toInt(user.get("workersex"))));
            user.put("usertype", r.getInt("usertype", Db.toInt(user.get("usertype"))));
            if (r.get("worktypeid") != null) user.put("worktypename", workTypeNames(db, r.get("worktypeid")));
            if (r.files.containsKey("workerphoto")) user.put("workerphoto", r.files.get("workerphoto"));
            return answer(200, user);
        };
        server.route("updateWorkerInfoNO", updateWorker);
        server.route("updateWorkerInfo", updateWorker);

        server.route("editorCompanyUserInfo", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "用户不存在");
            copy(r, user, "workername", "workerlinktel", "companyaddress", "introduction", "serviceprovince",
                    "servicecity", "servicezone");
            if (r.files.containsKey("workerphoto")) user.put("workerphoto", r.files.get("workerphoto"));
            return answer(200, user);
        });

        // 详细资料与简历：用户的公开资料（WorkBean.DataBean 的键）加上项目经验
        WorkmateServer.Endpoint resume = r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "暂无数据");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : RESUME_KEYS) {
                if (user.get(key) != null) data.put(key, user.get(key));
            }
            data.put("tbworkerproject", db.where("workerproject", p -> String.valueOf(p.get("workerid")).equals(r.get("workerid"))));
            return answer(200, data);
        };
        server.route("listDetail", resume);
        server.route("listResumes", resume);

        // 自我介绍和最多 6 张证书（image 是逗号分隔的路径）
        server.route("updateDetail", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "用户不存在");
            user.put("selfintroduction", r.get("selfintroduction"));
            List<String> images = new ArrayList<>();
            for (String path : r.get("image", "").split(",")) {
                if (!path.trim().isEmpty()) images.add(path.trim());
            }
            for (int i = 1; i <= 6; i++) {
                if (i <= images.size()) {
                    user.put("skillscertificate" + i, images.get(i - 1));
                } else {
                    user.remove("skillscertificate" + i);
                }
            }
            return message("保存成功");
        });

        server.route("upload", r -> {
            Map<String, Object> map = new LinkedHashMap<>();
            String path = r.files.get("uploadFile");
            map.put("code", path == null ? 1000 : 200);
            map.put("image", path == null ? "" : path);
            return map;
        });

        server.route("projectadd", r -> {
            if (db.first("user", "workerid", r.get("workerid")) == null) return error(1000136, "用户不存在");
            Map<String, Object> project = db.insert("workerproject", "projectid", project(r, Db.of("workerid", r.getInt("workerid", 0))));
            Map<String, Object> answer = message("添加成功");
            answer.put("data", List.of(project));
            return answer;
        });
        server.route("projectupdate", r -> {
            Map<String, Object> project = db.first("workerproject", "projectid", r.get("projectid"));
            if (project == null) return error(1000136, "项目经验不存在");
            project(r, project);
            Map<String, Object> answer = message("修改成功");
            answer.put("data", List.of(project));
            return answer;
        });
        server.route("projectdel", r -> {
            Map<String, Object> project = db.first("workerproject", "projectid", r.get("projectid"));
            if (project == null) return error(1000136, "项目经验不存在");
            synchronized (db) {
                db.table("workerproject").remove(project);
            }
            return message("删除成功");
        });

        // 个人认证：身份证照片，待审核（isverify 1）
        server.route("workerauth", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "用户不存在");
            copy(r, user, "workername", "workerlinktel");
            user.put("workersex", r.getInt("workersex", Db.toInt(user.get("workersex"))));
            user.put("identityimage1", r.files.get("identityImage1"));
            user.put("isverify", 1);
            return answer(200, user);
        });
        // 企业认证：营业执照（和企业照片），成为企业用户（usertype 10），待审核
        server.route("companyUserVerify", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) return error(1000136, "用户不存在");
            copy(r, user, "workername", "introduction", "companyaddress", "workerlinktel");
            if (r.files.containsKey("workerphoto")) user.put("workerphoto", r.files.get("workerphoto"));
            user.put("license", r.files.get("license"));
            user.put("usertype", 10);
            user.put("isverify", 1);
            return answer(200, user);
        });
        server.route("getUserInfo", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            return user == null ? error(1000136, "用户不存在") : answer(200, user);
        });
    }

    /** {"code": 200, "message": ..} */
    private static Map<String, Object> message(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 200);
        map.put("message", message);
        return map;
    }

    private static void copy(WorkmateServer.Request r, Map<String, Object> into, String... keys) {
        for (String key : keys) {
            if (r.get(key) != null) into.put(key, r.get(key));
        }
    }

    private static Map<String, Object> project(WorkmateServer.Request r, Map<String, Object> into) {
        copy(r, into, "projectname", "projectzone", "projectendtime", "projectdescription");
        return into;
    }

    /** "1,3," → "木工,钢筋工" */
    private static String workTypeNames(Db db, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> type = id.trim().isEmpty() ? null : db.first("worktype", "worktypeid", id.trim());
            if (type != null) names.add((String) type.get("worktypename"));
        }
        return String.join(",", names);
    }
}

// Part of the replacement backend (stubs/server): the work types (table "worktype") and
// publishing a hiring request (table "project").
package com.jalrevan.workmate.server;

import java.util.List;
import java.util.Map;

public class HiringApi {
    static void register(WorkmateServer server) {
        Db db = server.db;
        // 发布招工：联系人和电话取发布者的资料
        server.route("companysendrequire", r -> {
            Map<String, Object> user = db.first("user", "workerid", r.get("workerid"));
            if (user == null) {
                return WorkmateServer.error(1000001, "用户不存在");
            }
            if (Db.toInt(user.get("isblack")) == 1) {
                return WorkmateServer.error(1000020, "该账户已被禁用，请联系客服");
            }
            Map<String, Object> worktype = db.first("worktype", "worktypeid", r.get("worktypeid"));
            if (worktype == null) {
                return WorkmateServer.error(1000021, "请选择求职类型");
            }
            for (String key : new String[]{"projectname", "workernumber", "payrolldetails", "age", "projectcycle", "workaddress"}) {
                if (r.get(key, "").trim().isEmpty()) {
                    return WorkmateServer.error(1000022, "请填写完整的招工信息");
                }
            }
            Map<String, Object> project = db.insert("project", "requireid", Db.of(
                    "workerid", user.get("workerid"), "projectname", r.get("projectname"),
                    "worktypeid", worktype.get("worktypeid"), "worktypename", worktype.get("worktypename"),
                    "workernumber", r.getInt("workernumber", 0), "payrolldetails", r.get("payrolldetails"),
                    "requiresex", r.getInt("requiresex", 0), "age", r.get("age"), "projectcycle", r.getInt("projectcycle", 0),
                    "serviceprovince", r.get("serviceprovince", ""), "servicecity", r.get("servicecity", ""),
                    "servicezone", r.get("servicezone", ""), "workaddress", r.get("workaddress"),
                    "lat", Double.parseDouble(r.get("lat", "0")), "dimension", Double.parseDouble(r.get("dimension", "0")),
                    "projectbrief", r.get("projectbrief", ""), "createdatetime", Db.now(),
                    "companylinkperson", user.get("workername"), "companytel", user.get("usertel"),
                    "workerphoto", user.get("workerphoto"), "headportrait", user.get("headportrait"),
                    "usertype", Db.toInt(user.get("usertype")), "selftype", Db.toInt(user.get("usertype")),
                    "isverify", Db.toInt(user.get("isverify")), "isrecommend", 0, "isstop", 0, "isdel", 0,
                    "commentsnum", 0));
            Map<String, Object> ok = WorkmateServer.answer(200, project);
            ok.put("message", "发布成功");
            return ok;
        });
    }
}

// Part of the replacement backend (stubs/server): the report reasons, and reports of a project,
// a worker, a rental item or a second-hand item with an optional photo (table "report").
package com.jalrevan.workmate.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportsApi {
    /** 举报原因，reportid 从 1 起 */
    static final String[] REASONS = {"虚假信息", "欺诈骗钱", "拖欠工资", "广告骚扰", "色情低俗", "其他"};

    static void register(WorkmateServer server) {
        server.route("getReport", r -> {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (int i = 0; i < REASONS.length; i++) {
                reasons.add(Db.of("reportid", i + 1, "reportname", REASONS[i]));
            }
            return WorkmateServer.answer(200, reasons);
        });
        // 举报人和被举报对象：举报工人时 workerid 是被举报的工人，userid 是举报人
        report(server, "reportrequireinfo", "project", "workerid", "requireid", "project", "requireid");
        report(server, "reportWorker", "worker", "userid", "workerid", "user", "workerid");
        report(server, "reportSalerental", "salerental", "workerid", "saleid", "salerental", "saleid");
        report(server, "reportSecondary", "secondary", "workerid", "productid", "secondary", "productid");
    }

    private static void report(WorkmateServer server, String name, String kind, String reporterParam, String targetParam,
                               String table, String idKey) {
        Db db = server.db;
        server.route(name, r -> {
            if (db.first("user", "workerid", r.get(reporterParam)) == null) {
                return WorkmateServer.error(1000001, "用户不存在");
            }
            if (db.first(table, idKey, r.get(targetParam)) == null) {
                return WorkmateServer.error(1000044, "举报的内容不存在");
            }
            int reason = r.getInt("questiontype", 0);
            if (reason < 1 || reason > REASONS.length) {
                return WorkmateServer.error(1000050, "请选择举报类型");
            }
            if (r.get("questiondesc", "").trim().isEmpty()) {
                return WorkmateServer.error(1000051, "请输入举报原因");
            }
            db.insert("report", "id", Db.of("userid", r.getInt(reporterParam, 0), "kind", kind,
                    "targetid", r.getInt(targetParam, 0), "questiontype", reason, "reportname", REASONS[reason - 1],
                    "questiondesc", r.get("questiondesc").trim(), "reportpictures", r.files.getOrDefault("reportpictures", ""),
                    "createtime", Db.now()));
            Map<String, Object> ok = WorkmateServer.answer(200, null);
            ok.put("message", "举报成功，我们会尽快处理");
            return ok;
        });
    }
}

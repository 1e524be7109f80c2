// Part of the replacement backend (stubs/server): the work types (getworktype). The app cannot add
// work types, so the server holds a small fixed list in the worktype table (categoryworktype 1 技术岗,
// 2 管理岗), put there when the table is empty.
package com.jalrevan.workmate.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class WorkTypes {
    static void register(WorkmateServer server) {
        if (server.db.table("worktype").isEmpty()) {
            String[] technique = {"木工", "瓦工", "钢筋工", "电工", "焊工", "油漆工", "水暖工", "架子工"};
            String[] administer = {"项目经理", "施工员", "安全员", "质检员"};
            for (String name : technique) {
                server.db.insert("worktype", "worktypeid", Db.of("worktypename", name, "isdel", 0, "categoryworktype", 1));
            }
            for (String name : administer) {
                server.db.insert("worktype", "worktypeid", Db.of("worktypename", name, "isdel", 0, "categoryworktype", 2));
            }
        }
        server.route("getworktype", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("技术岗", server.db.where("worktype", t -> "1".equals(BoardsApi.str(t.get("categoryworktype")))));
            data.put("管理岗", server.db.where("worktype", t -> "2".equals(BoardsApi.str(t.get("categoryworktype")))));
            return WorkmateServer.answer(200, data);
        });
    }
}

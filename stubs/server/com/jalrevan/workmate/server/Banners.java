// Part of the replacement backend (stubs/server): the banners the app shows (getShowPic).
package com.jalrevan.workmate.server;

public class Banners {
    static void register(WorkmateServer server) {
        // type 3 are the workers' circle banners; the start screen asks without a type (the home banners)
        server.route("getShowPic", r -> {
            String type = r.get("type", "1");
            return WorkmateServer.answer(200, server.db.where("banner", b -> type.equals(String.valueOf(b.getOrDefault("type", "1")))));
        });
    }
}

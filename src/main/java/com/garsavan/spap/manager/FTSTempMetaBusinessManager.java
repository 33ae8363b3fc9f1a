/*
 * Copies the synced lists into temp_meta rows of (type, id, name) and prunes them against
 * fts_meta. synSpapDataToTempMeta refreshes groups first, then adds one contact row per
 * friend-category member and one service row per service number. Every list is parsed from the
 * JSON SyncDataTask stored, so a list never synced gives no rows. Rows are only appended, so each
 * sync adds the same rows again until timingDeleteFTSTempMeta removes those fts_meta already
 * holds.
 */
package com.garsavan.spap.manager;

import com.garsavan.spap.sync.SyncDataTask;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

// Fills the FTS temp table from the stored contacts, groups and service numbers.
public class FTSTempMetaBusinessManager {

    private static final FTSTempMetaBusinessManager INSTANCE = new FTSTempMetaBusinessManager();

    public static FTSTempMetaBusinessManager getInstance() {
        return INSTANCE;
    }

    public void synSpapDataToTempMeta() {
        synGroupsToTempMeta();
        for (JsonElement c : list("friendCategories")) {
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("members")) {
                // A member is a bare string, so it serves as both the id and the name.
                insert("contact", m.getAsString(), m.getAsString());
            }
        }
        insertAll("service", list("serviceNumbers"));
    }

    public void synGroupsToTempMeta() {
        insertAll("group", list("groups"));
    }

    public void timingDeleteFTSTempMeta() {
        // A temp row is deleted only when fts_meta has a row equal to it in all three of type, id
        // and name.
        FTSBusinessEngineManager.getInstance().getWritableDatabase().execSQL("delete from temp_meta where exists (select 1 from fts_meta f"
                + " where f.type = temp_meta.type and f.id = temp_meta.id and f.name = temp_meta.name)");
    }

    private JsonArray list(String key) {
        return new Gson().fromJson(SyncDataTask.getStored(key), JsonArray.class);
    }

    private void insertAll(String type, JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            insert(type, o.get("id").getAsString(), o.get("name").getAsString());
        }
    }

    private void insert(String type, String id, String name) {
        FTSBusinessEngineManager.getInstance().getWritableDatabase().execSQL("insert into temp_meta values(?, ?, ?)", new Object[]{type, id, name});
    }
}

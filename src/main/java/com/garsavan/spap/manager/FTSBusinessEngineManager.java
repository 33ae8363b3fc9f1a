package com.garsavan.spap.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * Moves the temp rows into the FTS4 table, one row per type and id.
 */
public class FTSBusinessEngineManager {

    private static final FTSBusinessEngineManager INSTANCE = new FTSBusinessEngineManager();

    public static FTSBusinessEngineManager getInstance() {
        return INSTANCE;
    }

    public void synTempMetasToFTSDatabase() {
        SQLiteDatabase db = FTSDatabase.get();
        db.beginTransaction();
        try {
            db.execSQL("delete from fts_meta where rowid in (select f.rowid from fts_meta f, temp_meta t"
                    + " where f.type = t.type and f.id = t.id)");
            db.execSQL("insert into fts_meta(type, id, name) select distinct type, id, name from temp_meta");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

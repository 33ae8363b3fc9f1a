/*
 * SQLite helper over fts.db. Rows staged in temp_meta are copied into the FTS4 table fts_meta,
 * which supports full-text search over type, id and name.
 */
package com.garsavan.spap.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsavan.spap.application.SpapApplication;

// The search store: temp_meta is filled from the stored lists, fts_meta is the FTS4 index.
public class FTSBusinessEngineManager extends SQLiteOpenHelper {

    private static FTSBusinessEngineManager sInstance;
    private final Context mContext;

    private FTSBusinessEngineManager(Context context) {
        super(context, "fts.db", null, 1);
        mContext = context;
    }

    public static synchronized FTSBusinessEngineManager getInstance() {
        // Rebuilt when the application context changes, as in MailManager.
        if (sInstance == null || sInstance.mContext != SpapApplication.getContext()) {
            sInstance = new FTSBusinessEngineManager(SpapApplication.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table temp_meta(type text, id text, name text)");
        db.execSQL("create virtual table fts_meta using fts4(type, id, name)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void synTempMetasToFTSDatabase() {
        // The delete runs first and removes FTS rows whose type and id are staged, so the insert
        // replaces them instead of adding duplicates; run after the insert, it would remove the
        // new rows too. For example, a staged (contact, 1, new) replaces (contact, 1, old).
        getWritableDatabase().execSQL("delete from fts_meta where rowid in (select f.rowid from fts_meta f, temp_meta t"
                + " where f.type = t.type and f.id = t.id)");
        // distinct drops staged rows that are equal in all three columns, and temp_meta itself is
        // left as it is.
        getWritableDatabase().execSQL("insert into fts_meta(type, id, name) select distinct type, id, name from temp_meta");
    }
}

package com.garsavan.spap.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsavan.spap.application.SpapApplication;

/**
 * The search store: temp_meta is filled from the stored lists, fts_meta is the FTS4 index.
 */
class FTSDatabase extends SQLiteOpenHelper {

    private static FTSDatabase sInstance;
    private final Context mContext;

    private FTSDatabase(Context context) {
        super(context, "fts.db", null, 1);
        mContext = context;
    }

    static synchronized SQLiteDatabase get() {
        // A new application (as in each test) gets a new store.
        if (sInstance == null || sInstance.mContext != SpapApplication.getContext()) {
            sInstance = new FTSDatabase(SpapApplication.getContext());
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table temp_meta(type text, id text, name text)");
        db.execSQL("create virtual table fts_meta using fts4(type, id, name)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

package com.garsavan.spap.mail.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsavan.spap.application.SpapApplication;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.mail.model.Account;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * The mail store (accounts, folders, messages, mail groups), filled from the server.
 */
public class MailManager extends SQLiteOpenHelper {

    private static MailManager sInstance;
    private final Context mContext;

    private MailManager(Context context) {
        super(context, "mail.db", null, 1);
        mContext = context;
    }

    public static synchronized MailManager getInstance() {
        // A new application (as in each test) gets a new store.
        if (sInstance == null || sInstance.mContext != SpapApplication.getContext()) {
            sInstance = new MailManager(SpapApplication.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table account(email text primary key, name text, is_default integer)");
        db.execSQL("create table folder(email text, name text)");
        db.execSQL("create table message(email text, folder text, uid text, subject text, sender text, date text, unread integer, body text)");
        db.execSQL("create table mail_group(id text, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Observable<Boolean> syncMailAccounts() {
        return store(ApiFactory.getInstance().getMailAccounts(), "account", null, null, o -> values(
                "email", str(o, "email"), "name", str(o, "name"), "is_default", o.get("isDefault").getAsBoolean() ? "1" : "0"));
    }

    public Observable<Account> getDefaultAccount() {
        return Observable.fromCallable(() -> {
            try (Cursor c = getReadableDatabase().query("account", null, null, null, null, null, "is_default desc, rowid", "1")) {
                return c.moveToFirst() ? new Account(c.getString(0), c.getString(1), c.getInt(2) == 1) : null;
            }
        });
    }

    public Observable<Boolean> syncMailFolders(Account account) {
        if (account == null) {
            return Observable.just(false);
        }
        String email = account.getEmail();
        return store(ApiFactory.getInstance().getMailFolders(email), "folder", "email=?", new String[]{email},
                o -> values("email", email, "name", str(o, "name")));
    }

    public void syncMessages(String email, String folder) {
        storeMessages(email, folder, false);
    }

    public void downloadMessages(String email, String folder) {
        storeMessages(email, folder, true);
    }

    private void storeMessages(String email, String folder, boolean body) {
        store(ApiFactory.getInstance().getMailMessages(email, folder, body), "message", "email=? and folder=?", new String[]{email, folder},
                o -> values("email", email, "folder", folder, "uid", str(o, "uid"), "subject", str(o, "subject"), "sender", str(o, "from"),
                        "date", str(o, "date"), "unread", o.get("unread").getAsBoolean() ? "1" : "0", "body", str(o, "body")))
                .toBlocking().single();
    }

    public void syncMailGroups() {
        store(ApiFactory.getInstance().getUserList("mailGroups"), "mail_group", null, null,
                o -> values("id", str(o, "id"), "name", str(o, "name"))).toBlocking().single();
    }

    /** Unread INBOX messages of all accounts. */
    public int getUnreadCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "message", "folder=? and unread=1", new String[]{"INBOX"});
    }

    // Replaces the rows of the table (those matching where) with the answer's data; false when the call fails.
    private Observable<Boolean> store(Observable<JsonObject> call, String table, String where, String[] args, Func1<JsonObject, ContentValues> row) {
        return call.map(json -> {
            if (json.get("code").getAsInt() != 200) {
                return false;
            }
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete(table, where, args);
                for (JsonElement e : json.getAsJsonArray("data")) {
                    db.insert(table, null, row.call(e.getAsJsonObject()));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        }).onErrorReturn(e -> false);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static ContentValues values(String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put(pairs[i], pairs[i + 1]);
        }
        return v;
    }
}

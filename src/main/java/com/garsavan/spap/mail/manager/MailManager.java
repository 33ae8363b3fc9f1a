/*
 * SQLite helper over mail.db that mirrors the server's mail data. Each sync replaces a table's
 * matching rows with the data array of an answer, storing each JSON field as text in the column of
 * the same name. Account and folder syncs return Observables that yield true or false. Message and
 * group syncs block the calling thread until done. getDefaultAccount and getUnreadCount read the
 * stored rows back.
 */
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

import java.util.Map;

import rx.Observable;

// The mail store: accounts, folders, messages and mail groups in SQLite, columns named as the server's fields.
public class MailManager extends SQLiteOpenHelper {

    private static MailManager sInstance;
    private final Context mContext;

    private MailManager(Context context) {
        super(context, "mail.db", null, 1);
        mContext = context;
    }

    public static synchronized MailManager getInstance() {
        // Rebuilt when the application context differs from the one it was made with, so it is not
        // left holding an earlier context.
        if (sInstance == null || sInstance.mContext != SpapApplication.getContext()) {
            sInstance = new MailManager(SpapApplication.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text because store writes each value with getAsString; a JSON true, for
        // example, is stored as the text true.
        db.execSQL("create table account(email text primary key, name text, isDefault text)");
        db.execSQL("create table folder(email text, name text)");
        db.execSQL("create table message(email text, folder text, uid text, subject text, sender text, unread text, body text)");
        db.execSQL("create table mail_group(id text, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Observable<Boolean> syncMailAccounts() {
        // With no where clause, every account row is replaced.
        return store(ApiFactory.getInstance().getMailAccounts(), "account", null);
    }

    // The account marked default, else the first one; null when there is none.
    public Observable<Account> getDefaultAccount() {
        return Observable.fromCallable(() -> {
            // isDefault = 'true' is 1 for the default row and 0 for the others, so sorting
            // descending puts the default first, and limit 1 keeps one row.
            try (Cursor c = getReadableDatabase().rawQuery("select email from account order by isDefault = 'true' desc limit 1", null)) {
                // An empty table yields a null item, which RxJava 1 passes on to the subscriber.
                return c.moveToFirst() ? new Account(c.getString(0)) : null;
            }
        });
    }

    public Observable<Boolean> syncMailFolders(Account account) {
        if (account == null) {
            // A null account yields false without a network call.
            return Observable.just(false);
        }
        return store(ApiFactory.getInstance().getMailFolders(account.getEmail()), "folder", "email = ?", account.getEmail());
    }

    public void syncMessages(String email, String folder) {
        storeMessages(email, folder, false);
    }

    public void downloadMessages(String email, String folder) {
        storeMessages(email, folder, true);
    }

    private void storeMessages(String email, String folder, boolean body) {
        // toBlocking().single() waits on this thread for the single Boolean and then drops it, so
        // call this off the main thread.
        store(ApiFactory.getInstance().getMailMessages(email, folder, body), "message", "email = ? and folder = ?", email, folder)
                .toBlocking().single();
    }

    public void syncMailGroups() {
        store(ApiFactory.getInstance().getUserList("mailGroups"), "mail_group", null).toBlocking().single();
    }

    public int getUnreadCount() {
        // Counts INBOX rows whose unread column holds the text true.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "message", "folder = ? and unread = ?", new String[]{"INBOX", "true"});
    }

    // Replaces the matching rows with the answer's list; false when the call or the answer fails.
    private Observable<Boolean> store(Observable<JsonObject> call, String table, String where, String... args) {
        // The call runs when the returned Observable is subscribed. An error thrown by the call or
        // by the mapping becomes false through onErrorReturn.
        return call.map(json -> {
            if (json.get("code").getAsInt() != 200) {
                return false;
            }
            SQLiteDatabase db = getWritableDatabase();
            // Rows are deleted only after a code 200 answer, so a failed answer leaves the old
            // rows. For a folder sync of account a, this deletes a's folder rows and inserts one
            // row per element of data.
            db.delete(table, where, args);
            for (JsonElement row : json.getAsJsonArray("data")) {
                ContentValues values = new ContentValues();
                for (Map.Entry<String, JsonElement> field : row.getAsJsonObject().entrySet()) {
                    // Each field's key must name a column of the table, and getAsString needs a
                    // primitive value.
                    values.put(field.getKey(), field.getValue().getAsString());
                }
                db.insert(table, null, values);
            }
            return true;
        }).onErrorReturn(e -> false);
    }
}

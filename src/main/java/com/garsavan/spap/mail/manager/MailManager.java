package com.garsavan.spap.mail.manager;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.data.api.ApiFactory;
import com.garsavan.spap.mail.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rx.Observable;

// The mail store: the server's lists kept as JSON in the "mail" preferences.
public class MailManager {

    private static final MailManager INSTANCE = new MailManager();

    public static MailManager getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> syncMailAccounts() {
        return store(ApiFactory.getInstance().getMailAccounts(), "accounts");
    }

    // The account marked default, else the first one; null when there is none.
    public Observable<Account> getDefaultAccount() {
        return Observable.fromCallable(() -> {
            JsonObject found = null;
            for (JsonElement e : stored("accounts")) {
                if (found == null || e.getAsJsonObject().get("isDefault").getAsBoolean()) {
                    found = e.getAsJsonObject();
                }
            }
            return found == null ? null : new Account(found.get("email").getAsString());
        });
    }

    public Observable<Boolean> syncMailFolders(Account account) {
        if (account == null) {
            return Observable.just(false);
        }
        return store(ApiFactory.getInstance().getMailFolders(account.getEmail()), "folders/" + account.getEmail());
    }

    public void syncMessages(String email, String folder) {
        storeMessages(email, folder, false);
    }

    public void downloadMessages(String email, String folder) {
        storeMessages(email, folder, true);
    }

    private void storeMessages(String email, String folder, boolean body) {
        store(ApiFactory.getInstance().getMailMessages(email, folder, body), "messages/" + email + "/" + folder).toBlocking().single();
    }

    public void syncMailGroups() {
        store(ApiFactory.getInstance().getUserList("mailGroups"), "mailGroups").toBlocking().single();
    }

    public int getUnreadCount() {
        int count = 0;
        for (JsonElement account : stored("accounts")) {
            for (JsonElement message : stored("messages/" + account.getAsJsonObject().get("email").getAsString() + "/INBOX")) {
                if (message.getAsJsonObject().get("unread").getAsBoolean()) {
                    count++;
                }
            }
        }
        return count;
    }

    private Observable<Boolean> store(Observable<JsonObject> call, String key) {
        return call.map(json -> {
            boolean ok = json.get("code").getAsInt() == 200;
            if (ok) {
                SPUtils.getInstance("mail").put(key, json.get("data").toString());
            }
            return ok;
        }).onErrorReturn(e -> false);
    }

    private static JsonArray stored(String key) {
        return new Gson().fromJson(SPUtils.getInstance("mail").getString(key, "[]"), JsonArray.class);
    }
}

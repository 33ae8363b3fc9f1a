/*
 * Singleton over the mail preferences file that records whether the mail accounts have been
 * synced; it reads false until set.
 */
package com.garsavan.spap.data.sp;

import com.blankj.utilcode.util.SPUtils;

public class MailSP {

    private static final MailSP INSTANCE = new MailSP();

    public static MailSP getInstance() {
        return INSTANCE;
    }

    public boolean getsynIsMailAccount() {
        return SPUtils.getInstance("mail").getBoolean("syn_mail_account", false);
    }

    public void setsynIsMailAccount(boolean synced) {
        SPUtils.getInstance("mail").put("syn_mail_account", synced);
    }
}

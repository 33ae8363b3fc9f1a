/*
 * Callbacks that MainPresenter invokes on the main screen with the results of its requests.
 */
package com.garsavan.spap.ui.main;

import com.garsavan.spap.data.model.response.AppVersionData;
import com.garsavan.spap.data.model.response.RefreshTokenData;
import com.garsavan.spap.data.model.response.RegisterUsers;

import java.util.List;

public interface MainContract {

    interface View {
        void refreshToken(RefreshTokenData data);

        /**
         * total is the unread mail count plus the server's schedule count.
         */
        void queryUnreadEmailAndScheduleSuccess(int total);

        void queryUnreadEmailError();

        void getContact();

        void servesMobileSuccess(List<RegisterUsers> registerUsers);

        void queryAppVersion(AppVersionData response);
    }
}

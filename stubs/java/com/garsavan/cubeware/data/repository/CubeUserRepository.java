// Stand-in for the IM kit's user store.
package com.garsavan.cubeware.data.repository;

import com.garsavan.cubeware.data.model.CubeUser;
import com.garsavan.cubeware.utils.CubeSpUtil;

import rx.Observable;

public class CubeUserRepository {
    private static final CubeUserRepository INSTANCE = new CubeUserRepository();

    public static CubeUserRepository getInstance() {
        return INSTANCE;
    }

    public Observable<CubeUser> addOrUpdateUser(CubeUser user) {
        return Observable.just(user).doOnNext(CubeSpUtil::setCubeUser);
    }
}

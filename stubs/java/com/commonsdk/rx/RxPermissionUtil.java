// Stand-in for the common sdk permission helper.
package com.commonsdk.rx;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import rx.Observable;

public class RxPermissionUtil {
    public static Observable<Boolean> requestStoragePermissionInMain(Activity activity) {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return Observable.fromCallable(() -> {
            if (ActivityCompat.checkSelfPermission(activity, storage[0]) == PackageManager.PERMISSION_GRANTED) return true;
            ActivityCompat.requestPermissions(activity, storage, 1001);
            return false;
        });
    }
}

// Stand-in for the common sdk permission helper: asks for storage permission when missing.
package com.commonsdk.rx;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import rx.Observable;

public class RxPermissionUtil {
    public static Observable<Boolean> requestStoragePermissionInMain(Activity activity) {
        return Observable.fromCallable(() -> {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            return false;
        });
    }
}

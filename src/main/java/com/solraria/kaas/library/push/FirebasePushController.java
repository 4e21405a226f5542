package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.C_2;

@Keep
public class FirebasePushController implements PushController {

    /**
     * Always true: push counts as on whenever this controller is used.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public C_2<String> getPushToken() {
        return C_2.D(FirebaseInstanceId.getInstance())
                .E(id -> id.getToken());
    }
}

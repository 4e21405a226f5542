/*
 * Supplies the Firebase instance-ID token as the push token and always reports push as enabled.
 */
package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;

@Keep
public class FirebasePushController implements PushController {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Single<String> getPushToken() {
        // The token is read inside map, so it is fetched when the Single is subscribed.
        return Single.just(FirebaseInstanceId.getInstance())
                .map(id -> id.getToken());
    }
}

/*
 * Handles push token refreshes. When a non-null token arrives, the stored actual token is kept as
 * the old one and the new token becomes the actual one. The new token is then sent with the stored
 * key and a device ID through FirebaseModel.
 */
package com.pelvalin.septem.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.FirebaseModel;

public class FirebaseInstncIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        String firebaseToken = FirebaseInstanceId.getInstance().getToken();

        if (firebaseToken != null) {

            // This must run before saveActualFirebaseToken, or the old slot would receive the new
            // token.
            UrlHelper.saveOldFirebaseToken(UrlHelper.getActualFirebaseToken(FirebaseInstncIdService.this), FirebaseInstncIdService.this);
            UrlHelper.saveActualFirebaseToken(firebaseToken, FirebaseInstncIdService.this);

            String deviceId = UrlHelper.getUniqueDeviceID(this);
            sendRefreshedTokenToServer(deviceId, firebaseToken);
        }
    }

    private void sendRefreshedTokenToServer(String deviceId, String newToken) {
        FirebaseModel mModel = new FirebaseModel(null);

        try {
            // Failures are printed and swallowed, so a failed send is not retried here.
            mModel.sendTokenToServer(UrlHelper.getKey(this),deviceId,newToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getFirebaseToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}

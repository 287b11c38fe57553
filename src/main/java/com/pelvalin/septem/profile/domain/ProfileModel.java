/*
 * Loads the user's profile and sends profile edits to the server, running each request on an
 * Android loader keyed by a LoaderHelper id and relaying the outcome to an AbstractModelCallback.
 * Each profile that arrives goes through updatePndSettings, which copies the PND and SMEV fields
 * into the shared PndHelper state. It then reads that stored state back to broadcast error or
 * success intents, post EventBus events, reset send flags, and start or schedule the update-info
 * dialog service. updateUserInfoPnd runs the same refresh directly on the calling thread. The
 * repository is invalidated before that refresh, after a successful edit, and on request through
 * invalidateProfile.
 */
package com.pelvalin.septem.profile.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.helpers.PndSmevErrorEvent;
import com.pelvalin.septem.helpers.PndSmevSuccessEvent;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.UpdateInfoRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.periodic.PndShowNeedUpdateDialogService;
import com.pelvalin.septem.profile.data.ClientInfo;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.profile.data.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

public class ProfileModel extends AbstractModel {
    /**
     * Supplies the profile through data(); taken from the App injector in each constructor, as is
     * api.
     */
    private final ProfileRepository profileRepository;
    private final SeptemApi api;

    /**
     * Set to true by updatePndSettings when the profile has no PND markers, the PND was already
     * sent to SMEV and no SMEV error is stored; nothing in this class sets it back to false, and
     * being static it is shared by every ProfileModel.
     */
    public static boolean PND_SMEV_CHECK_SUCCESS = false;

    public ProfileModel(Activity activity) {
        super(activity);
        profileRepository = App.instance(ProfileRepository.class);
        api = App.instance(SeptemApi.class);
    }

    /**
     * getUserInfo and updateInfo call mActivity directly, while updatePndSettings and the alarm
     * cancel in updateInfo fall back to mContext when mActivity is null.
     */
    public ProfileModel(Context context) {
        super(context);
        profileRepository = App.instance(ProfileRepository.class);
        api = App.instance(SeptemApi.class);
    }

    /**
     * The range Bundle is always empty, so a reload is decided by forceLoad and by how
     * equalBundles compares this empty bundle with the existing loader's args.
     */
    public void getUserInfo(final AbstractModelCallback<UserInfoResponse> callback, final boolean forceLoad) {
        Bundle range = new Bundle();

        // Null when no loader with this id is registered yet; the cast is unchecked.
        AbstractLoader<UserInfoResponse> loader = (AbstractLoader<UserInfoResponse>) mActivity.getLoaderManager().<UserInfoResponse>getLoader(LoaderHelper.GET_USER_INFO_LOADER_ID);
        AbstractLoaderCallback<UserInfoResponse> loaderCallback = new AbstractLoaderCallback<UserInfoResponse>(mActivity) {

            @Override
            public UserInfoResponse run() {
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(ProfileModel.this.mActivity.getApplicationContext());

                // blockingFirst blocks until the repository emits its first UserInfoResponse.
                UserInfoResponse data = profileRepository.data().blockingFirst();
                // Stored as last, first and middle name joined by single spaces, e.g. "A", "B",
                // "C" gives "A B C"; by Java string concatenation a null part becomes the text
                // "null".
                UrlHelper.saveUserInfoFIO(data.getClientInfo().getLastName() + " "
                        + data.getClientInfo().getFirstName() + " "
                        + data.getClientInfo().getMiddleName(), ProfileModel.this.mActivity);
                UrlHelper.saveUserClientId(data.getClientInfo().getId(), ProfileModel.this.mActivity);

                // Also Save Pnd Status (if exists)
                updatePndSettings(data);

                return data;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(UserInfoResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        // An existing loader is restarted when forceLoad is set or the args differ; otherwise
        // initLoader creates the loader or reattaches to it.
        if (loader != null && (forceLoad || !equalBundles(range, loader.getArgs()))) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_USER_INFO_LOADER_ID, range, loaderCallback);
        } else
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_USER_INFO_LOADER_ID, range, loaderCallback);
    }

    /**
     * Invalidates first so the read below asks the repository for fresh data, throws
     * BusinessLogicException with the server message on a nonzero errCode, and applies PND
     * settings only after that check, so a failed response leaves PndHelper untouched.
     */
    public void updateUserInfoPnd() throws BusinessLogicException {
        profileRepository.invalidate();

        UserInfoResponse data = profileRepository.data().blockingFirst();

        if (data.getErrCode() != 0) {
            throw new BusinessLogicException(data.getMessage());
        }

        // Also Save Pnd Status (if exists)
        updatePndSettings(data);
    }

    /**
     * Sends the edited ClientInfo with the SMS code on loader UPDATE_INFO_LOADER_ID with null
     * args.
     */
    public void updateInfo(final ClientInfo clientInfo, final String smsCode, final AbstractModelCallback<BaseResponse> callback) {
        AbstractLoader<BaseResponse> loader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(LoaderHelper.UPDATE_INFO_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            @Override
            public BaseResponse run() {
                UpdateInfoRequest request = new UpdateInfoRequest(clientInfo, smsCode);

                // invalidate runs only when the Single succeeds; on error blockingGet throws out
                // of run() and the PND steps below are skipped. The response's errCode is not
                // checked, so those steps run for any delivered response.
                BaseResponse data = api.updateUserInfo(request)
                        .doOnSuccess(baseResponse -> profileRepository.invalidate())
                        .blockingGet();

                // If an update was pending or the SMEV error flag is 1, this records the send to
                // SMEV, drops the 30-day renewal marker and clears the App dialog flag, so the
                // next dialog path in updatePndSettings starts the service at once instead of
                // scheduling it.
                if (PndHelper.getInstance().isNeedToUpdatePnd() || PndHelper.getInstance().getSmevPndErrorFlag() == 1) {
                    PndHelper.getInstance().savePndWasSentToSmev();
                    PndHelper.getInstance().removeRenewPnd30DaysDirectly();
                    App.setShownUpdateInfoWhenBlockDialog(false);
                }

                // Runs whichever way the check above went: the SMEV error flag is cleared and the
                // repeating alert is cancelled after every delivered response.
                PndHelper.getInstance().removeSmevPndErrorFlag();
                // also cancel repeatable pnd alert
                AlarmManagerHelper.cancelPndAlertActivityService(ProfileModel.this.mActivity != null
                        ? ProfileModel.this.mActivity : ProfileModel.this.mContext);

                return data;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        // An existing loader is always restarted, because initLoader would reattach to it and
        // return its earlier result instead of sending the edit again.
        if (loader != null)
            mActivity.getLoaderManager().restartLoader(LoaderHelper.UPDATE_INFO_LOADER_ID, null, loaderCallback);
        else
            mActivity.getLoaderManager().initLoader(LoaderHelper.UPDATE_INFO_LOADER_ID, null, loaderCallback);
    }

    /**
     * Any value other than 1 for renew or block, and null for status or error, removes the stored
     * value, so those four entries mirror the latest response; the combined checks further down
     * treat -1 and null as having no marker.
     */
    public void updatePndSettings(UserInfoResponse userInfoResponse){
        if (userInfoResponse.getRenewPnd30Days() == 1) {
            PndHelper.getInstance().saveRenewPnd30Days(userInfoResponse.getRenewPnd30Days());
        } else {
            PndHelper.getInstance().removeRenewPnd30Days();
        }

        if (userInfoResponse.getBlockPnd() == 1) {
            PndHelper.getInstance().saveBlockPnd(userInfoResponse.getBlockPnd());
        } else {
            PndHelper.getInstance().removeBlockPnd();
        }

        if (userInfoResponse.getSmevPndStatus() != null) {
            PndHelper.getInstance().saveSmevPndStatus(userInfoResponse.getSmevPndStatus());
        } else {
            PndHelper.getInstance().removeSmevPndStatus();
        }

        // A non-null SMEV error also sets the 30-day flag; the else branch does not remove that
        // flag.
        if (userInfoResponse.getSmevPndError()!= null) {
            PndHelper.getInstance().saveSmevPndError(userInfoResponse.getSmevPndError());
            // Also Save that we need Pnd update
            PndHelper.getInstance().savePnd30Flag();
        } else {
            PndHelper.getInstance().removeSmevPndError();
        }

        // пустой smevPndStatus, нет RenewPnd30Days и BlockPnd, и ПНД уже был отправлен в СМЭВ
        if (userInfoResponse.getSmevPndStatus() == null && userInfoResponse.getRenewPnd30Days() == -1
                && userInfoResponse.getBlockPnd() == -1 && PndHelper.getInstance().wasPndSentToSmev()){

            // Example: status null, renew -1, block -1 and the PND already sent remove the 30-day
            // flag; a renew of 0 would have cleared the renew marker above but fails this -1 test.
            PndHelper.getInstance().removePnd30Flag();
            //  + не было при этом ошибок смэв
            if (PndHelper.getInstance().getSmevPndErrorFlag() == -1 && "".equals(PndHelper.getInstance().getSmevPndError())) {
                PND_SMEV_CHECK_SUCCESS = true;
            }
        }

        // The error and success checks are independent ifs, so one call can send both broadcasts
        // and both events.
        if (PndHelper.getInstance().wasPndSentToSmev()) {
            // если была ошибка значит надо показать диалог
            if (PndHelper.getInstance().isPndCheckError()) {
                (mActivity != null ? mActivity : mContext).sendBroadcast(new Intent("action_pnd_smev_error"));
                // The static dialog flag is set before the event is posted, so subscribers already
                // see it set.
                BaseActivity.setPndSmevErrorDialogIsShowing(true);
                EventBus.getDefault().post(new PndSmevErrorEvent(1));
            }

            if (PndHelper.getInstance().isPndCheckSuccess()) {
                (mActivity != null ? mActivity : mContext).sendBroadcast(new Intent("action_pnd_smev_success"));
                EventBus.getDefault().post(new PndSmevSuccessEvent(1));
            }
        }


        // нет ни RenewPnd30Days, ни BlockPnd, ни smevPndStatus: сбросить флаги отправки в СМЭВ
        if (userInfoResponse.getRenewPnd30Days() == -1 && userInfoResponse.getBlockPnd() == -1 && userInfoResponse.getSmevPndStatus() == null){
            // This reset comes after the broadcasts, so the checks above still saw the sent flag
            // stored before this response.
            PndHelper.getInstance().removePndWasSentToSmev();
            PndHelper.getInstance().removeFirstSmevPndCheck();
        }

        // SCHEDULE PND.RPT. and SHOW UPDATE INFO DIALOG
        if (userInfoResponse.getBlockPnd() == 1) {
            // IF SERVICE NOT RUNNING and pnd was not sent to smev
            if (!PndShowNeedUpdateDialogService.isServiceRunning(mActivity != null ? mActivity : mContext, PndShowNeedUpdateDialogService.class)
                    && !PndHelper.getInstance().wasPndSentToSmev()) {
                // Starts the dialog service at once while the App flag is false and then sets it;
                // later calls schedule the alert with a 30000 ms first delay, and when both the
                // Activity and the Context are null nothing runs.
                if (mActivity != null) {
                    if (App.isShownUpdateInfoWhenBlockDialog()) {
                        // начальный таймаут 30 секунд
                        AlarmManagerHelper.schedulePndAlertActivityService(mActivity, 30000L);
                    } else {
                        mActivity.startService(new Intent(mActivity, PndShowNeedUpdateDialogService.class));
                        App.setShownUpdateInfoWhenBlockDialog(true);
                    }
                } else if (mContext != null) {
                    if (App.isShownUpdateInfoWhenBlockDialog()) {
                        // начальный таймаут 30 секунд
                        AlarmManagerHelper.schedulePndAlertActivityService(mContext, 30000L);
                    } else {
                        mContext.startService(new Intent(mContext, PndShowNeedUpdateDialogService.class));
                        App.setShownUpdateInfoWhenBlockDialog(true);
                    }
                }
            }
        }
    }

    /**
     * Gives outside callers the same invalidation that updateUserInfoPnd and updateInfo perform.
     */
    public void invalidateProfile() {
        profileRepository.invalidate();
    }
}

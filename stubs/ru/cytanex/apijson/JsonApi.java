// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson;

import ru.cytanex.api.BankServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;
import ru.cytanex.apijson.operations.http.requests.AllOperationsRequest;
import ru.cytanex.apijson.operations.http.responses.Operation;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.requests.PetitionHistoryRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionInfoResponse;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;
import ru.cytanex.apijson.sbp.dto.B2CAccount;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.server.http.requests.LocalizationRequest;
import ru.cytanex.apijson.sign.dto.BulkInfoItem;
import ru.cytanex.apijson.sign.http.requests.BulkInfoRequest;
import ru.cytanex.apijson.sign.http.requests.PreSignRequest;
import ru.cytanex.apijson.sign.http.requests.SignRequest;
import ru.cytanex.apijson.sign.http.response.PreSignResponse;
import ru.cytanex.apijson.sign.http.response.SignResponse;
import ru.cytanex.apijson.user.http.responses.LastLoginTimeResponse;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;

import ru.cytanex.api.FileServer;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * The bank's JSON API. Every call is answered by {@link JsonBank} from the bank state that IsFrontApi also
 * serves, for the customer of the session named by {@link #setSessionId}. No network call is made.
 */
public class JsonApi {
    private final Scheduler scheduler;
    private String endpoint;
    private volatile String sessionId;

    private JsonApi(Builder b) {
        this.scheduler = b.scheduler != null ? b.scheduler : Schedulers.immediate();
        this.endpoint = b.endpoint;
        FileServer.serve(endpoint);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        FileServer.serve(endpoint);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private JsonBank bank() {
        return new JsonBank(sessionId);
    }

    private <T> Single<T> single(Callable<T> c) {
        return Single.fromCallable(() -> answer(c)).subscribeOn(scheduler);
    }

    private <T> Observable<T> observable(Callable<T> c) {
        return Observable.fromCallable(() -> answer(c)).subscribeOn(scheduler);
    }

    /** One call at a time on the bank's state, as IsFrontApi's: the two APIs share it. */
    private static <T> T answer(Callable<T> c) throws Exception {
        BankServer bank = BankServer.get();
        synchronized (bank) {
            return c.call();
        }
    }

    public Observable<List<Operation>> allOperations(AllOperationsRequest request) {
        return observable(() -> bank().allOperations(request));
    }

    public Single<List<BulkInfoItem>> getBulkInfo(BulkInfoRequest request) {
        return single(() -> bank().bulkInfo(request));
    }

    public Observable<PreSignResponse> preSign(PreSignRequest request) {
        return observable(() -> bank().preSign(request));
    }

    public Single<SignResponse> sign(SignRequest request) {
        return single(() -> bank().sign(request));
    }

    public Single<SignResponse> signingState(SignRequest request) {
        return single(() -> bank().signingState(request));
    }

    public Observable<ConfirmAcknowledgeResponse> confirmAcknowledge(String paymentId) {
        return observable(() -> bank().confirmAcknowledge(paymentId));
    }

    public Observable<ConfirmAcknowledgeResponse> confirmAcknowledgeSms(String contextId, String code) {
        return observable(() -> bank().confirmAcknowledgeSms(contextId, code));
    }

    public Single<PetitionsSaveResponse> savePetition(PetitionsSaveRequest request) {
        return single(() -> bank().savePetition(request));
    }

    public Observable<Boolean> deletePetition(PetitionsSaveRequest request) {
        return observable(() -> bank().deletePetition(request));
    }

    public Single<PetitionInfoResponse> getPetitionInfo(PetitionInfoRequest request) {
        return single(() -> bank().petitionInfo(request));
    }

    public Single<List<PetitionHistory>> getPetitionsHistory(PetitionHistoryRequest request) {
        return single(() -> bank().petitionsHistory(request));
    }

    public Single<List<SbpBankInfo>> sbpBankList() {
        return single(() -> bank().sbpBanks());
    }

    public Single<List<B2CAccount>> b2cAccountsList() {
        return single(() -> bank().b2cAccounts());
    }

    public Single<UserInfoResponse> userInfo() {
        return single(() -> bank().userInfo());
    }

    public Single<LastLoginTimeResponse> userGetLastLoginTime() {
        return single(() -> bank().lastLoginTime());
    }

    public Single<Boolean> setUserDefaultProvider(String operation, String provider) {
        return single(() -> bank().setDefaultProvider(operation, provider));
    }

    public Single<Map<String, Object>> localization(LocalizationRequest request) {
        return single(() -> bank().localization(request));
    }

    /** Notifications of one kind (customer, user, smpp), newest first. */
    public Single<List<NotificationItem>> notifications(String type, int max, int offset) {
        return single(() -> bank().notifications(type, max, offset));
    }

    /** Marks a notification read; true when it was found. */
    public Single<Boolean> readNotification(Long id, String type, String uuid) {
        return single(() -> bank().readNotification(id, type, uuid));
    }

    /** Number of unread notifications of one kind (customer, user, smpp), or of every kind for null. */
    public Single<Integer> unreadNotificationsCount(String type) {
        return single(() -> {
            int n = 0;
            for (NotificationItem i : bank().notifications(type, 0, 0)) if (i.unread) n++;
            return n;
        });
    }

    public static class Builder {
        private String endpoint;
        private Scheduler scheduler;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /** Kept for the library's shape: nothing goes over the network. */
        public Builder setOkHttpClient(OkHttpClient client) {
            return this;
        }

        public Builder setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public JsonApi build() {
            return new JsonApi(this);
        }
    }
}

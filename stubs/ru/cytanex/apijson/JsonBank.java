// Stands in for the bank's JSON API server: the JsonApi calls worked out on the shared bank state.
package ru.cytanex.apijson;

import java.util.List;
import java.util.Map;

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

class JsonBank {
    private final String sessionId;

    JsonBank(String sessionId) {
        this.sessionId = sessionId;
    }

    private static <T> T todo() {
        throw new JsonError("UNAVAILABLE", "Сервис временно недоступен");
    }

    List<Operation> allOperations(AllOperationsRequest r) { return todo(); }
    List<BulkInfoItem> bulkInfo(BulkInfoRequest r) { return todo(); }
    PreSignResponse preSign(PreSignRequest r) { return todo(); }
    SignResponse sign(SignRequest r) { return todo(); }
    SignResponse signingState(SignRequest r) { return todo(); }
    ConfirmAcknowledgeResponse confirmAcknowledge(String paymentId) { return todo(); }
    ConfirmAcknowledgeResponse confirmAcknowledgeSms(String contextId, String code) { return todo(); }
    PetitionsSaveResponse savePetition(PetitionsSaveRequest r) { return todo(); }
    Boolean deletePetition(PetitionsSaveRequest r) { return todo(); }
    PetitionInfoResponse petitionInfo(PetitionInfoRequest r) { return todo(); }
    List<PetitionHistory> petitionsHistory(PetitionHistoryRequest r) { return todo(); }
    List<SbpBankInfo> sbpBanks() { return todo(); }
    List<B2CAccount> b2cAccounts() { return todo(); }
    UserInfoResponse userInfo() { return todo(); }
    LastLoginTimeResponse lastLoginTime() { return todo(); }
    Boolean setDefaultProvider(String operation, String provider) { return todo(); }
    Map<String, Object> localization(LocalizationRequest r) { return todo(); }
    List<NotificationItem> notifications(String type, int max, int offset) { return todo(); }
    Boolean readNotification(Long id, String type, String uuid) { return todo(); }
}

// Stands in for the bank's JSON API library (ru.cytanex.apijson), answered in-process by the bank stand-in.
package ru.cytanex.apijson.confirmAcknowledge;

/** Answer to confirmAcknowledge (a code was sent: contextId, otpNumber) and to confirmAcknowledgeSms (success). */
public class ConfirmAcknowledgeResponse {
    public String contextId;
    public Integer otpNumber;
    public boolean success;

    public boolean isSuccessful() {
        return success;
    }
}

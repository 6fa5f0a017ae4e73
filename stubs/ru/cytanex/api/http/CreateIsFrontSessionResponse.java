// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class CreateIsFrontSessionResponse {
    public String userId;
    public boolean pending;
    public MobileSignState mobileSignState;

    public static class MobileSignState {
        public boolean activated;
        public boolean trusted;
        public boolean suspended;
    }
}

// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class IsFrontLoginRequest {
    public SignatureIsFrontLogin signature;

    public static class SignatureIsFrontLogin {
        public String type;
        public String text;

        public SignatureIsFrontLogin(String type, String text) {
            this.type = type;
            this.text = text;
        }
    }
}

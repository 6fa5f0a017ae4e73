// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class CreateSessionRequest {
    public String login;
    public String appId;
    public String installId;
    public String token;
    public List<DeviceParam> deviceParams;

    public static class Builder {
        private final CreateSessionRequest r = new CreateSessionRequest();

        public Builder setLogin(String login) { r.login = login; return this; }
        public Builder setAppId(String appId) { r.appId = appId; return this; }
        public Builder setInstallId(String installId) { r.installId = installId; return this; }
        public Builder setToken(String token) { r.token = token; return this; }
        public CreateSessionRequest build() { return r; }
    }
}

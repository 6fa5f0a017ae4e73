// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class CreateIsFrontSessionRequest {
    public String login;
    public String password;
    public String appId;
    public String installId;
    public String token;
    public String signMethod;
    public List<DeviceParam> deviceParams;

    public static class Builder {
        private final CreateIsFrontSessionRequest r = new CreateIsFrontSessionRequest();

        public Builder setLogin(String login) { r.login = login; return this; }
        public Builder setPassword(String password) { r.password = password; return this; }
        public Builder setAppId(String appId) { r.appId = appId; return this; }
        public Builder setInstallId(String installId) { r.installId = installId; return this; }
        public Builder setToken(String token) { r.token = token; return this; }
        public Builder setSignMethod(String signMethod) { r.signMethod = signMethod; return this; }
        public Builder setDeviceParams(List<DeviceParam> deviceParams) { r.deviceParams = deviceParams; return this; }
        public CreateIsFrontSessionRequest build() { return r; }
    }
}

// Stands in for the bank's XML API library (and server): a request/response of ru.cytanex.api.http.
package ru.cytanex.api.http;

import java.util.List;

import ru.cytanex.api.model.*;

public class UpdatePurposeNdsRequest {
    public int type;
    public double percent;
    public Double amount;
    public String purpose;

    public static class Builder {
        private final UpdatePurposeNdsRequest r = new UpdatePurposeNdsRequest();

        public Builder setType(int type) { r.type = type; return this; }
        public Builder setPercent(double percent) { r.percent = percent; return this; }
        public Builder setAmount(Double amount) { r.amount = amount; return this; }
        public Builder setPurpose(String purpose) { r.purpose = purpose; return this; }
        public UpdatePurposeNdsRequest build() { return r; }
    }
}

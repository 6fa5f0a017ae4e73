// Stands in for the bank's XML API library (and server): a data model of ru.cytanex.api.
package ru.cytanex.api.model;

import java.util.List;

public class DeviceParam implements java.io.Serializable {
    public String name;
    public String value;

    public DeviceParam() {
    }

    public DeviceParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

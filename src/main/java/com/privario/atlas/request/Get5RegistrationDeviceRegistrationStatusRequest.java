package com.privario.atlas.request;

import java.util.LinkedHashMap;

/**
 * Query parameters of GET /5/registration/device/registrationStatus. Retrofit sends it as a query
 * map, so each set value becomes one query parameter.
 */
public class Get5RegistrationDeviceRegistrationStatusRequest extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 5L;

    /**
     * @param serialNumber the serial number of the device whose registration is checked
     */
    public Get5RegistrationDeviceRegistrationStatusRequest(String serialNumber) {
        setSerialNumber(serialNumber);
    }

    public String getSerialNumber() {
        return get("serialNumber");
    }

    public void setSerialNumber(String serialNumber) {
        put("serialNumber", serialNumber);
    }
}

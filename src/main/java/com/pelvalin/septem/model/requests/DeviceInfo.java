package com.pelvalin.septem.model.requests;

import java.io.Serializable;
import java.util.Objects;

public class DeviceInfo implements Serializable
{
    public String registration_id;
    public String device_id;
    /**
     * These defaults are set on construction and stay until reassigned.
     */
    public String build_number = "6.85";
    public String device_type = "android";

    /**
     * Equal by value, so a screen made again (for example on rotation) that repeats a request in
     * progress matches its loader's arguments and reattaches to it instead of sending it again.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) o;
        return Objects.equals(registration_id, other.registration_id) && Objects.equals(device_id, other.device_id)
                && Objects.equals(build_number, other.build_number) && Objects.equals(device_type, other.device_type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registration_id, device_id, build_number, device_type);
    }

}

/*
 * Request body wrapping one DeviceInfo in its device_info field.
 */
package com.pelvalin.septem.model.requests;

public class RegisterDeviceRequest {

    public RegisterDeviceRequest(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    public DeviceInfo device_info;

}

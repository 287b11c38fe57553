package com.pelvalin.septem.model.requests;

import java.io.Serializable;

public class DeviceInfo implements Serializable
{
    public String registration_id;
    public String device_id;
    /**
     * These defaults are set on construction and stay until reassigned.
     */
    public String build_number = "6.85";
    public String device_type = "android";

}

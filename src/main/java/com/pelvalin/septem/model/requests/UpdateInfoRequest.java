/*
 * Request body for updating client profile data: a ClientInfo from model.responses plus a
 * confirming SMS code. It can be built from that ClientInfo directly, or from the Kotlin profile
 * ClientInfo, which is converted field by field. The two address maps become AddressDetails
 * through copy, which reads fixed keys and turns each value into a string or null.
 */
package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.responses.ClientInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class UpdateInfoRequest {
    public UpdateInfoRequest(ClientInfo client_info, String sms_code) {
        this.client_info = client_info;
        this.sms_code = sms_code;
    }
    /**
     * The constructor UpdateInfoRequestJsonAdapter looks up. A key missing from the JSON comes in
     * as null, which is already each field's default, so the mask is not needed here.
     */
    UpdateInfoRequest(ClientInfo client_info, String sms_code, int mask, DefaultConstructorMarker marker) {
        this(client_info, sms_code);
    }
    /**
     * The newer profile screens edit the Kotlin profile.data.ClientInfo; the request carries the
     * same data in the shape the server reads.
     */
    public UpdateInfoRequest(com.pelvalin.septem.profile.data.ClientInfo info, String sms_code) {
        // Fills a new ClientInfo of the server-side type, because the Kotlin object is a different
        // class.
        this.client_info = new ClientInfo();
        client_info.id = info.getId();
        client_info.first_name = info.getFirstName();
        client_info.middle_name = info.getMiddleName();
        client_info.last_name = info.getLastName();
        client_info.birth_date = info.getBirthDate();
        client_info.birth_place = info.getBirthPlace();
        client_info.document_number = info.getDocumentNumber();
        client_info.issued_authority = info.getIssuedAuthority();
        client_info.department_code = info.getDepartmentCode();
        client_info.issue_date = info.getIssueDate();
        client_info.inn = info.getInn();
        client_info.snils = info.getSnils();
        client_info.address = info.getAddress();
        client_info.postal_address = info.getPostalAddress();
        client_info.phone = info.getPhone();
        client_info.bic = info.getBic();
        client_info.email = info.getEmail();
        client_info.bank_account = info.getBankAccount();
        // copy needs both the map from info and the target address_details to be non-null, or it
        // throws NullPointerException.
        copy(info.getAddressDetails(), client_info.address_details);
        copy(info.getPostalAddressDetails(), client_info.postal_address_details);
        this.sms_code = sms_code;
    }

    /**
     * Reads only these eleven keys. Any other key is ignored, and a missing key leaves that field
     * null.
     */
    private static void copy(java.util.Map<Object, Object> from, ClientInfo.AddressDetails to) {
        to.area = string(from.get("area"));
        to.region = string(from.get("region"));
        to.city = string(from.get("city"));
        to.settlement = string(from.get("settlement"));
        to.street = string(from.get("street"));
        to.building = string(from.get("building"));
        to.house = string(from.get("house"));
        to.frame = string(from.get("frame"));
        to.flat = string(from.get("flat"));
        to.kladr_id = string(from.get("kladr_id"));
        to.zip_code = string(from.get("zip_code"));
    }

    /**
     * Keeps null as null instead of the text "null" that String.valueOf would give. Other values
     * become their string form, so the number 12 becomes "12".
     */
    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public ClientInfo client_info;
    public String sms_code;

    public ClientInfo getClientInfo() {
        return client_info;
    }

    public String getSmsCode() {
        return sms_code;
    }
}

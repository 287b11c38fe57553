/*
 * Client profile bound from JSON by Jackson, plus getters that turn the raw strings into display
 * text. Each formatter skips null or empty fields and joins the rest through
 * appendSeparatorsIfNeeded, so no leading or doubled comma appears. Dates arrive as yyyy-MM-dd
 * strings and are reparsed on every call; a parse failure prints a stack trace and drops only that
 * part. Registration and postal addresses share one AddressDetails type and one formatter.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInfo implements Serializable {

    public int id;
    public String first_name;
    public String last_name;
    public String middle_name;
    public String phone;
    public String email;
    public String address;
    public String snils;
    public String bank_account;
    public String inn;
    public String postal_address;
    public String bic;
    public String document_number;
    public String department_code;
    public String birth_date;
    public String birth_place;
    public String issue_date;
    public String issued_authority;
    /**
     * Both start as empty AddressDetails, so the formatters return an empty string when the JSON
     * lacks these keys; the null checks below still cover a null value.
     */
    public AddressDetails address_details = new AddressDetails();
    public AddressDetails postal_address_details = new AddressDetails();

    public String getEmail() {
        return email;
    }

    /**
     * Appends last, first and middle name, each of the first two followed by a space; with no
     * middle name, X and Y give "X Y " with a trailing space.
     */
    public String getFullName() {
        String fullName = "";

        if (isNotNullOrEmtpy(last_name)) {
            fullName += last_name + " ";
        }
        if (isNotNullOrEmtpy(first_name)) {
            fullName += first_name + " ";
        }
        if (isNotNullOrEmtpy(middle_name)) {
            fullName += middle_name;
        }

        return fullName;
    }

    /**
     * Reformats birth_date as day, full month name and year, with the month name taken from the
     * default locale, then appends ", " and birth_place; 1990-03-05 and place P give "5 March
     * 1990, P" in an English locale.
     */
    public String getBornInfo() {
        String bornInfo = "";

        if (isNotNullOrEmtpy(birth_date)) {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = inFormat.parse(birth_date);
                SimpleDateFormat outFormat = new SimpleDateFormat("d MMMM yyyy");
                bornInfo = outFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (isNotNullOrEmtpy(birth_place)) {
            bornInfo = appendSeparatorsIfNeeded(bornInfo);
            bornInfo += birth_place;
        }

        return bornInfo;
    }

    public String getPassportNumber() {
        String passportInfo = "";

        if (isNotNullOrEmtpy(document_number)) {
            passportInfo = document_number;
        }

        return passportInfo;
    }

    /**
     * Joins the issuing authority, the issue date reformatted from yyyy-MM-dd to dd.MM.yyyy and
     * the department code; authority A, 2010-02-01 and code 123-456 give "A, 01.02.2010, 123-456".
     */
    public String getPassportIssuerInfo() {
        String passportInfo = "";

        if (isNotNullOrEmtpy(issued_authority)) {
            passportInfo = issued_authority;
        }

        if (isNotNullOrEmtpy(issue_date)) {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = inFormat.parse(issue_date);
                SimpleDateFormat outFormat = new SimpleDateFormat("dd.MM.yyyy");
                String issuedDateString = outFormat.format(date);
                if (isNotNullOrEmtpy(issuedDateString)) {
                    passportInfo = appendSeparatorsIfNeeded(passportInfo);
                    passportInfo += issuedDateString;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (isNotNullOrEmtpy(department_code)) {
            passportInfo = appendSeparatorsIfNeeded(passportInfo);
            passportInfo += department_code;
        }

        return passportInfo;
    }

    /**
     * Puts the fixed word выдан before the issuer info and adds ", " after the number only when
     * there is one; with both parts empty the result is just "выдан ".
     */
    public String getFullPassportInfo() {
        String passportInfo = "";

        passportInfo += getPassportNumber();
        passportInfo = appendSeparatorsIfNeeded(passportInfo);
        passportInfo += "выдан ";
        passportInfo += getPassportIssuerInfo();

        return passportInfo;
    }

    public String getFormatSnilsInfo() {
        String snilsInfo = "";

        if (isNotNullOrEmtpy(snils)) {
            // Only strings longer than ten characters are grouped 3-3-3-rest, so 12345678901
            // becomes 123-456-789-01; shorter values come back unchanged, which keeps the
            // substrings inside the string.
            if (snils.length() > 10) {
                snilsInfo = snils.substring(0, 3) + "-"
                        + snils.substring(3, 6) + "-"
                        + snils.substring(6, 9) + "-"
                        + snils.substring(9, snils.length());
            } else {
                snilsInfo = snils;
            }
        }

        return snilsInfo;
    }

    public String getFormatInnInfo() {
        String innInfo = "";

        if (isNotNullOrEmtpy(inn)) {
            innInfo = inn;
        }

        return innInfo;
    }

    public String getFormatPostalAddress() {
        return getFormatAddress(postal_address_details);
    }

    public String getFormatRegistrationAddress() {
        return getFormatAddress(address_details);
    }

    /**
     * Builds the address in the order zip, settlement, street, house, frame, building, flat,
     * putting д., к., c. and кв. before the last four; area, region, city and kladr_id are never
     * printed. Zip 101000, street S, house 5 and flat 7 give "101000, S, д.5, кв.7"; null details
     * give an empty string.
     */
    private String getFormatAddress(AddressDetails details) {
        String address = "";

        if (details != null) {
            if (isNotNullOrEmtpy(details.zip_code)) {
                address = details.zip_code;
            }
            if (isNotNullOrEmtpy(details.settlement)) {
                address = appendSeparatorsIfNeeded(address);
                address += details.settlement;
            }
            if (isNotNullOrEmtpy(details.street)) {
                address = appendSeparatorsIfNeeded(address);
                address += details.street;
            }
            if (isNotNullOrEmtpy(details.house)) {
                address = appendSeparatorsIfNeeded(address);
                address += "д.";
                address += details.house;
            }
            if (isNotNullOrEmtpy(details.frame)) {
                address = appendSeparatorsIfNeeded(address);
                address += "к.";
                address += details.frame;
            }
            if (isNotNullOrEmtpy(details.building)) {
                address = appendSeparatorsIfNeeded(address);
                address += "c.";
                address += details.building;
            }
            if (isNotNullOrEmtpy(details.flat)) {
                address = appendSeparatorsIfNeeded(address);
                address += "кв.";
                address += details.flat;
            }
        }

        return address;
    }

    /**
     * True when both details are null and false when only one is; otherwise it compares, ignoring
     * case, the seven fields the formatter prints and skips area, region, city and kladr_id.
     */
    public boolean hasEqualAddressDetails() {
        boolean result = false;

        if (address_details == null && postal_address_details == null) {
            result = true;
        } else if (address_details != null && postal_address_details != null) {
            boolean isEqual = true;
            isEqual &= isStringsEqual(address_details.zip_code, postal_address_details.zip_code);
            isEqual &= isStringsEqual(address_details.settlement, postal_address_details.settlement);
            isEqual &= isStringsEqual(address_details.street, postal_address_details.street);
            isEqual &= isStringsEqual(address_details.house, postal_address_details.house);
            isEqual &= isStringsEqual(address_details.frame, postal_address_details.frame);
            isEqual &= isStringsEqual(address_details.building, postal_address_details.building);
            isEqual &= isStringsEqual(address_details.flat, postal_address_details.flat);
            result = isEqual;
        }

        return result;
    }

    /**
     * Null matches only null, so an empty string and a null field count as different.
     */
    private boolean isStringsEqual(String first, String second) {
        boolean result = false;

        if (first == null && second == null) {
            result = true;
        } else if (first != null && second != null) {
            result = first.equalsIgnoreCase(second);
        }

        return result;
    }

    private boolean isNotNullOrEmtpy(String value) {
        return !(value == null || value.isEmpty());
    }

    /**
     * Adds ", " only after non-empty text, which keeps the first part of every joined string free
     * of a separator.
     */
    private String appendSeparatorsIfNeeded(String text) {
        String result = text;
        if (isNotNullOrEmtpy(text)) {
            result = text + ", ";
        }
        return result;
    }

    /**
     * Splits the first four characters into two pairs, so 1234567890 gives "12 34"; a null or
     * shorter number gives an empty string.
     */
    public String getPassportSerial() {
        return document_number != null && document_number.length() >= 4 ?
                document_number.substring(0, 2) + " " + document_number.substring(2, 4) : "";
    }

    /**
     * Returns characters 4 to 9, so 1234567890 gives 567890; a null value or one under ten
     * characters gives an empty string.
     */
    public String getPassportNmbr() {
        return document_number != null && document_number.length() >= 10  ?
                document_number.substring(4, 10) : "";
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AddressDetails implements Serializable {
        public String area;
        public String region;
        public String city;
        public String settlement;
        public String street;
        public String building;
        public String house;
        public String frame;
        public String flat;
        public String kladr_id;
        public String zip_code;
    }
}

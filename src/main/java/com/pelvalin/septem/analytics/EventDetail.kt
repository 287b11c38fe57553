/*
 * Lists the optional last part of an event name. EventName.toString appends type after an
 * underscore, so type, not the constant's name, is the text that reaches analytics. Entries are
 * grouped by flow under the Russian section comments. Many come as ENABLED and DISABLED pairs for
 * the two states of one toggle.
 */
package com.pelvalin.septem.analytics

enum class EventDetail(val type:String) {
    //Выбрать кандидатов в ИИС
    IIA_ENABLED("iia_enabled"),
    IIA_DISABLED("iia_disabled"),

    //Заявка на покупку
    BUY("buy"),
    CHOOSE_ACCOUNT("choose_account"),
    SECURITIES_AMOUNT("securities_amount"),
    CLIENT_PRICE_ENABLED("client_price_enabled"),
    CLIENT_PRICE_DISABLED("client_price_disabled"),
    CLIENT_PRICE("client_price"),
    NEXT("next"),

    //Быстрая регистрация
    REQUEST_SMS("request_sms"),
    ENTER_AS_CLIENT("enter_as_client"),

    //EDO
    EDO("edo"),
    GOSUSLUGI_YES("gosuslugi_yes"),
    GOSUSLUGI_NO("gosuslugi_no"),

    //Полная регистрация
    LAST_NAME("lastname"),
    FIRST_NAME("name"),
    MIDDLE_NAME("middlename"),
    WITHOUT_MIDDLENAME_ENABLED("without_middlename_enabled"),
    WITHOUT_MIDDLENAME_DISABLED("without_middlename_disabled"),

    DATE_OF_BIRTHDAY("date_of_birthday"),
    /**
     * PLACE_OF_BIRTHDAY reports place_of_birth.
     */
    PLACE_OF_BIRTHDAY("place_of_birth"),
    PASSPORT_SERIA("passport_seria"),
    PASSPORT_NUMBER("passport_number"),
    PASSPORT_KEM_VIDAN("passport_kem_vidan"),
    PASSPORT_KOGDA_VIDAN("passport_kogda_vidan"),
    PASSPORT_KOD_PODRAZDELENIA("passport_kod_podrazdelenia"),
    INN("inn"),
    PHONE("phone"),
    EMAIL("email"),

    /**
     * The CHECKBOX constants report texts beginning with galochka.
     */
    CHECKBOX_PERSONAL_DATA_ENABLED("galochka_personalnie_dannie_enabled"),
    CHECKBOX_PERSONAL_DATA_DISABLED("galochka_personalnie_dannie_disabled"),

    PROVERKA_DANNYH("proverka_dannyh"),
    NUMBER_CONFIRMATION("number_confirmation"),

    DANNYE_NA_PROVERKE("dannie_na_proverke"),
    SNILS("snils"),
    ADDRESS("address"),
    ZAKLUCHIT_EDO("zakluchit_edo"),

    //Подтвердить номер + Подтвердить почту
    GET_SMS("poluchit_sms"),
    SMS("sms"),
    CHECKBOX_OZNAKOMLEN_ENABLED("galochka_oznakomlen_enabled"),
    CHECKBOX_OZNAKOMLEN_DISABLED("galochka_oznakomlen_disabled"),
    /**
     * The reported text adds prekrashen, which the constant name lacks.
     */
    DOGOVOR_S_DRUGIMI_BROKERAMI_ENABLED("dogovor_s_drugimi_brokerami_prekrashen_enabled"),
    DOGOVOR_S_DRUGIMI_BROKERAMI_DISABLED("dogovor_s_drugimi_brokerami_prekrashen_disabled"),
    NET_DOGOVORA_S_DRUGIMI_BROKERAMI_ENABLED("net_dogovora_s_drugimi_brokerami_enabled"),
    NET_DOGOVORA_S_DRUGIMI_BROKERAMI_DISABLED("net_dogovora_s_drugimi_brokerami_disabled"),

    //Генерация документов
    ACCOUNT_OPEN("account_open"),
    REGLAMENT("reglament"),
    DOGOVOR_IIS("dogovor_iis"),

    /**
     * The reported text is spelled uvedomlenie_dekloratsia. Match reports by this text, not by the
     * constant name.
     */
    UVEDOMLENIE_DEKLARACIA("uvedomlenie_dekloratsia"),

    //Обучение
    POPOLNIT_SHET("popolnit_shet"),
    PRODAT_BUMAGI("prodat_bumagi"),
    SEND_DATA("send_data")
}

/*
 * Gives the first part of each EventName. Its type text begins every reported event name. Groups
 * follow the Russian section comments. Several constants report text that differs from their
 * names, so match reports by type.
 */
package com.pelvalin.septem.analytics

enum class ScreenName(val type: String) {
    // Главная.
    IDEA_CARD("idea_card"),

    // Нижние табы
    BUY_ENTER_AMOUNT("buy_enter_amount"),
    BUY_PREORDER_CREATION("buy_preorder_creation"),
    SELL_PREORDER_CREATION("sell_preorder_creation"),
    IPO_ENTER_AMOUNT("ipo_enter_amount"),
    IPO_PREORDER_CREATION("ipo_preorder_creation"),
    BUY_PREORDER_CREATION_RESULT("buy_preorder_creation_result"),
    SELL_PREORDER_CREATION_RESULT("sell_preorder_creation_result"),
    IPO_PREORDER_CREATION_RESULT("ipo_preorder_creation_result"),

    // Обучение
    ONBOARDING_1("onboarding_1"),
    ONBOARDING_2("onboarding_2"),
    ONBOARDING_3("onboarding_3"),
    ONBOARDING_4("onboarding_4"),
    ONBOARDING_5("onboarding_5"),
    ONBOARDING_6("onboarding_6"),
    ONBOARDING_7("onboarding_7"),
    ONBOARDING_8("onboarding_8"),
    ONBOARDING_9("onboarding_9"),

    // Активы
    ASSETS("assets"),
    ASSETS_IIS("assets_iis"),
    ASSETS_POPUP_EDO("assets_popup_edo"),

    // Адрес для пополнения счета
    POPOLNIT_SHET_REKVIZITY("popolnit_shet_rekvizity"),

    // Госуслуги
    GOSUSLUGI("gosuslugi"),
    ESIA("esia"),
    ESIA_POPUP("esia_popup"),
    EDO("edo"),
    /**
     * OFFER and OFFER_APPLICATION report oferta and oferta_application.
     */
    OFFER("oferta"),
    OFFER_APPLICATION("oferta_application"),

    // Идеи
    IDEAS("ideas"),

    // Финансовой профиль
    FINANCIAL_PROFILE("financial_profile"),

    // Вывод средств
    VIVOD_SREDSTV("vivod_sredstv"),
    VIVOD_SREDSTV_POPUP("vivod_sredstv_popup"),

    // Поддержка
    SUPPORT("podderzhka"),

    TUTORIAL("tutorial"),
    MY_DOCUMENTS("my_documents"),
    /**
     * UPDATE_FINANCIAL_ANKETA reports obnovit_fin_anketa. The trailing semicolon ends the entry
     * list, and no members follow it.
     */
    UPDATE_FINANCIAL_ANKETA("obnovit_fin_anketa"),;
}

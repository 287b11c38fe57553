/*
 * Carries a single flag that RiskQuestionnaireHelper posts through EventBus, and the getter
 * returns that flag.
 */
package com.pelvalin.septem.helpers.riskquestionnaire;

public class HideRiskQuestLayoutEvent {
    public boolean isHideLayout;

    public HideRiskQuestLayoutEvent(boolean isHideLayout) {
        this.isHideLayout = isHideLayout;
    }

    public boolean isNeedToHideRiskQuestLayout() {
        return isHideLayout;
    }
}

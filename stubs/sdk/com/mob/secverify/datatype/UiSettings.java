// Stand-in for SecVerify's UiSettings (see SecVerify.java): the builder takes the page's settings;
// there is no authorization page here to show them.
package com.mob.secverify.datatype;

public class UiSettings {

    /**
     * Every setter here drops its value and build gives an empty UiSettings, unlike the real
     * builder, which carries each value to the authorization page.
     */
    public static class Builder {
        public Builder setImmersiveTheme(boolean value) { return this; }
        public Builder setImmersiveStatusTextColorBlack(boolean value) { return this; }
        public Builder setNavColorId(int value) { return this; }
        public Builder setNavTextId(String value) { return this; }
        public Builder setNavTextSize(int value) { return this; }
        public Builder setNavCloseImgId(int value) { return this; }
        public Builder setLogoOffsetY(int value) { return this; }
        public Builder setLogoHeight(int value) { return this; }
        public Builder setLogoWidth(int value) { return this; }
        public Builder setLogoImgId(int value) { return this; }
        public Builder setNumberOffsetY(int value) { return this; }
        public Builder setLoginBtnImgId(int value) { return this; }
        public Builder setLoginBtnWidth(int value) { return this; }
        public Builder setLoginBtnHeight(int value) { return this; }
        public Builder setLoginBtnTextId(String value) { return this; }
        public Builder setLoginBtnTextSize(int value) { return this; }
        public Builder setLoginBtnOffsetY(int value) { return this; }
        public Builder setLoginBtnTextColorId(int value) { return this; }
        public Builder setSwitchAccText(String value) { return this; }
        public Builder setSwitchAccColorId(int value) { return this; }
        public Builder setSwitchAccTextSize(int value) { return this; }
        public Builder setSwitchAccOffsetBottomY(int value) { return this; }
        public Builder setSloganHidden(boolean value) { return this; }
        public Builder setCheckboxDefaultState(boolean value) { return this; }
        public Builder setAgreementColorId(int value) { return this; }
        public Builder setCheckboxImgId(int value) { return this; }
        public Builder setAgreementOffsetY(int value) { return this; }
        public Builder setAgreementCmccText(String value) { return this; }
        public Builder setAgreementCuccText(String value) { return this; }
        public Builder setAgreementCtccText(String value) { return this; }
        public Builder setCusAgreementNameId1(String value) { return this; }
        public Builder setCusAgreementUrl1(String value) { return this; }
        public Builder setAgreementOffsetX(int value) { return this; }
        public Builder setAgreementOffsetRightX(int value) { return this; }

        public UiSettings build() {
            return new UiSettings();
        }
    }
}

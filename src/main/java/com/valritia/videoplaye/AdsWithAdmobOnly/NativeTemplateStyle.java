package com.valritia.videoplaye.AdsWithAdmobOnly;

/**
 * Style for a TemplateView. Callers only build the default style.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}

// Stand-in for MoPub's ViewBinder (com.mopub.nativeads): keeps nothing, as no ad is rendered.
package com.mopub.nativeads;

public class ViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        /**
         * Builds an empty binder; MoPub's binder keeps the layout and view ids.
         */
        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}

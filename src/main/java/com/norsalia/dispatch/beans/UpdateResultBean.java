/*
 * Version-check reply: the inherited answer code and text, then result, then info, which carries
 * the forced flag, the HTML notes and the apk url.
 */
package com.norsalia.dispatch.beans;

/**
 * Version check reply.
 */
public class UpdateResultBean extends ResultBean {
    /**
     * Reaching the url takes getResult().getInfo().getUrl(). Each level is null until set, so each
     * one needs a check.
     */
    private UpdateResult result;

    public UpdateResult getResult() {
        return result;
    }

    public void setResult(UpdateResult result) {
        this.result = result;
    }

    /**
     * Holds the version info.
     */
    public static class UpdateResult {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * isForced "2" forces the update, "3" lets it be skipped. description is HTML, url is the apk.
         */
        public static class InfoBean {
            /**
             * Kept as text: compare with "2".equals(isForced), which gives false on null rather
             * than throwing.
             */
            private String isForced;
            private String description;
            private String url;

            public String getIsForced() {
                return isForced;
            }

            public void setIsForced(String isForced) {
                this.isForced = isForced;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

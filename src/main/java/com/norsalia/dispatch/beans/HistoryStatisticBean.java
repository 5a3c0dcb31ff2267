/*
 * Wraps a set of statistic values in a nested ResultBean held by the result field, alongside
 * whatever the package-level ResultBean superclass carries. The nested class holds seven counts,
 * ratios and rankings. Each is stored as a String with no parsing, so the reader must convert
 * totals, ratios and ranks.
 */
package com.norsalia.dispatch.beans;

// Superclass is the package-level ResultBean, not the nested one below.
public class HistoryStatisticBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Inside this class the simple name ResultBean resolves to the nested static class, not the
     * superclass, so this field, its getter and its setter all use the nested type; naming the
     * superclass here needs the full package name.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance, e.g. new
     * HistoryStatisticBean.ResultBean().
     */
    public static class ResultBean {
        private String finishNumber;
        private String numberRanking;
        private String punctualityRatio;
        private String punctualityRanking;
        private String grabNumber;
        private String dispatchNumber;
        private String systemNumber;

        public String getFinishNumber() {
            return finishNumber;
        }

        public void setFinishNumber(String finishNumber) {
            this.finishNumber = finishNumber;
        }

        public String getNumberRanking() {
            return numberRanking;
        }

        public void setNumberRanking(String numberRanking) {
            this.numberRanking = numberRanking;
        }

        public String getPunctualityRatio() {
            return punctualityRatio;
        }

        public void setPunctualityRatio(String punctualityRatio) {
            this.punctualityRatio = punctualityRatio;
        }

        public String getPunctualityRanking() {
            return punctualityRanking;
        }

        public void setPunctualityRanking(String punctualityRanking) {
            this.punctualityRanking = punctualityRanking;
        }

        public String getGrabNumber() {
            return grabNumber;
        }

        public void setGrabNumber(String grabNumber) {
            this.grabNumber = grabNumber;
        }

        public String getDispatchNumber() {
            return dispatchNumber;
        }

        public void setDispatchNumber(String dispatchNumber) {
            this.dispatchNumber = dispatchNumber;
        }

        public String getSystemNumber() {
            return systemNumber;
        }

        public void setSystemNumber(String systemNumber) {
            this.systemNumber = systemNumber;
        }
    }
}

/*
 * Health pictures reply: the inherited answer code and text, plus result, whose single string
 * carries every picture url.
 */
package com.norsalia.dispatch.beans;

/**
 * Health pictures reply.
 */
public class HeathResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Typed as the nested holder, not the top-level base class of the same name.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * healthPic is one string of picture urls joined by ",".
     */
    public static class ResultBean {
        private String healthPic;

        public String getHealthPic() {
            return healthPic;
        }

        public void setHealthPic(String healthPic) {
            this.healthPic = healthPic;
        }
    }
}

/*
 * Holds a parsed search-recommendation response: a top-level status code and message, plus a
 * nested ResultBean carrying a tip string, a list of recommended NetBook entries and a list of
 * recommended categories. The fields have no initial values, so anything never set reads as null
 * or 0.
 */
package com.book.search.goodsearchbook.data.netbean;

import com.book.search.goodsearchbook.data.bean.CategoryBean;

import java.util.List;

public class NetSearchRecommend {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Carries the payload. Both lists stay null rather than empty when they were never set, so
     * callers must null-check them before iterating.
     */
    public static class ResultBean {

        private String tip;
        private List<NetBook> recommendbooks;
        private List<CategoryBean> recommendcategory;

        public String getTip() {
            return tip;
        }


        public List<NetBook> getRecommendbooks() {
            return recommendbooks;
        }

        public List<CategoryBean> getRecommendcategory() {
            return recommendcategory;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setRecommendbooks(List<NetBook> recommendbooks) {
            this.recommendbooks = recommendbooks;
        }

        public void setRecommendcategory(List<CategoryBean> recommendcategory) {
            this.recommendcategory = recommendcategory;
        }
    }
}

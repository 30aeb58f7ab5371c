/*
 * The signed-in user as login, register and the profile request return it: status plus the user.
 * The whole object is also kept as JSON in the preferences and parsed again wherever the user is
 * needed, so the fields the app changes locally (balances, switches) have setters.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;

public class NetUserInfo extends NetBaseBean<NetUserInfo.ResultBean> {

    /**
     * amount is the 书币 balance and giveticket the 书券 balance; readtotaltime is in seconds. The
     * auto* switches are 1 for on and 0 for off.
     */
    public static class ResultBean {

        private int id;
        private String username;
        private String headimg;
        private String province;
        private String city;
        private int amount;
        private int giveticket;
        private long readtotaltime;
        private int bookcount;
        private int autocharge;
        private int autonotifynewbook;
        private int autonotifyfreebookupdate;
        private int autonotifybookshelf;
        private int autonotifymsg;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getGiveticket() {
            return giveticket;
        }

        public void setGiveticket(int giveticket) {
            this.giveticket = giveticket;
        }

        public long getReadtotaltime() {
            return readtotaltime;
        }

        public int getBookcount() {
            return bookcount;
        }

        public int getAutocharge() {
            return autocharge;
        }

        public void setAutocharge(int autocharge) {
            this.autocharge = autocharge;
        }

        public int getAutonotifynewbook() {
            return autonotifynewbook;
        }

        public void setAutonotifynewbook(int autonotifynewbook) {
            this.autonotifynewbook = autonotifynewbook;
        }

        public int getAutonotifyfreebookupdate() {
            return autonotifyfreebookupdate;
        }

        public void setAutonotifyfreebookupdate(int autonotifyfreebookupdate) {
            this.autonotifyfreebookupdate = autonotifyfreebookupdate;
        }

        public int getAutonotifybookshelf() {
            return autonotifybookshelf;
        }

        public void setAutonotifybookshelf(int autonotifybookshelf) {
            this.autonotifybookshelf = autonotifybookshelf;
        }

        public int getAutonotifymsg() {
            return autonotifymsg;
        }

        public void setAutonotifymsg(int autonotifymsg) {
            this.autonotifymsg = autonotifymsg;
        }
    }
}

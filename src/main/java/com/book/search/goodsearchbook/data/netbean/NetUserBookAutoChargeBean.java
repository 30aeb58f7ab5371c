/*
 * Models one page of a user's books along with each book's auto-charge flag. The top level carries
 * status, message, current page, total page count and a list of NetAutoChargeBean rows. Each row
 * pairs a book id with a BookChargeInfo that holds the display name and author. The class is plain
 * data with accessors and contains no validation or logic.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public  class NetUserBookAutoChargeBean {


    /**
     * The scalars start at 0 and the message at an empty string, so an unset value reads as a
     * neutral default. result alone has no default and stays null until setResult is called.
     */
    private  int status = 0;
    private String msg =  "";
    private int currentpage = 0;
    private  int totalpages = 0;
    private List<NetAutoChargeBean> result;


    public int getCurrentpage() {
        return currentpage;
    }

    public String getMsg() {
        return msg;
    }

    public List<NetAutoChargeBean> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalpages() {
        return totalpages;
    }


    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<NetAutoChargeBean> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

   /**
    * One row per book. bookid defaults to an empty string and autocharge to the int 0, while
    * bookinfo stays null unless it is set, so reading the name through it needs a null check.
    */
   public  static  class NetAutoChargeBean{
        private  String bookid = "";
        private  BookChargeInfo bookinfo;
        private int autocharge = 0;

        public int getAutocharge() {
            return autocharge;
        }

        public String getBookid() {
            return bookid;
        }

        public BookChargeInfo getBookinfo() {
            return bookinfo;
        }

        public void setAutocharge(int autocharge) {
            this.autocharge = autocharge;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setBookinfo(BookChargeInfo bookinfo) {
            this.bookinfo = bookinfo;
        }

        /**
         * Name and author both default to empty strings, so text views bound to them get text even
         * when no value was supplied.
         */
        public  static  class  BookChargeInfo{
            private  String name = "";
            private  String author = "";

            public String getAuthor() {
                return author;
            }

            public String getName() {
                return name;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
   }

}

/*
 * The user's reading record: days with reading, books being read and finished, total reading
 * time in seconds, and per book its name, how often it was opened and the seconds spent on it.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBaseBean;

import java.util.List;

public class ReadExperienceBean extends NetBaseBean<ReadExperienceBean.ResultBean> {

    public static class ResultBean {

        private int readdays;
        private int reading;
        private int readover;
        private long readtime;
        private List<BooksBean> books;

        public int getReaddays() {
            return readdays;
        }

        public int getReading() {
            return reading;
        }

        public int getReadover() {
            return readover;
        }

        public long getReadtime() {
            return readtime;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {

            private int readnum;
            private long readtime;
            private BookinfoBean bookinfo;

            public int getReadnum() {
                return readnum;
            }

            public long getReadtime() {
                return readtime;
            }

            public BookinfoBean getBookinfo() {
                return bookinfo;
            }
        }

        public static class BookinfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

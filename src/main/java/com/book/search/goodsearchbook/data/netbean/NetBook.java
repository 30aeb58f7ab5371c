/*
 * One book as the server lists it: id, name, author, cover, brief, state and counters, its
 * newest chapter, its category and its source site with the rule that reads chapter pages. Gson
 * fills it from every book list and from the "bookinfo" intent extra, so each field name is the
 * JSON key it reads.
 */
package com.book.search.goodsearchbook.data.netbean;

import com.book.search.goodsearchbook.data.bean.CategoryBean;

public class NetBook {

    private String bookid;
    private String name;
    private String author;
    private String cover;
    private String brief;
    /**
     * 0 连载中, any other value 已完结.
     */
    private int finish;
    private int readnum;
    private int words;
    /**
     * 1 marks a book hosted with the rights holder's permission; other values a scraped source.
     */
    private int auth;
    /**
     * Out of 10; the rating bar shows half of it.
     */
    private int bookratingstarnum;
    private String newestchaptertitle;
    /**
     * Unix seconds as text.
     */
    private String newestchapterupdatetime;
    private CategoryBean category;
    private SourceBean source;

    public String getBookid() {
        return bookid;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getBrief() {
        return brief;
    }

    public int getFinish() {
        return finish;
    }

    public int getReadnum() {
        return readnum;
    }

    public int getWords() {
        return words;
    }

    public int getAuth() {
        return auth;
    }

    public int getBookratingstarnum() {
        return bookratingstarnum;
    }

    public String getNewestchaptertitle() {
        return newestchaptertitle;
    }

    public String getNewestchapterupdatetime() {
        return newestchapterupdatetime;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public SourceBean getSource() {
        return source;
    }

    /**
     * The site a book comes from, with the account that authorised it and the rule used to cut
     * the text out of its chapter pages.
     */
    public static class SourceBean {

        private String name;
        private String baseurl;
        private String authorizename;
        private int authorize;
        private RuleBean rule;

        public String getName() {
            return name;
        }

        public String getBaseurl() {
            return baseurl;
        }

        public String getAuthorizename() {
            return authorizename;
        }

        public int getAuthorize() {
            return authorize;
        }

        public RuleBean getRule() {
            return rule;
        }

        /**
         * chapter_content_rule is an XPath over a chapter page; an empty rule means the text comes
         * from the app's own chapter endpoint. authorize 0 means the chapters are read on the
         * source site.
         */
        public static class RuleBean {

            private int id;
            private String name;
            private String chapter_content_rule;
            private int authorize;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getChapter_content_rule() {
                return chapter_content_rule;
            }

            public int getAuthorize() {
                return authorize;
            }
        }
    }
}

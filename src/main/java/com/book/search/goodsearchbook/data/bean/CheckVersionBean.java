/*
 * A version-check reply: status, message and a result. The result describes a release by version
 * number, version string, name, package path and update time. Both levels override toString, so
 * printing the reply also prints the nested result.
 */
package com.book.search.goodsearchbook.data.bean;

public class CheckVersionBean {

    private int status;
    private String msg;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // result is appended through ResultBean.toString, or as the text null when it is absent.
        return "CheckVersionBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }

    public static class ResultBean {

        /**
         * The version is kept twice: as an int here and as a string below. Only the int can be
         * compared as a number without parsing.
         */
        private int versionnum;
        /**
         * Stored as given; this class does not check or resolve it.
         */
        private String apkpath;
        private String version;
        private String name;
        private long update_time;

        public String getApkpath() {
            return apkpath;
        }

        public String getName() {
            return name;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public String getVersion() {
            return version;
        }

        public int getVersionnum() {
            return versionnum;
        }

        public void setApkpath(String apkpath) {
            this.apkpath = apkpath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionnum(int versionnum) {
            this.versionnum = versionnum;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are not, so an absent name
            // prints as 'null'.
            return "ResultBean{" +
                    "versionnum=" + versionnum +
                    ", apkpath='" + apkpath + '\'' +
                    ", version='" + version + '\'' +
                    ", name='" + name + '\'' +
                    ", update_time=" + update_time +
                    '}';
        }
    }
}

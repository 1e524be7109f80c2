/*
 * Holds one response envelope with an int code, message and status strings, and a DataBean of
 * string settings plus a nested UpdateBean of two boolean flags and three strings. Every class
 * only stores and returns values through its getters and setters, with no checks or derived
 * values. toString chains from the envelope into DataBean, but UpdateBean keeps Object's toString,
 * so it appears as its class name and a hash code rather than its fields.
 */
package com.jalrevan.workmate.bean;

public class SystemInfo {

    private int code;
    private DataBean data;
    private String message;
    /**
     * A string kept apart from the int code. Nothing here keeps the two consistent, so callers
     * decide which one to read.
     */
    private String status;

    @Override
    public String toString() {
        // A new instance prints SystemInfo{code=0, data=null, message='null', status='null'},
        // since unset strings concatenate as the text null.
        return "SystemInfo{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "sd_image='" + sd_image + '\'' +
                    ", sd_url='" + sd_url + '\'' +
                    ", sd_switch='" + sd_switch + '\'' +
                    ", commissionfee='" + commissionfee + '\'' +
                    ", zpurl='" + zpurl + '\'' +
                    ", aboutusimage='" + aboutusimage + '\'' +
                    ", zpimage='" + zpimage + '\'' +
                    ", update=" + update +
                    '}';
        }

        private String sd_image;
        private String sd_url;
        /**
         * Stored as a string, as is commissionfee, so tests against a value must use equals rather
         * than ==, and any number inside needs parsing by the caller.
         */
        private String sd_switch;
        private String commissionfee;
        private String zpurl;
        /**
         * UpdateBean is the only nested object here. When it is null, DataBean.toString prints
         * update=null and getUpdate returns null, so callers must check before reading its flags.
         */
        private UpdateBean update;
         private String aboutusimage;
        private String zpimage;

        public String getSd_image() {
            return sd_image;
        }

        public void setSd_image(String sd_image) {
            this.sd_image = sd_image;
        }

        public String getSd_url() {
            return sd_url;
        }

        public void setSd_url(String sd_url) {
            this.sd_url = sd_url;
        }

        public String getSd_switch() {
            return sd_switch;
        }

        public void setSd_switch(String sd_switch) {
            this.sd_switch = sd_switch;
        }

        public String getCommissionfee() {
            return commissionfee;
        }

        public void setCommissionfee(String commissionfee) {
            this.commissionfee = commissionfee;
        }

        public String getZpurl() {
            return zpurl;
        }

        public void setZpurl(String zpurl) {
            this.zpurl = zpurl;
        }

        public String getAboutusimage() {
            return aboutusimage;
        }

        public void setAboutusimage(String aboutusimage) {
            this.aboutusimage = aboutusimage;
        }

        public String getZpimage() { return zpimage;  }

        public void setZpimage(String zpimage) {
            this.zpimage = zpimage;
        }

        public UpdateBean getUpdate() {
            return update;
        }

        public void setUpdate(UpdateBean update) {
            this.update = update;
        }

        public static class UpdateBean {
            /**
             * forcedupdate : false
             * newversion : false
             * version :
             * content :
             * url :
             */

            private boolean forcedupdate;
            /**
             * Primitive booleans start false, so an UpdateBean built without any setter calls
             * reports neither flag as set.
             */
            private boolean newversion;
            private String version;
            private String content;
            private String url;

            /**
             * Boolean getters use the is prefix, the JavaBean form for primitive boolean
             * properties, so tools that look up properties by name expect isForcedupdate rather
             * than getForcedupdate.
             */
            public boolean isForcedupdate() {
                return forcedupdate;
            }

            public void setForcedupdate(boolean forcedupdate) {
                this.forcedupdate = forcedupdate;
            }

            public boolean isNewversion() {
                return newversion;
            }

            public void setNewversion(boolean newversion) {
                this.newversion = newversion;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

/*
 * Two-level menu tree. The response holds DataBean first-level entries, each with an id, name,
 * picture and a list of SecondorderBean children. Each child has its own menuid, menuname and
 * parentid. SecondTwoAdapter shows the children's names in a grid.
 */
package com.jalrevan.workmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类：一级菜单及其二级菜单
 */
public class SecondOneBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int menuid;
        private String menuname;
        private String menupicture;
        /**
         * Null until setSecondorder runs; SecondTwoAdapter needs a non-null list because getCount
         * calls size() on it.
         */
        private List<SecondorderBean> secondorder;

        public int getMenuid() {
            return menuid;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public String getMenupicture() {
            return menupicture;
        }

        public void setMenupicture(String menupicture) {
            this.menupicture = menupicture;
        }

        public List<SecondorderBean> getSecondorder() {
            return secondorder;
        }

        public void setSecondorder(List<SecondorderBean> secondorder) {
            this.secondorder = secondorder;
        }

        /**
         * Only this level implements Serializable, so one child can be passed as a Serializable
         * value while the enclosing DataBean cannot.
         */
        public static class SecondorderBean implements Serializable {
            private int menuid;
            private String menuname;
            /**
             * Stored on its own; nothing checks that it equals the enclosing DataBean's menuid.
             */
            private int parentid;

            public int getMenuid() {
                return menuid;
            }

            public void setMenuid(int menuid) {
                this.menuid = menuid;
            }

            public String getMenuname() {
                return menuname;
            }

            public void setMenuname(String menuname) {
                this.menuname = menuname;
            }

            public int getParentid() {
                return parentid;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }
        }
    }
}

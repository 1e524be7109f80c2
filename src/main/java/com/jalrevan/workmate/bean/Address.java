/*
 * Three nested levels with the same shape. A province has an id, a name and a list of CitiesBean.
 * Each city has an id, a name and its counties as CountiesBean. Each county has only an id and a
 * name, with ids kept as strings. The lists stay null until setCities or setCounties runs, so code
 * that reads getCities or getCounties must handle null.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：省市区（assets/city.json：省 → cities 市 → counties 区）
 */
public class Address {
    private String areaId;
    private String areaName;
    private List<CitiesBean> cities;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * Static nested, so a city needs no enclosing Address instance; the ZoneAdapter lists are
     * built from one city's getCounties.
     */
    public static class CitiesBean {
        private String areaId;
        private String areaName;
        private List<CountiesBean> counties;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public void setCounties(List<CountiesBean> counties) {
            this.counties = counties;
        }

        /**
         * Leaf level with no children; ZoneAdapter and ZoneAdapter1 show its areaName.
         */
        public static class CountiesBean {
            private String areaId;
            private String areaName;

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }
    }
}

package com.jalrevan.workmate.view.Image;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 看大图的设置：图片地址、起始位置、是否显示页码、是否显示下载按钮
 */
public class PictureConfig implements Serializable {
    private ArrayList<String> list;
    private int position;
    private boolean isShowNumber;
    private boolean needDownload;

    private PictureConfig(Builder builder) {
        this.list = builder.list;
        this.position = builder.position;
        this.isShowNumber = builder.isShowNumber;
        this.needDownload = builder.needDownload;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShowNumber() {
        return isShowNumber;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public static class Builder {
        private ArrayList<String> list = new ArrayList<>();
        private int position;
        private boolean isShowNumber;
        private boolean needDownload;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}

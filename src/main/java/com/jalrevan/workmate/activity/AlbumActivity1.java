/*
 * Same album picker as AlbumActivity, with the selection cap raised to 9.
 */
package com.jalrevan.workmate.activity;

/**
 * 相册选图，最多 9 张（发布动态）
 */
public class AlbumActivity1 extends AlbumActivity {

    @Override
    protected int getMaxNum() {
        return 9;
    }
}

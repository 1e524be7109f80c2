/*
 * Same album picker as AlbumActivity, with the selection cap set to 6.
 */
package com.jalrevan.workmate.activity;

/**
 * 相册选图，最多 6 张（证书照片）
 */
public class AlbumActivity2 extends AlbumActivity {

    @Override
    protected int getMaxNum() {
        return 6;
    }
}

/*
 * Shows an update dialog only when the server data says a new version exists. "Update now" opens
 * the download URL through whatever app handles ACTION_VIEW. For a forced update, the dialog
 * cannot be cancelled and has no second button, so the only way out is to accept.
 */
package com.jalrevan.workmate.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrevan.workmate.bean.SystemInfo;

/**
 * 版本更新：有新版本时弹框显示更新内容，“立即更新”用浏览器打开安装包地址；强制更新时没有取消。
 */
public class UpdateManager {
    private final Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdateInfo(final SystemInfo.DataBean.UpdateBean update) {
        // update must be non-null; a null version shows as an empty suffix in the title.
        if (!update.isNewversion()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本 " + (update.getVersion() == null ? "" : update.getVersion()));
        builder.setMessage(update.getContent());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
            }
        });
        if (update.isForcedupdate()) {
            // Back key and outside taps cannot close it; only the positive button dismisses it.
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}

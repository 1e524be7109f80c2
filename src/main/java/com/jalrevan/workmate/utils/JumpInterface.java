package com.jalrevan.workmate.utils;

import android.app.Activity;
import android.content.Intent;

import com.jalrevan.workmate.bean.ProjectListBean;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.bean.SecondOneBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：按目标页面读取的 extra 放入数据
 */
public class JumpInterface {
    private final Activity activity;

    public JumpInterface(Activity activity) {
        this.activity = activity;
    }

    private Intent intent(Class<?> cls) {
        return new Intent(activity, cls);
    }

    public void Jump(Class<?> cls) {
        activity.startActivity(intent(cls));
    }

    public void JumpFor(Class<?> cls, int requireid) {
        activity.startActivity(intent(cls).putExtra("requireid", requireid));
    }

    public void JumpFor(Class<?> cls, int requireid, int type) {
        activity.startActivity(intent(cls).putExtra("requireid", requireid).putExtra("type", type));
    }

    public void JumpFor(Class<?> cls, int requireid, String name, List<SecondOneBean.DataBean.SecondorderBean> list) {
        activity.startActivity(intent(cls).putExtra("requireid", requireid).putExtra("name", name)
                .putExtra("object", new ArrayList<>(list)));
    }

    public void JumpInt(Class<?> cls, int type) {
        activity.startActivity(intent(cls).putExtra("type", type));
    }

    public void JumpInt(Class<?> cls, int type, int id, int requestCode) {
        activity.startActivityForResult(intent(cls).putExtra("type", type).putExtra("id", id), requestCode);
    }

    public void JumpString(Class<?> cls, String type) {
        activity.startActivity(intent(cls).putExtra("type", type));
    }

    public void JumpStringRecommend(Class<?> cls, Recommended.DataBean bean) {
        activity.startActivity(intent(cls).putExtra("object", bean));
    }

    public void JumpStringRecommenders(Class<?> cls, Recommendeders.DataBean bean) {
        activity.startActivity(intent(cls).putExtra("object", bean));
    }

    public void JumpForResultInt(Class<?> cls, int requestCode, int type, int id, int num) {
        activity.startActivityForResult(intent(cls).putExtra("type", type).putExtra("id", id).putExtra("num", num), requestCode);
    }

    public void JumpCircleObject(Class<?> cls, int did, int requestCode, boolean isZan) {
        activity.startActivityForResult(intent(cls).putExtra("type", did).putExtra("isZan", isZan), requestCode);
    }

    public void JumpForResult(Class<?> cls, int requestCode) {
        activity.startActivityForResult(intent(cls), requestCode);
    }

    public void JumpStringFor(Class<?> cls, String type, int requestCode) {
        activity.startActivityForResult(intent(cls).putExtra("type", type), requestCode);
    }

    public void JumpStringObject(Class<?> cls, String type, ProjectListBean.DataBean.TbworkerprojectBean bean) {
        activity.startActivityForResult(intent(cls).putExtra("type", type).putExtra("object", (Serializable) bean), 300);
    }
}

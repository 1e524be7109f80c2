/*
 * Copies the arguments into a new modifiable list; changing the list leaves the argument array
 * untouched.
 */
package com.jalrevan.workmate.utils;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把页面按顺序放进集合，供 AddTab 使用
 */
public class AddFragment {
    public static List<Fragment> addFragment(Fragment... fragments) {
        return new ArrayList<>(Arrays.asList(fragments));
    }
}

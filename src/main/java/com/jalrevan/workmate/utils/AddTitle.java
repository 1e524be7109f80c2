/*
 * Returns a modifiable copy; changing it leaves the argument array unchanged.
 */
package com.jalrevan.workmate.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把标题按顺序放进集合，供 AddTab 使用
 */
public class AddTitle {
    public static List<String> addTitle(String... titles) {
        return new ArrayList<>(Arrays.asList(titles));
    }
}

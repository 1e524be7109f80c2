// Replacement for AndroidPicker's County entity (not served by any registry): a county/district
// of city.json.
package cn.qqtheme.framework.entity;

public class County extends Area {
}

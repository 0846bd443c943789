/*
 * Holds one app's package, display name, icon and memory text, plus the two flags the adapters
 * read: isChecked for selection and isProtected for the protect list.
 */
package com.elvalio.cleanbooster.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class RunAppBean implements Serializable{

    /**
     * 应用包名
     */
    public String packageName;
    /**
     * 应用名称
     */
    public String label;
    /**
     * 应用图标
     */
    public Drawable icon;
    /**
     * 应用所占存储容量
     */
    public String memorySize = "0B";
    // 根据memorySize生成sortable的int值（单位时KB）
    public int memorySizeInKB;
    /**
     * 点击选取的时候，使用的状态
     **/
    public boolean isChecked;
    /**
     * 保护的应用的选中状态 保护的策略 当应用为保护应用时，后台不清理该应用 否则清理，这里保存对应的状态
     **/
    public boolean isProtected;
}

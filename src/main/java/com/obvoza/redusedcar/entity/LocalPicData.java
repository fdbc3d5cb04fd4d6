/*
 * Plain public fields with no accessors; callers read and write path and checked directly.
 */
package com.obvoza.redusedcar.entity;

/**
 * 记录本地选择的图片，以及选中状态的Bean
 */
public class LocalPicData {
    public String path;
    public boolean checked = false;
}

/*
 * Empty Gson target for the home/selected reply, so every reply field is dropped.
 */
package com.galdavex.yiciyuan.bean;

public class ComicListBean {
}

/*
 * Empty Gson target for the ad/grouping reply, so its fields are dropped.
 */
package com.galdavex.yiciyuan.bean;

public class ResultBean2 {
}

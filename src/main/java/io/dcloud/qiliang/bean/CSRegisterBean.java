/*
 * A reply that carries only the err and msg envelope inherited from BaseBean.
 */
package io.dcloud.qiliang.bean;

public class CSRegisterBean extends BaseBean {
}

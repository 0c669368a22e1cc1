/*
 * Base presenter type: one lifecycle hook, start(), for implementers.
 */
package io.dcloud.qiliang.presenter;

public interface IPresenter {

    void start();

}

/*
 * Groups the base presenter and base view types under one outer interface.
 */
package io.dcloud.qiliang.presenter;

public interface Contract {

    interface BasePresenter extends IPresenter{

    }

    interface BaseView extends IView{

    }

}
